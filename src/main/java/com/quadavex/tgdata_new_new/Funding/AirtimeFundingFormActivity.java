/*
 * Collects an airtime sender number and amount, asks the user to confirm through a warning dialog,
 * then reports the transfer to the server with a GET request and shows the server's reply. Control
 * runs from the continue button's checks to openWarningDialog, whose CONTINUE button calls
 * sendTheDataToEnd. The response handler picks a success or failure dialog from the JSON "error"
 * flag, and only the success dialog's CONTINUE clears the two fields. The loading dialog in
 * viewDialog is shown before the request and hidden in both the response and the error path.
 */
package com.quadavex.tgdata_new_new.Funding;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavex.tgdata_new.Constants;
import com.quadavex.tgdata_new.MyViewDialog;
import com.quadavex.tgdata_new.R;
import com.quadavex.tgdata_new.RequestHandler;
import com.quadavex.tgdata_new.SharedPrefManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AirtimeFundingFormActivity extends AppCompatActivity {
    private ImageButton backBtn;
    /**
     * Loading indicator shared by the request and both of its callbacks; it is created in
     * onCreate, before any click can reach sendTheDataToEnd.
     */
    MyViewDialog viewDialog;
    private EditText  editTextAmount, editTextSendN;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtime_funding_form);
        viewDialog = new MyViewDialog(this);
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());

        editTextSendN = findViewById(R.id.editTextSendN);
        editTextAmount = findViewById(R.id.editTextAmount);

        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sender = editTextSendN.getText().toString();
                String amount = editTextAmount.getText().toString();



                // The sender text is not trimmed, so any length other than 11 stops here, a
                // trailing space included; "08012345678" passes.
                if (sender.length() != 11) {
                    editTextSendN.setError("Invalid phone number");
                    editTextSendN.requestFocus();
                }  else if (sender.isEmpty()) {
                    editTextSendN.setError("The the senders phone is not inserted");
                    editTextSendN.requestFocus();
                }
                else if (amount.isEmpty()) {
                    editTextAmount.setError("The amount is not inserted");
                    editTextAmount.requestFocus();
                }  else if (amount.length() > 5) {
                    editTextAmount.setError("check and correct the amount please");
                    editTextAmount.requestFocus();
                }
                else {
                    // Only input that passes every check reaches the confirmation dialog; the
                    // network call still waits for the user's CONTINUE.
                    openWarningDialog( sender,  amount);
                }
            }
        });

    }

    /**
     * Not cancelable, so the user must choose CONTINUE, which sends the request, or the negative
     * button, which closes the dialog without sending anything.
     */
    private void openWarningDialog(final String sender, final String amount) {
        new AlertDialog.Builder(this)
                .setTitle(" Warning !")
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Your Account will be suspended if you click on CONTINUE while you did not send the Airtime")
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        sendTheDataToEnd(sender, amount);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Builds the query from the form and the stored auth token, then queues it on the shared
     * RequestQueue; Volley delivers either callback on the main thread, where the dialogs are
     * opened.
     */
    private void sendTheDataToEnd(String sender, String amount) {


        String auth_token = SharedPrefManager.getInstance(getApplicationContext()).getAuth_token();

        viewDialog.showDialog();
        // The network comes from the launching intent's "network" extra, amount and depositor are
        // read from the fields at send time and encoded with Uri.encode, and the auth token is
        // appended as it is.
        String url = Constants.AIRTIME_FUNDING + "?network=" + getIntent().getStringExtra("network") + "&amout=" + Uri.encode(editTextAmount.getText().toString()) + "&authKey=" + auth_token + "&depositor=" + Uri.encode(editTextSendN.getText().toString());
        RequestQueue queue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                response -> {
                    // The loading dialog is hidden before parsing, so a malformed body still
                    // clears it. A JSONException is logged and toasted as a connection problem.
                    viewDialog.hideDialog();
                    try {
                        JSONObject obj = new JSONObject(response);

                        // The reply must hold a boolean "error" and a string "message"; a missing
                        // key or a non-JSON body throws JSONException and lands in the catch
                        // below.
                        if (!obj.getBoolean("error")) {
                            openStatusDialog(obj.getString("message"));

                        } else {
                            openStatusDialog2(obj.getString("message"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                        viewDialog.hideDialog();
                        error.printStackTrace();
                    }
                });

        // First timeout is 80000 ms with one retry; with multiplier 1.0 Volley adds the current
        // timeout to itself, so the retry waits 160000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 1, 1.0f));
                //adding the string request to request queue
        queue.add(stringRequest);


    }

    /**
     * Success dialog: CONTINUE clears both fields for the next entry, while the negative button
     * leaves them filled. The later setIcon call replaces the info icon, so the alert icon shows.
     */
    private void openStatusDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(" Successfully ")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        clearForm();
                    }
                })

                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    private void clearForm() {
        editTextAmount.setText("");
        editTextSendN.setText("");
    }

    /**
     * Failure dialog keeps the fields as typed so the user can correct them and send again; both
     * buttons only dismiss it.
     */
    private void openStatusDialog2(String message) {
        new AlertDialog.Builder(this)
                .setTitle(" Oops.. ")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
