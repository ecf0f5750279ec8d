/*
 * Drives the cable TV path from the provider screen to a paid subscription. openPlan taps a
 * provider tile, waits for its plan list, checks every row, and opens the chosen plan on the buy
 * screen carrying the provider's serviceID; check then enters the card and phone and presses
 * Continue. The card lookup opens a confirmation dialog with the customer's name, charge and
 * total, and its wallet button buys. The tests compare a normal account, which pays a 50 charge,
 * with an agent account that pays the plan price, and cover the refusals.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CableTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Opens the provider's tile, checks that its plan list holds that provider's plans, and opens the given plan. */
    static CableDetailBuyActivity openPlan(int tile, String service, String plans, int row) {
        // The tile ids do not follow the provider names; the expected plan lists fix which
        // provider each tile opens.
        BuyCableTvActivity providers = Robolectric.buildActivity(BuyCableTvActivity.class).setup().get();
        providers.findViewById(tile).performClick();
        CableDetailsActivity details = Screen.follow(providers, CableDetailsActivity.class);
        // Each provider here lists two plans, the count passed to loadedList.
        ListView list = Screen.loadedList(details, R.id.myList2, 2);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row renders price, plan name and service id, one per line, which is why the
            // expected strings repeat that three-line pattern per plan.
            shown.append(Screen.text(list.getAdapter().getView(i, null, list)));
        }
        assertEquals(plans, shown.toString());
        // row is 0-based, so 1 opens the second plan of the list.
        shadowOf(list).performItemClick(row);
        CableDetailBuyActivity buy = Screen.follow(details, CableDetailBuyActivity.class);
        assertEquals(service, buy.getIntent().getStringExtra("serviceID"));
        return buy;
    }

    /**
     * Fills the smartcard and a fixed phone, then presses Continue, which starts the card lookup.
     */
    static void check(CableDetailBuyActivity a, String card) {
        ((EditText) a.findViewById(R.id.editTexMTNumber)).setText(card);
        ((EditText) a.findViewById(R.id.editTexPhone)).setText("08011111111");
        a.findViewById(R.id.btn_Continue).performClick();
    }

    @Test
    public void eachProviderListsItsPlansAndASubscriptionIsBought() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        openPlan(R.id.mtn_mobile_ll, "showmax", "NGN 1600\nShowmax Mobile\nshowmax\nNGN 3200\nShowmax Pro\nshowmax\n", 0);
        openPlan(R.id.glo_mobile_ll, "gotv", "NGN 1300\nGOtv Smallie\ngotv\nNGN 3950\nGOtv Jolli\ngotv\n", 1);
        openPlan(R.id.airtime_mobile_ll, "startimes", "NGN 1200\nNova\nstartimes\nNGN 2100\nBasic\nstartimes\n", 0);
        CableDetailBuyActivity buy = openPlan(R.id.nine_mobile_ll, "dstv",
                "NGN 2950\nDStv Padi\ndstv\nNGN 4200\nDStv Yanga\ndstv\n", 0);
        // The buy screen arrives filled with the chosen plan's name and price.
        assertEquals("DStv Padi", ((TextView) buy.findViewById(R.id.til0)).getText().toString());
        assertEquals("NGN 2950", ((EditText) buy.findViewById(R.id.editTexAmount)).getText().toString());

        double before = StandIn.balance();
        check(buy, "7023456789");
        Screen.waitFor(() -> Screen.dialogText().contains("Kemi Adeyemi"));
        String confirm = Screen.dialogText();
        // The normal account pays 2950 plus a 50 charge, so the total is 3000.
        assertTrue(confirm, confirm.contains("NGN 2950") && confirm.contains("Card Number\n7023456789")
                && confirm.contains("Charges\n₦50") && confirm.contains("Total\n₦3000"));

        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_wallet).performClick();
        Screen.waitFor(() -> Screen.dialogText().contains("Transaction Status"));
        assertTrue(Screen.dialogText().contains("DStv Padi subscription for smartcard 7023456789 (Kemi Adeyemi) was successful"));
        // The wallet loses the total with the charge, not the bare plan price.
        assertEquals(before - 3000, StandIn.balance(), 0.001);
        JSONObject row = StandIn.newestRow();
        assertEquals("Cable Sub", row.getString("eService"));
        assertEquals("7023456789", row.getString("ePhone"));
    }

    @Test
    public void agentIsShownNoChargeAndPaysThePlanPrice() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        double before = StandIn.balance();
        CableDetailBuyActivity buy = openPlan(R.id.glo_mobile_ll, "gotv", "NGN 1300\nGOtv Smallie\ngotv\nNGN 3950\nGOtv Jolli\ngotv\n", 0);
        check(buy, "7012345678");
        Screen.waitFor(() -> Screen.dialogText().contains("Ibrahim Musa"));
        String confirm = Screen.dialogText();
        // For the agent the charge is 0.00, so the total equals the 1300 plan price.
        assertTrue(confirm, confirm.contains("Charges\n₦0.00") && confirm.contains("Total\n₦1300"));
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_wallet).performClick();
        Screen.waitFor(() -> Screen.dialogText().contains("Transaction Status"));
        assertEquals(before - 1300, StandIn.balance(), 0.001);
    }

    @Test
    public void unknownSmartcardAndMissingFieldsAreRefused() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        CableDetailBuyActivity buy = openPlan(R.id.nine_mobile_ll, "dstv",
                "NGN 2950\nDStv Padi\ndstv\nNGN 4200\nDStv Yanga\ndstv\n", 1);
        buy.findViewById(R.id.btn_Continue).performClick();
        // With both fields empty, the error lands on the card number field.
        assertEquals("Field are require", ((EditText) buy.findViewById(R.id.editTexMTNumber)).getError().toString());

        // GOtv's card is not a DStv card: the failure dialog, and nothing is charged.
        double before = StandIn.balance();
        check(buy, "7012345678");
        Screen.waitFor(() -> Screen.dialogText().contains("Invalid smartcard number"));
        assertTrue(Screen.dialogText().contains("Transaction Failed"));
        // Dismissing the failure dialog also closes the buy screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        assertTrue(buy.isFinishing());
        assertEquals(before, StandIn.balance(), 0.001);

        // A known card with a wallet too short: the purchase answers "failed" and shows the failure dialog.
        StandIn.logIn("08055555555", "secret5");
        double short0 = StandIn.balance();
        CableDetailBuyActivity poor = openPlan(R.id.nine_mobile_ll, "dstv",
                "NGN 2950\nDStv Padi\ndstv\nNGN 4200\nDStv Yanga\ndstv\n", 0);
        check(poor, "7023456789");
        Screen.waitFor(() -> Screen.dialogText().contains("Kemi Adeyemi"));
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_wallet).performClick();
        // The card lookup succeeds here, and the refusal only comes from the purchase step.
        Screen.waitFor(() -> Screen.dialogText().contains("Insufficient balance"));
        assertTrue(Screen.dialogText().contains("Transaction Failed"));
        assertEquals(short0, StandIn.balance(), 0.001);
    }
}
