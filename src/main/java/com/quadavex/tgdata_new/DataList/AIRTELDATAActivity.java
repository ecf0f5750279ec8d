/*
 * Shows two lists of Airtel data plans fetched from the server and opens BuyDataDetailsActivity
 * for the plan that is tapped. onCreate binds each ListView to a ServicesAdapter over one of two
 * static lists, then sends two Volley POST requests through the shared queue. retrieveData fills
 * the first list with type1 plans and retrieveDataCG fills the second with type2 plans. Each
 * response clears its list, parses the JSON "data" array into Services objects and notifies its
 * adapter. The two tab labels switch which list is visible, and item clicks read the tapped row
 * back from the matching static list.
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

public class AIRTELDATAActivity extends AppCompatActivity
{
    MyViewDialog viewDialog;
    /**
     * network and type1 or type2 become the query parameters of the two requests built below.
     */
    public String network = "Airtel",type1="CORPORATE",type2="GIFTING",type3="CG";

    /**
     * The list is static, so it outlives the activity and is shared with any other instance. Each
     * response clears it before refilling it. The click handler indexes into it by the tapped
     * position, which lines up because the adapter wraps this same list.
     */
    public static ArrayList<Services> servicesArrayList = new ArrayList<>();
    Services services;
    ServicesAdapter servicesAdapter;
    ListView listView;
    ListView listView2;

    /**
     * Backing list for the second tab, filled by retrieveDataCG and read by listView2's click
     * handler.
     */
    public static ArrayList<Services> servicesArrayList2 = new ArrayList<>();
    Services services2;
    ServicesAdapter servicesAdapter2;

    TextView tab_1,tab_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airteldataactivity);

        // The back button on screen does the same as the system back key.
        findViewById(R.id.backBtn).setOnClickListener(v->{
            onBackPressed();
        });

        viewDialog = new MyViewDialog(this);
        // The one loading dialog serves both requests and is hidden by whichever of them finishes
        // first, with any answer or a network error.
        viewDialog.showDialog();

        listView = findViewById(R.id.myList);
        listView2 = findViewById(R.id.myList2);

        // The adapters are bound before the requests start so that responses can call
        // notifyDataSetChanged on them. Rows still held in the static lists from an earlier visit
        // show until a response clears them.
        servicesAdapter = new ServicesAdapter(AIRTELDATAActivity.this,servicesArrayList);
        servicesAdapter2 = new ServicesAdapter(AIRTELDATAActivity.this,servicesArrayList2);

        listView.setAdapter(servicesAdapter);
        listView2.setAdapter(servicesAdapter2);

        // Both requests are in flight together. Volley delivers each reply on the main thread, so
        // the listeners touch the lists and views directly, in whichever order the replies arrive.
        retrieveData();
        retrieveDataCG();

        tab_1 = findViewById(R.id.tab_1);
        tab_2 = findViewById(R.id.tab_2);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the thirteen fields of the tapped Services into extras for
                // BuyDataDetailsActivity. The keys drop the getters' e prefix, so geteUserPrice
                // goes under "UserPrice" and getNetwork under "network".
                Intent intent = new Intent(getApplicationContext(),BuyDataDetailsActivity.class);

                intent.putExtra("Id",servicesArrayList.get(position).geteId());
                intent.putExtra("network",servicesArrayList.get(position).getNetwork());
                intent.putExtra("Size",servicesArrayList.get(position).geteSize());
                intent.putExtra("Unit",servicesArrayList.get(position).geteUnit());
                intent.putExtra("Index",servicesArrayList.get(position).geteIndex());
                intent.putExtra("UserPrice",servicesArrayList.get(position).geteUserPrice());
                intent.putExtra("AgentPrice",servicesArrayList.get(position).geteAgentPrice());
                intent.putExtra("APIPrice",servicesArrayList.get(position).geteAPIPrice());
                intent.putExtra("Type",servicesArrayList.get(position).geteType());
                intent.putExtra("Plan_id_1",servicesArrayList.get(position).getePlan_id_1());
                intent.putExtra("Plan_id_2",servicesArrayList.get(position).getePlan_id_2());
                intent.putExtra("Plan_id_3",servicesArrayList.get(position).getePlan_id_3());
                intent.putExtra("Days",servicesArrayList.get(position).geteDays());
                startActivity(intent);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same hand-off as the first list, but it reads from servicesArrayList2, the list
                // behind listView2.
                Intent intent = new Intent(getApplicationContext(),BuyDataDetailsActivity.class);

                intent.putExtra("Id",servicesArrayList2.get(position).geteId());
                intent.putExtra("network",servicesArrayList2.get(position).getNetwork());
                intent.putExtra("Size",servicesArrayList2.get(position).geteSize());
                intent.putExtra("Unit",servicesArrayList2.get(position).geteUnit());
                intent.putExtra("Index",servicesArrayList2.get(position).geteIndex());
                intent.putExtra("UserPrice",servicesArrayList2.get(position).geteUserPrice());
                intent.putExtra("AgentPrice",servicesArrayList2.get(position).geteAgentPrice());
                intent.putExtra("APIPrice",servicesArrayList2.get(position).geteAPIPrice());
                intent.putExtra("Type",servicesArrayList2.get(position).geteType());
                intent.putExtra("Plan_id_1",servicesArrayList2.get(position).getePlan_id_1());
                intent.putExtra("Plan_id_2",servicesArrayList2.get(position).getePlan_id_2());
                intent.putExtra("Plan_id_3",servicesArrayList2.get(position).getePlan_id_3());
                intent.putExtra("Days",servicesArrayList2.get(position).geteDays());
                startActivity(intent);
            }
        });



        // Selecting the first tab highlights it, resets the second tab's background and text
        // colour, and swaps visibility so that only listView shows.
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

        // Mirror of the first tab: highlights tab_2 and shows only listView2.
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


    /**
     * Loads the first tab's plans. With network "Airtel" and type1 "CORPORATE", the URL becomes
     * Constants.READ_LIST_DATA followed by "?network=Airtel&type=CORPORATE". The filter travels in
     * the query string even though the method is POST.
     */
    private void retrieveData()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.READ_LIST_DATA + "?network="+network+"&type="+type1, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                // Clearing and notifying before parsing means a reply that fails to parse or
                // reports failure leaves the first list empty rather than showing old plans. A
                // later response replaces the earlier rows instead of adding to them.
                servicesArrayList.clear();
                servicesAdapter.notifyDataSetChanged();
                viewDialog.hideDialog();

                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    // Both keys are read before the success check. A reply missing either
                    // "success" or "data" therefore throws JSONException and lands in the catch,
                    // even when it reports failure. getString turns a numeric success of 1 into
                    // the string "1", so that case also passes the check.
                    String exception = jsonObject.getString("success");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Rows are added only when success equals "1". Any other value leaves the list
                    // empty.
                    if (exception.equals("1"))
                    {
                        viewDialog.hideDialog();

                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            // Each field is read with getString, so a row missing any of the
                            // thirteen keys throws and ends the loop. Rows added before that row
                            // stay in the list.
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

                            services = new Services(eId,network,eSize,eUnit,eIndex,eUserPrice,eAgentPrice,eAPIPrice,eType,ePlan_id_1,ePlan_id_2,ePlan_id_3,eDays);
                            servicesArrayList.add(services);
                            servicesAdapter.notifyDataSetChanged();
                        }
                    }
                }

                catch (JSONException e)
                {
                    // A parse failure keeps whatever rows were added before the exception and
                    // shows the same connection message as a network error.
                    e.printStackTrace();
                    Toast.makeText(AIRTELDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(AIRTELDATAActivity.this, "check your internet and try again", Toast.LENGTH_SHORT).show();
                // A network or server error leaves the list as it was before this request, because
                // clearing happens only when a response arrives.
                viewDialog.hideDialog();
            }
        });

        // Both requests share the app's one RequestQueue (RequestHandler).
        RequestQueue queue = RequestHandler.getInstance(AIRTELDATAActivity.this).getRequestQueue();
        queue.add(stringRequest);
    }




    /**
     * Loads the second tab's plans with type2, "GIFTING", which gives the query
     * "?network=Airtel&type=GIFTING". The response handling matches retrieveData except for the
     * list, the adapter and the toast texts it uses.
     */
    private void retrieveDataCG()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.READ_LIST_DATA + "?network="+network+"&type="+type2, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                // Same clear-then-refill rule as the first list, applied to servicesArrayList2.
                servicesArrayList2.clear();
                servicesAdapter2.notifyDataSetChanged();
                viewDialog.hideDialog();

                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    String exception = jsonObject.getString("success");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    if (exception.equals("1"))
                    {
                        viewDialog.hideDialog();

                        for (int i = 0; i < jsonArray.length(); i++)
                        {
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


                            services2 = new Services(eId,network,eSize,eUnit,eIndex,eUserPrice,eAgentPrice,eAPIPrice,eType,ePlan_id_1,ePlan_id_2,ePlan_id_3,eDays);
                            servicesArrayList2.add(services2);
                            servicesAdapter2.notifyDataSetChanged();

                        }
                    }

                }

                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Unlike retrieveData, this toast shows the exception's own message. The
                    // empty-string prefix turns a null message into the text "null".
                    Toast.makeText(AIRTELDATAActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Shows the VolleyError's message, which reads "null" when the error carries none.
                Toast.makeText(AIRTELDATAActivity.this, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();

            }
        });

        RequestQueue queue = RequestHandler.getInstance(AIRTELDATAActivity.this).getRequestQueue();
        queue.add(stringRequest);
    }

}
