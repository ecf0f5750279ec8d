/*
 * Shows the cable TV provider choices and opens CableDetailsActivity for the one tapped. In
 * onCreate, each of four layout views is given a listener that passes its own fixed lowercase
 * service key, so the details screen learns the provider only from that key.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BuyCableTvActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_cable_tv);

        //buttons
        findViewById(R.id.nine_mobile_ll).setOnClickListener(view -> {
            openActivity("dstv");
        });
        //buttons
        findViewById(R.id.mtn_mobile_ll).setOnClickListener(view -> {
            openActivity("showmax");
        });
        //buttons
        findViewById(R.id.glo_mobile_ll).setOnClickListener(view -> {
            openActivity("gotv");
        });
        //buttons
        findViewById(R.id.airtime_mobile_ll).setOnClickListener(view -> {
            openActivity("startimes");
        });


    }


    /**
     * Builds an explicit intent from the application context and puts the key under the "service"
     * extra; adding a provider means wiring one more view to this method with a new key.
     */
    private void openActivity(String x) {
        Intent intent = new Intent(getApplicationContext(), CableDetailsActivity.class);
        intent.putExtra("service", x);
        startActivity(intent);
    }
}
