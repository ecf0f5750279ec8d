/*
 * Fills five TextViews from the session values in SharedPrefManager once, in onCreate, and offers
 * logout. The values are not read again while the screen stays open, so a refresh made elsewhere
 * shows only after the screen is reopened.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the stored account details and logs out.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());

        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());

        TextView getFullNameNumberTv = findViewById(R.id.getFullNameNumberTv);
        TextView getUserNameTV = findViewById(R.id.getUserNameTV);
        TextView getEmailTv = findViewById(R.id.getEmailTv);
        TextView getPhoneNumberTv = findViewById(R.id.getPhoneNumberTv);
        TextView getReferralTv = findViewById(R.id.getReferralTv);

        // Keys never saved come back as "", so a view shows blank text rather than failing.
        getFullNameNumberTv.setText(sharedPrefManager.getFullNameId());
        getUserNameTV.setText(sharedPrefManager.getUsername());
        getEmailTv.setText(sharedPrefManager.getEmail());
        getPhoneNumberTv.setText(sharedPrefManager.getPhoneNo());
        getReferralTv.setText(sharedPrefManager.getReferral());

        findViewById(R.id.logoutBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session is cleared before navigating, so WelcomeActivity starts with
                // isLoggedIn returning false.
                SharedPrefManager.getInstance(getApplicationContext()).logout();
                Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity of the task, so Back
                // cannot return to screens of the logged-out user.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
