/*
 * Fetches the entries referred by the stored phone number and lists their eName, eWalletBlc and
 * eReferral values. The empty-list note is hidden once any row arrives. onCreate binds the adapter
 * to the static list and calls retrieveData, whose callback clears and refills that list.
 */
package com.quadavex.tgdata_new;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavex.tgdata_new.Adapter.ReferralAdapter;
import com.quadavex.tgdata_new.Model.Referrel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReferralsActivity extends AppCompatActivity {
    /**
     * Static, so the list survives across instances. The adapter holds this same list, so each
     * change should be followed by notifyDataSetChanged.
     */
    public static ArrayList<Referrel> servicesArrayList = new ArrayList<>();
    ReferralAdapter referralAdapter;
    Referrel referrel;
    MyViewDialog viewDialog;
    ListView listView;
    private TextView referalNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referrals);

        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());

        viewDialog = new MyViewDialog(this);
        listView = (ListView) findViewById(R.id.myList2);
        referralAdapter = new ReferralAdapter(this,servicesArrayList);
        listView.setAdapter(referralAdapter);
        referalNote = (TextView) findViewById(R.id.referalNote);

        retrieveData();

    }

    private void retrieveData() {
         viewDialog.showDialog();

        // The stored phone number is the only filter, sent as the ref query value of a GET.
        String phoneNo = SharedPrefManager.getInstance(getApplicationContext()).getPhoneNo();
        StringRequest request = new StringRequest(
                Request.Method.GET,
                Constants.REFERRAL_LIST + "?ref="+phoneNo,
                response -> {

                    // Cleared before parsing, so repeat calls replace the entries instead of
                    // appending to them.
                    servicesArrayList.clear();

                    try {
                        JSONObject object = new JSONObject(response);
                        String success = object.getString("success");
                        JSONArray jsonArray = object.getJSONArray("data");
                        // The loader is hidden here only after both "success" and "data" parse; if
                        // either is missing, the catch block hides it instead.
                        viewDialog.hideDialog();

                        if (success.equals("1")) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);

                                String eName = o.getString("eName");
                                String eWalletBlc = o.getString("eWalletBlc");
                                String eReferral = o.getString("eReferral");

                                // The note stays visible when success is not "1" or the data array
                                // is empty.
                                referalNote.setVisibility(View.GONE);

                                referrel = new Referrel(eName,eWalletBlc,eReferral);
                                servicesArrayList.add(referrel);
                                referralAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply and a network error show the same message.
                        Toast.makeText(getApplicationContext(), "check your internet and try again", Toast.LENGTH_SHORT).show();
                        viewDialog.hideDialog();
                    }

                },
                error -> {
                    Toast.makeText(getApplicationContext(), "check your internet and try again", Toast.LENGTH_SHORT).show();
                    viewDialog.hideDialog();
                }
        );

        RequestQueue queue = RequestHandler.getInstance(this).getRequestQueue();
        queue.add(request);

    }
    @Override
    protected void onResume() {
        super.onResume();
    }


}
