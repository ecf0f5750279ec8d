/*
 * Checks screens that show mostly fixed content. The price test reads the plans from user_price
 * itself and compares every row of PricingActivity with text built from the same plan. The other
 * test taps the contact buttons of the developer and suspended screens and reads the intents they
 * start, then checks the email verification text.
 */
package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @After
    public void settle() {
        StandIn.settle();
    }

    @Test
    public void priceListShowsEveryPlanWithItsThreePrices() throws Exception {
        StandIn.logIn("08011111111", "secret1");
        // The same answer that the screen loads, read directly so that the expected rows come from
        // it.
        JSONArray plans = new JSONObject(StandIn.call("user_price.php")).getJSONArray("data");
        Activity screen = Robolectric.buildActivity(PricingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.MyList);
        // The adapter fills only after the backend answers, so this waits for one row per plan.
        Screen.waitFor(() -> list.getAdapter().getCount() == plans.length());
        for (int i = 0; i < plans.length(); i++) {
            JSONObject p = plans.getJSONObject(i);
            // Each row is the network, then the size with its unit, then the user, agent and API
            // prices each after an N, then the type in parentheses. Every text ends in a newline,
            // as Screen.text joins them.
            assertEquals(p.getString("network") + " " + p.getString("eSize") + p.getString("eUnit") + "\nN" + p.getString("eUserPrice")
                    + "\nN" + p.getString("eAgentPrice") + "\nN" + p.getString("eAPIPrice") + "\n (" + p.getString("eType") + ")\n",
                    Screen.text(list.getAdapter().getView(i, null, list)));
        }
        // Pins the seventh row to literal text, so that a change to both the data and the format
        // cannot pass unnoticed.
        assertEquals("Glo 1.35GB\nN480\nN460\nN450\n (GIFTING)\n", Screen.text(list.getAdapter().getView(6, null, list)));
    }

    @Test
    public void developerSuspendedAndEmailScreens() throws Exception {
        StandIn.logIn("08022222222", "secret2");
        Activity developer = Robolectric.buildActivity(Developer.class).setup().get();
        developer.findViewById(R.id.makeEq).performClick();
        Intent chat = shadowOf(developer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        Uri link = chat.getData();
        assertEquals("api.whatsapp.com", link.getHost());
        assertEquals("+2340000000000", link.getQueryParameter("phone"));
        assertTrue(link.getQueryParameter("text").startsWith("Hi my Name is Bayo Ade i wanna talk about "));

        Activity suspended = Robolectric.buildActivity(SuspendeUserActivityActivity.class).setup().get();
        assertTrue(Screen.text(suspended).contains("Your account has been suspended"));
        suspended.findViewById(R.id.contct).performClick();
        // The contact button opens the dialer with the number rather than calling it.
        Intent dial = shadowOf(suspended).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+2348000000000", dial.getDataString());

        Activity email = Robolectric.buildActivity(EmailVerficationActivity.class).setup().get();
        assertTrue(Screen.text(email).contains("Verify your email"));
    }
}
