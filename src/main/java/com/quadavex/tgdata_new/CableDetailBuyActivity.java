/*
 * Buys a cable subscription plan in two server round trips. onCreate reads the chosen plan's
 * extras and shows the plan name and price. On Continue it checks the form in order, then
 * proceedRequest sends the smart card number for verification. A verified reply opens
 * displayDialogConfirm, whose wallet row calls ProcessOrder to send the purchase GET with the
 * stored auth token. Both steps end in openStatusDialog or openStatusDialog2, which reuse the
 * single dialog field and leave the screen once closed. progressDialog is shared: it is shown
 * before each request and dismissed in every reply and error callback.
 */
package com.quadavex.tgdata_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CableDetailBuyActivity extends AppCompatActivity {
    /**
     * The smart card number is typed into editTexMTNumber. editTexAmount starts filled from the
     * price extra, and its text, prefix included, is what the confirm dialog shows as the amount.
     */
    EditText editTexPhone,editTexAmount,editTexMTNumber;
    ProgressDialog progressDialog;
    /**
     * One dialog is reused for both outcome screens, and each call replaces its content view. The
     * confirm dialog is a separate local instance.
     */
    Dialog dialog;
    TextView til0;
    /**
     * Filled from the launching intent's extras in onCreate. Each one is null if its extra is
     * absent.
     */
    String plan,variation_code,serviceID,price,eId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cable_detail_buy);

        dialog=new Dialog(CableDetailBuyActivity.this);

        progressDialog=new ProgressDialog(CableDetailBuyActivity.this);
        progressDialog.setTitle("Please wait..");

        editTexPhone=findViewById(R.id.editTexPhone);
        editTexAmount=findViewById(R.id.editTexAmount);
        editTexMTNumber=findViewById(R.id.editTexMTNumber);
        til0=findViewById(R.id.til0);

        Intent intent=getIntent();
        plan=intent.getStringExtra("plan");
        variation_code=intent.getStringExtra("variation_code");
        serviceID=intent.getStringExtra("serviceID");
        price=intent.getStringExtra("price");

        til0.setText(plan);
        // The field shows a currency prefix, so price "1500" gives "NGN 1500". This text, not the
        // raw price, is what later reaches the confirm dialog.
        editTexAmount.setText("NGN "+price);

        findViewById(R.id.btn_Continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smartCard=editTexMTNumber.getText().toString();
                String phone=editTexPhone.getText().toString();
                String amount=editTexAmount.getText().toString();

                // Checks run in order and stop at the first empty field, so one click flags at
                // most one field. The amount field starts filled, so it only fails if the user
                // clears it.
                if (smartCard.isEmpty()){
                    editTexMTNumber.setError("Field are require");
                    editTexMTNumber.requestFocus();
                }else if (phone.isEmpty()){
                    editTexPhone.setError("Field are require");
                    editTexPhone.requestFocus();
                }else if (amount.isEmpty()){
                    editTexAmount.setError("Field are require");
                    editTexAmount.requestFocus();
                }else if (serviceID.isEmpty()){
                    Toast.makeText(CableDetailBuyActivity.this, "Go Back And try again", Toast.LENGTH_SHORT).show();
                }else {
                    proceedRequest(smartCard,phone,amount);
                }
            }
        });

    }

    /**
     * Verifies the smart card before any purchase. serviceID is read again from the intent rather
     * than from the field. Both query values pass through Uri.encode, so characters such as & or
     * spaces cannot split the query string.
     */
    private void proceedRequest(String smartCard,String phone,String amount) {
        Intent intent=getIntent();
        String serviceID=intent.getStringExtra("serviceID");
        progressDialog.setMessage("Validation On Process");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.URL_CARD_VARR+"?Smartcard="+Uri.encode(smartCard)+"&serviceID="+Uri.encode(serviceID),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog is dismissed before parsing. A reply that is not
                        // valid JSON therefore ends with a toast of the reply and no dialog.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // "error" false means the card was found. message, Customer_Name and
                            // Customer_Number must all be present, because a missing key throws
                            // JSONException and ends in the raw-reply toast.
                            if (!jsonObject.getBoolean("error")){
                                String dMessage=jsonObject.getString("message");
                                String Customer_Name=jsonObject.getString("Customer_Name");
                                String Customer_Number=jsonObject.getString("Customer_Number");

                                displayDialogConfirm(dMessage,Customer_Name,Customer_Number,amount);
                            }else {
                                String message=jsonObject.getString("message");
                                // A rejected card uses the same failure dialog as a failed
                                // purchase, so closing it also leaves the screen.
                                openStatusDialog2(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),""+response, Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only shows a toast. cleaerInpute is not called, so the
                        // form stays filled and Continue can be pressed again.
                        Toast.makeText(getApplicationContext(),"Check your internet and try again", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        error.printStackTrace();
                    }
                });
        // Each attempt waits up to 80000 ms. Under Volley's default retry count and backoff, a
        // timed-out verification can be sent again before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Each call uses the shared request queue.
        RequestQueue requestQueue=RequestHandler.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a new dialog on each successful verification, showing the amount text, customer name,
     * customer number, service charge and total. The amount line is the field's "NGN ..." text,
     * while the total is computed from the price extra.
     */
    private void displayDialogConfirm(String dMessage, String customer_name, String customer_number, String unitPrice) {
        String userType=SharedPrefManager.getInstance(getApplicationContext()).getUserType();
        final Dialog dialog=new Dialog(CableDetailBuyActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cable_valid);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // lp copies the window's current attributes and widens them to fill the screen. It is
        // applied only after show() at the end of this method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(R.layout.dialog_cable_valid);
        final TextView amount=dialog.findViewById(R.id.amount);
        final TextView messageTV=dialog.findViewById(R.id.textdata);
        final TextView chargeTV=dialog.findViewById(R.id.textdata2);
        final TextView customerTV=dialog.findViewById(R.id.textdata3);
        final TextView totalCostTV=dialog.findViewById(R.id.textdata5);

        amount.setText(unitPrice);
        messageTV.setText(customer_name);
        // Only user type "1" pays ELECTRI_CHAGES, shown as "₦50" with the current constant. Every
        // other type sees ₦0.00, and the total below follows the same test.
        if (userType.equals("1")){
            chargeTV.setText("₦"+Constants.ELECTRI_CHAGES);
        }else {
            chargeTV.setText("₦0.00");
        }

        // price must be a plain integer string, or parseInt throws NumberFormatException. The
        // total adds ELECTRI_CHAGES only where the charge line shows it. For example, price
        // "1500" plus "50" displays ₦1550.
        int priceCharging=Integer.parseInt(price);
        int priceSmallChanging=userType.equals("1") ? Integer.parseInt(Constants.ELECTRI_CHAGES) : 0;
        int ChargingPrice=priceCharging + priceSmallChanging;

        customerTV.setText(customer_number);
        totalCostTV.setText(String.format("₦%s", String.valueOf(ChargingPrice)));

        View btn_close=dialog.findViewById(R.id.bt_close);

        // Paying from the wallet re-reads both inputs at tap time, so edits made while the dialog
        // is open are used. The smart card text is passed as phoneAccount and the phone text as
        // MeterNumber. variation_code and serviceID come from the intent.
        dialog.findViewById(R.id.lyt_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneAccount=editTexMTNumber.getText().toString();
                String MeterNumber=editTexPhone.getText().toString();
                Intent intent=getIntent();
                String variation_code=intent.getStringExtra("variation_code");
                String serviceID=intent.getStringExtra("serviceID");
                ProcessOrder(phoneAccount,serviceID,MeterNumber,variation_code);
                // The confirm dialog closes as soon as the purchase request is queued. The outcome
                // appears later in the shared dialog.
                dialog.dismiss();

            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Sends the purchase as a GET whose query carries billersCode, serviceID, phone,
     * variation_code and the stored auth token, each percent-encoded. billersCode is read again
     * from the smart card field here, and phone is the MeterNumber argument.
     */
    private void ProcessOrder(String phoneAccount,String serviceID,String MeterNumber,String variation_code_) {
        String mtn_number=editTexMTNumber.getText().toString();
        progressDialog.setMessage("Purchasing...");
        progressDialog.show();
        String urlw=Constants.BUY_CARD_TK+"?billersCode="+Uri.encode(mtn_number)+"&serviceID="+Uri.encode(serviceID)+
                "&phone="+Uri.encode(MeterNumber)+"&variation_code="+Uri.encode(variation_code_)
                +"&auth1="+Uri.encode(SharedPrefManager.getInstance(getApplicationContext()).getAuth_token());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlw,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // Only a "status" of exactly "success" counts as bought. Any other
                            // value shows the server message in the failure dialog. A reply
                            // without status or message ends in the raw-reply toast.
                            if (jsonObject.getString("status").equals("success")){
                                String descrip=jsonObject.getString("message");
                                openStatusDialog(descrip);
                            }else {
                                String mgg=jsonObject.getString("message");
                                openStatusDialog2(mgg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),""+response, Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),"Check your internet and try again", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        error.printStackTrace();
                    }
                });
        // Unlike verification, a timed-out purchase GET is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue=RequestHandler.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the success outcome in the shared dialog, with the server message and the current time
     * as Date.toString prints it in the device's default time zone. The dialog cannot be cancelled
     * with the back key or an outside touch. Closing it clears the inputs and calls onBackPressed
     * to return from this screen.
     */
    private void openStatusDialog(String descrip) {
        String dateData=""+ Calendar.getInstance().getTime();
        dialog.setContentView(R.layout.custom_dialog_transaction_status);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(R.layout.custom_dialog_transaction_status);
        TextView btn_close=dialog.findViewById(R.id.btn_dialog);
        TextView StatusTV=dialog.findViewById(R.id.StatusTV);
        TextView txtDate=dialog.findViewById(R.id.dial_dateTv);
        Button btn_rate=dialog.findViewById(R.id.btn_rate);
        // Opens the app's store page while the status dialog stays up underneath.
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowRateAlert();
            }
        });

        txtDate.setText(dateData);
        StatusTV.setText(descrip);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cleaerInpute();
                    onBackPressed();

                }
            });
        dialog.show();
    }

    private void ShowRateAlert() {
        // The listing URL is built from the running package name, so it follows the installed app
        // id. startActivity throws ActivityNotFoundException if no app can handle this view
        // intent.
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
        startActivity(intent);
    }

    /**
     * Failure counterpart of openStatusDialog, using the failure layout with the same
     * non-cancellable behaviour. Closing it also clears the inputs and leaves the screen.
     */
    private void openStatusDialog2(String dmessage) {
        String dateData=""+ Calendar.getInstance().getTime();
        dialog.setContentView(R.layout.custom_dialog_transaction_faild);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(R.layout.custom_dialog_transaction_faild);
        TextView btn_close=dialog.findViewById(R.id.btn_dialog);
        TextView StatusTV=dialog.findViewById(R.id.StatusTV);
        TextView txtDate=dialog.findViewById(R.id.dial_dateTv);
        Button btn_rate=dialog.findViewById(R.id.btn_rate);

        txtDate.setText(dateData);
        StatusTV.setText(dmessage);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cleaerInpute();
                onBackPressed();

            }
        });
        dialog.show();
    }

    /**
     * Empties all three inputs before the screen closes, including the prefilled amount.
     */
    private void cleaerInpute() {
        editTexAmount.setText("");
        editTexMTNumber.setText("");
        editTexPhone.setText("");
    }

}
