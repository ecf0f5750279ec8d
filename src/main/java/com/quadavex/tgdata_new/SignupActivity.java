/*
 * Validates the sign-up form on the client, posts it with Volley on the shared RequestHandler
 * queue, and on success forwards the phone and password to LoginActivity as extras. The register
 * button runs the checks, registerUser reads the fields again and sends them as form parameters,
 * and the JSON answer decides between moving on and an error dialog. A MyViewDialog is shown while
 * the request runs and hidden in both response paths.
 */
package com.quadavex.tgdata_new;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

/**
 * Sign-up form. A new account opens the login screen with the phone and password filled in.
 */
public class SignupActivity extends AppCompatActivity {

    /**
     * editTextReferral has no check: it may be empty and is sent trimmed as typed.
     */
    private EditText editTextFullName, editTextUsername, editTextEmail, editTextPhone,
            editTextPassword, editTextPasswordComp, editTextReferral;
    private CheckBox cb_terms_and_condition;
    /**
     * Progress dialog shown by registerUser and hidden by both the success and the error listener.
     */
    MyViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        viewDialog = new MyViewDialog(this);

        editTextFullName = findViewById(R.id.editTextFullName);
        editTextUsername = findViewById(R.id.editTextUsername);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextPhone = findViewById(R.id.editTextPhone);
        editTextPassword = findViewById(R.id.editTextPassword);
        editTextPasswordComp = findViewById(R.id.editTextPasswordComp);
        editTextReferral = findViewById(R.id.editTextReferral);
        cb_terms_and_condition = findViewById(R.id.cb_terms_and_condition);

        findViewById(R.id.buttonRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fullname = editTextFullName.getText().toString().trim();
                String username = editTextUsername.getText().toString().trim();
                String email = editTextEmail.getText().toString().trim();
                String phone = editTextPhone.getText().toString().trim();
                String password = editTextPassword.getText().toString().trim();
                String confirm = editTextPasswordComp.getText().toString().trim();

                // Checks run in order and stop at the first failure, putting the error and focus
                // on that field; a two-letter username together with a bad email reports only the
                // username.
                if (fullname.isEmpty()) {
                    editTextFullName.setError("Enter your full name");
                    editTextFullName.requestFocus();
                } else if (username.length() < 3) {
                    editTextUsername.setError("Username should be at least 3 characters");
                    editTextUsername.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    editTextEmail.setError("Enter a valid email");
                    editTextEmail.requestFocus();
                } else if (phone.length() < 11) {
                    editTextPhone.setError("Incomplete Phone Number");
                    editTextPhone.requestFocus();
                } else if (password.length() < 6) {
                    editTextPassword.setError("Password should be at least 6 characters");
                    editTextPassword.requestFocus();
                } else if (password.length() > 15) {
                    editTextPassword.setError("Password should not be more than 15 characters.");
                    editTextPassword.requestFocus();
                } else if (!password.equals(confirm)) {
                    editTextPasswordComp.setError("Passwords do not match");
                    editTextPasswordComp.requestFocus();
                } else if (!cb_terms_and_condition.isChecked()) {
                    Toast.makeText(SignupActivity.this, "Please accept the terms and conditions", Toast.LENGTH_SHORT).show();
                } else {
                    // registerUser reads the fields again instead of taking these values; they
                    // match because the call runs in the same click handler.
                    registerUser();
                }
            }
        });

        findViewById(R.id.tv_already_have_an_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        });
    }

    private void registerUser() {
        // Final locals so the anonymous listener and getParams can capture them; the confirm field
        // is not sent.
        final String fullname = editTextFullName.getText().toString().trim();
        final String username = editTextUsername.getText().toString().trim();
        final String email = editTextEmail.getText().toString().trim();
        final String phone = editTextPhone.getText().toString().trim();
        final String password = editTextPassword.getText().toString().trim();
        final String referral = editTextReferral.getText().toString().trim();

        // Shown before queueing; each listener hides it first, so even a JSONException in
        // onResponse does not leave it on screen.
        viewDialog.showDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.URL_REG,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        viewDialog.hideDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The server's "error" flag is read as a boolean; false means the
                            // account was created.
                            if (!obj.getBoolean("error")) {
                                Toast.makeText(SignupActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                // Trimmed phone and password go to LoginActivity as the extras
                                // "phone" and "password".
                                intent.putExtra("phone", phone);
                                intent.putExtra("password", password);
                                startActivity(intent);
                                finish();
                            } else {
                                ShowError(obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed answer is only logged: the dialog is already hidden and
                            // the user sees no message.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewDialog.hideDialog();
                        // Any Volley failure, HTTP error statuses included, shows this same
                        // connection message.
                        Toast.makeText(getApplicationContext(), "Check you Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded POST body under these keys; the
                // confirm field is left out.
                Map<String, String> params = new HashMap<>();
                params.put("fullname", fullname);
                params.put("username", username);
                params.put("email", email);
                params.put("phone", phone);
                params.put("password", password);
                params.put("referral", referral);
                return params;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Shows the server's message in an error dialog whose only button dismisses it, leaving the
     * user on the form to correct the input.
     */
    private void ShowError(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops !")
                .setContentText(message)
                .setConfirmText("Ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
}
