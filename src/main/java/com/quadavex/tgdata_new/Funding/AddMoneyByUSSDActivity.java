/*
 * Builds bank USSD codes around a stored account number and opens the phone dialer with the chosen
 * code filled in. onCreate reads the account number once into AccountNumber, fills the code labels
 * with a literal "Amount" placeholder, and registers one click listener per bank row. Each
 * listener reads the amount field when tapped and passes the finished code to showDialDialog. A
 * TextWatcher rewrites the labels on every edit, and a copy button puts the stored number on the
 * clipboard.
 */
package com.quadavex.tgdata_new.Funding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quadavex.tgdata_new.R;
import com.quadavex.tgdata_new.SharedPrefManager;

public class AddMoneyByUSSDActivity extends AppCompatActivity {

    private EditText editTextAmount;
    private TextView AccountNumberTv;

    /**
     * Code labels: onCreate sets them once with a placeholder, and afterTextChanged rewrites them
     * whenever the amount changes.
     */
    private TextView bankCode0, bankCode002, bankCode003, bankCode004, bankCode005, bankCode007, bankCode008, bankCode009;
    private RelativeLayout JaizBank2,ZenithBank2,FCMBBank2,UBABank2,PolarisBank,FirstBank,GTBankBank2,accessBank;

    /**
     * Read once in onCreate and built into every dialed code, so it is not reloaded while the
     * screen is open. The TextWatcher and the copy button instead read the stored value again each
     * time.
     */
    String AccountNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_by_ussdactivity);

        editTextAmount = findViewById(R.id.editTextAmount);
        AccountNumberTv = findViewById(R.id.AccountNumberTv);

        bankCode0 = findViewById(R.id.bankCode0);
        bankCode002 = findViewById(R.id.bankCode002);
        bankCode003 = findViewById(R.id.bankCode003);
        bankCode004 = findViewById(R.id.bankCode004);
        bankCode005 = findViewById(R.id.bankCode005);
        bankCode007 = findViewById(R.id.bankCode007);
        bankCode008 = findViewById(R.id.bankCode008);
        bankCode009 = findViewById(R.id.bankCode009);


        // This must run before the labels and listeners below use AccountNumber. A null here would
        // appear as the text "null" inside every code, because Java string concatenation turns
        // null into "null".
        AccountNumber = SharedPrefManager.getInstance(getApplicationContext()).getWema();

        // Until the user types, each label shows the word Amount where the figure goes. For
        // account 1234567890 this label reads *901*Amount*1234567890#.
        bankCode0.setText("*901*"+"Amount"+"*"+AccountNumber+"#");
        bankCode002.setText("*894*"+"Amount"+"*"+AccountNumber+"#");
        bankCode003.setText("*737*"+"2*"+"Amount"+"*"+AccountNumber+"#");
        bankCode004.setText("*919*"+"4*"+"Amount"+"*"+AccountNumber+"#");
        bankCode005.setText("*966*"+"Amount"+"*"+AccountNumber+"#");
        bankCode007.setText("*773*"+AccountNumber+"*"+"Amount"+"#");
        bankCode008.setText("*329*"+AccountNumber+"*"+"Amount"+"#");
        bankCode009.setText("*833*"+"Amount"+"*"+AccountNumber+"#");







        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        AccountNumberTv.setText(AccountNumber);


        // The listener reads the amount at tap time, not when it is registered. The rows differ
        // only in their prefix and in whether the amount or the account number comes first.
        findViewById(R.id.accessBank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                // The closing # is written as %23 because Uri.parse would otherwise treat # as the
                // start of a fragment and drop it from the number. For amount 500 and account
                // 1234567890 this builds *901*500*1234567890%23, which the dialer shows as
                // *901*500*1234567890#.
                String dialCode = "*901*" + amount + "*" + AccountNumber + "%23";
                showDialDialog(dialCode, amount);
            }
        });

        findViewById(R.id.FirstBank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                String dialCode = "*894*" + amount + "*" + AccountNumber + "%23";
                showDialDialog(dialCode, amount);
            }
        });

        findViewById(R.id.GTBankBank2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                String dialCode = "*737*2*" + amount + "*" + AccountNumber + "%23";
                showDialDialog(dialCode, amount);
            }
        });

        findViewById(R.id.UBABank2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                // In this row the account number comes before the amount, so amount 500 gives
                // *919*4*1234567890*500%23.
                String dialCode = "*919*4*"+ AccountNumber+"*" + amount  + "%23";
                showDialDialog(dialCode, amount);
            }
        });


        findViewById(R.id.ZenithBank2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                String dialCode = "*966*1*" + amount + "*" +AccountNumber + "%23";
                showDialDialog(dialCode, amount);
            }
        });

        findViewById(R.id.JaizBank2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                String dialCode = "*773*"+AccountNumber+ "*" + amount  + "%23";
                showDialDialog(dialCode, amount);
            }
        });


        findViewById(R.id.FCMBBank2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                String dialCode = "*329*4*" + AccountNumber + "*" + amount + "%23";
                showDialDialog(dialCode, amount);
            }
        });

        findViewById(R.id.PolarisBank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                String dialCode = "*833*" + amount + "*" + AccountNumber + "%23";
                showDialDialog(dialCode, amount);
            }
        });



        // Copies the freshly read stored number as plain text under the clip label "text", then
        // confirms with a toast.
        findViewById(R.id.copyTxt).setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View view) {
                                                              String wemaNumber = SharedPrefManager.getInstance(getApplicationContext()).getWema();
                                                              ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                              ClipData clipData = ClipData.newPlainText("text", wemaNumber);
                                                              clipboard.setPrimaryClip(clipData);
                                                              Toast.makeText(getApplicationContext(), "Account Number Copied", Toast.LENGTH_SHORT).show();
                                                          }
                                                      }
        );



        // Only afterTextChanged does any work. The other two callbacks are required by TextWatcher
        // and left empty.
        editTextAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including deletions, so an empty field leaves nothing
                // between the asterisks, e.g. *901**1234567890#. The labels use a literal #
                // because they are only displayed and never parsed as a URI.
                String wemaNumber = SharedPrefManager.getInstance(getApplicationContext()).getWema();
                String amountValue = s.toString();

                bankCode0.setText("*901*" + amountValue + "*" + wemaNumber + "#");
                bankCode002.setText("*894*" + amountValue + "*" + wemaNumber + "#");
                bankCode003.setText("*737*2*" + amountValue + "*" + wemaNumber + "#");
                bankCode004.setText("*919*4*" + amountValue + "*" + wemaNumber + "#");
                bankCode005.setText("*966*" + amountValue + "*" + wemaNumber + "#");
                bankCode007.setText("*773*" + wemaNumber + "*" + amountValue  + "#");
                bankCode008.setText("*329*" + wemaNumber + "*" + amountValue + "#");
                bankCode009.setText("*833*" + amountValue + "*" + wemaNumber + "#");
            }
        });
    }

    /**
     * Only emptiness is checked, so any non-empty text is placed into the code as typed.
     * ACTION_DIAL just fills in the dialer and leaves the user to press call.
     */
    private void showDialDialog(String dialCode, String amount) {
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(this, "Please enter amount ", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // startActivity throws ActivityNotFoundException if no installed app handles ACTION_DIAL
        // with a tel: URI.
        callIntent.setData(Uri.parse("tel:" + dialCode));
        startActivity(callIntent);
    }
}
