/*
 * Checks the referral screens. The invite code that is shown and shared is the logged-in phone
 * number, and the referrals list shows the accounts that signed up with that number. Sharing
 * starts only a chooser that wraps a send intent. The list test makes a referrer and checks the
 * empty state. It then makes an invited account that names the referrer and reopens the list as
 * the referrer.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
public class ReferralTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    @Test
    public void inviteCodeIsThePhoneAndIsShared() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        Activity screen = Robolectric.buildActivity(ActivityReferal.class).setup().get();
        assertEquals("08011111111", ((TextView) screen.findViewById(R.id.refID)).getText().toString());
        screen.findViewById(R.id.shareBtn).performClick();
        // Only the chooser starts; the user picks the app in it.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // A second started activity would mean the share went around the chooser.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("My invite  Phone Number is :08011111111"));
        // The text ends with the store link built from the app's own package name.
        assertTrue(body.endsWith("https://play.google.com/store/apps/details?id=" + screen.getPackageName()));
        screen.findViewById(R.id.referralBtn).performClick();
        assertEquals(MyReferralsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits for the loading dialog to close, so that the list holds the backend's answer.
     */
    private static Activity myReferrals() {
        Activity screen = Robolectric.buildActivity(MyReferralsActivity.class).setup().get();
        Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void myReferralsListsWhoSignedUpWithMyPhone() throws Exception {
        JSONObject referrer = DashboardTest.freshUser(null, "");
        Activity none = myReferrals();
        assertEquals(0, ((ListView) none.findViewById(R.id.myList2)).getAdapter().getCount());
        // With no referrals, the note is shown in place of rows.
        assertEquals(View.VISIBLE, none.findViewById(R.id.referalNote).getVisibility());

        JSONObject invited = DashboardTest.freshUser(null, referrer.getString("Phone"));
        // The list is asked for with the stored session, so the referrer is logged in again before
        // it opens.
        StandIn.logIn(referrer.getString("Phone"), "newsecret");
        Activity screen = myReferrals();
        ListView list = screen.findViewById(R.id.myList2);
        assertEquals(1, list.getAdapter().getCount());
        // The row shows only the invited account's name; Screen.text ends each text with a
        // newline.
        assertEquals(invited.getString("Name") + "\n", Screen.text(list.getAdapter().getView(0, null, list)));
        assertEquals(View.GONE, screen.findViewById(R.id.referalNote).getVisibility());
    }
}
