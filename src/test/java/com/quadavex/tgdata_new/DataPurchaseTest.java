/*
 * Walks a logged-in test account through the data screens under Robolectric, from the network list
 * to the status dialog, then checks what the wallet and the newest history row hold. Each screen
 * is reached by following the activity that a tap starts. Dialogs are found by a view they
 * contain: lyt_wallet marks the confirmation and StatusTV the status dialog. The PIN sheet is a
 * fragment tagged "ModalBottomSheet", and the tests pass it before tapping the wallet tile. Each
 * purchase test reads StandIn.balance() first, so the charge is checked as a difference.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quadavex.tgdata_new.DataList.AIRTELDATAActivity;
import com.quadavex.tgdata_new.DataList.ETISALATDATAActivity;
import com.quadavex.tgdata_new.DataList.GLODATAActivity;
import com.quadavex.tgdata_new.DataList.MTNDATAActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Buying data: network list, plan lists, plan details, confirmation, PIN sheet and the order. */
@RunWith(RobolectricTestRunner.class)
public class DataPurchaseTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    /** The shown dialog holding the given view (e.g. the confirmation's lyt_wallet), or null. */
    static Dialog shownDialogWith(int id) {
        // The list can still hold dialogs shown earlier in the test, so a dialog counts only while
        // it is showing and holds the id; the first such match is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** Types digits on the PIN sheet that the screen shows; returns the sheet. */
    static Fragment keyInPin(Activity screen, String digits) {
        // The sheet is looked up by its tag on the support fragment manager, so the screen must be
        // an AppCompatActivity and the sheet must already be shown; the instanceof check fails the
        // test otherwise.
        Fragment sheet = ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
        assertTrue(sheet instanceof BottomSheetDialogPIN);
        Screen.keyIn(sheet.getView(), digits);
        // The condition holds at once; callers read the toast and the sheet's added state right
        // after this returns.
        Screen.waitFor(() -> true);
        return sheet;
    }

    /** Enters a wrong PIN (refused, sheet stays) and then the passcode (sheet closes). */
    static void passPinSheet(Activity screen) {
        // "9999" must be refused with a toast while the sheet stays added, then "1234" closes it
        // and is left in BottomSheetDialogPIN.PIN_GET; an account with another passcode would fail
        // here.
        Fragment sheet = keyInPin(screen, "9999");
        assertEquals("Wrong PIN, try again", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isAdded());
        keyInPin(screen, "1234");
        assertFalse(sheet.isAdded());
        assertEquals("1234", BottomSheetDialogPIN.PIN_GET);
    }

    private static String rowText(ListView list, int i) {
        return Screen.text(list.getAdapter().getView(i, null, list));
    }

    /** Opens a network screen from the network list, waits for both tabs, checks their first plans. */
    private static Activity openNetwork(Activity networks, int row, Class<? extends Activity> screen,
                                        ArrayList<?> tab1, ArrayList<?> tab2, String plan1, String plan2) {
        // The plan lists are static fields on each network screen, so they are emptied first;
        // otherwise rows left from an earlier opening would already meet the count of two, and the
        // first-plan checks could read stale plans.
        tab1.clear();
        tab2.clear();
        networks.findViewById(row).performClick();
        Activity plans = Screen.follow(networks, screen);
        ListView list1 = plans.findViewById(R.id.myList), list2 = plans.findViewById(R.id.myList2);
        // The two tabs fill separately, so the wait ends only when each list holds exactly two
        // rows.
        Screen.waitFor(() -> list1.getAdapter().getCount() == 2 && list2.getAdapter().getCount() == 2);
        assertTrue(rowText(list1, 0), rowText(list1, 0).startsWith(plan1));
        assertTrue(rowText(list2, 0), rowText(list2, 0).startsWith(plan2));
        // Tab 2 hides the first list and shows the second; tapping tab 1 afterwards brings the
        // first list back, which the MTN purchase relies on when it clicks a row in myList.
        plans.findViewById(R.id.tab_2).performClick();
        assertEquals(View.GONE, list1.getVisibility());
        assertEquals(View.VISIBLE, list2.getVisibility());
        plans.findViewById(R.id.tab_1).performClick();
        assertEquals(View.VISIBLE, list1.getVisibility());
        return plans;
    }

    @Test
    public void dataPlanBoughtFromTheWallet() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        Activity networks = Robolectric.buildActivity(DataListNetworkActivity.class).setup().get();
        // The four networks are opened in turn from the one list screen, with MTN last, and only
        // MTN's screen is kept for the purchase; each call checks the first row of both tabs, e.g.
        // Glo's first tab opens with "1GB (CORPORATE)\nNGN 270".
        openNetwork(networks, R.id.glo_mobile_ll, GLODATAActivity.class, GLODATAActivity.servicesArrayList,
                GLODATAActivity.servicesArrayList2, "1GB (CORPORATE)\nNGN 270", "1.35GB (GIFTING)\nNGN 480");
        openNetwork(networks, R.id.airtime_mobile_ll, AIRTELDATAActivity.class, AIRTELDATAActivity.servicesArrayList,
                AIRTELDATAActivity.servicesArrayList2, "1GB (CORPORATE)\nNGN 290", "1.5GB (GIFTING)\nNGN 1000");
        openNetwork(networks, R.id.nine_mobile_ll, ETISALATDATAActivity.class, ETISALATDATAActivity.servicesArrayList,
                ETISALATDATAActivity.servicesArrayList2, "1GB (CORPORATE)\nNGN 300", "500MB (SME)\nNGN 160");
        Activity mtn = openNetwork(networks, R.id.mtn_mobile_ll, MTNDATAActivity.class, MTNDATAActivity.servicesArrayList,
                MTNDATAActivity.servicesArrayList2, "500MB (SME)\nNGN 140", "1GB (CORPORATE)\nNGN 280");

        ListView sme = mtn.findViewById(R.id.myList);
        // Row 1 of MTN's first tab is the plan that the details screen titles "MTN 1GB - 30 days"
        // at 260 Naira.
        shadowOf(sme).performItemClick(1);
        Activity details = Screen.follow(mtn, BuyDataDetailsActivity.class);
        double before = StandIn.balance();
        TextView shownBalance = details.findViewById(R.id.blanceTv);
        // The balance text appears only after loading, so the test waits for the ₦ prefix and then
        // compares it with the wallet in US grouping, e.g. 12500.5 becomes "₦12,500.5".
        Screen.waitFor(() -> shownBalance.getText().toString().startsWith("₦"));
        assertEquals("₦" + java.text.NumberFormat.getNumberInstance(java.util.Locale.US).format(before), shownBalance.getText().toString());
        assertEquals("MTN 1GB - 30 days", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("260 Naira", ((TextView) details.findViewById(R.id.DataPriceTv)).getText().toString());

        EditText number = details.findViewById(R.id.editTextNumber);
        // With the number empty, the button only sets the field error, and no confirmation dialog
        // appears.
        details.findViewById(R.id.buyDataBtn).performClick();
        assertEquals("Enter Phone Number", number.getError().toString());
        assertNull(shownDialogWith(R.id.lyt_wallet));

        number.setText("08012345678");
        details.findViewById(R.id.buyDataBtn).performClick();
        Screen.waitFor(() -> true);
        // The confirmation repeats the price and joins the plan title with the entered number.
        Dialog confirm = shownDialogWith(R.id.lyt_wallet);
        assertNotNull(confirm);
        assertEquals("260 Naira", ((TextView) confirm.findViewById(R.id.amount)).getText().toString());
        assertEquals("MTN 1GB - 30 days 08012345678", ((TextView) confirm.findViewById(R.id.textdata)).getText().toString());
        passPinSheet(details);

        confirm.findViewById(R.id.lyt_wallet).performClick();
        Screen.waitFor(() -> shownDialogWith(R.id.StatusTV) != null);
        assertEquals("successful", ((TextView) shownDialogWith(R.id.StatusTV).findViewById(R.id.StatusTV)).getText().toString());
        // Only the plan price leaves the wallet; the newest history row records the service, the
        // number and 260 as the amount.
        assertEquals(before - 260, StandIn.balance(), 0.001);
        JSONObject row = StandIn.newestRow();
        assertEquals("MTN Data", row.getString("eService"));
        assertEquals("08012345678", row.getString("ePhone"));
        assertEquals(260, row.getDouble("eAmount"), 0.001);

        // Closing the status dialog empties the phone number field, ready for another purchase.
        shownDialogWith(R.id.StatusTV).findViewById(R.id.btn_dialog).performClick();
        assertEquals("", number.getText().toString());
    }

    @Test
    public void shortBalanceShowsTheStandInsMessage() throws Exception {
        StandIn.logIn("08055555555", "secret5");
        double before = StandIn.balance();
        // The details screen is built straight from airtel3GB's extras, skipping the lists, for
        // the 08055555555 account.
        Activity details = Robolectric.buildActivity(BuyDataDetailsActivity.class, airtel3GB()).setup().get();
        ((EditText) details.findViewById(R.id.editTextNumber)).setText("08012345678");
        details.findViewById(R.id.buyDataBtn).performClick();
        Screen.waitFor(() -> true);
        keyInPin(details, "1234");
        shownDialogWith(R.id.lyt_wallet).findViewById(R.id.lyt_wallet).performClick();
        Screen.waitFor(() -> shownDialogWith(R.id.StatusTV) != null);
        // The message names the wallet rounded to whole naira, e.g. 1234.6 gives N1235, and the
        // user price of 1500; the balance must be unchanged afterwards.
        assertEquals("Insufficient balance, your wallet balance is N" + Math.round(before) + " but N1500 is needed",
                ((TextView) shownDialogWith(R.id.StatusTV).findViewById(R.id.StatusTV)).getText().toString());
        assertTrue(Screen.text(shownDialogWith(R.id.StatusTV)).startsWith("Transaction Failed\n"));
        assertEquals(before, StandIn.balance(), 0.001);
    }

    /** The plan extras that the Airtel screen passes for its 3GB gifting plan. */
    private static Intent airtel3GB() {
        // UserPrice, AgentPrice and APIPrice are all passed as strings; which one is shown and
        // charged depends on the logged-in account, as the two tests using these extras show.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuyDataDetailsActivity.class)
                .putExtra("Id", "12").putExtra("network", "Airtel").putExtra("Size", "3").putExtra("Unit", "GB")
                .putExtra("UserPrice", "1500").putExtra("AgentPrice", "1450").putExtra("APIPrice", "1420")
                .putExtra("Type", "GIFTING").putExtra("Days", "30 days");
    }

    @Test
    public void agentIsShownAndChargedTheAgentPrice() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        double before = StandIn.balance();
        Activity details = Robolectric.buildActivity(BuyDataDetailsActivity.class, airtel3GB()).setup().get();
        // For the 08022222222 login the screen shows AgentPrice 1450 rather than UserPrice 1500,
        // and the confirmation and the charge use the same figure.
        assertEquals("1450 Naira", ((TextView) details.findViewById(R.id.DataPriceTv)).getText().toString());
        ((EditText) details.findViewById(R.id.editTextNumber)).setText("08022222222");
        details.findViewById(R.id.buyDataBtn).performClick();
        Screen.waitFor(() -> true);
        assertEquals("1450 Naira", ((TextView) shownDialogWith(R.id.lyt_wallet).findViewById(R.id.amount)).getText().toString());
        // The right passcode is keyed at once here, so the sheet closes without a refused attempt
        // first.
        keyInPin(details, "1234");
        shownDialogWith(R.id.lyt_wallet).findViewById(R.id.lyt_wallet).performClick();
        Screen.waitFor(() -> shownDialogWith(R.id.StatusTV) != null);
        assertEquals("successful", ((TextView) shownDialogWith(R.id.StatusTV).findViewById(R.id.StatusTV)).getText().toString());
        assertEquals(before - 1450, StandIn.balance(), 0.001);
    }

    @Test
    public void balanceCheckDialogOpensAndCloses() {
        Activity networks = Robolectric.buildActivity(DataListNetworkActivity.class).setup().get();
        // til2 opens the balance-check dialog, which is found by its btn_back view.
        networks.findViewById(R.id.til2).performClick();
        Dialog check = shownDialogWith(R.id.btn_back);
        assertNotNull(check);
        assertTrue(Screen.text(check).contains("Check Data Balance"));
        // The dialog's window is stretched to full height, and btn_back dismisses it.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, check.getWindow().getAttributes().height);
        check.findViewById(R.id.btn_back).performClick();
        assertFalse(check.isShowing());
    }
}
