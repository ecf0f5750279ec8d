/*
 * Lists electricity providers fetched from the server and opens ElectricityDetailsActivity for the
 * one tapped. The list is a static ArrayList wrapped by the adapter, so retrieveData clears and
 * refills that same list and notifies the adapter instead of replacing it. Data is fetched in
 * onCreate and again in each onResume, which also runs after onCreate, so the first open sends two
 * requests. Each reply clears the list first, so the list holds the entries of the last reply
 * handled.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavex.tgdata_new.Adapter.ElectricityAdapter;
import com.quadavex.tgdata_new.Model.Electricity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyElectricityActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and is shared by every instance; the adapter and the
     * click handler both index into it by position.
     */
    public static ArrayList<Electricity> servicesArrayList = new ArrayList<>();
    ListView listView;
    ElectricityAdapter electricityAdapter;
    Electricity electricity;
    MyViewDialog viewDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_electricity);
        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed()
        );
        viewDialog = new MyViewDialog(this);
        // Hidden by the first reply of any kind, or on a network error.
        viewDialog.showDialog();
        findViewById(R.id.myTokenTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ElectricityHistoryActivity.class));
            }
        });
        listView = findViewById(R.id.myList2);
        electricityAdapter = new ElectricityAdapter(this, servicesArrayList);
        listView.setAdapter(electricityAdapter);
        retrieveData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long l) {
                Intent intent = new Intent(getApplicationContext(), ElectricityDetailsActivity.class);
                // The extras are read from the list at tap time, so pos must match what the
                // adapter shows; each change to the list is followed by notifyDataSetChanged.
                intent.putExtra("eId", servicesArrayList.get(pos).geteId());
                intent.putExtra("electricityid", servicesArrayList.get(pos).getElectricityid());
                intent.putExtra("abbreviation", servicesArrayList.get(pos).getAbbreviation());
                intent.putExtra("provider", servicesArrayList.get(pos).getProvider());
                startActivity(intent);
            }

        });

    }

    /**
     * POSTs with no parameters to the provider list endpoint, through the shared queue.
     */
    private void retrieveData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.ELECTRICITY_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Because the list is cleared before parsing, a reply whose success is not
                        // "1", or one that fails to parse, leaves the list empty.
                        servicesArrayList.clear();
                        electricityAdapter.notifyDataSetChanged();
                        viewDialog.hideDialog();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            // "data" is read before success is checked, so a reply without that
                            // array throws JSONException, which is reported in a toast.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            if (success.equals("1")) {
                                viewDialog.hideDialog();
                                // Each object must have eId, electricityid, provider and
                                // abbreviation; a missing key stops the loop, and the entries
                                // added so far are kept.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    String eId = object.getString("eId");
                                    String electricityid = object.getString("electricityid");
                                    String provider = object.getString("provider");
                                    String abbreviation = object.getString("abbreviation");

                                    electricity = new Electricity(eId, electricityid, provider, abbreviation);
                                    servicesArrayList.add(electricity);
                                    electricityAdapter.notifyDataSetChanged();

                                }


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Shows Volley's message text; a null message is printed as "null" by the string
                // concatenation.
                Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();
            }
        });

        // Every refresh uses the shared queue.
        RequestQueue requestQueue = RequestHandler.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume() and refreshes the list on every return to this screen, such
        // as coming back from the details or history screen.
        retrieveData();
        super.onResume();
    }
}
