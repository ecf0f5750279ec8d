package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the 4-digit passcode: keyed once, then repeated. A match is stored and opens the
 * dashboard; a mismatch starts over.
 */
public class CeatePassCodeActivity extends AppCompatActivity {

    private TextView pinTitle, pinTv;
    private String pin = "";
    private String firstPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceate_pass_code);

        pinTitle = findViewById(R.id.pinTitle);
        pinTv = findViewById(R.id.xhPinTv);
        pinTitle.setText("Create a 4-digit passcode");

        int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
                R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (int i = 0; i < keys.length; i++) {
            final String digit = String.valueOf(i);
            findViewById(keys[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addDigit(digit);
                }
            });
        }

        findViewById(R.id.btnclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pin = "";
                pinTv.setText("");
            }
        });
    }

    private void addDigit(String digit) {
        if (pin.length() >= 4) {
            return;
        }
        pin = pin + digit;
        pinTv.setText(pin.replaceAll(".", "*"));
        if (pin.length() < 4) {
            return;
        }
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
            firstPin = null;
            pinTitle.setText("Create a 4-digit passcode");
        }
        pin = "";
        pinTv.setText("");
    }
}
