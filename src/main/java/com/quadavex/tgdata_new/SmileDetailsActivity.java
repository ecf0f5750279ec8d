/*
 * Shows one Smile data bundle passed in through intent extras and buys it for either a phone
 * number or an account number. Two tabs choose which input field and which buy button are visible.
 * Each buy button shows the loading dialog and sends a GET purchase request through the shared
 * Volley queue. Both request paths judge the reply with the same text test. They end in either a
 * success dialog that leaves the screen or an error dialog showing the server's raw text.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

public class SmileDetailsActivity extends AppCompatActivity {
    /**
     * Copies of the intent extras taken in onCreate; the three display strings are shown exactly
     * as the list screen passed them.
     */
    private String id,BundleTypeCode,description,price,validity;
    private TextView DescTV,PriceTv,daysTv;
    /**
     * Loading overlay shown on each buy click and hidden by both the response and error listeners
     * of the request it covers.
     */
    MyViewDialog viewDialog;
    Button buyDataBtn,buyDataBtn_wth_ac;
    private TextView tab_1,tab_2;
    private TextInputLayout til_Number2;
    private TextInputLayout til_Number1;
    private EditText editTextNumber;
    private EditText editAccountNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smile_details);

        findViewById(R.id.backBtn).setOnClickListener(view -> {
            onBackPressed();
        });

        viewDialog=new MyViewDialog(SmileDetailsActivity.this);

        tab_1 = (TextView) findViewById(R.id.tab_1);
        tab_2 = (TextView) findViewById(R.id.tab_2);
        til_Number2 = (TextInputLayout) findViewById(R.id.til_Number2);
        til_Number1 = (TextInputLayout) findViewById(R.id.til_Number1);

        editTextNumber = (EditText) findViewById(R.id.editTextNumber);
        editAccountNumber = (EditText) findViewById(R.id.editAccountNumber);
        buyDataBtn = (Button) findViewById(R.id.buyDataBtn);

        buyDataBtn_wth_ac = (Button) findViewById(R.id.buyDataBtn_wth_ac);

        // The screen opens in phone-number mode: only the phone buy button is visible until tab_2
        // is tapped.
        buyDataBtn_wth_ac.setVisibility(View.GONE);
        buyDataBtn.setVisibility(View.VISIBLE);

        // tab_2 switches to account-number mode by highlighting itself, showing til_Number2 and
        // swapping in the account buy button; tab_1 below undoes each of these steps.
        tab_2.setOnClickListener(v -> {
            tab_2.setBackground(getDrawable(R.drawable.tab_color));
            tab_1.setBackground(null);
            tab_2.setTextColor(getColor(R.color.colorWhite));
            tab_1.setTextColor(getColor(R.color.colorPrimary));
            til_Number1.setVisibility(View.GONE);
            til_Number2.setVisibility(View.VISIBLE);
            buyDataBtn_wth_ac.setVisibility(View.VISIBLE);
            buyDataBtn.setVisibility(View.GONE);
        });

        tab_1.setOnClickListener(v -> {
            tab_1.setBackground(getDrawable(R.drawable.tab_color));
            tab_2.setBackground(null);

            tab_1.setTextColor(getColor(R.color.colorWhite));
            tab_2.setTextColor(getColor(R.color.colorPrimary));

            til_Number2.setVisibility(View.GONE);
            til_Number1.setVisibility(View.VISIBLE);
            buyDataBtn_wth_ac.setVisibility(View.GONE);
            buyDataBtn.setVisibility(View.VISIBLE);
        });


        DescTV=(TextView)findViewById(R.id.DescTV);
        PriceTv=(TextView)findViewById(R.id.PriceTv);
        daysTv=(TextView)findViewById(R.id.daysTv);


        // Extras are read once here; a missing key yields null, which setText shows as an empty
        // view.
        Intent intent=getIntent();
        id = intent.getStringExtra("id");
        BundleTypeCode =intent.getStringExtra("BundleTypeCode");
        description=intent.getStringExtra("description");
        price=intent.getStringExtra("price");
        validity=intent.getStringExtra("validity");

        DescTV.setText(description);
        PriceTv.setText(price);
        daysTv.setText(validity);



        // No input check runs before sending, so an empty field still shows the dialog and sends a
        // request with an empty number.
        findViewById(R.id.buyDataBtn).setOnClickListener(v -> {
            viewDialog.showDialog();
            phoneNumberSmile();
        });

        findViewById(R.id.buyDataBtn_wth_ac).setOnClickListener(v -> {
            viewDialog.showDialog();
            AccountNumberSmile();
        });


    }

    /**
     * Sends the typed account number as typed, under the same PhoneNumber query key as the phone
     * path but with actype=AccountNumber so the server can tell the two apart.
     */
    private void AccountNumberSmile() {
        String AccountNumber=editAccountNumber.getText().toString();

        // The auth token and bundle code are concatenated into the query string; the bundle code
        // is re-read from the intent, which holds the same value as the BundleTypeCode field.
        String urlAddress = Constants.URL_SMILE_BUY + "?auth=" +
                SharedPrefManager.getInstance(getApplicationContext()).getAuth_token() +
                "&actype=AccountNumber" +
                "&BundleTypeCode=" + getIntent().getStringExtra("BundleTypeCode") +
                "&PhoneNumber=" + AccountNumber;

        // Uses the app-wide queue from RequestHandler rather than a queue created per screen.
        RequestQueue queue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();

        StringRequest stringRequest ;

        stringRequest = new StringRequest(Request.Method.GET, urlAddress, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                viewDialog.hideDialog();
                // "success" without "unsuccessful" counts as success. Otherwise the raw body is shown
                // to the user.
                if(response.contains("success") && !response.contains("unsuccessful")){
                    ShowSuccessFul();
                }else {
                    ShowFailure(response);
                }
            }
        }, error -> {
            // A network or HTTP error hides the overlay and shows only a generic toast; the stack
            // trace goes to the log.
            viewDialog.hideDialog();
            error.printStackTrace();
            Toast.makeText(SmileDetailsActivity.this,"error",Toast.LENGTH_SHORT).show();

        });

        // Each attempt times out after 180000 ms, with no retry, so a purchase is not sent twice.
        // A dead connection can take about three minutes
        // before the error listener hides the spinner.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1.0f));

        queue.add(stringRequest);
    }

    /**
     * The typed digits get the fixed prefix 234, so typing 8012345678 sends 2348012345678.
     */
    private void phoneNumberSmile() {
        String phoneNumber = "234"+editTextNumber.getText().toString();


        String BundleTypeCode = getIntent().getStringExtra("BundleTypeCode");
        String urlAddress = Constants.URL_SMILE_BUY + "?auth=" +
                SharedPrefManager.getInstance(getApplicationContext()).getAuth_token() +
                "&actype=PhoneNumber" +
                "&BundleTypeCode=" + BundleTypeCode +
                "&PhoneNumber=" + phoneNumber;

        RequestQueue queue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();

        StringRequest stringRequest ;

        stringRequest = new StringRequest(Request.Method.GET, urlAddress, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                viewDialog.hideDialog();
                // Same text test as the account path: a reply such as "Transaction unsuccessful"
                // contains "success" but is rejected by the second check and shown in the error
                // dialog.
                if(response.contains("success") && !response.contains("unsuccessful")){
                    ShowSuccessFul();
                }else {
                    ShowFailure(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewDialog.hideDialog();
                error.printStackTrace();
                Toast.makeText(SmileDetailsActivity.this,"error",Toast.LENGTH_SHORT).show();

            }
        });

        // Same single-attempt, 180000 ms policy as the account path, for the same reason.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1.0f));

        queue.add(stringRequest);
    }

    /**
     * Not cancelable, so only Ok closes it; Ok then calls onBackPressed, which returns to the
     * bundle list.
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
     * Cancelable and does not leave the screen, so the user can correct the number and buy again.
     */
    private void ShowFailure(String response) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Ops Error Occur");
        pDialog.setContentText(response)
                .show();
    }


}
