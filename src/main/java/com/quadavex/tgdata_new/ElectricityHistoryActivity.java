/*
 * Loads the signed-in user's electricity purchase history and lists each token; tapping a row
 * copies its token to the clipboard. onCreate shows a loading dialog, binds the adapter to the
 * static list and calls retrieveData, which fetches by stored username, clears and refills that
 * list from the "data" array, and hides the dialog. Because the list is static it outlives the
 * activity: a reopened screen first shows the previous entries until the new reply clears them.
 */
package com.quadavex.tgdata_new;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavex.tgdata_new.Adapter.TokensAdapter;
import com.quadavex.tgdata_new.Model.TokenL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityHistoryActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Static and shared with the adapter by reference, so the adapter sees every add and clear as
     * long as notifyDataSetChanged follows.
     */
    public static ArrayList<TokenL> servicesArrayList=new ArrayList<>();
    TokensAdapter tokensAdapter;
    TokenL tokenL;
    MyViewDialog viewDialog;
    TextView noteTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_history);
        findViewById(R.id.backBtn).setOnClickListener(view ->
        {
            onBackPressed();
        });
        noteTV =findViewById(R.id.noteTV);
        viewDialog= new MyViewDialog(this);
        // The loading dialog is hidden on any reply, or on a network
        // error.
        viewDialog.showDialog();
        listView=findViewById(R.id.myList2);
        tokensAdapter=new TokensAdapter(this,servicesArrayList);
        listView.setAdapter(tokensAdapter);

        retrieveData();

        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes the same list the adapter shows; the copied text is
                        // prefixed, so token 1234 is copied as "Token : 1234".
                        String acNumber ="Token : "+servicesArrayList.get(position).geteToken();
                        copyAcNumber(acNumber);
                    }
                }
        );
    }

    private void retrieveData() {
        SharedPrefManager sharedPrefManager= SharedPrefManager.getInstance(getApplicationContext());
        String username=sharedPrefManager.getUsername();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.URL_TOKES_LIST + "?username="+Uri.encode(username),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response){
                        // Any reply, even one whose success is not "1", first empties the list, so
                        // old rows never mix with new ones.
                        servicesArrayList.clear();
                        tokensAdapter.notifyDataSetChanged();
                        viewDialog.hideDialog();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // "data" is read before success is checked, so a reply without that
                            // array goes to the catch block and shows the internet toast.
                            String success =jsonObject.getString("success");
                            JSONArray jsonArray=jsonObject.getJSONArray("data");
                           // Only success "1" hides noteTV and shows the list; any other value
                           // leaves both as the layout set them, with the list now empty.
                           if (success.equals("1")){
                               viewDialog.hideDialog();
                               noteTV.setVisibility(View.GONE);
                               listView.setVisibility(View.VISIBLE);
                               for (int i=0;i<jsonArray.length();i++){
                                   // Each entry must carry all ten string fields; one missing key
                                   // throws and ends the loop, keeping the rows already added.
                                   JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                   String eId  =jsonObject2.getString("eId");
                                   String eStatus  =jsonObject2.getString("eStatus");
                                   String eUnit_price=jsonObject2.getString("eUnit_price");
                                   String eRequestId  =jsonObject2.getString("eRequestId");
                                   String eUserName   =jsonObject2.getString("eUserName");
                                   String eBusinessUnit   =jsonObject2.getString("eBusinessUnit");

                                   String eCustomerName   =jsonObject2.getString("eCustomerName");
                                   String eCustomerAddress   =jsonObject2.getString("eCustomerAddress");
                                   String eToken   =jsonObject2.getString("eToken");
                                   String eTransaction_date   =jsonObject2.getString("eTransaction_date");

                                   tokenL=new TokenL(eId,eStatus,eUnit_price,eRequestId
                                           ,eUserName,eBusinessUnit,eCustomerName,eCustomerAddress,eToken,eTransaction_date);

                                   servicesArrayList.add(tokenL);
                                   tokensAdapter.notifyDataSetChanged();
                               }
                           }


                        }catch (JSONException e){
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "check your internet and try again", Toast.LENGTH_SHORT).show();
                            viewDialog.hideDialog();

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "check your internet and try again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();
            }
        });
        // Sent through the app-wide RequestHandler queue with Volley's default retry policy.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    private void copyAcNumber(String Token) {
        // The ClipData label "text" only describes the clip; the clipboard holds the full prefixed
        // string.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", Token);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "Token Copied", Toast.LENGTH_LONG).show();
    }
}
