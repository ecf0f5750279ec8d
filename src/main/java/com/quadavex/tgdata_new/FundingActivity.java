/*
 * Presents the wallet funding options: each of four rows opens the activity for one funding
 * method, namely bank transfer, USSD, manual and airtime, and the back button returns to the
 * previous screen.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quadavex.tgdata_new.Funding.AddMoneyByAirtimeActivity;
import com.quadavex.tgdata_new.Funding.AddMoneyByManualActivity;
import com.quadavex.tgdata_new.Funding.AddMoneyByTransferActivity;
import com.quadavex.tgdata_new.Funding.AddMoneyByUSSDActivity;

public class FundingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funding);

        findViewById(R.id.backBtn).setOnClickListener(view ->
        {
            onBackPressed();
        });

        // The rows are looked up by id in activity_funding; if the layout lacks one of these ids,
        // findViewById returns null and setting its listener crashes onCreate.
        LinearLayout BankTransfer=findViewById(R.id.BankTransfer);
        LinearLayout USSDTransferBank=findViewById(R.id.USSDTransferBank);
        LinearLayout Manual=findViewById(R.id.Manual);
        LinearLayout Airtime=findViewById(R.id.Airtime);

        // Each Intent uses the application context and carries no extras, so the target activity
        // must obtain anything else it needs itself.
        BankTransfer.setOnClickListener(view ->
        {
            startActivity(new Intent(getApplicationContext(), AddMoneyByTransferActivity.class));
        });
        USSDTransferBank.setOnClickListener(view ->
        {
            startActivity(new Intent(getApplicationContext(), AddMoneyByUSSDActivity.class));
        });
        Manual.setOnClickListener(view ->
        {
            startActivity(new Intent(getApplicationContext(), AddMoneyByManualActivity.class));
        });
        Airtime.setOnClickListener(view ->
        {
            startActivity(new Intent(getApplicationContext(), AddMoneyByAirtimeActivity.class));
        });

    }
}
