package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unlocks the app for a logged-in user: the stored passcode opens the dashboard.
 */
public class PasscodeEnrterActivity extends AppCompatActivity {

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

        new PinPad(findViewById(android.R.id.content), pin -> {
            if (pin.equals(SharedPrefManager.getInstance(getApplicationContext()).getPassCode())) {
                startActivity(new Intent(getApplicationContext(), ActivityDashBorad.class));
                finish();
            } else {
                Toast.makeText(this, "Wrong passcode, try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
