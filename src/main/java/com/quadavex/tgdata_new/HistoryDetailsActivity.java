/*
 * Shows one transaction passed in as string extras, adapting labels and colors to its service and
 * status, and lets the user copy or share its details. onCreate binds the views, reads the extras,
 * applies the service and status rules and fills the texts. It then wires tap-to-copy on three
 * fields and two share actions, with setClipboard as the shared copy helper.
 */
package com.quadavex.tgdata_new;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class HistoryDetailsActivity extends AppCompatActivity {
    TextView statuTV, serviceTV, phoneTv, discriptionTv, amountTv, oldBTv, newBTv, refTv, DateTv,tttTV;
    LinearLayout blAFTLl, blB4Ll;

    /**
     * Filled once from the intent in onCreate and read later by the click listeners. The copy and
     * share actions therefore use the values the screen was opened with.
     */
    String eId, eRef, eUser, eService, eDesc, eAmount, eStatus, eOldbal, eNewbal, eDate, ePhone;
    TextView phoneLebelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);


        statuTV = (TextView) findViewById(R.id.statuTV);
        serviceTV = (TextView) findViewById(R.id.serviceTV);
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        discriptionTv = (TextView) findViewById(R.id.discriptionTv);
        amountTv = (TextView) findViewById(R.id.amountTv);
        oldBTv = (TextView) findViewById(R.id.oldBTv);
        newBTv = (TextView) findViewById(R.id.newBTv);
        refTv = (TextView) findViewById(R.id.refTv);
        DateTv = (TextView) findViewById(R.id.DateTv);
        tttTV = (TextView) findViewById(R.id.tttTV);
        blAFTLl = (LinearLayout) findViewById(R.id.blAFTLl);
        blB4Ll = (LinearLayout) findViewById(R.id.blB4Ll);
        phoneLebelTv = (TextView) findViewById(R.id.phoneLebelTv);


        Intent intent = getIntent();

        // The keys match those put by HistoryActivity. eService and eStatus must be present,
        // because methods are called on them directly and a null would throw NullPointerException.
        eId = intent.getStringExtra("eId");
        eRef = intent.getStringExtra("eRef");
        eUser = intent.getStringExtra("eUser");
        eService = intent.getStringExtra("eService");
        eDesc = intent.getStringExtra("eDesc");
        eAmount = intent.getStringExtra("eAmount");
        eStatus = intent.getStringExtra("eStatus");
        eOldbal = intent.getStringExtra("eOldbal");
        eNewbal = intent.getStringExtra("eNewbal");
        eDate = intent.getStringExtra("eDate");
        ePhone = intent.getStringExtra("ePhone");

        // Branch order matters. "Electricity" must match exactly, while the other tests look for
        // substrings, so a service text containing both "Funding" and "Bonus" takes the Funding
        // branch and keeps the balance rows visible.
        if (eService.equals("Electricity")) {
            phoneLebelTv.setText("Tokens");
        } else if (eService.contains("Mannual Funding")||eService.contains("Funding")) {
            phoneLebelTv.setVisibility(View.GONE);
            phoneTv.setVisibility(View.GONE);
        }else if (eService.contains("Cable Sub")) {
            phoneLebelTv.setText("Meter Number");
        } else if (eService.contains("Bonus")){
            // Bonus entries hide the phone row and both balance rows. A service that matches no
            // branch keeps the default phone label and every row.
            phoneLebelTv.setVisibility(View.GONE);
            phoneTv.setVisibility(View.GONE);
            blAFTLl.setVisibility(View.GONE);
            blB4Ll.setVisibility(View.GONE);
        }


        // Only the two capitalisations shown are recognised; for example, "SUCCESSFUL" falls
        // through to the last branch and is shown unchanged in red. tttTV always takes the same
        // color as the status.
        if (eStatus.contains("Successful") || eStatus.contains("successful")) {
            statuTV.setText("Successful");
            statuTV.setTextColor(getColor(R.color.colorGreen));
            tttTV.setTextColor(getColor(R.color.colorGreen));
        } else if (eStatus.contains("Processing") || eStatus.contains("processing")) {
            statuTV.setText("Processing");
            statuTV.setTextColor(getColor(R.color.colorPink));
            tttTV.setTextColor(getColor(R.color.colorPink));
        } else {
            statuTV.setText(eStatus);
            statuTV.setTextColor(getColor(R.color.colorRed));
            tttTV.setTextColor(getColor(R.color.colorRed));
        }


        serviceTV.setText(eService);
        phoneTv.setText(ePhone);
        discriptionTv.setText(eDesc);
        // The currency prefix is added with no space, so an amount of "500" shows as "NGN500".
        amountTv.setText("NGN" + eAmount);
        oldBTv.setText("NGN" + eOldbal);
        newBTv.setText("NGN" + eNewbal);
        refTv.setText(eRef);
        DateTv.setText(eDate);


        // Each of these taps copies the field's value through setClipboard.
        phoneTv.setOnClickListener(view -> {
            setClipboard(ePhone);
        });

        refTv.setOnClickListener(view -> {
            setClipboard(eRef);
        });

        DateTv.setOnClickListener(view -> {
            setClipboard(eDate);
        });

        findViewById(R.id.shareTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody;
                // This message adds the old balance and is prefixed with the user name from eUser.
                // It becomes the text parameter of a link to a fixed contact number, which is
                // opened with ACTION_VIEW.
                shareBody = "\n \n" + "*Reseller:* " + ePhone + "\n" + "*Amount :* N" + eAmount + "\n" + "*Old Balance    :* " + eOldbal + "\n" + "*Refere. :* " + eRef + "\n" + "*Status   :* " + eStatus + "\n" + "*Date    :* " + eDate;
                String text = "Hi My Name is [" + eUser + "] i Have issue with this transaction " + shareBody;
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        String.format("https://api.whatsapp.com/send?phone=%s&text=%s", "+15555550100", text)));
                startActivity(sendIntent);
            }
        });

        findViewById(R.id.shareBtn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String shareBody;


                // Uses the same fields as the message above, minus the old balance and user name.
                // It is sent as plain text through the system share chooser.
                shareBody = "\n \n" + "*Reseller:* " + ePhone + "\n" + "*Amount :* N" + eAmount + "\n" + "*Refere. :* " + eRef + "\n" + "*Status   :* " + eStatus + "\n" + "*Date    :* " + eDate;

                Intent sendIntent = new Intent();

                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share code Via"));
            }
        });

    }

    private void setClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip label is always "text". The toast confirms the copy whatever the value,
        // including an empty one.
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "Value Copied", Toast.LENGTH_SHORT).show();
    }
}
