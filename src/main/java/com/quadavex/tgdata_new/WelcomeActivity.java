/*
 * Entry screen that sends a logged-in user straight to passcode entry and otherwise offers login
 * and sign-up buttons.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        if (SharedPrefManager.getInstance(this).isLoggedIn()) {
            // finish runs before startActivity so this screen leaves the back stack; the start
            // still happens because the activity stays alive until onCreate returns.
            finish();
            startActivity(new Intent(this, PasscodeEnrterActivity.class));
            // Returning skips the button wiring, which a finishing screen does not need.
            return;
        }


        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so Back from login or sign-up returns here.
                startActivity(new Intent(WelcomeActivity.this.getApplicationContext(), LoginActivity.class));

            }
        });

        findViewById(R.id.CreateNewAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this.getApplicationContext(), SignupActivity.class));

            }
        });


    }
}
