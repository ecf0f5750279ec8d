/*
 * Lists the cable plans for one service and hands the chosen plan to the buy screen. onCreate
 * binds the adapter to the static servicesArrayList, shows a loading dialog and calls retrieveData
 * with the service extra. Each reply replaces the list contents. A row tap copies that row's
 * fields into extras for CableDetailBuyActivity.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavex.tgdata_new.Adapter.CableAdapter;
import com.quadavex.tgdata_new.Model.Cable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CableDetailsActivity extends AppCompatActivity {
    Cable cable;
    CableAdapter cableAdapter;
    MyViewDialog viewDialog;
    /**
     * Static, so one list is shared by every instance of this screen and outlives it. Row taps
     * index into it by position, so it must stay the same list the adapter was built with.
     */
    public static ArrayList<Cable> servicesArrayList = new ArrayList<>();
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cable_details);

        findViewById(R.id.backBtn) .setOnClickListener(v -> {
            onBackPressed();
        });

        viewDialog = new MyViewDialog(CableDetailsActivity.this);
        // The loading dialog is hidden by any reply, or when the request fails.
        viewDialog.showDialog();
        listView = findViewById(R.id.myList2);
        cableAdapter = new CableAdapter(this, servicesArrayList);
        listView.setAdapter(cableAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The extra keys match the ones CableDetailBuyActivity reads. price must stay an
                // integer string, because the buy screen parses it with Integer.parseInt.
                Intent intent = new Intent(getApplicationContext(), CableDetailBuyActivity.class);

                intent.putExtra("eId", servicesArrayList.get(i).geteId());
                intent.putExtra("plan", servicesArrayList.get(i).getPlan());
                intent.putExtra("variation_code", servicesArrayList.get(i).getVariation_code());
                intent.putExtra("serviceID", servicesArrayList.get(i).getServiceID());
                intent.putExtra("price", servicesArrayList.get(i).getPrice());

                startActivity(intent);
            }
        });
        Intent intent = getIntent();
        String getType = intent.getStringExtra("service");
        retrieveData(getType);
    }

    /**
     * Fetches the plans by GET, with the service name percent-encoded into the query.
     */
    private void retrieveData(String getType) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.CABLES + "?service=" + Uri.encode(getType),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The old rows are cleared and the view refreshed before parsing starts,
                        // so a malformed or unsuccessful reply leaves the list empty rather than
                        // stale.
                        servicesArrayList.clear();
                        cableAdapter.notifyDataSetChanged();
                        viewDialog.hideDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            // data is read before success is checked, so a reply without a data
                            // array throws and shows the parse error even when success is not "1".
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Only success "1" fills the list, and any other value leaves it empty
                            // with no message. Each item needs all five keys; otherwise the
                            // JSONException stops the loop and only the rows already added remain.
                            if (success.equals("1")) {
                                viewDialog.hideDialog();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                    String eId = jsonObject2.getString("eId");
                                    String plan = jsonObject2.getString("plan");
                                    String variation_code = jsonObject2.getString("variation_code");
                                    String serviceID = jsonObject2.getString("serviceID");
                                    String price = jsonObject2.getString("price");

                                    cable = new Cable(eId, plan, variation_code, serviceID, price);
                                    servicesArrayList.add(cable);
                                    cableAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No reply arrives on failure, so the static list keeps whatever an earlier load
                // left in it.
                Toast.makeText(getApplicationContext(),"" + error.getMessage(), Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();
            }
        }
        );
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

}
