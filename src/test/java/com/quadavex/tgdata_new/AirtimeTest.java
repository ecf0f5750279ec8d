/*
 * Drives AirtimeActivity from network tile to finished order. A tile sets the title, the amount
 * field opens a ten-entry list, and Continue checks phone, amount and network in that order before
 * showing a confirmation dialog with the discounted price. After the PIN sheet, the wallet button
 * places the order; the tests then compare StandIn.balance with its earlier value and read the
 * newest transaction row. Dialog lookup and PIN entry come from DataPurchaseTest, so the same
 * helpers serve both screens.
 */
package com.quadavex.tgdata_new;

import static com.quadavex.tgdata_new.DataPurchaseTest.keyInPin;
import static com.quadavex.tgdata_new.DataPurchaseTest.shownDialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying airtime: tiles, amount list, field checks, discounted confirmation, PIN sheet and the order. */
@RunWith(RobolectricTestRunner.class)
public class AirtimeTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    /**
     * Returns the text of a TextView inside a dialog; a dialog without that id gives a
     * NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Picks an amount from the list that the amount field opens. */
    private static void chooseAmount(Activity airtime, int index) {
        // Tapping the amount field opens a list rather than a keyboard, and that list is the
        // latest AlertDialog; index 4 is the "500" entry checked below.
        airtime.findViewById(R.id.et_amount).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(10, list.getListView().getAdapter().getCount());
        shadowOf(list).clickOnItem(index);
    }

    @Test
    public void airtimeBoughtFromTheWallet() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        Activity airtime = Robolectric.buildActivity(AirtimeActivity.class).setup().get();
        EditText phone = airtime.findViewById(R.id.et_phone), amount = airtime.findViewById(R.id.et_amount);
        // GLO is tapped before MTN to show that the last tile tapped sets the network.
        airtime.findViewById(R.id.lyt_glo).performClick();
        airtime.findViewById(R.id.lyt_mtn).performClick();
        assertEquals("MTN Airtime VTU", ((TextView) airtime.findViewById(R.id.text_lyt)).getText().toString());
        phone.setText("08012345678");
        chooseAmount(airtime, 4);
        assertEquals("500", amount.getText().toString());

        // The balance is read before Continue so that the exact amount charged can be checked
        // afterwards.
        double before = StandIn.balance();
        airtime.findViewById(R.id.btn_continue).performClick();
        Screen.waitFor(() -> true);
        Dialog confirm = shownDialogWith(R.id.lyt_wallet);
        // 500 less the 1% shown below is 495, printed as a double after the naira sign.
        assertEquals("₦495.0", text(confirm, R.id.amount));
        assertEquals("1%", text(confirm, R.id.textdata2));
        assertEquals("mtn 08012345678", text(confirm, R.id.textdata));
        // The PIN sheet has to be passed before the wallet button will place the order.
        DataPurchaseTest.passPinSheet(airtime);

        confirm.findViewById(R.id.lyt_wallet).performClick();
        Screen.waitFor(() -> shownDialogWith(R.id.StatusTV) != null);
        assertEquals("You have successfully purchased N500 MTN airtime for 08012345678, N495 charged",
                text(shownDialogWith(R.id.StatusTV), R.id.StatusTV));
        // The wallet loses the discounted 495, not the 500 face value.
        assertEquals(before - 495, StandIn.balance(), 0.001);
        JSONObject row = StandIn.newestRow();
        assertEquals("mtn Airtime", row.getString("eService"));
        assertEquals("08012345678", row.getString("ePhone"));
    }

    @Test
    public void fieldChecksRefuseIncompleteOrdersAndTilesNameTheNetwork() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        Activity airtime = Robolectric.buildActivity(AirtimeActivity.class).setup().get();
        EditText phone = airtime.findViewById(R.id.et_phone), amount = airtime.findViewById(R.id.et_amount);
        // Each click fixes one problem, proving the order of checks: empty phone, then a
        // seven-digit phone, then an empty amount, then no network chosen.
        airtime.findViewById(R.id.btn_continue).performClick();
        assertEquals("Enter Phone Number", phone.getError().toString());
        phone.setText("0801234");
        airtime.findViewById(R.id.btn_continue).performClick();
        assertEquals("Enter Valid Phone Number.", phone.getError().toString());
        phone.setText("08012345678");
        airtime.findViewById(R.id.btn_continue).performClick();
        assertEquals("Enter Amount", amount.getError().toString());
        amount.setText("500");
        airtime.findViewById(R.id.btn_continue).performClick();
        assertEquals("select Network ", ShadowToast.getTextOfLatestToast());
        // With a check failing, no confirmation dialog may open.
        assertNull(shownDialogWith(R.id.lyt_wallet));
        int[] tiles = {R.id.lyt_mtn, R.id.lyt_glo, R.id.lyt_airtel, R.id.lyt_etisalat};
        // The etisalat tile is titled 9MOBILE.
        String[] titles = {"MTN Airtime VTU", "GLO Airtime VTU", "AIRTEL Airtime VTU", "9MOBILE Airtime VTU"};
        for (int i = 0; i < tiles.length; i++) {
            airtime.findViewById(tiles[i]).performClick();
            assertEquals(titles[i], ((TextView) airtime.findViewById(R.id.text_lyt)).getText().toString());
        }
    }

    @Test
    public void agentSeesTheAgentDiscountAndAShortWalletGetsTheRedToast() throws Exception {
        // This account gets the agent rate: 2% off 500 gives 490.0.
        StandIn.logIn("08022222222", "secret2");
        Activity airtime = Robolectric.buildActivity(AirtimeActivity.class).setup().get();
        airtime.findViewById(R.id.lyt_airtel).performClick();
        ((EditText) airtime.findViewById(R.id.et_phone)).setText("08012345678");
        chooseAmount(airtime, 4);
        airtime.findViewById(R.id.btn_continue).performClick();
        Screen.waitFor(() -> true);
        Dialog confirm = shownDialogWith(R.id.lyt_wallet);
        assertEquals("₦490.0", text(confirm, R.id.amount));
        assertEquals("2%", text(confirm, R.id.textdata2));
        confirm.findViewById(R.id.bt_close).performClick();

        // This account's wallet is too small for the order. Here the amount is typed straight into
        // the field instead of picked from the list.
        StandIn.logIn("08055555555", "secret5");
        double before = StandIn.balance();
        airtime = Robolectric.buildActivity(AirtimeActivity.class).setup().get();
        airtime.findViewById(R.id.lyt_etisalat).performClick();
        ((EditText) airtime.findViewById(R.id.et_phone)).setText("08012345678");
        ((EditText) airtime.findViewById(R.id.et_amount)).setText("500");
        airtime.findViewById(R.id.btn_continue).performClick();
        Screen.waitFor(() -> true);
        keyInPin(airtime, "1234");
        shownDialogWith(R.id.lyt_wallet).findViewById(R.id.lyt_wallet).performClick();
        // The red toast uses a custom view, so the wait is for a toast that has a view and not
        // just any toast.
        Screen.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        // The balance in the message is rounded with Math.round, so a balance of 120.4 would read
        // N120.
        assertEquals("Insufficient balance, your wallet balance is N" + Math.round(before) + " but N495 is needed",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertNull(shownDialogWith(R.id.StatusTV));
        // A refused order shows no status dialog and leaves the balance untouched.
        assertEquals(before, StandIn.balance(), 0.001);
    }
}
