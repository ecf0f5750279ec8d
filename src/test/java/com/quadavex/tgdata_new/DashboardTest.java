/*
 * Checks what the dashboard does once it opens: it shows the balances, has missing bank account
 * numbers generated and shows them, copies the numbers on tap, turns away unverified, suspended or
 * maintenance-blocked users, and starts the right screen from each tile, menu entry and support
 * row. freshUser makes throwaway accounts through direct server calls, so a test can start from a
 * user who has no bank numbers. started reads the intent each click produced, one per call. The
 * maintenance test runs in its own Robolectric sandbox with a modified data file and restores the
 * system properties it changes.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quadavex.tgdata_new.Funding.AddMoneyByAirtimeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Counts the accounts that freshUser makes, so that each gets its own id within the stand-in's run. */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    /** Signs up a new account (type 1, no bank numbers, password "newsecret"), funds it from bayo when amount is set, and logs in as it. */
    static JSONObject freshUser(String amount, String referral) throws Exception {
        String id = String.format("%09d", ACCOUNTS.incrementAndGet());
        String phone = "07" + id;
        StandIn.call("user_sign_up.php", "fullname", "New User " + id, "username", "u" + id, "email", "u" + id + "@example.com",
                "phone", phone, "password", "newsecret", "referral", referral);
        if (amount != null) {
            String bayo = new JSONObject(StandIn.call("user_login.php", "phone", "08022222222", "password", "secret2")).getString("Authentication");
            assertFalse(new JSONObject(StandIn.call("wallet_transfer.php", "Auth02", bayo, "amount", amount, "phone", phone)).getBoolean("error"));
        }
        return StandIn.logIn(phone, "newsecret");
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // one started; it throws NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsBalancesAndCreatesMissingAccounts() throws Exception {
        freshUser("1234.5", "");
        ActivityController<ActivityDashBorad> controller = Robolectric.buildActivity(ActivityDashBorad.class).setup();
        ActivityDashBorad dash = controller.get();
        TextView balance = dash.findViewById(R.id.CoolBlance), bonus = dash.findViewById(R.id.CoolBonus);
        // A new user has no account numbers, so the test waits for both the balance and the
        // "Account Generated" toast before reading either.
        Screen.waitFor(() -> balance.getText().length() > 0 && "Account Generated".equals(ShadowToast.getTextOfLatestToast()));
        // 1234.5 is shown with a thousands separator and without a trailing zero.
        assertEquals("₦1,234.5", balance.getText().toString());
        assertEquals("₦0", bonus.getText().toString());
        JSONObject held = StandIn.userData();
        String rolex = held.getString("rolex"), sterling = held.getString("SterlingBank");
        // After generation the stored user holds two ten-digit numbers.
        assertTrue(rolex.matches("\\d{10}") && sterling.matches("\\d{10}"));

        // Back on the dashboard user_get_data now brings the numbers: this dashboard shows them, and so does the next.
        controller.pause().resume();
        Screen.waitFor(() -> dash.findViewById(R.id.account_number1).getVisibility() == View.VISIBLE
                && dash.findViewById(R.id.account_number2).getVisibility() == View.VISIBLE);
        assertTrue(Screen.text(dash).contains("MoniPoint MFB\n" + rolex + "\nSterling Bank\n" + sterling));
        // Once the numbers reach SharedPrefManager, a dashboard opened later can show them too.
        Screen.waitFor(() -> rolex.equals(SharedPrefManager.getInstance(dash).getRolex()));
        Activity next = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
        Screen.waitFor(() -> Screen.text(next).contains("MoniPoint MFB\n" + rolex + "\nSterling Bank\n" + sterling));
    }

    @Test
    public void accountNumbersAreCopiedOnTap() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        Activity first = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
        // The second dashboard is built only after the first has stored the numbers, so it has
        // them to copy.
        Screen.waitFor(() -> "3022222222".equals(SharedPrefManager.getInstance(first).getStlBank()));
        Activity dash = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) dash.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each number row puts its own number on the clipboard.
        dash.findViewById(R.id.account_number1).performClick();
        assertEquals("6022222222", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Account Number Copied", ShadowToast.getTextOfLatestToast());
        dash.findViewById(R.id.account_number2).performClick();
        assertEquals("3022222222", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unverifiedAndSuspendedUsersAreSentAway() throws Exception {
        StandIn.logIn("08044444444", "secret4");
        Activity dayo = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
        assertEquals(EmailVerficationActivity.class.getName(), started(dayo));
        assertTrue(dayo.isFinishing());

        StandIn.logIn("08033333333", "secret3");
        Activity chidi = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screen.text(dialog).contains("This Account Has Been Suspended"));
        // The suspended user stays on the dashboard until the dialog is confirmed.
        assertFalse(chidi.isFinishing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(SuspendeUserActivityActivity.class.getName(), started(chidi));
        assertTrue(chidi.isFinishing());
    }

    @Test
    public void tilesIconsAndSlider() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        Activity dash = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
        // Each row pairs a tile id with the screen it must start; three tiles lead to
        // DataListNetworkActivity.
        Object[][] tiles = {{R.id.dataCupon, DataListNetworkActivity.class}, {R.id.buyData, DataListNetworkActivity.class},
                {R.id.buyCheapData, DataListNetworkActivity.class}, {R.id.AirtimeToCash, AddMoneyByAirtimeActivity.class},
                {R.id.Buy_Airtime, AirtimeActivity.class}, {R.id.buyElectricity, BuyElectricityActivity.class},
                {R.id.BuyCableTV, BuyCableTvActivity.class}, {R.id.BuyEXamPIN, BuyExamPINActivity.class},
                {R.id.history, HistoryActivity.class}, {R.id.WithdrawEarningTV, WalletTransferActivity.class},
                {R.id.buy_Smile, SmileListActivity.class}, {R.id.Buy_Alpha, AlphaTopUPActivity.class},
                {R.id.funding_rl, FundingActivity.class}, {R.id.priceRl, PricingActivity.class},
                {R.id.profileIv, ProfileActivity.class}, {R.id.UpgradeAccount, ActivityUpgrade.class}};
        for (Object[] tile : tiles) {
            dash.findViewById((Integer) tile[0]).performClick();
            // started consumes the intent each click produced, so the loop checks every tile in
            // turn.
            assertEquals(((Class<?>) tile[1]).getName(), started(dash));
        }
        ViewGroup slider = dash.findViewById(R.id.image_slider);
        // The slider renders three slides, labelled 1 to 3.
        assertEquals("1\n2\n3\n", Screen.text(slider));
    }

    @Test
    public void moreOptionsOpenReferralAndDeveloper() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        Activity dash = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
        // The screen order follows the list positions: position 0 opens Referral and position 1
        // opens Developer.
        Class<?>[] screens = {ActivityReferal.class, Developer.class};
        for (int i = 0; i < screens.length; i++) {
            dash.findViewById(R.id.MoreUptionBtn).performClick();
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals("Referral", list.getAdapter().getItem(0));
            assertEquals("Developer", list.getAdapter().getItem(1));
            shadowOf(list).performItemClick(i);
            assertEquals(screens[i].getName(), started(dash));
        }
    }

    @Test
    public void supportSheetStartsEachContactAndCloses() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        ActivityDashBorad dash = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
        int[] rows = {R.id.whatsApp, R.id.whatsAppChat, R.id.DirectCall};
        // The group link is sent through a chooser, the chat opens a WhatsApp URL, and the call
        // row opens the dialer.
        String[] expected = {Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_DIAL};
        for (int i = 0; i < rows.length; i++) {
            dash.findViewById(R.id.supportNHelp).performClick();
            Screen.waitFor(() -> dash.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") != null);
            DialogFragment sheet = (DialogFragment) dash.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
            sheet.getDialog().findViewById(rows[i]).performClick();
            Intent intent = shadowOf(dash).getNextStartedActivity();
            assertEquals(expected[i], intent.getAction());
            if (i == 0) {
                // The chooser wraps the real intent in EXTRA_INTENT, so the link is read from
                // that.
                Intent link = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("https://chat.whatsapp.com/INVITE_CODE", link.getDataString());
            } else if (i == 1) {
                assertTrue(intent.getDataString().startsWith("https://api.whatsapp.com/send?phone=+2348000000000"));
            } else {
                assertEquals("tel:+2348000000000", intent.getDataString());
            }
            // The loop waits for the sheet to close before reopening it; otherwise
            // findFragmentByTag could return the old sheet.
            Screen.waitFor(() -> dash.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") == null);
        }

        // On a device without a dialer the call row shows a toast instead of crashing.
        shadowOf(dash.getApplication()).checkActivities(true);
        dash.findViewById(R.id.supportNHelp).performClick();
        Screen.waitFor(() -> dash.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") != null);
        ((DialogFragment) dash.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet")).getDialog()
                .findViewById(R.id.DirectCall).performClick();
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The maintenance switch lives in the stand-in's data file, and Constants reads the server address once per
     * Robolectric sandbox. So this test asks for a sandbox of its own (the extra instrumented package changes the
     * sandbox key and names no class), where StandIn starts a second stand-in on a copy of the data file whose
     * option 1 is switched on. The setting is restored afterwards for the shared sandbox.
     */
    @Test
    @Config(instrumentedPackages = "tgdata.maintenance.sandbox")
    public void maintenanceDialogSendsTheUserHome() throws Exception {
        // The edit goes to a temporary copy, so the data file in the project stays unchanged.
        Path data = Files.createTempDirectory("vtu").resolve("vtu-data.txt");
        List<String> lines = Files.readAllLines(Paths.get("stubs/vtu-server/vtu-data.txt")).stream()
                .map(l -> l.startsWith("option|1|") ? "option|1|Back at noon, we are upgrading|on" : l).collect(Collectors.toList());
        Files.write(data, lines);
        // The server property is saved so that the finally block can put back the value the shared
        // sandbox expects.
        String server = System.getProperty("tgdata.server");
        System.setProperty("tgdata.data", data.toString());
        try {
            StandIn.logIn("08022222222", "secret2");
            Activity dash = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
            Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Screen.text(dialog).contains("Oops...\nBack at noon, we are upgrading"));
            dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            Intent home = shadowOf(dash).getNextStartedActivity();
            // Confirming the dialog sends the user to the launcher's home screen and finishes the
            // dashboard.
            assertEquals(Intent.ACTION_MAIN, home.getAction());
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
            assertTrue(dash.isFinishing());
        } finally {
            // Runs even if an assertion fails, so later tests do not read the modified data file.
            System.clearProperty("tgdata.data");
            if (server == null) System.clearProperty("tgdata.server");
            else System.setProperty("tgdata.server", server);
        }
    }
}
