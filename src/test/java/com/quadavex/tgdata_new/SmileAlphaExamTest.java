/*
 * Buys bundles and top-ups through the screens and checks both the dialog shown and the wallet and
 * history row that the backend then holds. The bundle tests open the list, check its rows and open
 * the first bundle's details. They then buy by phone number or, on the second tab, by account
 * number; a short wallet must be refused with its balance untouched. The top-up tests check the
 * validation toasts, a refused order when no plan is passed and a paid one when the intent carries
 * a plan. The exam PIN test picks a quantity and expects an unavailable toast.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Smile bundles, Alpha top-up and the exam PIN screen. */
@RunWith(RobolectricTestRunner.class)
public class SmileAlphaExamTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Waits for a SweetAlertDialog of the given type and returns its texts. */
    private static String sweetAlert(int type) {
        // Matching the alert type as well as the class keeps a dialog of another type from the
        // same library from ending the wait.
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == type);
        return Screen.text(ShadowDialog.getLatestDialog());
    }

    private static void confirmSweetAlert() {
        // The confirm button's id comes from the dialog library's own resources, not the app's.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Opens the bundle list, checks the rows and opens the details of the first bundle (1GB Flexi, 1000). */
    private static Activity openFirstBundle() {
        // The bundle list is static and outlives the activity, so it is emptied first; otherwise
        // rows from an earlier opening could stay and break the count of three.
        SmileListActivity.servicesArrayList.clear();
        Activity list = Robolectric.buildActivity(SmileListActivity.class).setup().get();
        ListView bundles = list.findViewById(R.id.MyList);
        Screen.waitFor(() -> bundles.getAdapter().getCount() == 3);
        assertEquals("1GB Flexi\nN1000\n30 days\n", Screen.text(bundles.getAdapter().getView(0, null, bundles)));
        assertTrue(Screen.text(bundles.getAdapter().getView(2, null, bundles)).startsWith("5GB Flexi\nN3500"));
        // Taps the first row through the shadow so that the list's item listener runs and starts
        // the details with that bundle's description, price and validity.
        shadowOf(bundles).performItemClick(0);
        Activity details = Screen.follow(list, SmileDetailsActivity.class);
        assertEquals("1GB Flexi", ((TextView) details.findViewById(R.id.DescTV)).getText().toString());
        assertEquals("1000", ((TextView) details.findViewById(R.id.PriceTv)).getText().toString());
        assertEquals("30 days", ((TextView) details.findViewById(R.id.daysTv)).getText().toString());
        return details;
    }

    @Test
    public void smileBundleBoughtByPhoneAndByAccountNumber() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        Activity details = openFirstBundle();
        // Read after the list loads, so it is the balance before either purchase.
        double before = StandIn.balance();
        ((EditText) details.findViewById(R.id.editTextNumber)).setText("8012345678");
        details.findViewById(R.id.buyDataBtn).performClick();
        assertTrue(sweetAlert(SweetAlertDialog.SUCCESS_TYPE).contains("SuccessFul"));
        assertEquals(before - 1000, StandIn.balance(), 0.001);
        JSONObject row = StandIn.newestRow();
        assertEquals("Smile", row.getString("eService"));
        // The ten digits typed are stored with 234 in front: 8012345678 becomes 2348012345678.
        assertEquals("2348012345678", row.getString("ePhone"));
        confirmSweetAlert();
        // Confirming the success dialog closes the details screen.
        assertTrue(details.isFinishing());

        details = openFirstBundle();
        // The second tab swaps the phone field and its button for the account number field and its
        // own buy button.
        details.findViewById(R.id.tab_2).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.buyDataBtn).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.til_Number2).getVisibility());
        ((EditText) details.findViewById(R.id.editAccountNumber)).setText("1402345678");
        details.findViewById(R.id.buyDataBtn_wth_ac).performClick();
        assertTrue(sweetAlert(SweetAlertDialog.SUCCESS_TYPE).contains("SuccessFul"));
        // The value in before was read ahead of the first purchase, so two bundles of 1000 make
        // 2000.
        assertEquals(before - 2000, StandIn.balance(), 0.001);
        row = StandIn.newestRow();
        assertEquals("1402345678", row.getString("ePhone"));
        // The account number goes in the phone column and is also named in the description.
        assertTrue(row.getString("eDesc"), row.getString("eDesc").contains("account 1402345678"));
    }

    @Test
    public void smilePurchaseRefusedForAShortWallet() throws Exception {
        StandIn.logIn("08055555555", "secret5");
        Activity details = openFirstBundle();
        double before = StandIn.balance();
        ((EditText) details.findViewById(R.id.editTextNumber)).setText("8012345678");
        details.findViewById(R.id.buyDataBtn).performClick();
        String shown = sweetAlert(SweetAlertDialog.ERROR_TYPE);
        assertTrue(shown, shown.contains("Ops Error Occur"));
        // The message quotes the balance rounded to a whole number; a balance of 250.4 would read
        // N250.
        assertTrue(shown, shown.contains("Insufficient balance, your wallet balance is N" + Math.round(before) + " but N1000 is needed"));
        assertEquals(before, StandIn.balance(), 0.001);
        // A refused purchase leaves the details screen open.
        assertTrue(!details.isFinishing());
    }

    @Test
    public void alphaTopUpChecksTheFieldsThenOrders() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        double before = StandIn.balance();
        Activity alpha = Robolectric.buildActivity(AlphaTopUPActivity.class).setup().get();
        EditText amount = alpha.findViewById(R.id.et_amount), phone = alpha.findViewById(R.id.et_phone);
        // With both fields empty, the amount is checked first.
        alpha.findViewById(R.id.btn_continue).performClick();
        assertEquals("Invalid Amount", ShadowToast.getTextOfLatestToast());
        amount.setText("1000");
        // A ten-digit phone is refused; the eleven-digit number set next passes.
        phone.setText("0801234567");
        alpha.findViewById(R.id.btn_continue).performClick();
        assertEquals("Invalid Phone", ShadowToast.getTextOfLatestToast());
        phone.setText("08012345678");
        alpha.findViewById(R.id.btn_continue).performClick();
        // The dashboard opens this screen without a plan, so the stand-in refuses the order.
        String shown = sweetAlert(SweetAlertDialog.ERROR_TYPE);
        assertTrue(shown, shown.contains("Unknown plan"));
        assertEquals(before, StandIn.balance(), 0.001);

        // SellingPrice fills the amount field, as the next check shows.
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), AlphaTopUPActivity.class)
                .putExtra("Id", "1").putExtra("SellingPrice", "1000");
        alpha = Robolectric.buildActivity(AlphaTopUPActivity.class, plan).setup().get();
        assertEquals("1000", ((EditText) alpha.findViewById(R.id.et_amount)).getText().toString());
        ((EditText) alpha.findViewById(R.id.et_phone)).setText("08012345678");
        alpha.findViewById(R.id.btn_continue).performClick();
        assertTrue(sweetAlert(SweetAlertDialog.SUCCESS_TYPE).contains("SuccessFul"));
        // The plan's 1000 is charged, and the newest row is the top-up.
        assertEquals(before - 1000, StandIn.balance(), 0.001);
        assertEquals("Alpha Topup", StandIn.newestRow().getString("eService"));
        confirmSweetAlert();
        assertTrue(alpha.isFinishing());
    }

    @Test
    public void alphaTopUpRefusedForAShortWallet() throws Exception {
        StandIn.logIn("08055555555", "secret5");
        double before = StandIn.balance();
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), AlphaTopUPActivity.class)
                .putExtra("Id", "1").putExtra("SellingPrice", "1000");
        Activity alpha = Robolectric.buildActivity(AlphaTopUPActivity.class, plan).setup().get();
        ((EditText) alpha.findViewById(R.id.et_phone)).setText("08055555555");
        alpha.findViewById(R.id.btn_continue).performClick();
        String shown = sweetAlert(SweetAlertDialog.ERROR_TYPE);
        assertTrue(shown, shown.contains("Top-up unsuccessful: Insufficient balance"));
        assertEquals(before, StandIn.balance(), 0.001);
    }

    @Test
    public void examPinQuantityThenUnavailable() {
        // No one is logged in for this test.
        Activity exam = Robolectric.buildActivity(BuyExamPINActivity.class).setup().get();
        exam.findViewById(R.id.et_quaitity).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The quantity field opens a list of 19 choices; the item at index 10 puts 20 in the
        // field.
        assertEquals(19, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(10);
        assertEquals("20", ((EditText) exam.findViewById(R.id.et_quaitity)).getText().toString());
        exam.findViewById(R.id.btn_continue).performClick();
        assertEquals("This services is not available right now !", ShadowToast.getTextOfLatestToast());
    }
}
