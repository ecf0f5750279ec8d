/*
 * Checks the upgrade from the user package to the agent package. A helper waits for the 1000
 * charge on the button and a loaded balance, taps the button, accepts the confirmation and returns
 * the answer dialog that follows. The success test starts at 1200. It checks that the backend then
 * holds type 2, a balance of 200 and an Upgrade row of 1000. It also checks that the screen
 * rereads the balance on resume and that data details switch to the agent price. The refusal test
 * covers a short wallet and an account that is already an agent.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Opens the upgrade screen, waits for its charge and balance, and confirms the upgrade; returns the answer dialog. */
    private static AlertDialog upgrade(Activity screen) {
        TextView button = screen.findViewById(R.id.AgentUPGBtn), balance = screen.findViewById(R.id.walletBlanceTv);
        // Until the backend answers, the balance reads ₦0.00; waiting for both texts keeps the tap
        // from running ahead of the loads.
        Screen.waitFor(() -> button.getText().toString().equals("AGENT PACKAGE \n ₦1000") && !balance.getText().toString().equals("₦0.00"));
        button.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screen.text(confirm).contains("You  are about to upgrade to AGENT package"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmation stays the latest dialog until the answer arrives, so this waits for a
        // different AlertDialog.
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void upgradeMakesTheUserAnAgent() throws Exception {
        DashboardTest.freshUser("1200", "");
        ActivityController<ActivityUpgrade> controller = Robolectric.buildActivity(ActivityUpgrade.class).setup();
        ActivityUpgrade screen = controller.get();
        TextView balance = screen.findViewById(R.id.walletBlanceTv);
        assertEquals("You Are Currently Running On User Package", ((TextView) screen.findViewById(R.id.userStatusTV)).getText().toString());

        AlertDialog answer = upgrade(screen);
        // The screen still shows the balance it read before the upgrade, 1200 with a thousands
        // separator.
        assertEquals("₦1,200", balance.getText().toString());
        assertTrue(Screen.text(answer).contains(" Successfully \nYour account has been upgraded to Agent successfully"));
        JSONObject held = StandIn.userData();
        assertEquals("2", held.getString("type"));
        // 1200 − 1000 = 200.
        assertEquals("200", held.getString("balance"));
        JSONObject row = StandIn.newestRow();
        assertEquals("Upgrade", row.getString("eService"));
        assertEquals("1000", row.getString("eAmount"));
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The chooser is started after the answer dialog's button is tapped, so the test waits
        // until one is queued.
        Screen.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent group = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, group.getAction());

        // Back on the screen the balance and the type are read again; the label and the data prices follow.
        controller.pause().resume();
        // After the resume the screen shows the balance of 200 that the backend now holds.
        Screen.waitFor(() -> balance.getText().toString().equals("₦200"));
        Activity again = Robolectric.buildActivity(ActivityUpgrade.class).setup().get();
        assertEquals("You Are Currently Running On Agent Package", ((TextView) again.findViewById(R.id.userStatusTV)).getText().toString());
        // The three prices differ so that the screen shows which one applies; as an agent it shows
        // 250, the AgentPrice.
        Intent plan = new Intent().putExtra("Id", "2").putExtra("network", "MTN").putExtra("Size", "1").putExtra("Unit", "GB")
                .putExtra("UserPrice", "260").putExtra("AgentPrice", "250").putExtra("APIPrice", "240").putExtra("Days", "30 days");
        Activity details = Robolectric.buildActivity(BuyDataDetailsActivity.class, plan).setup().get();
        assertTrue(Screen.text(details).contains("250 Naira"));
    }

    @Test
    public void shortBalanceAndAgentsAreRefused() throws Exception {
        StandIn.logIn("08055555555", "secret5");
        // Kept as text so that the message and the later check compare exactly what the backend
        // returned.
        String before = StandIn.userData().getString("balance");
        AlertDialog answer = upgrade(Robolectric.buildActivity(ActivityUpgrade.class).setup().get());
        assertTrue(Screen.text(answer).contains(" Oops.. \nInsufficient balance, your wallet balance is N" + before + " but N1000 is needed"));
        JSONObject held = StandIn.userData();
        // The refused upgrade leaves type 1 and the balance as they were.
        assertEquals("1", held.getString("type"));
        assertEquals(before, held.getString("balance"));

        StandIn.logIn("08022222222", "secret2");
        Activity agent = Robolectric.buildActivity(ActivityUpgrade.class).setup().get();
        assertEquals("You Are Currently Running On Agent Package", ((TextView) agent.findViewById(R.id.userStatusTV)).getText().toString());
        // The agent can still confirm; the answer dialog then says the account is already
        // upgraded.
        assertTrue(Screen.text(upgrade(agent)).contains("Your account is already upgraded"));
    }
}
