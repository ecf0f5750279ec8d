/*
 * Fetches the list of Smile bundles from the server, shows them in a list view, and opens the
 * details screen for the tapped bundle. The bundles live in a static ArrayList that the adapter
 * also holds. The request callback clears and refills it. The item click handler reads from it by
 * position, so a tap sends the extras of the row the user sees.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavex.tgdata_new.Adapter.SmileAdapter;
import com.quadavex.tgdata_new.Model.Smile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmileListActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity; a new instance first shows the entries left by the
     * previous load until its own response clears them.
     */
    public static ArrayList<Smile> servicesArrayList = new ArrayList<>();
    Smile smile,services2;
    SmileAdapter smileAdapter;
    ListView listView,listView2;
    MyViewDialog viewDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smile_list);

        findViewById(R.id.backBtn).setOnClickListener(view -> {
            onBackPressed();
        });

        listView = (ListView) findViewById(R.id.MyList);
        smileAdapter = new SmileAdapter(this, servicesArrayList);
        listView.setAdapter(smileAdapter);

        // Runs on every onCreate, so reopening the screen always refetches.
        loadAllSmileList();



        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getApplicationContext(), SmileDetailsActivity.class);
            // Both "id" and "BundleTypeCode" receive the bundle type code; the row's own id field
            // is not passed to the details screen.
            intent.putExtra("id",servicesArrayList.get(i).getBundleTypeCode());
            intent.putExtra("BundleTypeCode",servicesArrayList.get(i).getBundleTypeCode());
            intent.putExtra("description",servicesArrayList.get(i).getDescription());
            intent.putExtra("price",servicesArrayList.get(i).getPrice());
            intent.putExtra("validity",servicesArrayList.get(i).getValidity());
            startActivity(intent);
        });




    }


    /**
     * POSTs with no parameters; the reply must be a JSON object with a "success" string and a
     * "data" array of bundle objects.
     */
    private void loadAllSmileList() {



        StringRequest st = new StringRequest(Request.Method.POST, Constants.URL_SMILE_LIST,
                response -> {

                    // Cleared before parsing so a reload does not append duplicate rows, and the
                    // adapter is told at once so it never draws removed entries.
                    servicesArrayList.clear();
                    smileAdapter.notifyDataSetChanged();

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String ResultSuccess = jsonObject.getString("success");
                        // "data" is read before "success" is checked, so a reply with no "data"
                        // array throws here and shows the parse message even when success is not
                        // "1".
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Compared as the string "1"; any other value leaves the list empty
                        // without any message.
                        if (ResultSuccess.equals("1")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject JSONobject2 = jsonArray.getJSONObject(i);

                                String id = JSONobject2.getString("id");
                                String BundleTypeCode = JSONobject2.getString("BundleTypeCode");
                                String description = JSONobject2.getString("description");
                                String price = JSONobject2.getString("price");
                                String validity = JSONobject2.getString("validity");

                                // Every field is read with getString, so a row missing any of the
                                // five keys aborts the loop at that row, keeping the rows added
                                // before it.
                                smile = new Smile(id,BundleTypeCode ,description, price, validity);

                                servicesArrayList.add(smile);
                                smileAdapter.notifyDataSetChanged();


                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Prefixing "" turns a null message into the text "null" instead of
                        // passing null to the toast.
                        Toast.makeText(SmileListActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
            Toast.makeText(SmileListActivity.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();

        });
        RequestQueue request = RequestHandler.getInstance(this).getRequestQueue();
        request.add(st);


    }
}
