/*
 * Shows the suspended-account screen with a contact button that opens the phone dialer on a fixed
 * number.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SuspendeUserActivityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspende_user_activity);


        findViewById(R.id.contct).setOnClickListener(view -> {
            openDialogCall();
        });


    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();

    }

    private void openDialogCall() {
        Uri phone = Uri.parse("tel:+2348000000000");
        // ACTION_DIAL only fills in the dialer; the user must still place the call, so no call
        // permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, phone);
        try {
            startActivity(dialIntent);
        } catch (SecurityException f) {
            Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
        }
    }



}
