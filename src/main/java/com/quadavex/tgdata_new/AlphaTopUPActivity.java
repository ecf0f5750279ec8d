/*
 * Buys the plan named by the launching intent's "Id" extra for an entered phone number. The intent
 * also carries SellingPrice, which fills the amount field, plus Agent and Vendor. Continue checks
 * that the amount is not empty and that the phone has exactly 11 characters, then proceed sends a
 * GET request with the auth token, phone and plan id through the shared Volley queue. The response
 * text decides between a success dialog that leaves the screen and an error dialog showing the
 * server's "Status" value.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class AlphaTopUPActivity extends AppCompatActivity {

EditText et_phone,et_amount;

    /**
     * Filled from the launching intent's extras in onCreate.
     */
    private String Id,sellingPrice,agent,vendor;


    MyViewDialog viewDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpha_top_upactivity);

        viewDialog =  new MyViewDialog(AlphaTopUPActivity.this);
        et_amount = findViewById(R.id.et_amount);
        et_phone = findViewById(R.id.et_phone);

        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");
        sellingPrice = intent.getStringExtra("SellingPrice");
        agent  = intent.getStringExtra("Agent");
        vendor = intent.getStringExtra("Vendor");

        // Pre-fills the amount from the intent; proceed sends only the phone and plan id, so the
        // amount is used for validation alone.
        et_amount.setText(sellingPrice);


        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = et_amount.getText().toString();
                String phone = et_phone.getText().toString();


                if(amount.isEmpty()){
                    Toast.makeText(AlphaTopUPActivity.this, "Invalid Amount", Toast.LENGTH_SHORT).show();

                } else if (phone.length()  !=11) {
                    Toast.makeText(AlphaTopUPActivity.this, "Invalid Phone", Toast.LENGTH_SHORT).show();

                }else {
                    proceed();
                }
            }
        });
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
    }

    private void proceed() {

        viewDialog.showDialog();
        String phone = et_phone.getText().toString();

        // Reads the plan id again from the launching intent, which gives the same value stored in
        // Id.
        String plan_id = getIntent().getStringExtra("Id");

        String Url = Constants.URL_ALPHA_BUY + "?auth=" + SharedPrefManager.getInstance(getApplicationContext()).getAuth_token()+ "&phone="+phone+"&planid="+plan_id;
        final RequestQueue requestQueue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, response -> {

            // Hidden first, so every reply path removes the loader.
            viewDialog.hideDialog();



            // "success" without "unsuccessful" counts as success. Anything else is parsed as
            // JSON and its "Status" string is shown.
            if (response.contains("success") && !response.contains("unsuccessful")) {

                ShowSuccessFul();

            }

            else {


                String statement;

                try {

                    // A body that is not JSON or has no "Status" key throws here and shows the
                    // exception's message as a toast.
                    JSONObject jsonObject = new JSONObject(response);

                    statement = jsonObject.getString("Status");
                    ShowFailure(statement);
                }
                catch (JSONException e)
                {

                    e.printStackTrace();

                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                }


            }


        }, error -> {

            // Runs on connection failure or timeout; since retries are zero it fires after the
            // single attempt.
            viewDialog.hideDialog();

            error.printStackTrace();

            Toast.makeText(getApplicationContext(), "Check Your Internet Connection and try again", Toast.LENGTH_SHORT).show();



        });


        // Per-attempt timeout of 180000 ms, three minutes, with no retry and the default
        // backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                180000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        requestQueue.add(stringRequest);




    }

    private void ShowSuccessFul() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);

        pDialog.setTitleText("SuccessFul");
        pDialog.setConfirmText("Ok");
        pDialog.setCancelable(false);

        // Confirming closes the dialog and leaves the screen through onBackPressed.
        pDialog.setConfirmClickListener(sDialog -> {

            sDialog.dismissWithAnimation();

            onBackPressed();

        }).show();
    }

    private void ShowFailure(String statement) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);

        pDialog.setTitleText("Ops Error Occur");
        // The error dialog keeps the user on this screen with the inputs unchanged, so they can
        // retry.
        pDialog.setContentText(statement).show();




    }
}
