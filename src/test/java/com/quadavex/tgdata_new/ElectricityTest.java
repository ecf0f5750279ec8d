/*
 * Drives a test account through electricity purchases under Robolectric and follows the bought
 * token to where it shows up later: the history details and the token list. openCompany and fill
 * are the shared steps. The first checks all ten company logos on every call before opening a row.
 * The second always goes through the two-item meter-type chooser and presses Continue, after which
 * callers wait for the customer's name from the meter lookup. Charges are checked against
 * StandIn.balance() read beforehand, and refusals by the balance staying the same.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ElectricityTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Opens the company list, checks the logos by eId, and opens the given company's screen. */
    static ElectricityDetailsActivity openCompany(int row) {
        BuyElectricityActivity list = Robolectric.buildActivity(BuyElectricityActivity.class).setup().get();
        // loadedList waits for ten rows; the logo table is in row order, so row 0 is Ikeja, row 1
        // Eko and row 7 Abuja for the callers below.
        ListView listView = Screen.loadedList(list, R.id.myList2, 10);
        int[] logos = {R.drawable.ikeja, R.drawable.eko, R.drawable.kedco, R.drawable.port, R.drawable.jos,
                R.drawable.ibedc, R.drawable.kaduna, R.drawable.abuja, R.drawable.enugu, R.drawable.becd};
        for (int i = 0; i < 10; i++) {
            ImageView logo = listView.getAdapter().getView(i, null, listView).findViewById(R.id.iconIv);
            // getCreatedFromResId gives the drawable resource the row's image was built from, so a
            // wrong logo fails with its row index in the message.
            assertEquals("logo of row " + i, logos[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
        assertTrue(Screen.text(listView.getAdapter().getView(row, null, listView)).contains("Postpaid and Prepaid"));
        shadowOf(listView).performItemClick(row);
        return Screen.follow(list, ElectricityDetailsActivity.class);
    }

    /** Chooses the meter type in the chooser, fills the form and presses Continue. */
    static void fill(ElectricityDetailsActivity a, int type, String meter, String amount, String phone) {
        a.findViewById(R.id.editTexMeterType).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser must offer exactly two meter types; index 0 fills the field with "prepaid".
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(type);
        ((EditText) a.findViewById(R.id.editTexMTNumber)).setText(meter);
        ((EditText) a.findViewById(R.id.editTexAmount)).setText(amount);
        ((EditText) a.findViewById(R.id.editTexPhone)).setText(phone);
        // Continue starts the meter lookup; callers wait for the customer's name in the dialog
        // before reading it.
        a.findViewById(R.id.btn_Continue).performClick();
    }

    @Test
    public void buyElectricityTokenShowsInHistoryAndTokenList() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        double before = StandIn.balance();
        ElectricityDetailsActivity details = openCompany(0);
        assertTrue(Screen.text(details).contains("Ikeja Electric"));

        fill(details, 0, "45067891234", "1000", "08011111111");
        assertEquals("prepaid", ((EditText) details.findViewById(R.id.editTexMeterType)).getText().toString());
        // Confirmation for a 1000 naira token: 1000 plus a 50 fee gives 1050, and the wallet drops
        // by that total.
        Screen.waitFor(() -> Screen.dialogText().contains("Tunde Bakare"));
        String confirm = Screen.dialogText();
        assertTrue(confirm, confirm.contains("₦1000") && confirm.contains("₦50") && confirm.contains("₦1050")
                && confirm.contains("12 Allen Avenue, Ikeja, Lagos"));

        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_wallet).performClick();
        Screen.waitFor(() -> Screen.dialogText().contains("Payment successful"));
        // The token is read from the success dialog as digits and dashes and must equal ePhone of
        // the newest history row, the field this row uses for the token.
        Matcher m = Pattern.compile("Token: ([0-9-]+)").matcher(Screen.dialogText());
        assertTrue(m.find());
        String token = m.group(1);
        assertEquals(before - 1050, StandIn.balance(), 0.001);
        JSONObject row = StandIn.newestRow();
        assertEquals("Electricity", row.getString("eService"));
        assertEquals(token, row.getString("ePhone"));

        // The history row's details show the token.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView historyList = Screen.loadedList(history, R.id.myList, 1);
        shadowOf(historyList).performItemClick(0);
        Activity rowDetails = Screen.follow(history, HistoryDetailsActivity.class);
        assertTrue(Screen.text(rowDetails).contains("Tokens\n" + token));

        // My tokens: the newest token first, and a tap copies it.
        BuyElectricityActivity list = Robolectric.buildActivity(BuyElectricityActivity.class).setup().get();
        // myTokenTv on the company list opens the token list.
        list.findViewById(R.id.myTokenTv).performClick();
        ElectricityHistoryActivity tokens = Screen.follow(list, ElectricityHistoryActivity.class);
        ListView tokenList = Screen.loadedList(tokens, R.id.myList2, 1);
        // The newest token is row 0, and it carries the customer's name as well.
        String first = Screen.text(tokenList.getAdapter().getView(0, null, tokenList));
        assertTrue(first, first.contains("Token : " + token) && first.contains("Tunde Bakare"));
        // A tap copies the row's "Token : ..." text, prefix included, and toasts.
        shadowOf(tokenList).performItemClick(0);
        ClipboardManager clipboard = (ClipboardManager) tokens.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Token : " + token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Token Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agentIsShownNoFeeAndPaysTheAmount() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        double before = StandIn.balance();
        // Row 7 is Abuja; the 08022222222 login pays no fee, so textdata5 shows 1000 and the
        // wallet drops by 1000 rather than 1050.
        ElectricityDetailsActivity details = openCompany(7);
        fill(details, 0, "62012345678", "1000", "08022222222");
        Screen.waitFor(() -> Screen.dialogText().contains("Musa Bello"));
        assertTrue(Screen.dialogText().contains("₦0.00"));
        assertEquals("₦1000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textdata5)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_wallet).performClick();
        Screen.waitFor(() -> Screen.dialogText().contains("Payment successful"));
        assertEquals(before - 1000, StandIn.balance(), 0.001);
    }

    @Test
    public void aUserWithoutTokensSeesTheNoteNotAnotherUsersRows() throws Exception {
        String token = DashboardTest.freshUser("500", "").getString("Authentication");
        // The first fresh user buys a 200 naira token straight through the API with its
        // Authentication token, and its list is checked to hold that row, so the second user's
        // empty list cannot be put down to nothing having been stored.
        StandIn.call("api_files/electricity/test_buy.php", "Auth01", token, "type", "prepaid", "billersCode", "45067891234",
                "serviceID", "ikeja-electric", "amount", "200");
        Screen.loadedList(Robolectric.buildActivity(ElectricityHistoryActivity.class).setup().get(), R.id.myList2, 1);

        DashboardTest.freshUser(null, "");
        ElectricityHistoryActivity none = Robolectric.buildActivity(ElectricityHistoryActivity.class).setup().get();
        // The wait lets the loading dialog close before the empty list and the note are read.
        Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) none.findViewById(R.id.myList2)).getCount());
        assertEquals("No tokens yet\n", Screen.text(none.findViewById(R.id.noteTV)));
    }

    @Test
    public void emptyFieldsUnknownMeterAndShortBalanceAreRefused() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        ElectricityDetailsActivity details = openCompany(1);
        // Continue on an empty form flags the meter type first; once everything but the meter
        // number is filled, that field is flagged instead.
        details.findViewById(R.id.btn_Continue).performClick();
        assertNotNull(((EditText) details.findViewById(R.id.editTexMeterType)).getError());
        fill(details, 1, "", "1000", "08011111111");
        assertNotNull(((EditText) details.findViewById(R.id.editTexMTNumber)).getError());

        // An unknown meter (here Ikeja's meter under Eko) shows the failure dialog, and nothing is charged.
        double before = StandIn.balance();
        ((EditText) details.findViewById(R.id.editTexMTNumber)).setText("45067891234");
        details.findViewById(R.id.btn_Continue).performClick();
        // The refusal comes from the lookup, before any pay tile exists to tap.
        Screen.waitFor(() -> Screen.dialogText().contains("Invalid meter number"));
        assertTrue(Screen.dialogText().contains("Transaction Failed"));
        assertEquals(before, StandIn.balance(), 0.001);

        // A known meter with a wallet too short: the purchase is refused with the failure dialog.
        StandIn.logIn("08055555555", "secret5");
        // The login switches mid-test, so the new balance is read after logIn, and openCompany
        // builds fresh screens for the 08055555555 account.
        double short0 = StandIn.balance();
        ElectricityDetailsActivity poor = openCompany(1);
        fill(poor, 0, "04123456789", "1000", "08055555555");
        // The lookup still succeeds and names the customer; the refusal comes only on paying.
        Screen.waitFor(() -> Screen.dialogText().contains("Ngozi Eze"));
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_wallet).performClick();
        Screen.waitFor(() -> Screen.dialogText().contains("Insufficient balance"));
        assertTrue(Screen.dialogText().contains("Transaction Failed"));
        assertEquals(short0, StandIn.balance(), 0.001);
    }
}
