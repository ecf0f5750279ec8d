/*
 * Checks the history list and its detail screen for a fresh account whose rows are made by calling
 * the backend directly. The helper posts a data purchase, an electricity payment and a funding
 * request in that order. The list is newest first, so funding is at index 0, electricity at 1 and
 * data at 2. The test waits for the list, checks each row's text, icon and tint, then taps rows
 * one at a time and builds each detail screen that the tap starts.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Transaction history (HistoryActivity) and its details (HistoryDetailsActivity), for a fresh account. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    /** A fresh account with four rows, newest first: manual funding, electricity, MTN data, wallet transfer in. */
    private static void freshAccountWithRows() throws Exception {
        // The data details later show an old balance of NGN1000, so this account starts with 1000
        // in its wallet.
        String token = DashboardTest.freshUser("1000", "").getString("Authentication");
        // Plan 1 costs 140 here, taking the balance from 1000 to 860.
        StandIn.call("api_files/data/index.php", "authKey", token, "planid", "1", "ePhone", "08012345678");
        StandIn.call("api_files/electricity/test_buy.php", "Auth01", token, "type", "prepaid", "billersCode", "45067891234",
                "serviceID", "ikeja-electric", "amount", "200");
        // Made last so that it is the newest row; it is still Processing when the list loads.
        StandIn.call("user_add_funding_history.php", "authKey", token, "amout", "3000", "depositor", "Hist Ory", "bank_deposit_to", "GTBank");
    }

    /**
     * A null color means the icon must have no color filter at all; otherwise the tint must be an
     * SRC_ATOP filter of that color.
     */
    private static void assertIcon(View row, int drawable, Integer color) {
        ImageView icon = row.findViewById(R.id.iconTv);
        assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
        if (color == null) assertNull(icon.getColorFilter());
        else assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    /**
     * The row view built here only serves as the clicked view: the list's item listener gets
     * position i, and the intent it starts then builds HistoryDetailsActivity.
     */
    private static Activity details(Activity history, ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return Screen.follow(history, HistoryDetailsActivity.class);
    }

    @Test
    public void historyListsTheRowsAndOpensTheirDetails() throws Exception {
        freshAccountWithRows();
        Activity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Waits for at least four rows; the next line then insists on exactly four.
        ListView list = Screen.loadedList(history, R.id.myList, 4);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        View funding = list.getAdapter().getView(0, null, list);
        String text = Screen.text(funding);
        // The row text is the assertion message, so a failure shows what the row held.
        assertTrue(text, text.contains("Mannual Funding") && text.contains("N3000") && text.contains("Processing"));
        assertIcon(funding, R.drawable.ic_baseline_account_balance_wallet_24, history.getColor(R.color.colorV));
        View electricity = list.getAdapter().getView(1, null, list);
        assertIcon(electricity, R.drawable.baseline_electrical_services_24, history.getColor(R.color.colorGreen));
        TextView status = electricity.findViewById(R.id.StatusTv);
        assertEquals("Successful", status.getText().toString());
        assertEquals(history.getColor(R.color.colorGreen), status.getCurrentTextColor());
        View data = list.getAdapter().getView(2, null, list);
        text = Screen.text(data);
        assertTrue(text, text.contains("MTN Data") && text.contains("N140") && text.contains("08012345678"));
        assertIcon(data, R.drawable.baseline_wifi_24, history.getColor(R.color.colorPrimary2));

        Activity shown = details(history, list, 2);
        assertEquals(HistoryDetailsActivity.class, shown.getClass());
        assertEquals("Phone", ((TextView) shown.findViewById(R.id.phoneLebelTv)).getText().toString());
        assertEquals("08012345678", ((TextView) shown.findViewById(R.id.phoneTv)).getText().toString());
        assertEquals("NGN140", ((TextView) shown.findViewById(R.id.amountTv)).getText().toString());
        assertEquals("NGN1000", ((TextView) shown.findViewById(R.id.oldBTv)).getText().toString());
        assertEquals("NGN860", ((TextView) shown.findViewById(R.id.newBTv)).getText().toString());
        assertEquals(history.getColor(R.color.colorGreen), ((TextView) shown.findViewById(R.id.statuTV)).getCurrentTextColor());

        shown = details(history, list, 1);
        assertEquals("Tokens", ((TextView) shown.findViewById(R.id.phoneLebelTv)).getText().toString());
        // A prepaid token is five groups of four digits joined by dashes.
        assertTrue(((TextView) shown.findViewById(R.id.phoneTv)).getText().toString().matches("\\d{4}(-\\d{4}){4}"));

        shown = details(history, list, 0);
        // A funding row has no phone, so the label and the value are both hidden, and Processing
        // is drawn in pink rather than green.
        assertEquals(View.GONE, shown.findViewById(R.id.phoneLebelTv).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.phoneTv).getVisibility());
        assertEquals("Processing", ((TextView) shown.findViewById(R.id.statuTV)).getText().toString());
        assertEquals(history.getColor(R.color.colorPink), ((TextView) shown.findViewById(R.id.statuTV)).getCurrentTextColor());
    }
}
