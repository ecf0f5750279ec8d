/*
 * Lists one network's data plans in two tabs. Each tab is backed by its own static list and filled
 * by a separate POST request. onCreate shows a loading dialog, binds both adapters, then queues
 * retrieveData for the first tab and retrieveDataCG for the second, so both load before the user
 * switches tabs. Each callback clears its list, hides the dialog, and on a "success" value of "1"
 * turns every entry of the JSON "data" array into a Services row. A row tap reads that position
 * back from the static list and forwards every field to BuyDataDetailsActivity.
 */
package com.quadavex.tgdata_new.DataList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavex.tgdata_new.Constants;
import com.quadavex.tgdata_new.Adapter.ServicesAdapter;
import com.quadavex.tgdata_new.BuyDataDetailsActivity;
import com.quadavex.tgdata_new.Model.Services;
import com.quadavex.tgdata_new.MyViewDialog;
import com.quadavex.tgdata_new.R;
import com.quadavex.tgdata_new.RequestHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GLODATAActivity extends AppCompatActivity {

    ListView listView, listView2;
    MyViewDialog viewDialog;
    ServicesAdapter servicesAdapter, servicesAdapter2;
    /**
     * Static and shared across instances, so reopening the screen briefly shows the previous rows
     * until a response clears them. The list is only ever cleared and refilled, never replaced,
     * which keeps it the same object the adapter and click handlers use.
     */
    public static ArrayList<Services> servicesArrayList = new ArrayList<>();
    public static ArrayList<Services> servicesArrayList2 = new ArrayList<>();
    /**
     * Holds only the most recently parsed item. A new Services is built per entry, so list
     * elements are distinct objects.
     */
    Services services;
    Services services2;
    /**
     * Used only to build the request URLs. The local variable of the same name in the parsing
     * loops hides this field there.
     */
    public String network = "Glo";
    /**
     * retrieveData sends type1 and retrieveDataCG sends type2.
     */
    public String type1 = "CORPORATE";
    public String type2 = "GIFTING";
    public String type3 = "CG";
    /**
     * The tabs switch list visibility only. Nothing is refetched on a tab change.
     */
    TextView tab_1, tab_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glodataactivity);

        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());

        viewDialog = new MyViewDialog(this);
        // Both requests share this dialog. The first callback from either one hides it, even if
        // the other list is still loading.
        viewDialog.showDialog();

        listView = (ListView) findViewById(R.id.myList);
        listView2 = (ListView) findViewById(R.id.myList2);
        // Each adapter wraps one static list. That is why the item click handlers can read the
        // static list by row position.
        servicesAdapter = new ServicesAdapter(GLODATAActivity.this, servicesArrayList);
        servicesAdapter2 = new ServicesAdapter(GLODATAActivity.this, servicesArrayList2);

        listView.setAdapter(servicesAdapter);
        listView2.setAdapter(servicesAdapter2);



        // Both requests are queued here back to back. Their callbacks may run in either order and
        // each writes only to its own list.
        retrieveData();
        retrieveDataCG();

        tab_1 = (TextView) findViewById(R.id.tab_1);
        tab_2 = (TextView) findViewById(R.id.tab_2);

        // Builds the detail Intent from the row at position i in the first static list. Each
        // Services field is passed under its own key, and changing a key changes what
        // BuyDataDetailsActivity receives under that name.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getApplicationContext(), BuyDataDetailsActivity.class);
                intent.putExtra("Id",  GLODATAActivity.servicesArrayList.get(i).geteId());
                intent.putExtra("network", GLODATAActivity.servicesArrayList.get(i).getNetwork());
                intent.putExtra("Size",  GLODATAActivity.servicesArrayList.get(i).geteSize());
                intent.putExtra("Unit",  GLODATAActivity.servicesArrayList.get(i).geteUnit());
                intent.putExtra("Index",  GLODATAActivity.servicesArrayList.get(i).geteIndex());
                intent.putExtra("UserPrice", GLODATAActivity.servicesArrayList.get(i).geteUserPrice());
                intent.putExtra("AgentPrice", GLODATAActivity.servicesArrayList.get(i).geteAgentPrice());
                intent.putExtra("APIPrice", GLODATAActivity.servicesArrayList.get(i).geteAPIPrice());
                intent.putExtra("Type", GLODATAActivity.servicesArrayList.get(i).geteType());
                intent.putExtra("Plan_id_1", GLODATAActivity.servicesArrayList.get(i).getePlan_id_1());
                intent.putExtra("Plan_id_2", GLODATAActivity.servicesArrayList.get(i).getePlan_id_2());
                intent.putExtra("Plan_id_3", GLODATAActivity.servicesArrayList.get(i).getePlan_id_3());
                intent.putExtra("Days", GLODATAActivity.servicesArrayList.get(i).geteDays());
                startActivity(intent);
            }
        });

        // Identical extras to the first list's handler, read from servicesArrayList2 instead.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getApplicationContext(), BuyDataDetailsActivity.class);
                intent.putExtra("Id",  GLODATAActivity.servicesArrayList2.get(i).geteId());
                intent.putExtra("network", GLODATAActivity.servicesArrayList2.get(i).getNetwork());
                intent.putExtra("Size",  GLODATAActivity.servicesArrayList2.get(i).geteSize());
                intent.putExtra("Unit",  GLODATAActivity.servicesArrayList2.get(i).geteUnit());
                intent.putExtra("Index",  GLODATAActivity.servicesArrayList2.get(i).geteIndex());
                intent.putExtra("UserPrice", GLODATAActivity.servicesArrayList2.get(i).geteUserPrice());
                intent.putExtra("AgentPrice", GLODATAActivity.servicesArrayList2.get(i).geteAgentPrice());
                intent.putExtra("APIPrice", GLODATAActivity.servicesArrayList2.get(i).geteAPIPrice());
                intent.putExtra("Type", GLODATAActivity.servicesArrayList2.get(i).geteType());
                intent.putExtra("Plan_id_1", GLODATAActivity.servicesArrayList2.get(i).getePlan_id_1());
                intent.putExtra("Plan_id_2", GLODATAActivity.servicesArrayList2.get(i).getePlan_id_2());
                intent.putExtra("Plan_id_3", GLODATAActivity.servicesArrayList2.get(i).getePlan_id_3());
                intent.putExtra("Days", GLODATAActivity.servicesArrayList2.get(i).geteDays());
                startActivity(intent);
            }
        });

        // Shows the first list, hides the second and moves the highlight background and white text
        // onto tab_1.
        tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tab_1.setBackground(getDrawable(R.drawable.tab_color));
                tab_2.setBackground(null);

                tab_1.setTextColor(getColor(R.color.colorWhite));
                tab_2.setTextColor(getColor(R.color.colorPrimary));

                listView2.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

            }
        });

        // The reverse of tab_1's handler: shows the second list and highlights tab_2.
        tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tab_2.setBackground(getDrawable(R.drawable.tab_color));
                tab_1.setBackground(null);

                tab_2.setTextColor(getColor(R.color.colorWhite));
                tab_1.setTextColor(getColor(R.color.colorPrimary));

                listView.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Requests the first tab's plans with type1. The URL becomes READ_LIST_DATA + "?network=" +
     * network + "&type=CORPORATE", built by plain concatenation with no encoding, even though the
     * method is POST.
     */
    private void retrieveData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.READ_LIST_DATA + "?network=" + network + "&type="+type1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Runs on the main thread under Volley's default delivery, so touching the
                        // adapter here is allowed. Clearing before parsing prevents a second visit
                        // from appending duplicates to the static list.
                        servicesArrayList.clear();
                        servicesAdapter.notifyDataSetChanged();
                        // Hiding the dialog before any parsing means a JSONException below still
                        // leaves the screen usable.
                        viewDialog.hideDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "success" or "data" key throws here. Because "data" is
                            // fetched before the flag test, its absence is an error even for a
                            // non-"1" response.
                            String success = jsonObject.getString("success");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // Any other flag adds no items.
                            if (success.equals("1")) {
                                viewDialog.hideDialog();

                                // Zero entries leave the tab empty without any toast.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // All thirteen keys must be present in every entry. The first
                                    // missing one throws, stops the loop with earlier rows kept
                                    // and shows the toast. Numeric values come back as their text.
                                    String eId = object.getString("eId");
                                    String network = object.getString("network");
                                    String eSize = object.getString("eSize");
                                    String eUnit = object.getString("eUnit");
                                    String eIndex = object.getString("eIndex");
                                    String eUserPrice = object.getString("eUserPrice");
                                    String eAgentPrice = object.getString("eAgentPrice");
                                    String eAPIPrice = object.getString("eAPIPrice");
                                    String eType = object.getString("eType");
                                    String ePlan_id_1 = object.getString("ePlan_id_1");
                                    String ePlan_id_2 = object.getString("ePlan_id_2");
                                    String ePlan_id_3 = object.getString("ePlan_id_3");
                                    String eDays = object.getString("eDays");


                                    services = new Services(eId, network, eSize, eUnit, eIndex, eUserPrice, eAgentPrice, eAPIPrice, eType, ePlan_id_1, ePlan_id_2, ePlan_id_3, eDays);

                                    servicesArrayList.add(services);
                                    // Refreshing after each add makes rows appear one at a time.
                                    // The final contents match one refresh after the loop.
                                    servicesAdapter.notifyDataSetChanged();


                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error shows the same message as a failed request.
                            Toast.makeText(GLODATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // After a failed request, the static list still shows whatever it held, possibly
                // rows from a previous opening of this screen.
                Toast.makeText(GLODATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();

            }
        });

        // Every call uses the app's shared RequestQueue.
        RequestQueue requestQueueCreditPost = RequestHandler.getInstance(GLODATAActivity.this).getRequestQueue();
        requestQueueCreditPost.add(stringRequest);
    }

    private void retrieveDataCG() {

        // Requests the second tab's plans with type2, giving "&type=GIFTING" at the end of the
        // URL. The rest mirrors retrieveData but targets servicesArrayList2 and servicesAdapter2.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.READ_LIST_DATA + "?network=" + network + "&type="+type2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clears only the second tab's list. The first tab stays untouched until
                        // its own response.
                        servicesArrayList2.clear();
                        servicesAdapter2.notifyDataSetChanged();
                        viewDialog.hideDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            if (success.equals("1")) {
                                viewDialog.hideDialog();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    String eId = object.getString("eId");
                                    String network = object.getString("network");
                                    String eSize = object.getString("eSize");
                                    String eUnit = object.getString("eUnit");
                                    String eIndex = object.getString("eIndex");
                                    String eUserPrice = object.getString("eUserPrice");
                                    String eAgentPrice = object.getString("eAgentPrice");
                                    String eAPIPrice = object.getString("eAPIPrice");
                                    String eType = object.getString("eType");
                                    String ePlan_id_1 = object.getString("ePlan_id_1");
                                    String ePlan_id_2 = object.getString("ePlan_id_2");
                                    String ePlan_id_3 = object.getString("ePlan_id_3");
                                    String eDays = object.getString("eDays");


                                    services2 = new Services(eId, network, eSize, eUnit, eIndex, eUserPrice, eAgentPrice, eAPIPrice, eType, ePlan_id_1, ePlan_id_2, ePlan_id_3, eDays);

                                    servicesArrayList2.add(services2);
                                    servicesAdapter2.notifyDataSetChanged();


                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(GLODATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(GLODATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();

            }
        });

        // Uses the same shared queue as retrieveData, so the two requests can run concurrently.
        RequestQueue requestQueueCreditPost = RequestHandler.getInstance(GLODATAActivity.this).getRequestQueue();
        requestQueueCreditPost.add(stringRequest);
    }

}
