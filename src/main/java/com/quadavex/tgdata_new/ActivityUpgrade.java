/*
 * Shows the user's current package from the stored user type, loads the wallet balance and the
 * agent upgrade price from the server, and lets the user upgrade to agent or open chat links to
 * the admin. onCreate opens a loading dialog, sets the status text, then queues two POST requests
 * through RequestHandler. Only the charges request's callbacks close that dialog. The user-data
 * response passes the returned fields to SharedPrefManager and shows the formatted balance.
 * Confirming the agent upgrade sends a GET carrying the auth token, reuses the loading dialog, and
 * shows the server's message in a success or failure dialog.
 */
package com.quadavex.tgdata_new;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUpgrade extends AppCompatActivity {
    ImageButton help;
    TextView walletBlanceTv, userStatusTV;
    Button AgentUPGBtn;
    /**
     * Shared by the startup load and by each upgrade attempt; each show is paired with a hide in
     * the callbacks of the matching request.
     */
    MyViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        // The dialog opened here stays up until raedAgentCharges gets a response or an error; the
        // user-data request never closes it.
        viewDialog = new MyViewDialog(this);
        viewDialog.showDialog();

        help = findViewById(R.id.help);
        walletBlanceTv = findViewById(R.id.walletBlanceTv);
        userStatusTV = findViewById(R.id.userStatusTV);
        AgentUPGBtn = findViewById(R.id.AgentUPGBtn);

        // The type code picks the status text: "1" is user, "2" is agent (also drawn in red), "3"
        // is API, and any other value is unknown. The text is set only here, so a type changed by
        // raedUserData shows on the next onCreate.
        String statusType = SharedPrefManager.getInstance(getApplicationContext()).getUserType();

        if (statusType.equals("1")) {
            userStatusTV.setText("You Are Currently Running On User Package");
        } else if (statusType.equals("2")){
            userStatusTV.setText("You Are Currently Running On Agent Package");
            userStatusTV.setTextColor(getColor(R.color.colorRed));
        } else if (statusType.equals("3")) {
            userStatusTV.setText("You Are Currently Running On API Package");
        } else {
            userStatusTV.setText("You Are Currently Running On Unknown Package");
        }
        // Both requests run asynchronously and their callbacks arrive later on the main thread, in
        // either order.
        raedUserData();
        raedAgentCharges();

        findViewById(R.id.requestForWeb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsappChat();
            }
        });


        findViewById(R.id.backBtn).setOnClickListener(v -> {
            onBackPressed();
        });

        findViewById(R.id.apiBtn).setOnClickListener(v -> {
            openWhatsappDiaog();
        });

        AgentUPGBtn.setOnClickListener(v -> {
            openAgentUPGDialog();
        });
    }


    /**
     * Builds a chat link from the contact number and a greeting naming the app, and hands it to
     * whichever app handles ACTION_VIEW for that URL.
     */
    private void openWhatsappChat(){
        String Company_Name = "Hi i'm From " + getString(R.string.app_name);

        String text = "+15550100000";
        String toNumber = text;
        Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", toNumber, Company_Name)));
        startActivity(sendIntent);
    }

    /**
     * Only CONTINUE calls UpgradeUser; the negative button just closes the dialog, so nothing is
     * charged without this confirmation.
     */
    private void openAgentUPGDialog() {
        new AlertDialog.Builder(ActivityUpgrade.this)
                .setTitle(" Note ")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("You  are about to upgrade to AGENT package and you will charge for this package")
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UpgradeUser();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * The same kind of chat link as openWhatsappChat, built by concatenation and carrying a
     * request for the API package.
     */
    private void openWhatsappDiaog() {
        String text = "https://api.whatsapp.com/send?phone=" + "+15550100000"
                + "&text=" + "Hello " + getString(R.string.app_name) + " Admin, I have a website and i want to upgrade my account to API Package";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(text));
        startActivity(intent);
    }

    /**
     * Starts the rotate animation on the help button, then posts the stored auth token to
     * READ_USER_DATA.
     */
    private void raedUserData() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        help.startAnimation(anim);
        String auth_token = SharedPrefManager.getInstance(getApplicationContext()).getAuth_token();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.READ_USER_DATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);
                            // All eight fields are read before checkUserData is called. If any
                            // field is missing, a JSONException is thrown, and then nothing is
                            // stored and the balance is not shown.
                            SharedPrefManager.getInstance(getApplicationContext()).checkUserData
                                    (
                                            obj.getString("type"),
                                            obj.getString("status"),
                                            obj.getString("balance"),
                                            obj.getString("WemaBank"),
                                            obj.getString("SterlingBank"),
                                            obj.getString("rolex"),
                                            obj.getString("RefWallet"),
                                            obj.getString("Fidelity")
                                    );
                            // Example: a balance of "12500.5" parses to 12500.5, US number
                            // formatting adds the grouping comma to give "12,500.5", and the naira
                            // sign prefix makes "₦12,500.5".
                            double dd = Double.parseDouble(obj.getString("balance"));
                            String cur = NumberFormat.getNumberInstance(Locale.US).format(dd);
                            String totalH = "\u20a6" + cur;
                            walletBlanceTv.setText(totalH);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On a network error the balance text keeps its previous value.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            // Volley sends these params as the form body of the POST; the token goes under the key
            // "Auth01".
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Auth01", auth_token);
                return params;
            }
        };
        // The fully qualified name refers to the same RequestHandler class used elsewhere in this
        // class.
        com.quadavex.tgdata_new.RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the agent package price. This request carries no auth token, only the fixed charge
     * id "1".
     */
    private void raedAgentCharges() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.READ_AGENT_CHARGES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hiding before parsing closes the loading dialog even when the body is
                        // not valid JSON.
                        viewDialog.hideDialog();
                        try {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);
                            // Example: charges "2000" gives a label whose first line is "AGENT
                            // PACKAGE " and whose second line is " ₦2000".
                            String newdata = "AGENT PACKAGE" + " \n "+ "\u20a6" +  obj.getString("charges");
                            AgentUPGBtn.setText(newdata);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the button keeps its layout text, but the loading dialog
                        // still closes.
                        viewDialog.hideDialog();
                    }
                }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("cherges_id", "1");
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Reopens the loading dialog, then sends the upgrade as a GET with the auth token appended as
     * the "auth" query parameter.
     */
    private void UpgradeUser() {
        viewDialog.showDialog();
        String auth_tocken = SharedPrefManager.getInstance(getApplicationContext()).getAuth_token();
        String ul = Constants.UPGRADE_TO_AGENT + "?auth=" + auth_tocken;
        // Each upgrade attempt goes through the shared RequestHandler
        // queue.
        RequestQueue requestQueue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, ul, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                viewDialog.hideDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // When "error" is false the upgrade succeeded. Both branches show the server's
                    // message, and a body that is not JSON shows a connection toast.
                    if (!object.getBoolean("error")) {
                        // The success dialog's CONTINUE opens the group link; the failure dialog
                        // only closes.
                        openStatusDialog(object.getString("message"));
                    } else {
                        openStatusDialog2(object.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every request failure ends here, including a timeout: a toast is shown and the
                // loading dialog is closed.
                Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();
                error.printStackTrace();
            }
        });
        // Each attempt waits up to 80 s. A timed-out attempt is not sent again, so the server
        // receives this upgrade request once.
        request.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);


    }

    /**
     * Not cancelable, so back or an outside tap cannot dismiss it; the user must choose CONTINUE
     * or the negative button.
     */
    private void openStatusDialog(String msg) {
        new AlertDialog.Builder(ActivityUpgrade.this)
                .setTitle(" Successfully ")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       GotoWhatsAppGroup();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Also not cancelable; both buttons only dismiss it and leave the screen unchanged.
     */
    private void openStatusDialog2(String msg) {
        new AlertDialog.Builder(ActivityUpgrade.this)
                .setTitle(" Oops.. ")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Wraps the group link in a chooser with an empty title, so the user picks which app opens it.
     */
    private void GotoWhatsAppGroup(){
        Uri uri = Uri.parse("https://chat.whatsapp.com/EXAMPLEGROUP0000");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(Intent.createChooser(intent,""));
    }

    @Override
    protected void onResume() {
        // Refreshes the balance each time the screen comes back to the foreground. Because
        // onResume follows onCreate, the first display requests user data twice.
        raedUserData();
        super.onResume();
    }
}
