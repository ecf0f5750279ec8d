/*
 * Drives a two-step passcode setup on the shared PinPad: each complete four-digit entry arrives in
 * one callback, and the firstPin field decides whether it is the first entry or the confirmation.
 * Only a matching pair is written to SharedPrefManager.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the 4-digit passcode: keyed once, then repeated. A match is stored and opens the
 * dashboard; a mismatch starts over.
 */
public class CeatePassCodeActivity extends AppCompatActivity {

    private TextView pinTitle;
    /**
     * Null means the next entry is the first one; otherwise it holds that first entry until a
     * confirmation arrives.
     */
    private String firstPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceate_pass_code);

        pinTitle = findViewById(R.id.pinTitle);
        pinTitle.setText("Create a 4-digit passcode");

        // PinPad clears its own display before each callback, so the second entry starts from an
        // empty field with no reset here.
        new PinPad(findViewById(android.R.id.content), pin -> {
            if (firstPin == null) {
                firstPin = pin;
                pinTitle.setText("Confirm your passcode");
            } else if (firstPin.equals(pin)) {
                SharedPrefManager.getInstance(getApplicationContext()).savePassCode(pin);
                Toast.makeText(this, "Passcode created", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), ActivityDashBorad.class));
                finish();
            } else {
                Toast.makeText(this, "Passcodes do not match, try again", Toast.LENGTH_SHORT).show();
                // Going back to null makes the next entry count as a new first entry, so one
                // mismatch restarts both steps.
                firstPin = null;
                pinTitle.setText("Create a 4-digit passcode");
            }
        });
    }
}
