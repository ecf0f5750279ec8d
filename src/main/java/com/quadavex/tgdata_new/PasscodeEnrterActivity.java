package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unlocks the app for a logged-in user: the stored passcode opens the dashboard.
 */
public class PasscodeEnrterActivity extends AppCompatActivity {

    private TextView pinTv;
    private String pin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_enrter);

        // No passcode yet (the app was closed before one was set): the dashboard sends the user to
        // passcode creation.
        if (!SharedPrefManager.getInstance(this).PassCodeCreate()) {
            startActivity(new Intent(getApplicationContext(), ActivityDashBorad.class));
            finish();
            return;
        }

        TextView pinTitle = findViewById(R.id.pinTitle);
        pinTitle.setText("Enter your passcode");
        pinTv = findViewById(R.id.xhPinTv);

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
        if (pin.length() == 4) {
            if (pin.equals(SharedPrefManager.getInstance(getApplicationContext()).getPassCode())) {
                startActivity(new Intent(getApplicationContext(), ActivityDashBorad.class));
                finish();
            } else {
                Toast.makeText(this, "Wrong passcode, try again", Toast.LENGTH_SHORT).show();
                pin = "";
                pinTv.setText("");
            }
        }
    }
}
