/*
 * Loads the price list with one Volley GET on the shared RequestHandler queue and shows it through
 * a PricingAdapter over pricingArrayList. onCreate binds the adapter first and then calls
 * loadPriceList, whose response handler refills that same list and notifies the adapter.
 */
package com.quadavex.tgdata_new;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quadavex.tgdata_new.Adapter.PricingAdapter;
import com.quadavex.tgdata_new.Model.Pricing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Price list: every data plan with its user, agent and API price.
 */
public class PricingActivity extends AppCompatActivity {

    /**
     * Shared by the adapter and the response handler; refilled in place on each answer.
     */
    ArrayList<Pricing> pricingArrayList = new ArrayList<>();
    PricingAdapter pricingAdapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing);

        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());

        listView = findViewById(R.id.MyList);
        pricingAdapter = new PricingAdapter(this, pricingArrayList);
        listView.setAdapter(pricingAdapter);

        loadPriceList();
    }

    private void loadPriceList() {
        StringRequest request = new StringRequest(Request.Method.GET, Constants.PRICIING_LIST,
                response -> {
                    // Emptied first, so an answer whose success is not "1" shows an empty list.
                    pricingArrayList.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("success");
                        // Taken before the success check, so an answer with no "data" array falls
                        // into the JSONException branch whatever success says.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        if (success.equals("1")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                // Values go in the Pricing constructor order: network, size, unit,
                                // user, agent and API price, type, days; every key is required,
                                // and one missing stops the loop with JSONException.
                                pricingArrayList.add(new Pricing(
                                        o.getString("network"),
                                        o.getString("eSize"),
                                        o.getString("eUnit"),
                                        o.getString("eUserPrice"),
                                        o.getString("eAgentPrice"),
                                        o.getString("eAPIPrice"),
                                        o.getString("eType"),
                                        o.getString("eDays")));
                            }
                        }
                        pricingAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), Constants.CHECK_INT_TXT, Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(getApplicationContext(), Constants.CHECK_INT_TXT, Toast.LENGTH_SHORT).show());

        RequestHandler.getInstance(this).addToRequestQueue(request);
    }
}
