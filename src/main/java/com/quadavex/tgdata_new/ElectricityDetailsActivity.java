/*
 * Collects a meter type, meter number, amount and phone for an electricity provider passed in the
 * launching Intent, then buys power in two server steps. Continue checks the four fields,
 * proceedRequest asks the validation endpoint for the customer's name and address,
 * displayDialogConfirm shows those with the fee and total, and its wallet button calls
 * ProcessOrder to make the purchase. Both requests run on the shared Volley queue from
 * RequestHandler and report through the one progress dialog and the single reusable status dialog,
 * which openStatusDialog fills on success and openStatusDialog2 on failure.
 */
package com.quadavex.tgdata_new;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityDetailsActivity extends AppCompatActivity {
    EditText editTexPhone,editTexAmount,editTexMTNumber,editTexMeterType;
    /**
     * Shared by validation and purchase; each request shows it with its own message, and every
     * response or error path dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Read from the launching Intent extras; provid labels the screen, while the service ID used
     * in requests is read from the Intent again each time.
     */
    String id,electricity,abbrevia,provid;
    TextView til0;
    /**
     * One Dialog reused for both the success and the failure status layout, so a later status
     * replaces the contents of an earlier one.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_details);
        progressDialog= new ProgressDialog(this);

        progressDialog.setTitle("Please Wait");
        dialog =new Dialog(this);
        findViewById(R.id.backBtn).setOnClickListener(view ->
        {
            onBackPressed();
        });

        // These keys must match the ones the launching screen puts into the Intent.
        Intent intent =getIntent();
        id=intent.getStringExtra("eId");
         electricity=intent.getStringExtra("electricityid");
         abbrevia=intent.getStringExtra("abbreviation");
         provid=intent.getStringExtra("provider");
        editTexPhone=findViewById(R.id.editTexPhone);
        editTexAmount=findViewById(R.id.editTexAmount);
        editTexMTNumber=findViewById(R.id.editTexMTNumber);
        editTexMeterType=findViewById(R.id.editTexMeterType);
        til0=findViewById(R.id.til0);

        // The meter type is picked from a list rather than typed; tapping the field opens
        // showStatusDialog, which writes the choice back into it.
        editTexMeterType.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showStatusDialog();
                    }
                }
        );
        til0.setText(provid);

        findViewById(R.id.btn_Continue).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String eStatus =editTexMeterType.getText().toString();
                        String MTNumber =editTexMTNumber.getText().toString();
                        String amounts =editTexAmount.getText().toString();
                        String mPhone =editTexPhone.getText().toString();

                        // Fields are checked in the order type, meter number, amount, phone; only
                        // the first empty one gets the error and focus, and the request goes out
                        // only when all four have text. Content is not checked further, so a
                        // non-numeric amount passes here.
                        if (eStatus.isEmpty()){
                            editTexMeterType.setError("Field are require");
                            editTexMeterType.requestFocus();
                        }else if (MTNumber.isEmpty()){
                            editTexMTNumber.setError("Field are require");
                            editTexMTNumber.requestFocus();
                        }else if (amounts.isEmpty()){
                            editTexAmount.setError("Field are require");
                            editTexAmount.requestFocus();
                        }else if (mPhone.isEmpty()){
                            editTexPhone.setError("Field are require");
                            editTexPhone.requestFocus();
                        }else{
                             proceedRequest(eStatus,MTNumber,amounts,mPhone);
                        }
                    }
                }
        );

    }

    private void proceedRequest(String eStatus, String mtNumber, String amount, String mPhone) {
       // Reads the service ID from the Intent again rather than from the electricity field, which
       // holds the same extra.
       String serviceId= getIntent().getStringExtra("electricityid");
        progressDialog.setMessage("Validation On Process");
        progressDialog.show();

        // Each value is URL-encoded, so a meter number such as "12 34" is sent as 12%2034 instead
        // of breaking the query.
        String url = Constants.URL_M_VALID + "?billersCode="+Uri.encode(mtNumber)+"&serviceID="+Uri.encode(serviceId)+
                "&type="+Uri.encode(eStatus);

        RequestQueue queue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // The reply must be a JSON object with a boolean "error"; when false it also needs
                // Customer_Name and Address, when true a message. Anything else, such as an HTML
                // error page, throws JSONException and the raw text is toasted.
                try {

                    JSONObject jsonObject=new JSONObject(response);
                    boolean error = jsonObject.getBoolean("error");
                    if (!error){
                        String CustomerName =jsonObject.getString("Customer_Name");
                        String Address =jsonObject.getString("Address");
                        displayDialogConfirm(CustomerName,Address,eStatus,mtNumber
                                ,amount
                                ,mPhone);
                    }
                    else if (error){
                        String  message= jsonObject.getString("message");
                        openStatusDialog2(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), ""+response, Toast.LENGTH_SHORT).show();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                error.printStackTrace();
            }
        });
        // Waits up to 80 seconds and allows one retry; with backoff multiplier 1.0 Volley doubles
        // the timeout for the retry, so the second attempt may wait up to 160 seconds.
        request.setRetryPolicy(new
                DefaultRetryPolicy(80000,1,1.0f));
        queue.add(request);
    }
    /**
     * Lists the entries of Constants.mType; the tapped index picks the string written into the
     * meter-type field, which is later sent as the type parameter.
     */
    private void showStatusDialog() {
        new AlertDialog.Builder(ElectricityDetailsActivity.this)
                .setTitle("Select Status")
                .setItems(Constants.mType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String status = Constants.mType[which];

                        editTexMeterType.setText(status);
                    }
                }).show();
    }

    /**
     * Builds a fresh dialog each time, separate from the shared status dialog, showing the
     * validated customer, amount, fee and total, and keeps the order details in its click listener
     * until the wallet option is tapped.
     */
    private void displayDialogConfirm(String customerName, String address, String eStatus,
                                      String mtNumber, String amount, String mPhone) {
        SharedPrefManager sharedPrefManager= SharedPrefManager.getInstance(getApplicationContext());
        // User type "1" pays the electricity fee from Constants; any other value pays none, both
        // on screen and in the total.
        final String type2=sharedPrefManager.getUserType();
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_electricity_valid);
        d.setCancelable(true);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(d.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        d.setContentView(R.layout.dialog_electricity_valid);

        TextView amountTv= d.findViewById(R.id.amount);
        TextView textdata= d.findViewById(R.id.textdata);
        TextView textdata2= d.findViewById(R.id.textdata2);
        TextView textdata3= d.findViewById(R.id.textdata3);
        TextView textdata5= d.findViewById(R.id.textdata5);

        amountTv.setText("₦"+amount);
        textdata.setText(customerName);
        if (type2.equals("1")){
            textdata2.setText("₦"+Constants.ELECTRI_CHAGES);
        }else{
            textdata2.setText("₦"+"0.00");
        }
        // amount must be a plain integer string: "1000" parses, but "1000.50" or a value beyond
        // the int range throws NumberFormatException here, after validation has already succeeded.
        int amountTV=Integer.parseInt(amount);
        int notevalue=type2.equals("1") ? Integer.parseInt(Constants.ELECTRI_CHAGES) : 0;

        // Adds the fee shown above: for type "1" an amount of "1000" displays a total of ₦1050.
        int totalamount=amountTV+notevalue;

        textdata3.setText(address);
        textdata5.setText(String.format("₦%s", String.valueOf(totalamount)));

        d.findViewById(R.id.lyt_wallet).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // amount1 holds the meter number and is passed as ProcessOrder's
                        // meterNumber, while the typed amount goes into the amount slot; the
                        // argument order must match ProcessOrder's parameters.
                        String amount1 =mtNumber;
                        String mPhone1=mPhone;
                        String eStatus1=eStatus;
                        String id =getIntent().getStringExtra("electricityid");
                        ProcessOrder(amount1,id,eStatus1,amount,mPhone1);

                        // The confirm dialog closes right after the purchase starts; progress and
                        // result then come from ProcessOrder's dialogs.
                        d.dismiss();
                    }
                }
        );

        // Closing here drops the order; nothing is sent for this validation.
        d.findViewById(R.id.bt_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                }
        );

        d.show();
        // The full-screen size is applied after show(), once the dialog's window is on screen.
        d.getWindow().setAttributes(layoutParams);
    }

    /**
     * Sends the purchase as a GET with the stored auth token and the order details; the server's
     * "error" flag picks the success dialog with its message or the failure dialog, and a reply
     * that is not the expected JSON is toasted as raw text.
     */
    private void ProcessOrder(String meterNumber,String id,String mPlan, String amount, String mPhone) {
        progressDialog.setMessage("Purchasing...");
        progressDialog.show();
        SharedPrefManager sharedPrefManager=SharedPrefManager.getInstance(getApplicationContext());

        // The token comes from the stored session; every value is URL-encoded so symbols in it
        // cannot split the query.
        String Authtoken =sharedPrefManager.getAuth_token();
        String url = Constants.URL_BUY_ELECT + "?Auth01="+Uri.encode(Authtoken)+"&phone="+Uri.encode(mPhone)+"&amount="+Uri.encode(amount)+"&billersCode="+Uri.encode(meterNumber)+
                "&serviceID="+Uri.encode(id)+"&type="+Uri.encode(mPlan);

        RequestQueue queue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    boolean error = jsonObject.getBoolean("error");
                    if (!error){
                        String message =jsonObject.getString("message");
                        openStatusDialog(message);
                        String CustomerName =jsonObject.getString("Customer_Name");
                        String Address =jsonObject.getString("Address");
                    }
                    else if (error){
                        Toast.makeText(ElectricityDetailsActivity.this, ""+response, Toast.LENGTH_SHORT).show();
                        String  message= jsonObject.getString("message");
                        openStatusDialog2(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), ""+response, Toast.LENGTH_SHORT).show();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                error.printStackTrace();
            }
        });
        // Same 80 s timeout as validation, but no retry, so this GET purchase request is sent once.
        request.setRetryPolicy(new
                DefaultRetryPolicy(80000,0,1.0f));
        queue.add(request);
    }
    /**
     * Shows the failure layout in the shared dialog, stamped with the device's current time as
     * Date.toString() renders it, and non-cancelable so only btn_dialog closes it.
     */
    private void openStatusDialog2(String message) {
        String date = "" + Calendar.getInstance().getTime();
        dialog.setContentView(R.layout.custom_dialog_transaction_faild);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(R.layout.custom_dialog_transaction_faild);
        TextView btn_dialog = dialog.findViewById(R.id.btn_dialog);
        TextView StatusTV = dialog.findViewById(R.id.StatusTV);

        TextView dial_dateTv = dialog.findViewById(R.id.dial_dateTv);
        Button btn_rate =dialog.findViewById(R.id.btn_rate);


        dial_dateTv.setText(date);

        StatusTV.setText(message);

        btn_dialog.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
    }
    /**
     * Works like openStatusDialog2 but with the success layout and a rate button that opens this
     * app's store page.
     */
    private void openStatusDialog(String message) {
        String date = "" + Calendar.getInstance().getTime();
        dialog.setContentView(R.layout.custom_dialog_transaction_status);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(R.layout.custom_dialog_transaction_status);
        TextView btn_dialog = dialog.findViewById(R.id.btn_dialog);
        TextView StatusTV = dialog.findViewById(R.id.StatusTV);
        TextView dial_dateTv = dialog.findViewById(R.id.dial_dateTv);
        Button btn_rate =dialog.findViewById(R.id.btn_rate);

        btn_rate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowRateAlert();
                    }
                }
        );
        dial_dateTv.setText(date);

        StatusTV.setText(message);

        btn_dialog.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
    }
    private void ShowRateAlert() {
        // The package name comes from getPackageName, so the store link follows the installed
        // app's ID.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
    }
}
