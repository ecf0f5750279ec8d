/*
 * Signs a user in with phone and password against the login endpoint and routes them by the
 * account status the server returns. onCreate goes straight to the dashboard when a session is
 * already stored. Otherwise it binds the form, may prefill it from intent extras, and validates
 * input before proseedLoging sends the request. Status "2" saves the session through
 * SharedPrefManager and opens the dashboard, and status "3" shows the suspension dialog. Error
 * replies show a dialog whose confirm logs out and restarts at WelcomeActivity.
 */
package com.quadavex.tgdata_new;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private EditText editTextPhone;
    private EditText editTextPassword;
    private ImageView fl_header_image;
    MyViewDialog viewDialog;
    String getphone,getPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        progressDialog = new ProgressDialog(this);


        // Checked before any views are bound. finish followed by return skips the rest of onCreate
        // and removes the login screen from the back stack.
        if (SharedPrefManager.getInstance(this).isLoggedIn()) {
            finish();
            startActivity(new Intent(this, ActivityDashBorad.class));
            return;
        }
        viewDialog = new MyViewDialog(this);

        editTextPhone = findViewById(R.id.editTextPhone);
        editTextPassword = findViewById(R.id.editTextPassword);


        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.onBackPressed();
            }
        });

        Intent intent = getIntent();
        getphone = intent.getStringExtra("phone");
        getPassword = intent.getStringExtra("password");

        try {

            // A phone extra with no space fills both fields, while one containing a space only
            // shows the welcome toast. Without a "phone" extra, getphone is null and contains
            // throws NullPointerException. The catch only logs it, leaving the form empty.
            if (!getphone.contains(" ")) {
            editTextPhone.setText(getphone);
            editTextPassword.setText(getPassword);
        }else { Toast.makeText(this, "Welcome back", Toast.LENGTH_SHORT).show(); }
        }catch (Exception e){e.printStackTrace();}


        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = editTextPhone.getText().toString().trim();
                String password = editTextPassword.getText().toString().trim();

                // Checks run on the trimmed text in this order and stop at the first failure. The
                // phone needs at least 11 characters and the password 6 to 15 inclusive, so
                // "abc12" fails as too short and a 16-character password fails as too long.
                if (phone.length() < 11) {
                    editTextPhone.setError("Incomplete Phone Number");
                    editTextPhone.requestFocus();
                } else if (password.length() < 6) {
                    editTextPassword.setError("Password should be at least 6 characters");
                    editTextPassword.requestFocus();
                } else if (password.length() > 15) {
                    editTextPassword.setError("Password should not be more than 15 characters.");
                    editTextPassword.requestFocus();
                } else {
                    // proseedLoging rereads and trims the fields itself rather than receiving the
                    // validated values.
                    proseedLoging();

                }
            }
        });

        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SignupActivity.class));
            }
        });
    }

    ProgressDialog progressDialog;

    //this method will login the user
    private void proseedLoging() {
        // These final copies are captured by getParams, which Volley calls when it builds the
        // request body. The values sent are the ones read here, even if the user edits the fields
        // afterwards.
        final String phone = editTextPhone.getText().toString().trim();
        final String pass = editTextPassword.getText().toString().trim();

        // Both callbacks hide this dialog first, so every outcome closes it, including a parse
        // failure.
        viewDialog.showDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.URL_LOGIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        viewDialog.hideDialog();

                        try {
                            JSONObject obj = new JSONObject(response);
                            // The reply must hold an "error" field that can be read as a boolean.
                            // Otherwise getBoolean throws JSONException and the generic failure
                            // toast appears.
                            if (!obj.getBoolean("error")) {
                                // "1" is tested with contains before the exact checks for "3" and
                                // "2", so any status text holding a 1, such as "12", takes this
                                // branch. It only shows the verify toast; no session is stored and
                                // the user stays on this screen.
                                if (obj.getString("Status").contains("1")) {
                                    String email = obj.getString("Email");
                                    String authKey = obj.getString("Authentication");

                                    Toast.makeText(LoginActivity.this, "You need to verify Your Account ", Toast.LENGTH_SHORT).show();



                                } else if (obj.getString("Status").equals("3")){
                                    ShowSuspended();
                                }else if (obj.getString("Status").equals("2")){
                                    // The eleven values are passed by position in the order
                                    // userLogin expects. A missing key throws while the arguments
                                    // are being evaluated, so userLogin is not called and the
                                    // generic failure toast appears.
                                    SharedPrefManager.getInstance(getApplicationContext()).userLogin(
                                            obj.getString("Authentication")
                                            , obj.getString("User")
                                            , obj.getString("Name")
                                            , obj.getString("Email")
                                            , obj.getString("Phone")
                                            , obj.getString("Type")
                                            , obj.getString("Status")
                                            , obj.getString("Referral")
                                            , obj.getString("RegDate")
                                            , obj.getString("WemaBank")
                                            , obj.getString("rolex")
                                    );

                                    LayoutInflater inflater = getLayoutInflater();
                                    View layout = inflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                                    TextView text = layout.findViewById(R.id.text);
                                    text.setText("Login Successfully..");
                                    Toast toast = new Toast(getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(layout);
                                    toast.show();

                                    // The dashboard starts before finish, so the login screen
                                    // leaves the back stack once the session is saved.
                                    startActivity(new Intent(getApplicationContext(), ActivityDashBorad.class));
                                    finish();
                                } else {
                                    // Any other status, and an error value of true below, shows
                                    // the server's "message" in a dialog whose confirm logs the
                                    // user out.
                                    String message =obj.getString("message");
                                    ShowCheckYouDetals(message);
                                }

                            } else {
                                String message =obj.getString("message");
                                ShowCheckYouDetals(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        viewDialog.hideDialog();

                        // Every network or HTTP failure shows the same connection toast; Volley's
                        // error detail is not displayed.
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Check you Internet Connection");
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("password", pass);
                return params;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }


    private void ShowSuspended() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Warning !")
                .setContentText("You account has been suspended for violating our terms and conditions,  \nplease contact Admin on whatsapp via +15555550100")
                .setConfirmText("Ok");
        // The back button and outside touches do not close this dialog. The added cancel button
        // only closes it and leaves the user on the login form.
        dialog.setCancelable(false);
        dialog.showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .show();
    }

    private void ShowCheckYouDetals(String message) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops !")
                .setContentText(message)
                .setConfirmText("Ok");
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // Confirming clears the stored session. CLEAR_TASK together with NEW_TASK
                        // then starts WelcomeActivity as the only activity in a fresh task, and
                        // finish closes this screen.
                        SharedPrefManager.getInstance(getApplicationContext()).logout();
                        Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

}
