/*
 * Shows the user's stored phone number as their referral code and offers two actions. One shares
 * an invite message through the system chooser; the other opens the list of referrals.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityReferal extends AppCompatActivity {

    private TextView refID;
    private String rf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal);
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());

        refID = findViewById(R.id.refID);
        // The phone number from preferences doubles as the invite code, and the share text reuses
        // this same value.
        rf = SharedPrefManager.getInstance(getApplicationContext()).getPhoneNo();
        refID.setText(rf);

        findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message joins fixed text, the code and a store address built from
                // getPackageName(), so it follows the installed package without a written-in id.
                String body="Hey, im using 2131755043 for purchasing Internet data and airtime*. join using my the link below and start enjoy using this app" + "My invite  Phone Number is :"+rf+"DownLoad from play Store"
                        +"\n"+"https://play.google.com/store/apps/details?id="+getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                sendIntent.setType("text/plain");
                // createChooser makes the system show the app picker each time rather than reusing
                // a default share target.
                startActivity(Intent.createChooser(sendIntent,"Share code Via"));
            }
        });

        findViewById(R.id.referralBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MyReferralsActivity.class));
            }
        });
    }


}
