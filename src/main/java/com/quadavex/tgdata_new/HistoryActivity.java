/*
 * Loads the signed-in user's transaction records from the server and lists them. Tapping a row
 * opens a detail screen for that record. onCreate shows the loading dialog, binds the adapter to
 * the static list and calls retrieveData; the response handler refills that list and refreshes the
 * adapter. The item click handler reads the same list by position and passes every field as a
 * string extra, under the key names HistoryDetailsActivity reads back.
 */
package com.quadavex.tgdata_new;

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
import com.quadavex.tgdata_new.Adapter.HistoryAdapter;
import com.quadavex.tgdata_new.Model.History;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends AppCompatActivity {


    /**
     * Static, so the list outlives this activity and is shared by every instance. The adapter and
     * the click handler both index it, so each change needs a matching notifyDataSetChanged call.
     */
    public static ArrayList<History> servicesArrayList = new ArrayList<>();
    HistoryAdapter historyAdapter;
    History history;
    MyViewDialog viewDialog;
    ListView listView;
    TextView ProductionNote_Tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());

        ProductionNote_Tv =  (TextView)findViewById(R.id.ProductionNote_Tv);

        viewDialog = new MyViewDialog(this);
        // The loader appears before the request is queued and is hidden only from the response or
        // error callbacks. MyViewDialog makes it non-cancelable, so the user cannot close it.
        viewDialog.showDialog();
        listView = (ListView)findViewById(R.id.myList);
        historyAdapter = new HistoryAdapter(this,servicesArrayList);
        listView.setAdapter(historyAdapter);


        // Called after the adapter is attached, so rows added by the callback show up at once.
        retrieveData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getApplicationContext(), HistoryDetailsActivity.class);
                // Position i is a direct index into servicesArrayList because the adapter is built
                // over that same list. The eleven extras use the JSON field names as keys.
                intent.putExtra("eId",servicesArrayList.get(i).geteId());
                intent.putExtra("eRef",servicesArrayList.get(i).geteRef());
                intent.putExtra("eUser",servicesArrayList.get(i).geteUser());
                intent.putExtra("eService",servicesArrayList.get(i).geteService());
                intent.putExtra("eDesc",servicesArrayList.get(i).geteDesc());
                intent.putExtra("eAmount",servicesArrayList.get(i).geteAmount());
                intent.putExtra("eStatus",servicesArrayList.get(i).geteStatus());
                intent.putExtra("eOldbal",servicesArrayList.get(i).geteOldbal());
                intent.putExtra("eNewbal",servicesArrayList.get(i).geteNewbal());
                intent.putExtra("eDate",servicesArrayList.get(i).geteDate());
                intent.putExtra("ePhone",servicesArrayList.get(i).getePhone());
                startActivity(intent);
            }
        });

    }

    private void retrieveData() {

        // The stored auth token goes into the URL query as authKey, so this POST sends no body
        // parameters.
        String authKey = SharedPrefManager.getInstance(getApplicationContext()).getAuth_token();
        StringRequest request = new StringRequest(
                Request.Method.POST,
                       Constants.USER_LIST_HISTORY + "?authKey=" + authKey,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Clearing first means a repeated call replaces the rows instead of
                        // appending to them. The adapter is notified right away, so the emptied
                        // list is drawn before parsing starts.
                        servicesArrayList.clear();
                        historyAdapter.notifyDataSetChanged();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Both "success" and "data" are required. If either is missing,
                            // getString or getJSONArray throws, and the catch block shows the
                            // parser message and hides the loader.
                            String success = object.getString("success");
                              JSONArray jsonArray = object.getJSONArray("data");

                            // These run whenever the JSON parses, whatever the success value. A
                            // reply with success other than "1" therefore ends with a visible but
                            // empty list.
                            ProductionNote_Tv.setVisibility(View.INVISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            viewDialog.hideDialog();

                            if (success.equals("1")) {

                                // Each element must carry all eleven string fields. A missing key
                                // throws and stops the loop, leaving only the rows added before
                                // it.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject o = jsonArray.getJSONObject(i);

                                    String eId = o.getString("eId");
                                    String eRef = o.getString("eRef");
                                    String eUser = o.getString("eUser");
                                    String eService = o.getString("eService");
                                    String eDesc = o.getString("eDesc");
                                    String eAmount = o.getString("eAmount");
                                    String eStatus = o.getString("eStatus");
                                    String eOldbal = o.getString("eOldbal");
                                    String eNewbal = o.getString("eNewbal");
                                    String eDate = o.getString("eDate");
                                    String ePhone = o.getString("ePhone");

                                    history = new History(eId, eRef, eUser, eService, eDesc, eAmount, eStatus, eOldbal, eNewbal, eDate, ePhone);
                                    servicesArrayList.add(history);
                                    historyAdapter.notifyDataSetChanged();

                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(HistoryActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            viewDialog.hideDialog();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures end here. The list keeps whatever it held
                        // before the request.
                        Toast.makeText(HistoryActivity.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        viewDialog.hideDialog();
                    }
                }
        );

        RequestQueue queue = RequestHandler.getInstance(this).getRequestQueue();
        queue.add(request);

    }

    private void showBottomSheetDialogSupport() {
        // Shows the bottom sheet fragment through the support fragment manager under the tag
        // "ModalBottomSheet".
        BottomSheetDialog bottomSheetDialogFragment = new BottomSheetDialog();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "ModalBottomSheet");
    }
}
