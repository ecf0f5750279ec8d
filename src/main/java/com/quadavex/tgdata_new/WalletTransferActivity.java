/*
 * Moves money either from the user's wallet to another account given in the phone field, or from
 * the user's bonus balance into their own wallet. Two layout tiles act as a mode switch: each sets
 * the title, highlights itself, shows or hides the phone field and swaps which continue button is
 * visible. Each continue button posts form fields, including the stored auth token, to its own
 * endpoint. The JSON reply's boolean "error" flag then picks a success dialog that leaves the
 * screen or an error dialog carrying the server message.
 */
package com.quadavex.tgdata_new;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletTransferActivity extends AppCompatActivity {
    LinearLayout lyt_W2W, lyt_W2R;
    private TextView text_lyt;
    private TextInputLayout til_phone, til_amount;
    private EditText et_Email, et_amount;
    Button btn_continue,btn_continue2;
    /**
     * Set to "1" for wallet-to-wallet and "2" for bonus-to-wallet by the tile handlers.
     */
    String serviceName;
    MyViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transfer);

        viewDialog = new MyViewDialog(this);


        lyt_W2W = (LinearLayout) findViewById(R.id.lyt_W2W);
        lyt_W2R = (LinearLayout) findViewById(R.id.lyt_W2R);

        text_lyt = (TextView) findViewById(R.id.text_lyt);

        // et_Email is bound to the et_phone view, and its text is posted under the "phone" key.
        et_Email = (EditText) findViewById(R.id.et_phone);
        et_amount = (EditText) findViewById(R.id.et_amount);

        til_phone = (TextInputLayout) findViewById(R.id.til_phone);
        til_amount = (TextInputLayout) findViewById(R.id.til_amount);

        btn_continue2 = (Button) findViewById(R.id.btn_continue2);
        btn_continue = (Button) findViewById(R.id.btn_continue);


        // Starts in wallet-to-wallet mode, using the same settings the lyt_W2W click handler
        // applies.
        text_lyt.setText("Wallet To Wallet");
        serviceName = "1";

        lyt_W2W.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
        lyt_W2R.setBackgroundDrawable(getDrawable(R.drawable.clickable));

        til_phone.setVisibility(View.VISIBLE);




        lyt_W2W.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("Wallet To Wallet");
                serviceName = "1";

                lyt_W2W.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
                lyt_W2R.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                til_phone.setVisibility(View.VISIBLE);
                btn_continue2.setVisibility(View.GONE);
                btn_continue.setVisibility(View.VISIBLE);
            }
        });

        // Bonus mode hides the phone field because the bonus request sends no recipient, and it
        // shows btn_continue2 so the bonus endpoint is used.
        lyt_W2R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("Bonus to Wallet");
                serviceName = "2";

                til_amount.setHelperText("Service Fee = N0.0");

                lyt_W2W.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_W2R.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
                til_phone.setVisibility(View.GONE);
                btn_continue2.setVisibility(View.VISIBLE);
                btn_continue.setVisibility(View.GONE);
            }
        });


        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                processWallet2Wallet();


            }
        });

        findViewById(R.id.btn_continue2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                processed_Referral_to_wallet();


            }
        });




    }

    /**
     * Reads the amount and token when the button is clicked; they are final so the getParams
     * override below can capture them.
     */
    private void processed_Referral_to_wallet() {
        final String amm = et_amount.getText().toString();
        final String aaAuth = SharedPrefManager.getInstance(this.getApplicationContext()).getAuth_token();

        // Shown before the request is queued; every listener path below hides it first.
        viewDialog.showDialog();

        StringRequest o = new StringRequest(Request.Method.POST, Constants.URL_BONUS_TR,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        viewDialog.hideDialog();
                        try {
                            // converting response to json object
                            JSONObject obj = new JSONObject(response);

                            // If the reply lacks a usable "error" key, getBoolean throws and the
                            // catch shows the parse message instead of either dialog.
                            if (!obj.getBoolean("error")) {

                                ShowSuccessFul();

                            } else {
                                ShowFailure(obj.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewDialog.hideDialog();

                        // Shows Volley's error text, for example a timeout or no-connection error,
                        // after the fixed prompt.
                        Toast.makeText(getApplicationContext(), "Error check your internet connection : " + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            // Volley calls getParams when it builds the POST body, sending the map as form fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                // Only the token and amount are posted; the bonus request has no recipient field.
                params.put("Auth02", aaAuth);


                params.put("amount", amm);


                return params;
            }


        };
        // Queued through RequestHandler's addToRequestQueue.
        RequestHandler.getInstance(this).addToRequestQueue(o);

    }

    /**
     * Posts token, amount and recipient to the wallet transfer endpoint; no field is checked
     * first, so empty inputs are sent as empty strings.
     */
    private void processWallet2Wallet() {
        final String amm = et_amount.getText().toString();
        final String email = et_Email.getText().toString();
        final String aaAuth = SharedPrefManager.getInstance(this.getApplicationContext()).getAuth_token();

        viewDialog.showDialog();

        StringRequest o = new StringRequest(Request.Method.POST, Constants.URL_WALLET_TRA,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        viewDialog.hideDialog();
                        try {
                            // converting response to json object
                            JSONObject obj = new JSONObject(response);

                            // The message is read before the error flag: a reply without "message"
                            // throws here before any dialog. On failure the text shows both in
                            // this toast and in the error dialog.
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                            if (!obj.getBoolean("error")) {

                                ShowSuccessFul();

                            } else {
                                ShowFailure(obj.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // A network error hides the spinner and tells the user the transfer failed.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewDialog.hideDialog();
                        Toast.makeText(getApplicationContext(), "Transfer failed, check your internet and try again", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("Auth02", aaAuth);


                params.put("amount", amm);
                // The recipient goes under "phone", matching the field it is read from.
                params.put("phone", email);

                return params;
            }


        };
        RequestHandler.getInstance(this).addToRequestQueue(o);

    }



    /**
     * Not cancelable, so only Ok closes it; Ok then calls onBackPressed and leaves the transfer
     * screen.
     */
    private void ShowSuccessFul() {

        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("SuccessFul")
                .setConfirmText("Ok")
                .setCancelable(false);
        pDialog.setConfirmClickListener(sDialog -> {
            sDialog.dismissWithAnimation();
            onBackPressed();
        })
                .show();


    }

    /**
     * Cancelable, and the screen stays open so the user can change the inputs and try again.
     */
    private void ShowFailure(String Message) {
        SweetAlertDialog sweetalert = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        sweetalert.setTitleText("Ops Error Occur");
        sweetalert.setContentText(Message)
                .show();
    }






}
