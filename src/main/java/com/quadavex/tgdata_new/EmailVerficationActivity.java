/*
 * Inflates the email verification layout; onCreate sets no listeners and sends no request, so the
 * screen only displays what the layout holds.
 */
package com.quadavex.tgdata_new;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class EmailVerficationActivity extends AppCompatActivity {

  TextView emailAddress;
  Button Btn_dialog;
  private long secondsRemaining;

 String phone, email, authentication,pss,firebaseStatu;
 ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verfication);

    }
}
