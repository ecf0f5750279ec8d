/*
 * Records a manual bank deposit: the user fills amount, payment time, depositor and bank, and the
 * continue button checks each for emptiness before ProceeedOder sends them as a GET query with the
 * stored auth token. The payment time is entered through a time picker opened by tapping its
 * field. The JSON reply's "error" flag selects a success or error SweetAlertDialog; on success the
 * fields are also cleared, and confirming opens HistoryActivity. viewDialog is shown before the
 * request and hidden in both the response and the error callback.
 */
package com.quadavex.tgdata_new_new.Funding;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavex.tgdata_new.Constants;
import com.quadavex.tgdata_new.HistoryActivity;
import com.quadavex.tgdata_new.MyViewDialog;
import com.quadavex.tgdata_new.R;
import com.quadavex.tgdata_new.RequestHandler;
import com.quadavex.tgdata_new.SharedPrefManager;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualFundingFormActivity extends AppCompatActivity {
    /**
     * Holds the most recently built time picker; each tap on the time field replaces it with a new
     * one.
     */
    private TimePickerDialog picker;
    private EditText editTime, editTextAmount, editTextDep, editTextbank;
    private ImageButton backBtn;
    private Button btn_continue;
    /**
     * Loading indicator created in onCreate and shared by ProceeedOder and both of its callbacks.
     */
    MyViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_funding_form);
        viewDialog = new MyViewDialog(this);
        editTime = findViewById(R.id.editTime);
        editTextAmount = findViewById(R.id.editTextAmount);
        editTextDep = findViewById(R.id.editTextDep);
        editTextbank = findViewById(R.id.editTextbank);
        backBtn = findViewById(R.id.backBtn);
        btn_continue = findViewById(R.id.btn_continue);
        backBtn.setOnClickListener(v -> onBackPressed());

        editTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showDateDialoag();
            }
        });

        btn_continue.setOnClickListener(v -> {
            String paymentTime = editTime.getText().toString().trim();
            String amount = editTextAmount.getText().toString().trim();
            String depositor = editTextDep.getText().toString().trim();
            String bank = editTextbank.getText().toString().trim();
            // All four values are trimmed, then checked in the order amount, time, depositor,
            // bank; only the first empty one gets the error and the focus on each tap.
            if (amount.isEmpty()) {
                editTextAmount.setError("Field are Require");
                editTextAmount.requestFocus();
            } else if (paymentTime.isEmpty()) {
                editTime.setError("Field are Require");
                editTime.requestFocus();
            } else if (depositor.isEmpty()) {
                editTextDep.setError("Field are Require");
                editTextDep.requestFocus();
            } else if (bank.isEmpty()) {
                editTextbank.setError("Field are Require");
                editTextbank.requestFocus();
            } else ProceeedOder(paymentTime, amount, depositor, bank);
        });

    }

    /**
     * Sends the four values as encoded query parameters together with the unencoded auth token and
     * handles the reply asynchronously; the caller has already made sure none is empty.
     */
    private void ProceeedOder(final String paymentTime, final String amount, final String depositor, final String bank) {
        viewDialog.showDialog();


        String url = Constants.ADD_MANUAL_FUND_HISTORY + "?amout=" + Uri.encode(amount) + "&authKey=" + SharedPrefManager.getInstance(getApplicationContext()).getAuth_token() + "&depositor=" + Uri.encode(depositor) + "&bank_deposit_to=" + Uri.encode(bank) + "&payment_time=" + Uri.encode(paymentTime);


        RequestQueue queue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        viewDialog.hideDialog();


                        try {
                            JSONObject obj = new JSONObject(response);
                            // Expects a boolean "error" and a string "message"; a missing key or a
                            // non-JSON body throws JSONException, which shows the connection
                            // toast.
                            if (!obj.getBoolean("error")) {


                                openStatusDialog(obj.getString("message"));

                                // Runs right after the success dialog opens, not when it is
                                // confirmed, so the fields are already empty behind the dialog.
                                claerInpute();


                            } else {


                                openStatusDialog2(obj.getString("message"));



                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ManualFundingFormActivity.this, "Check your internet Connection and try again..", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        viewDialog.hideDialog();
                        error.printStackTrace();
                    }
                });
        // Socket timeout in milliseconds; the retry count and backoff multiplier are Volley's
        // defaults.
        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //adding the string request to request queue
        queue.add(stringRequest);
    }

    private void claerInpute() {
        editTime.setText("");
        editTextAmount.setText("");
        editTextDep.setText("");
        editTextbank.setText("");
    }

    /**
     * Opens a picker set to the current hour and minute in 12-hour display; onTimeSet still
     * receives the hour in 24-hour form.
     */
    private void showDateDialoag() {
        final Calendar cldr = Calendar.getInstance();
        int hour = cldr.get(Calendar.HOUR_OF_DAY);
        int minutes = cldr.get(Calendar.MINUTE);
        int day = cldr.get(Calendar.MINUTE);

        picker = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                        // Hour and minute are joined without zero padding, so 2:05 PM is written
                        // as "14:5".
                        editTime.setText(sHour + ":" + sMinute);
                    }
                }, hour, minutes, false);
        picker.show();
    }

    /**
     * Not cancelable, so the confirm button is the only way out; it dismisses the dialog and
     * starts HistoryActivity.
     */
    private void openStatusDialog(String message) {


        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(" Successfully..")
                .setContentText(message)
                .setConfirmText("Ok")
                .setCancelable(false);
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                sweetAlertDialog.dismissWithAnimation();

                startActivity(new Intent(getApplicationContext(), HistoryActivity.class));
            }
        }).show();

    }

    /**
     * Cancelable error dialog with the library's default confirm button; the form keeps its values
     * so the user can send again.
     */
    private void openStatusDialog2(String message) {

        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);

        pDialog.setTitleText(" Ops..")
                .setContentText(message)
                .show();

    }
}
