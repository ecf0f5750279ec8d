/*
 * Lets the user choose one of four networks to fund an account with airtime and shows the matching
 * transfer instructions. A tile tap stores the network name in serviceName, highlights that tile,
 * resets the other three, and rewrites the three instruction texts. The confirm button opens a
 * warning dialog that cannot be dismissed by tapping outside it. Its CONTINUE button opens
 * AirtimeFundingFormActivity with serviceName passed as the "network" extra.
 */
package com.quadavex.tgdata_new.Funding;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.quadavex.tgdata_new.R;
import com.quadavex.tgdata_new_new.Funding.AirtimeFundingFormActivity;

public class AddMoneyByAirtimeActivity extends AppCompatActivity {

    /**
     * These are the four selectable network tiles. Every click handler resets all four tile
     * backgrounds, so only one tile looks selected at a time.
     */
    private LinearLayout lyt_mtn, lyt_airtel, lyt_etisalat,lyt_glo;
    private TextView text_lyt,howTilTv,xhPinTv,transferCodeTv;
    /**
     * Holds the network name from the last tile tapped. It is "____" until a tile is tapped, and
     * that value is what gets sent if the user confirms without choosing.
     */
    String serviceName;
    Button btn_continue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_by_airtime);
        lyt_mtn = (LinearLayout) findViewById(R.id.lyt_mtn);
        lyt_airtel = (LinearLayout) findViewById(R.id.lyt_airtel);
        lyt_etisalat = (LinearLayout) findViewById(R.id.lyt_etisalat);
        lyt_glo = (LinearLayout) findViewById(R.id.lyt_glo);
        text_lyt = (TextView) findViewById(R.id.text_lyt);
        howTilTv = (TextView) findViewById(R.id.howTilTv);
        xhPinTv = (TextView) findViewById(R.id.xhPinTv);
        transferCodeTv = (TextView) findViewById(R.id.transferCodeTv);

        text_lyt.setText(getResources().getString(R.string.available_network));
        serviceName ="____";

        // Each tile handler follows the same steps: set the info text, set serviceName, give this
        // tile select_item_back and the others clickable, then fill the three instruction views.
        lyt_mtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("MTN Number is: +2348000000000\nWe buy MTN Airtime at 85%");
                serviceName = "MTN";
                lyt_mtn.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
                lyt_glo.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_airtel.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_etisalat.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                // This runs after serviceName is assigned, so the heading shows the network just
                // chosen, for example "MTN".
                howTilTv.setText("How to Transfer on" + serviceName);
                xhPinTv.setText("Simply dial: *600*0000*NewPIN*NewPIN#");
                transferCodeTv.setText("Simply dial: *600*Phone number*Amount*PIN#");
            }
        });
        lyt_glo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("GLO Number is: Call in to Confirm\nWe buy GLO Airtime at 75%");
                serviceName = "GLO";
                lyt_mtn.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_glo.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
                lyt_airtel.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_etisalat.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                howTilTv.setText("How to Transfer on" + serviceName);
                xhPinTv.setText("Simply dial: *132*00000*NewPIN*NewPIN#");
                transferCodeTv.setText("Simply dial: *131*Phone number*Amount*PIN#");
            }
        });
        lyt_etisalat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("9MOBILE Number is: Call in to Confirm\nWe buy 9MOBILE Airtime at 70%");
                serviceName = "9MOBILE";
                lyt_mtn.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_glo.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_airtel.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_etisalat.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
                howTilTv.setText("How to Transfer on" + serviceName);
                xhPinTv.setText("Simply dial: *247*0000*NewPIN*NewPIN#");
                transferCodeTv.setText("Simply dial: *223*PIN*Amount*Phone Number#");
            }
        });
        lyt_airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("AIRTEL Number is: Call in to Confirm\nWe buy AIRTEL Airtime at 70%");
                serviceName = "AIRTEL";
                lyt_mtn.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_glo.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_airtel.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
                lyt_etisalat.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                howTilTv.setText("How to Transfer on" + serviceName);
                xhPinTv.setText("Simply dial: *432*1234*NewPIN*NewPIN#");
                transferCodeTv.setText("Simply dial: *432*Phone Number*Amount#");
            }
        });

        // Before any tile is tapped, this heading is built from the "____" placeholder.
        howTilTv.setText("How to Transfer on" + serviceName);

        findViewById(R.id.ConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWarningDialog();
            }
        });
    }

    /**
     * setCancelable(false) stops the back key and outside taps from closing the dialog, so only
     * the two buttons dismiss it. The negative button has a null listener, so it just closes the
     * dialog.
     */
    private void openWarningDialog(){
        new AlertDialog.Builder(this)
                .setTitle(" Warning !")
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Your Account will be suspended if you click on CONTINUE while you did not send the Airtime")
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // serviceName is read when CONTINUE is pressed, not when the dialog opens.
                        // For example, choosing GLO and confirming sends "GLO".
                        startActivity(new Intent(getApplicationContext(), AirtimeFundingFormActivity.class).putExtra("network", serviceName));
                    }
                })
                .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

}
