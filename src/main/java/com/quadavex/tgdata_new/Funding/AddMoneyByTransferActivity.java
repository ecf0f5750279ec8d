/*
 * Reads four stored account numbers from SharedPrefManager and binds each one to its own TextView,
 * where a tap puts that number on the system clipboard. Nothing is fetched here, so the numbers
 * are whatever the last login or user-data refresh saved, and "" for any not saved yet.
 */
package com.quadavex.tgdata_new.Funding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quadavex.tgdata_new.R;
import com.quadavex.tgdata_new.SharedPrefManager;

/**
 * Shows the user's own bank account numbers for wallet funding by transfer; a tap copies one.
 */
public class AddMoneyByTransferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_by_transfer);

        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());

        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        // The MoniePBk_ac view shows the rolex value; view ids and getter names differ, so pair
        // them here and not by name.
        showAccount(findViewById(R.id.MoniePBk_ac), sharedPrefManager.getRolex());
        showAccount(findViewById(R.id.StelinkBk_ac), sharedPrefManager.getStlBank());
        showAccount(findViewById(R.id.wemaBk_ac), sharedPrefManager.getWema());
        showAccount(findViewById(R.id.FidelityBk_ac), sharedPrefManager.getFidelity());
    }

    /**
     * The listener captures accountNumber, so each view copies the value it was bound with, even
     * if the stored value changes later.
     */
    private void showAccount(TextView accountTv, final String accountNumber) {
        accountTv.setText(accountNumber);
        accountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClipboard(accountNumber);
            }
        });
    }

    private void setClipboard(String account_number) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "text" is only the clip label; the copied content is the account number.
        ClipData clip = ClipData.newPlainText("text", account_number);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "Account Number Copied", Toast.LENGTH_SHORT).show();
    }
}
