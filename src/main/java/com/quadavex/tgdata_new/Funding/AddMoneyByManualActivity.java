/*
 * Fetches the manual-funding account list with one Volley GET on the shared RequestHandler queue
 * and shows it through a ManualFundingAdapter. The adapter and the response handler share
 * manualFundArrayList: onCreate binds the adapter first, then loadAccounts runs, and its handler
 * empties and refills that list and notifies the adapter.
 */
package com.quadavex.tgdata_new.Funding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quadavex.tgdata_new.Adapter.ManualFundingAdapter;
import com.quadavex.tgdata_new.Constants;
import com.quadavex.tgdata_new.Model.ManualFund;
import com.quadavex.tgdata_new.R;
import com.quadavex.tgdata_new.RequestHandler;
import com.quadavex.tgdata_new_new.Funding.ManualFundingFormActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the bank accounts a user can pay into by hand; the button opens the deposit report form.
 */
public class AddMoneyByManualActivity extends AppCompatActivity {

    /**
     * Shared with the adapter; loadAccounts empties and refills it on each response.
     */
    ArrayList<ManualFund> manualFundArrayList = new ArrayList<>();
    ManualFundingAdapter manualFundingAdapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_by_manual);

        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());

        listView = findViewById(R.id.MyList);
        manualFundingAdapter = new ManualFundingAdapter(this, manualFundArrayList);
        listView.setAdapter(manualFundingAdapter);

        findViewById(R.id.btn_continue).setOnClickListener(view ->
                startActivity(new Intent(getApplicationContext(), ManualFundingFormActivity.class)));

        loadAccounts();
    }

    private void loadAccounts() {
        StringRequest request = new StringRequest(Request.Method.GET, Constants.READ_MANUAL_FUND_AC_DATA,
                response -> {
                    // Emptied before parsing, so an answer whose success is not "1" leaves an
                    // empty list on screen.
                    manualFundArrayList.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("success");
                        // Read before the success check, so an answer without a "data" array ends
                        // in the JSONException branch whatever success says.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        if (success.equals("1")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                // Every entry needs the keys bank, no and name; one missing key on
                                // any entry stops the loop with JSONException and skips the notify
                                // call.
                                manualFundArrayList.add(new ManualFund(o.getString("bank"), o.getString("no"), o.getString("name")));
                            }
                        }
                        manualFundingAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), Constants.CHECK_INT_TXT, Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(getApplicationContext(), Constants.CHECK_INT_TXT, Toast.LENGTH_SHORT).show());

        RequestHandler.getInstance(this).addToRequestQueue(request);
    }
}
