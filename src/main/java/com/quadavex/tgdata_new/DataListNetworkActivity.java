/*
 * Shows a network picker screen: each of four network rows opens its own data-plan activity, the
 * back button returns to the previous screen, and the til2 view opens a full-screen balance-check
 * dialog. The one Dialog built in onCreate is kept in a field and refilled on each
 * openStatusDialog call, so repeated taps reuse the same window instead of building a new one.
 */
package com.quadavex.tgdata_new;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.quadavex.tgdata_new.DataList.AIRTELDATAActivity;
import com.quadavex.tgdata_new.DataList.ETISALATDATAActivity;
import com.quadavex.tgdata_new.DataList.GLODATAActivity;
import com.quadavex.tgdata_new.DataList.MTNDATAActivity;

public class DataListNetworkActivity extends AppCompatActivity {
    /**
     * Created once in onCreate and reused by every openStatusDialog call; it must exist before
     * til2 can be tapped.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_network);
        dialog =new Dialog(this);
        ListClick();
        findViewById(R.id.backBtn).setOnClickListener(view ->
        {
            onBackPressed();
        });
        findViewById(R.id.til2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStatusDialog();
                    }

                }
        );
    }

    /**
     * Binds each network row to the activity for that network; the nine_mobile_ll row goes to
     * ETISALATDATAActivity and the airtime_mobile_ll row to AIRTELDATAActivity, so row ids and
     * targets do not match by name.
     */
    private void ListClick() {

        findViewById(R.id.nine_mobile_ll).setOnClickListener(view -> {
        startActivity(new Intent(getApplicationContext(),ETISALATDATAActivity.class));
        });

        findViewById(R.id.glo_mobile_ll).setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),GLODATAActivity.class));
        });

        findViewById(R.id.airtime_mobile_ll).setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),AIRTELDATAActivity.class ));
        });
        findViewById(R.id.mtn_mobile_ll).setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), MTNDATAActivity.class));
        });
    }

    /**
     * Fills the shared dialog with the balance-check layout over a transparent background and
     * makes it non-cancelable, so back presses and outside taps leave it open and only btn_back
     * closes it.
     */
    private void openStatusDialog() {
        dialog.setContentView(R.layout.checking_data_balance_dialog );
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // The size starts from the window's current attributes, is widened to match the parent in
        // both directions, and is applied only after show(), once the window is on screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(R.layout.checking_data_balance_dialog );
        Button button =dialog.findViewById(R.id.btn_back);

        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }

                }
        );

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }
}
