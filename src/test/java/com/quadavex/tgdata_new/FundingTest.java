/*
 * Exercises the funding screens under Robolectric as the 08022222222 account: account numbers for
 * transfer, USSD codes built from the typed amount, and the two report forms with their field
 * checks. Most tests begin with fundingMenu, which logs in, waits for the dashboard to store the
 * account numbers, and taps through to the menu. Each new screen is checked by open or
 * Screen.follow before use, and dialogs are awaited by type through dialog(). The report tests end
 * by reading StandIn's newest history row to see what was stored.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quadavex.tgdata_new.Funding.AddMoneyByAirtimeActivity;
import com.quadavex.tgdata_new.Funding.AddMoneyByManualActivity;
import com.quadavex.tgdata_new.Funding.AddMoneyByTransferActivity;
import com.quadavex.tgdata_new.Funding.AddMoneyByUSSDActivity;
import com.quadavex.tgdata_new_new.Funding.AirtimeFundingFormActivity;
import com.quadavex.tgdata_new_new.Funding.ManualFundingFormActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Funding: the menu, bank transfer, USSD, manual deposit report and airtime-to-cash report, as bayo. */
@RunWith(RobolectricTestRunner.class)
public class FundingTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Taps the view and builds the screen that it starts, checking that it is the expected one. */
    static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return Screen.follow(from, expected);
    }

    /** Waits for a shown dialog of the type and returns it. */
    static <T extends Dialog> T dialog(Class<T> type) {
        // The latest dialog is read for both checks, so the type and the showing state must belong
        // to the newest one; an older dialog of the right type still open does not count.
        Screen.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Bayo's dashboard, once it has read his account numbers, opens the funding menu. */
    private Activity fundingMenu() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        Activity dash = Robolectric.buildActivity(ActivityDashBorad.class).setup().get();
        // The dashboard's load puts the accounts into SharedPrefManager; waiting for a non-empty
        // fidelity entry means the transfer and USSD screens have numbers to show when opened.
        Screen.waitFor(() -> !SharedPrefManager.getInstance(dash).getFidelity().isEmpty());
        return open(dash, R.id.funding_rl, FundingActivity.class);
    }

    private static String clipboard(Context c) {
        // Reads the first item of the primary clip; if nothing was copied the clip is null and
        // this throws.
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void menuOpensTheFourFundingScreens() throws Exception {
        // fundingMenu() and open() fail unless each tap starts the named screen.
        Activity menu = fundingMenu();
        open(menu, R.id.BankTransfer, AddMoneyByTransferActivity.class);
        open(menu, R.id.USSDTransferBank, AddMoneyByUSSDActivity.class);
        open(menu, R.id.Manual, AddMoneyByManualActivity.class);
        open(menu, R.id.Airtime, AddMoneyByAirtimeActivity.class);
    }

    @Test
    public void bankTransferShowsTheAccountNumbersAndCopiesOnTap() throws Exception {
        Activity transfer = open(fundingMenu(), R.id.BankTransfer, AddMoneyByTransferActivity.class);
        String shown = Screen.text(transfer);
        // Each of the four numbers must appear somewhere in the screen's text, while a tap on
        // StelinkBk_ac copies only its own number, 3022222222.
        for (String account : new String[]{"6022222222", "3022222222", "7022222222", "4022222222"}) {
            assertTrue(shown, shown.contains(account));
        }
        transfer.findViewById(R.id.StelinkBk_ac).performClick();
        assertEquals("3022222222", clipboard(transfer));
        assertEquals("Account Number Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ussdCodesFollowTheAmountAndDialTheBankCode() throws Exception {
        Activity ussd = open(fundingMenu(), R.id.USSDTransferBank, AddMoneyByUSSDActivity.class);
        // The USSD screen works with the 7022222222 account.
        assertEquals("7022222222", ((TextView) ussd.findViewById(R.id.AccountNumberTv)).getText().toString());

        // With no amount the bank tile only toasts and starts no activity.
        ussd.findViewById(R.id.GTBankBank2).performClick();
        assertEquals("Please enter amount ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ussd).getNextStartedActivity());

        ((EditText) ussd.findViewById(R.id.editTextAmount)).setText("500");
        // The codes are rebuilt as soon as the amount text changes, with no button press: for 500
        // the GTBank code reads *737*2*500*7022222222#, while code 007 puts the account before the
        // amount, *773*7022222222*500#.
        assertEquals("*737*2*500*7022222222#", ((TextView) ussd.findViewById(R.id.bankCode003)).getText().toString());
        assertEquals("*773*7022222222*500#", ((TextView) ussd.findViewById(R.id.bankCode007)).getText().toString());

        ussd.findViewById(R.id.GTBankBank2).performClick();
        // The dial intent carries the code as a tel: URI with the trailing # encoded as %23;
        // ACTION_DIAL only opens the dialer with it.
        Intent dial = shadowOf(ussd).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:*737*2*500*7022222222%23", dial.getData().toString());
        ussd.findViewById(R.id.accessBank).performClick();
        assertEquals("tel:*901*500*7022222222%23", shadowOf(ussd).getNextStartedActivity().getData().toString());
    }

    @Test
    public void manualDepositReportBecomesAProcessingRowAndOkOpensHistory() throws Exception {
        Activity manual = open(fundingMenu(), R.id.Manual, AddMoneyByManualActivity.class);
        ListView accounts = manual.findViewById(R.id.MyList);
        // The two deposit accounts load asynchronously; row 0 shows the bank, the number and the
        // account name.
        Screen.waitFor(() -> accounts.getAdapter().getCount() == 2);
        String first = Screen.text(accounts.getAdapter().getView(0, null, accounts));
        assertTrue(first, first.contains("GTBank") && first.contains("0123456789") && first.contains("TG Data Ltd"));

        Activity form = open(manual, R.id.btn_continue, ManualFundingFormActivity.class);
        EditText amount = form.findViewById(R.id.editTextAmount), time = form.findViewById(R.id.editTime);
        EditText depositor = form.findViewById(R.id.editTextDep), bank = form.findViewById(R.id.editTextbank);
        // Each press flags only the first missing field, in the order amount, time, depositor,
        // bank, so one field is filled per press.
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("Field are Require", String.valueOf(amount.getError()));
        amount.setText("5000");
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("Field are Require", String.valueOf(time.getError()));
        // The time field opens a TimePickerDialog; 14:05 is written without padding as "14:5", and
        // that same text goes into the report's description.
        time.performClick();
        TimePickerDialog picker = dialog(TimePickerDialog.class);
        picker.updateTime(14, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("14:5", time.getText().toString());
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("Field are Require", String.valueOf(depositor.getError()));
        depositor.setText("Bayo Ade");
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("Field are Require", String.valueOf(bank.getError()));
        bank.setText("GTBank");
        form.findViewById(R.id.btn_continue).performClick();

        SweetAlertDialog done = dialog(SweetAlertDialog.class);
        assertTrue(Screen.text(done), Screen.text(done).contains("Your funding request of N5000 has been received and is being processed"));
        // After success the form clears its amount; the newest row is a Processing "Mannual
        // Funding" row whose eAmount is the string "5000" and whose description joins depositor,
        // bank and time.
        assertEquals("", amount.getText().toString());
        JSONObject row = StandIn.newestRow();
        assertEquals("Mannual Funding", row.getString("eService"));
        assertEquals("Processing", row.getString("eStatus"));
        assertEquals("5000", row.getString("eAmount"));
        assertTrue(row.getString("eDesc"), row.getString("eDesc").contains("Bayo Ade to GTBank at 14:5"));

        // The dialog's confirm button opens the history list, with the new row on top.
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Activity history = Screen.follow(form, HistoryActivity.class);
        ListView rows = Screen.loadedList(history, R.id.myList, 1);
        String top = Screen.text(rows.getAdapter().getView(0, null, rows));
        assertTrue(top, top.contains("Mannual Funding") && top.contains("Processing") && top.contains("N5000"));
    }

    @Test
    public void manualReportRefusedByTheServerShowsItsMessage() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        // The form is built directly, without the menu; "0" passes the form's own checks because
        // the field is filled, and the refusal comes back as an error-type dialog with the
        // server's message while the entered amount stays.
        Activity form = Robolectric.buildActivity(ManualFundingFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.editTextAmount)).setText("0");
        ((EditText) form.findViewById(R.id.editTime)).setText("9:30");
        ((EditText) form.findViewById(R.id.editTextDep)).setText("Bayo Ade");
        ((EditText) form.findViewById(R.id.editTextbank)).setText("GTBank");
        form.findViewById(R.id.btn_continue).performClick();
        SweetAlertDialog refused = dialog(SweetAlertDialog.class);
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlertType());
        assertTrue(Screen.text(refused), Screen.text(refused).contains("Enter a valid amount"));
        assertEquals("0", ((EditText) form.findViewById(R.id.editTextAmount)).getText().toString());
    }

    @Test
    public void airtimeToCashShowsNetworksWarnsAndRecordsTheReport() throws Exception {
        Activity airtime = open(fundingMenu(), R.id.Airtime, AddMoneyByAirtimeActivity.class);
        TextView details = airtime.findViewById(R.id.text_lyt), code = airtime.findViewById(R.id.transferCodeTv);
        // Each tile rewrites the same two text views; the loop checks rate and dial code for MTN,
        // GLO, AIRTEL and 9MOBILE in turn, leaving 9MOBILE as the last one tapped.
        int[] tiles = {R.id.lyt_mtn, R.id.lyt_glo, R.id.lyt_airtel, R.id.lyt_etisalat};
        String[] shown = {"MTN Number is: +2348000000000\nWe buy MTN Airtime at 85%",
                "GLO Number is: Call in to Confirm\nWe buy GLO Airtime at 75%",
                "AIRTEL Number is: Call in to Confirm\nWe buy AIRTEL Airtime at 70%",
                "9MOBILE Number is: Call in to Confirm\nWe buy 9MOBILE Airtime at 70%"};
        String[] codes = {"*600*Phone number*Amount*PIN#", "*131*Phone number*Amount*PIN#",
                "*432*Phone Number*Amount#", "*223*PIN*Amount*Phone Number#"};
        for (int i = 0; i < tiles.length; i++) {
            airtime.findViewById(tiles[i]).performClick();
            assertEquals(shown[i], details.getText().toString());
            assertEquals("Simply dial: " + codes[i], code.getText().toString());
        }
        // Confirm first shows a suspension warning, and only its positive button opens the report
        // form.
        airtime.findViewById(R.id.ConfirmBtn).performClick();
        AlertDialog warning = dialog(AlertDialog.class);
        assertTrue(Screen.text(warning), Screen.text(warning).contains("Your Account will be suspended if you click on CONTINUE"));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity form = Screen.follow(airtime, AirtimeFundingFormActivity.class);

        EditText sender = form.findViewById(R.id.editTextSendN), amount = form.findViewById(R.id.editTextAmount);
        // "0802222222" has ten digits and is refused; the eleven-digit number passes, and the
        // empty amount is flagged next.
        sender.setText("0802222222");
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("Invalid phone number", String.valueOf(sender.getError()));
        sender.setText("08022222222");
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("The amount is not inserted", String.valueOf(amount.getError()));
        // 120000 is refused with the correction message, while 2000 is accepted.
        amount.setText("120000");
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("check and correct the amount please", String.valueOf(amount.getError()));
        amount.setText("2000");
        form.findViewById(R.id.btn_continue).performClick();
        // One more confirmation dialog has to be accepted before the report is sent.
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Screen.waitFor(() -> Screen.text(ShadowDialog.getLatestDialog()).contains("Successfully"));
        assertTrue(Screen.text(ShadowDialog.getLatestDialog()).contains("Your airtime funding request of N2000 has been received"));
        JSONObject row = StandIn.newestRow();
        assertEquals("Airtime Funding", row.getString("eService"));
        assertEquals("Processing", row.getString("eStatus"));
        assertEquals("2000", row.getString("eAmount"));
        assertEquals("08022222222", row.getString("ePhone"));
        // The description starts with 9MOBILE because that tile was tapped last on the airtime
        // screen, so the chosen network carries into the form; ePhone holds the sender's number.
        assertTrue(row.getString("eDesc"), row.getString("eDesc").startsWith("9MOBILE airtime of N2000"));
    }
}
