/*
 * Shows MTN data plans in two tabbed lists and opens a purchase screen for the plan the user taps.
 * When created, it queues two POST requests on a Volley queue, one for SME plans and one for
 * CORPORATE plans. Each response fills its own static list and refreshes that list's adapter, and
 * the two tabs only swap which ListView is visible. A row tap copies every field of the chosen
 * Services object into an Intent for BuyDataDetailsActivity. The progress dialog is shared by both
 * requests.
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

public class MTNDATAActivity extends AppCompatActivity {
    /**
     * Static, so this list outlives any one activity instance and is reused when the screen opens
     * again. The adapter holds this list object, so it has to be changed in place (clear and add),
     * not replaced.
     */
    public static ArrayList<Services> servicesArrayList = new ArrayList<>();
    public static ArrayList<Services> servicesArrayList2 = new ArrayList<>();
    /**
     * These are the query values for the request URLs. type1 feeds the first list and type3 feeds
     * the second list.
     */
    public String network = "MTN", type1 = "SME", type2 = "GIFTING", type3 = "CORPORATE";
    MyViewDialog viewDialog;
    /**
     * Holds the row most recently parsed by each loader. Each loop pass overwrites it, so it
     * carries no state between rows.
     */
    Services services;
    Services services2;
    ListView listView;
    ListView listView2;
    ServicesAdapter servicesAdapter;
    ServicesAdapter servicesAdapter2;
    TextView tab_1, tab_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtndataactivity);
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());

        viewDialog = new MyViewDialog(this);
        // Shown before both requests start. It is hidden by whichever response comes first, either
        // an answer or a Volley error.
        viewDialog.showDialog();
        // listView is the SME tab and listView2 is the CORPORATE tab. Both are in the layout
        // together, and the tab clicks toggle which one is visible.
        listView = findViewById(R.id.myList);
        listView2 = findViewById(R.id.myList2);


        // Each adapter is bound to one static list. Rows appear only after the list changes and
        // notifyDataSetChanged is called.
        servicesAdapter = new ServicesAdapter(MTNDATAActivity.this, servicesArrayList);
        servicesAdapter2 = new ServicesAdapter(MTNDATAActivity.this, servicesArrayList2);

        listView.setAdapter(servicesAdapter);
        listView2.setAdapter(servicesAdapter2);
        // Both requests are queued here and answer later, in no fixed order. Each handler touches
        // only its own list and adapter, so either order gives the same result.
        retrieveData();
        retrieveDataCG();

        tab_1 = findViewById(R.id.tab_1);
        tab_2 = findViewById(R.id.tab_2);

        // The position is used directly as an index into servicesArrayList, so the adapter has to
        // show that list in order. For example, tapping the third row reads element 2.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All thirteen plan fields go into the Intent as extras under these key names.
                // Renaming a key here breaks whatever reads it on the detail screen.
                Intent intent = new Intent(MTNDATAActivity.this.getApplicationContext(), BuyDataDetailsActivity.class);
                intent.putExtra("Id", servicesArrayList.get(position).geteId());
                intent.putExtra("network", servicesArrayList.get(position).getNetwork());
                intent.putExtra("Size", servicesArrayList.get(position).geteSize());
                intent.putExtra("Unit", servicesArrayList.get(position).geteUnit());
                intent.putExtra("Index", servicesArrayList.get(position).geteIndex());
                intent.putExtra("UserPrice", servicesArrayList.get(position).geteUserPrice());
                intent.putExtra("AgentPrice", servicesArrayList.get(position).geteAgentPrice());
                intent.putExtra("APIPrice", servicesArrayList.get(position).geteAPIPrice());
                intent.putExtra("Type", servicesArrayList.get(position).geteType());
                intent.putExtra("Plan_id_1", servicesArrayList.get(position).getePlan_id_1());
                intent.putExtra("Plan_id_2", servicesArrayList.get(position).getePlan_id_2());
                intent.putExtra("Plan_id_3", servicesArrayList.get(position).getePlan_id_3());
                intent.putExtra("Days", servicesArrayList.get(position).geteDays());
                startActivity(intent);
            }
        });

        // This mirrors the first list's handler but indexes servicesArrayList2, so a tap here
        // opens a CORPORATE plan.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MTNDATAActivity.this.getApplicationContext(), BuyDataDetailsActivity.class);
                intent.putExtra("Id", servicesArrayList2.get(position).geteId());
                intent.putExtra("network", servicesArrayList2.get(position).getNetwork());
                intent.putExtra("Size", servicesArrayList2.get(position).geteSize());
                intent.putExtra("Unit", servicesArrayList2.get(position).geteUnit());
                intent.putExtra("Index", servicesArrayList2.get(position).geteIndex());
                intent.putExtra("UserPrice", servicesArrayList2.get(position).geteUserPrice());
                intent.putExtra("AgentPrice", servicesArrayList2.get(position).geteAgentPrice());
                intent.putExtra("APIPrice", servicesArrayList2.get(position).geteAPIPrice());
                intent.putExtra("Type", servicesArrayList2.get(position).geteType());
                intent.putExtra("Plan_id_1", servicesArrayList2.get(position).getePlan_id_1());
                intent.putExtra("Plan_id_2", servicesArrayList2.get(position).getePlan_id_2());
                intent.putExtra("Plan_id_3", servicesArrayList2.get(position).getePlan_id_3());
                intent.putExtra("Days", servicesArrayList2.get(position).geteDays());
                startActivity(intent);
            }
        });


        // Highlights tab_1, resets tab_2 to no background and the primary text colour, then shows
        // only the SME list. No data is reloaded, because both lists keep their rows.
        tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_1.setBackground(getDrawable(R.drawable.tab_color));
                tab_2.setBackground(null);
                tab_1.setTextColor(getColor(R.color.colorWhite));
                tab_2.setTextColor(getColor(R.color.colorPrimary));
                listView2.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });
        // This is the mirror of the tab_1 handler: tab_2 is highlighted and only the CORPORATE
        // list is shown.
        tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_2.setBackground(getDrawable(R.drawable.tab_color));
                tab_1.setBackground(null);
                tab_2.setTextColor(getColor(R.color.colorWhite));
                tab_1.setTextColor(getColor(R.color.colorPrimary));
                listView.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);
            }
        });

    }

    // Loads the SME plans into the first list.
    private void retrieveData() {
        // The URL comes out as READ_LIST_DATA + "?network=MTN&type=SME". The filter travels in the
        // query string even though the method is POST and no body is set.
        String loadDataUrl = Constants.READ_LIST_DATA + "?network=" + network + "&type=" + type1;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, loadDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // The list is emptied and the adapter refreshed before parsing, so the response
                // replaces old rows instead of adding to them. If parsing then fails, the list
                // stays empty.
                servicesArrayList.clear();
                servicesAdapter.notifyDataSetChanged();
                viewDialog.hideDialog();
                try {
                    // getString and getJSONArray throw JSONException when a key is missing.
                    // Because "data" is read before success is checked, a reply without a data
                    // array lands in the catch block even when success is not "1".
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Only the exact string "1" fills the list. Any other value leaves it empty
                    // and shows no message.
                    if (success.equals("1")) {
                        viewDialog.hideDialog();
                        // Every element must have all thirteen keys. One missing key throws
                        // mid-loop, and the rows added before it stay in the list.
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



                            // The constructor gets the values in the same order as they are read
                            // above. Swapping two arguments would silently put values in the wrong
                            // fields.
                            services = new Services(eId, network, eSize, eUnit, eIndex, eUserPrice, eAgentPrice, eAPIPrice, eType, ePlan_id_1, ePlan_id_2, ePlan_id_3, eDays);
                            servicesArrayList.add(services);
                            servicesAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    // The same toast text is used for a malformed reply as for a network failure,
                    // so the user cannot tell the two apart.
                    e.printStackTrace();
                    Toast.makeText(MTNDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();

                }


            }


        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                // Volley calls this for failed requests, for example a timeout or a non-2xx
                // status. The dialog is hidden here too, so it does not stay on screen when
                // neither request succeeds.
                Toast.makeText(MTNDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();
            }
        });

        // The request goes onto the queue obtained from RequestHandler. Adding it starts the
        // request in the background, and Volley delivers the callbacks on the main thread.
        RequestQueue mainRequestQueue = RequestHandler.getInstance(MTNDATAActivity.this).getRequestQueue();
        mainRequestQueue.add(stringRequest);
    }

    // Loads the CORPORATE plans into the second list.
    private void retrieveDataCG() {
        // The URL is built the same way as the SME one but with type3, giving
        // "?network=MTN&type=CORPORATE".
        String loadDataUrl = Constants.READ_LIST_DATA + "?network=" + network + "&type=" + type3;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, loadDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // This clears servicesArrayList2 only, so the SME list is untouched whichever
                // response comes back second.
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
                    Toast.makeText(MTNDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();

                }


            }


        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MTNDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();
            }
        });

        RequestQueue mainRequestQueue = RequestHandler.getInstance(MTNDATAActivity.this).getRequestQueue();
        mainRequestQueue.add(stringRequest);
    }

}
