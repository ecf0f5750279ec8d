package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Wallet to wallet and bonus to wallet (WalletTransferActivity). */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    private static JSONObject dataOf(String phone, String password) throws Exception {
        String token = new JSONObject(StandIn.call("user_login.php", "phone", phone, "password", password)).getString("Authentication");
        return new JSONObject(StandIn.call("user_get_data.php", "Auth01", token));
    }

    /** Types the phone (if shown) and amount, taps the visible Continue, and returns the answer dialog. */
    private static SweetAlertDialog send(Activity screen, String phone, String amount) {
        if (phone != null) ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        View go = screen.findViewById(R.id.btn_continue).getVisibility() == View.VISIBLE
                ? screen.findViewById(R.id.btn_continue) : screen.findViewById(R.id.btn_continue2);
        go.performClick();
        return FundingTest.dialog(SweetAlertDialog.class);
    }

    @Test
    public void walletToWalletMovesTheAmountToTheTypedPhone() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        double bayo = StandIn.balance(), ada = dataOf("08011111111", "secret1").getDouble("balance");
        Activity screen = Robolectric.buildActivity(WalletTransferActivity.class).setup().get();
        assertEquals("Wallet To Wallet", ((TextView) screen.findViewById(R.id.text_lyt)).getText().toString());

        SweetAlertDialog done = send(screen, "08011111111", "500");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, done.getAlertType());
        assertEquals("N500 sent to Ada Obi successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(bayo - 500, StandIn.balance(), 0.001);
        assertEquals(ada + 500, dataOf("08011111111", "secret1").getDouble("balance"), 0.001);
        JSONObject row = StandIn.newestRow();
        assertEquals("Wallet Transfer", row.getString("eService"));
        assertEquals("08011111111", row.getString("ePhone"));

        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownPhoneAndShortBalanceShowTheServersMessage() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        double bayo = StandIn.balance();
        Activity screen = Robolectric.buildActivity(WalletTransferActivity.class).setup().get();
        SweetAlertDialog refused = send(screen, "08099999999", "500");
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlertType());
        assertTrue(Screen.text(refused).contains("No account found with phone number 08099999999"));
        assertEquals(bayo, StandIn.balance(), 0.001);

        StandIn.logIn("08055555555", "secret5");
        double efe = StandIn.balance();
        screen = Robolectric.buildActivity(WalletTransferActivity.class).setup().get();
        refused = send(screen, "08022222222", String.valueOf((long) efe + 400));
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlertType());
        assertTrue(Screen.text(refused), Screen.text(refused).contains("Insufficient balance, your wallet balance is N"));
        assertEquals(efe, StandIn.balance(), 0.001);
    }

    @Test
    public void bonusToWalletMovesBonusToBalanceAndRefusesMoreThanTheBonus() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        JSONObject before = StandIn.userData();
        double bonus = Double.parseDouble(before.getString("RefWallet"));
        Activity screen = Robolectric.buildActivity(WalletTransferActivity.class).setup().get();
        screen.findViewById(R.id.lyt_W2R).performClick();
        assertEquals("Bonus to Wallet", ((TextView) screen.findViewById(R.id.text_lyt)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.til_phone).getVisibility());

        SweetAlertDialog done = send(screen, null, "10");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, done.getAlertType());
        JSONObject after = StandIn.userData();
        assertEquals(bonus - 10, Double.parseDouble(after.getString("RefWallet")), 0.001);
        assertEquals(before.getDouble("balance") + 10, after.getDouble("balance"), 0.001);
        assertEquals("Bonus to Wallet", StandIn.newestRow().getString("eService"));

        screen = Robolectric.buildActivity(WalletTransferActivity.class).setup().get();
        screen.findViewById(R.id.lyt_W2R).performClick();
        SweetAlertDialog refused = send(screen, null, String.valueOf((long) bonus + 100));
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlertType());
        assertTrue(Screen.text(refused), Screen.text(refused).contains("Insufficient bonus balance, your bonus is N"));
        assertEquals(after.getString("RefWallet"), StandIn.userData().getString("RefWallet"));
    }
}
