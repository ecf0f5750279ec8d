/*
 * Opens a developer-contact screen whose makeEq button launches a WhatsApp chat through an
 * ACTION_VIEW link, with a greeting built from the stored full-name id and the app name.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Developer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);

        findViewById(R.id.backBtn).setOnClickListener(view ->
        {
            onBackPressed();
        });
        findViewById(R.id.makeEq).setOnClickListener(view ->
        {
            openWhatsAppChat();
        });
    }
    private void openWhatsAppChat() {
        String id= SharedPrefManager.getInstance(getApplicationContext()).getFullNameId();
        // Phone and message are both URL-encoded before going into the query, so spaces and plus
        // signs survive in the link.
        String message="Hi my Name is "+id+" i wanna talk about "+getString(R.string.app_name);
        String phone="+2340000000000";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s",Uri.encode(phone),Uri.encode(message))));
        startActivity(intent);
    }
}
