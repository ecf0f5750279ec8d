/*
 * Shows two lists of data plans for one network. Each list is filled by its own POST request, and
 * two tab labels switch between them. onCreate binds each ListView to an adapter over a static
 * list, shows a loading dialog, then queues retrieveData for the first list and retrieveDataCG for
 * the second before wiring the item clicks and tabs. Each response handler empties its list, hides
 * the dialog and rebuilds the list from the JSON "data" array. Tapping a row copies that plan's
 * fields into an Intent for BuyDataDetailsActivity, using the row position in the same static list
 * the adapter was built on.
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

public class ETISALATDATAActivity extends AppCompatActivity {

    ListView listView, listView2;
    MyViewDialog viewDialog;
    ServicesAdapter servicesAdapter, servicesAdapter2;
    /**
     * Static, so the list outlives this screen and every instance of it shares the list. Rows from
     * an earlier visit stay in view until a new response clears them. The handlers change this
     * object in place because the adapter was built around it and the click handlers index into
     * it.
     */
    public static ArrayList<Services> servicesArrayList = new ArrayList<>();
    public static ArrayList<Services> servicesArrayList2 = new ArrayList<>();
    /**
     * Reassigned for each parsed item. Each list entry is a new object, so this field only ever
     * holds the last one built.
     */
    Services services;
    Services services2;
    /**
     * Sent as the network query parameter in both requests. The JSON loops declare a local of the
     * same name that shadows it there.
     */
    public String network = "9Mobile";
    /**
     * Of these type strings, retrieveDataCG sends type1 and retrieveData sends type3.
     */
    public String type1 = "SME";
    public String type2 = "GIFTING";
    public String type3 = "CORPORATE";
    /**
     * Tab labels that only toggle which list is visible. Both lists are loaded up front, so
     * switching needs no new request.
     */
    TextView tab_1, tab_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etisalatdataactivity);

        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());

        // Shown before the requests start and hidden by the first response or error from either
        // one, so the other list may still be empty when the dialog goes away.
        viewDialog = new MyViewDialog(this);
        viewDialog.showDialog();

        listView = (ListView) findViewById(R.id.myList);
        listView2 = (ListView) findViewById(R.id.myList2);
        // The adapters are bound before the requests are queued, so rows added later in the
        // callbacks appear without further setup.
        servicesAdapter = new ServicesAdapter(ETISALATDATAActivity.this, servicesArrayList);
        servicesAdapter2 = new ServicesAdapter(ETISALATDATAActivity.this, servicesArrayList2);

        listView.setAdapter(servicesAdapter);
        listView2.setAdapter(servicesAdapter2);

        // The two requests run independently and may return in either order. Each callback touches
        // only its own list and adapter.
        retrieveData();
        retrieveDataCG();

        tab_1 = (TextView) findViewById(R.id.tab_1);
        tab_2 = (TextView) findViewById(R.id.tab_2);

        // Position i indexes straight into the static list, which lines up with the rows because
        // that list is the adapter's data. Every Services field is forwarded under a fixed key, so
        // renaming a key changes what the detail screen receives under that name.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getApplicationContext(), BuyDataDetailsActivity.class);
                intent.putExtra("Id", ETISALATDATAActivity.servicesArrayList.get(i).geteId());
                intent.putExtra("network", ETISALATDATAActivity.servicesArrayList.get(i).getNetwork());
                intent.putExtra("Size", ETISALATDATAActivity.servicesArrayList.get(i).geteSize());
                intent.putExtra("Unit", ETISALATDATAActivity.servicesArrayList.get(i).geteUnit());
                intent.putExtra("Index", ETISALATDATAActivity.servicesArrayList.get(i).geteIndex());
                intent.putExtra("UserPrice", ETISALATDATAActivity.servicesArrayList.get(i).geteUserPrice());
                intent.putExtra("AgentPrice", ETISALATDATAActivity.servicesArrayList.get(i).geteAgentPrice());
                intent.putExtra("APIPrice", ETISALATDATAActivity.servicesArrayList.get(i).geteAPIPrice());
                intent.putExtra("Type", ETISALATDATAActivity.servicesArrayList.get(i).geteType());
                intent.putExtra("Plan_id_1", ETISALATDATAActivity.servicesArrayList.get(i).getePlan_id_1());
                intent.putExtra("Plan_id_2", ETISALATDATAActivity.servicesArrayList.get(i).getePlan_id_2());
                intent.putExtra("Plan_id_3", ETISALATDATAActivity.servicesArrayList.get(i).getePlan_id_3());
                intent.putExtra("Days", ETISALATDATAActivity.servicesArrayList.get(i).geteDays());
                startActivity(intent);
            }
        });

        // Same hand-off as the first list, but it reads from servicesArrayList2.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getApplicationContext(), BuyDataDetailsActivity.class);
                intent.putExtra("Id", ETISALATDATAActivity.servicesArrayList2.get(i).geteId());
                intent.putExtra("network", ETISALATDATAActivity.servicesArrayList2.get(i).getNetwork());
                intent.putExtra("Size", ETISALATDATAActivity.servicesArrayList2.get(i).geteSize());
                intent.putExtra("Unit", ETISALATDATAActivity.servicesArrayList2.get(i).geteUnit());
                intent.putExtra("Index", ETISALATDATAActivity.servicesArrayList2.get(i).geteIndex());
                intent.putExtra("UserPrice", ETISALATDATAActivity.servicesArrayList2.get(i).geteUserPrice());
                intent.putExtra("AgentPrice", ETISALATDATAActivity.servicesArrayList2.get(i).geteAgentPrice());
                intent.putExtra("APIPrice", ETISALATDATAActivity.servicesArrayList2.get(i).geteAPIPrice());
                intent.putExtra("Type", ETISALATDATAActivity.servicesArrayList2.get(i).geteType());
                intent.putExtra("Plan_id_1", ETISALATDATAActivity.servicesArrayList2.get(i).getePlan_id_1());
                intent.putExtra("Plan_id_2", ETISALATDATAActivity.servicesArrayList2.get(i).getePlan_id_2());
                intent.putExtra("Plan_id_3", ETISALATDATAActivity.servicesArrayList2.get(i).getePlan_id_3());
                intent.putExtra("Days", ETISALATDATAActivity.servicesArrayList2.get(i).geteDays());
                startActivity(intent);
            }
        });

        // Highlights this tab, gives the other tab the plain look and shows the first list.
        // Neither list is reloaded.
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

        // Mirror of the first tab: highlights tab_2 and swaps which list is shown.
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
     * Loads the first list with type3, for example READ_LIST_DATA + "?network=" + network +
     * "&type=CORPORATE". The parameters travel in the query string of a POST and are appended
     * without URL encoding, so the values must stay free of spaces and characters such as & or =.
     */
    private void retrieveData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.READ_LIST_DATA + "?network=" + network + "&type="+type3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so the list and
                        // adapter can be changed here directly. Clearing first keeps a repeat
                        // visit from stacking a second copy onto the static list.
                        servicesArrayList.clear();
                        servicesAdapter.notifyDataSetChanged();
                        // Hidden before parsing, so a malformed body cannot leave the dialog on
                        // screen.
                        viewDialog.hideDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "success" is absent. "data" is
                            // read before the flag is checked, so a body without a data array ends
                            // in the catch even when the flag is not "1".
                            String success = jsonObject.getString("success");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // Any other flag skips the items; the dialog was hidden above.
                            if (success.equals("1")) {
                                viewDialog.hideDialog();

                                // An empty data array leaves the list empty and shows no message.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // Every key is required. A missing key throws, which ends the
                                    // loop, keeps the rows already added and shows the error
                                    // toast. getString also accepts numeric values and returns
                                    // their text.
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
                                    // Notifying after each add redraws the list as rows arrive. A
                                    // single call after the loop would give the same final list.
                                    servicesAdapter.notifyDataSetChanged();


                                }
                            }


                        } catch (JSONException e) {
                            // Parse failures show the same toast as network failures. The dialog
                            // is already hidden at this point.
                            e.printStackTrace();
                            Toast.makeText(ETISALATDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error the list keeps what it held before, which for the
                // static list can be rows from an earlier visit.
                Toast.makeText(ETISALATDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();

            }
        });

        // Both lists go through the app's shared RequestHandler queue.
        RequestQueue requestQueueCreditPost = RequestHandler.getInstance(ETISALATDATAActivity.this).getRequestQueue();
        requestQueueCreditPost.add(stringRequest);
    }

    /**
     * Loads the second list with type1, so the URL ends in "&type=SME". It follows the same steps
     * as retrieveData but writes only servicesArrayList2 and servicesAdapter2.
     */
    private void retrieveDataCG() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.READ_LIST_DATA + "?network=" + network + "&type="+type1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clears only the second list. The first list is left to its own request.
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
                            Toast.makeText(ETISALATDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ETISALATDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();

            }
        });

        // Queued on the same queue as the first request, so both may be in flight together and
        // finish in either order.
        RequestQueue requestQueueCreditPost = RequestHandler.getInstance(ETISALATDATAActivity.this).getRequestQueue();
        requestQueueCreditPost.add(stringRequest);
    }

}
