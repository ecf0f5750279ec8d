/*
 * Lets the user buy one data plan chosen on an earlier screen by entering or picking a phone
 * number and submitting the order to the server. onCreate copies the plan's fields from intent
 * extras, shows the price that matches the stored user type, and starts a balance refresh. Tapping
 * buy opens a payment option dialog and a PIN bottom sheet together, and only the wallet option in
 * the payment dialog sends the order. The text of the order reply picks one of two status dialogs,
 * both drawn in the shared dialog field, and closing either one clears the phone field.
 */
package com.quadavex.tgdata_new;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyDataDetailsActivity extends AppCompatActivity {
    /**
     * The plan fields are filled in onCreate from intent extras of the same names; userType is
     * read from SharedPrefManager and decides which of the three prices is shown.
     */
    String Id, network, Size, Unit, Type, UserPrice, AgentPrice, APIPrice, Index, Plan_id_1, Plan_id_2, Plan_id_3, Days, userType;
    /**
     * Request code for the contact picker, matched in onActivityResult; it has the same value as
     * CONTACT_PERMISSION_CODE, but permission results and activity results come back through
     * separate callbacks.
     */
    private static final int RESULT_PICK_CONTACT1 = 1;
    private ImageButton refIcon;
    EditText editTextNumber;
    private TextView DataPriceTv, blanceTv;
    private Button buyDataBtn;

    /**
     * One Dialog reused by openStatusDialog and openStatusDialog2; each call replaces its content
     * view before showing it.
     */
    Dialog dialog;
    /**
     * Copy of the switch state taken at the moment buy is tapped, carried into the order as the pn
     * query value.
     */
    private boolean postedBl = false;
    private SwitchCompat postedNum;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_data_details);
        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());
        dialog = new Dialog(this);

        title = (TextView) findViewById(R.id.title);
        DataPriceTv = (TextView) findViewById(R.id.DataPriceTv);
        blanceTv = (TextView) findViewById(R.id.blanceTv);
        refIcon = (ImageButton) findViewById(R.id.refIcon);
        buyDataBtn = (Button) findViewById(R.id.buyDataBtn);
        postedNum = (SwitchCompat) findViewById(R.id.postedNum);
        viewDialog = new MyViewDialog(BuyDataDetailsActivity.this);

        // Only recolours the switch text, red when checked and black otherwise; the checked state
        // itself is read when buy is tapped.
        postedNum.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                postedNum.setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                postedNum.setTextColor(getResources().getColor(R.color.black));
            }
        });
        editTextNumber = (EditText) findViewById(R.id.editTextNumber);
        findViewById(R.id.pickNumberTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without READ_CONTACTS the tap only asks for the permission; the picker opens
                // only on a tap made while the permission is already granted.
                if (!checkContactPermission()) {
                    requestContactPermission();
                    return;
                } else {
                    pickContact1(view);
                }
            }
        });
        // The balance reply arrives asynchronously, so the balance view fills in after the screen
        // is already showing.
        raedUserData();
        //Get Data Plane
        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");
        network = intent.getStringExtra("network");
        Size = intent.getStringExtra("Size");
        Unit = intent.getStringExtra("Unit");
        Index = intent.getStringExtra("Index");
        UserPrice = intent.getStringExtra("UserPrice");
        AgentPrice = intent.getStringExtra("AgentPrice");
        APIPrice = intent.getStringExtra("APIPrice");
        Type = intent.getStringExtra("Type");
        Plan_id_1 = intent.getStringExtra("Plan_id_1");
        Plan_id_2 = intent.getStringExtra("Plan_id_2");
        Plan_id_3 = intent.getStringExtra("Plan_id_3");
        Days = intent.getStringExtra("Days");

        // For example, network "X", Size "1", Unit "GB" and Days "30 days" give "X 1GB - 30 days";
        // displayDialog builds the same title.
        String dataDaysTitle = network + " " + Size + Unit + " - " + Days;
        title.setText(dataDaysTitle);
        userType = SharedPrefManager.getInstance(getApplicationContext()).getUserType();

        // Type "1" shows UserPrice, "2" AgentPrice and "3" APIPrice, and any other value shows
        // "Server Error" instead of a price; displayDialog repeats this mapping, so the two must
        // be changed together.
        if (userType.equals("1")) {

            DataPriceTv.setText(UserPrice + " Naira");
        } else if (userType.equals("2")) {
            DataPriceTv.setText(AgentPrice + " Naira");
        } else if (userType.equals("3")) {
            DataPriceTv.setText(APIPrice + " Naira");
        } else {
            DataPriceTv.setText("Server Error");
        }


        buyDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = editTextNumber.getText().toString();
                String auth_token = SharedPrefManager.getInstance(getApplicationContext()).getAuth_token();

                // An empty field blocks the purchase with an inline error and moves focus back to
                // the field.
                if (phone.isEmpty()) {
                    editTextNumber.setError("Enter Phone Number");
                    editTextNumber.requestFocus();
                } else {

                    // The switch and the number are read at tap time and bound into the payment
                    // dialog, so later edits to the field or switch do not change the order that
                    // dialog sends.
                    postedBl = postedNum.isChecked();
                    displayDialog(phone, auth_token, Id, postedBl);

                    // Shown right after the payment dialog, so both are on screen at once; neither
                    // one waits for the other.
                    showBottomSheetDialogPIN();

                }


            }
        });


    }


    /**
     * Builds a new full-screen payment option dialog on each call, showing the price for the user
     * type and the plan title followed by the phone number.
     */
    private void displayDialog(String phone, String auth_token, String id, boolean postedB) {
        final Dialog cm = new Dialog(BuyDataDetailsActivity.this);
        cm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cm.setContentView(R.layout.dialog_payment_option);
        cm.setCancelable(true);
        // A transparent window background means only the layout's own drawing is visible.
        cm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window attributes are copied, set to MATCH_PARENT in both directions and written
        // back after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(cm.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        cm.setContentView(R.layout.dialog_payment_option);

        String dataDaysTitle = network + " " + Size + Unit + " - " + Days;

        TextView mPrice = cm.findViewById(R.id.amount);
        TextView textdata = cm.findViewById(R.id.textdata);
        if (userType.equals("1")) {
            mPrice.setText(UserPrice + " Naira");
        } else if (userType.equals("2")) {
            mPrice.setText(AgentPrice + " Naira");
        } else if (userType.equals("3")) {
            mPrice.setText(APIPrice + " Naira");
        } else {
            mPrice.setText("Server Error");
        }


        textdata.setText(dataDaysTitle + " " + phone);
        cm.findViewById(R.id.lyt_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only this wallet option sends the order; the close button just dismisses, and
                // cancelling the dialog sends nothing.
                ProcessOrder(phone, auth_token, id, postedB);
                cm.dismiss();
            }
        });

        cm.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cm.dismiss();
            }
        });

        cm.show();
        cm.getWindow().setAttributes(lp);

    }

    /**
     * Loading dialog created in onCreate; ProcessOrder shows it, and both of its request callbacks
     * hide it.
     */
    MyViewDialog viewDialog;

    /**
     * Sends the order as a GET with every value in the query string. For example, id "5", phone
     * "080 12" and postedB true give "...&planid=5&ePhone=080%2012&pn=true"; only the phone is
     * URL-encoded, and authKey is read again from SharedPrefManager rather than taken from the
     * auth_token argument.
     */
    private void ProcessOrder(String phone, String auth_token, String id, boolean postedB) {

        viewDialog.showDialog();
        String pedNo = String.valueOf(postedB);

        String url = Constants.URL_DATA + "?" +
                "authKey=" + SharedPrefManager.getInstance(getApplicationContext()).getAuth_token() +
                "&planid=" + id +
                "&ePhone=" + Uri.encode(phone) + "&pn=" + pedNo;
        // Every order goes through the shared RequestHandler queue.
        RequestQueue queue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                viewDialog.hideDialog();

                // The checks are substring matches on the raw body. "unsuccessful" contains
                // "successful", so it is excluded by name; for example, "Transaction unsuccessful"
                // goes to the failure dialog, which shows the whole reply. "Processing" must match
                // case exactly.
                if (response.contains("successful") && !response.contains("unsuccessful")) {
                    openStatusDialog("successful");
                } else if (response.contains("Processing")) {
                    openStatusDialog("Processing");
                } else {
                    openStatusDialog2(response);
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A Volley error only shows a toast with the error text and hides the loader; no
                // status dialog opens, and the phone field keeps its value.
                Toast.makeText(BuyDataDetailsActivity.this, "network error Try please Try again" + error, Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();


                error.printStackTrace();
            }
        });
        // Each attempt may take 190 s, and a timed-out order is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                190000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }


    /**
     * Shows the PIN sheet under the tag "ModalBottomSheet"; setCancelable(false) stops a back
     * press or an outside tap from dismissing it.
     */
    private void showBottomSheetDialogPIN() {
        BottomSheetDialogPIN ePinDialog = new BottomSheetDialogPIN();
        ePinDialog.show(getSupportFragmentManager(), "ModalBottomSheet");
        ePinDialog.setCancelable(false);
    }


    /**
     * Spins the refresh icon and POSTs the stored token as Auth01 to fetch the user's account
     * data.
     */
    private void raedUserData() {
        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        refIcon.startAnimation(rotate);

        String auth_token = SharedPrefManager.getInstance(getApplicationContext()).getAuth_token();
        StringRequest oldRequest1 = new StringRequest(Request.Method.POST,
                Constants.READ_USER_DATA, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // All eight keys must be present. getString throws JSONException for a missing
                    // key, which is caught and printed, so nothing is saved and the balance text
                    // is left unchanged.
                    JSONObject object = new JSONObject(response);
                    String data = object.getString("type");
                    String dataStatus = object.getString("status");
                    String balance = object.getString("balance");
                    String WemaBank = object.getString("WemaBank");
                    String SterlingBank = object.getString("SterlingBank");
                    String rolexBank = object.getString("rolex");
                    String RefWallet = object.getString("RefWallet");
                    String Fidelity = object.getString("Fidelity");
                    SharedPrefManager.getInstance(getApplicationContext())
                            .checkUserData(data, dataStatus, balance, WemaBank, SterlingBank, rolexBank, RefWallet, Fidelity);

                    // Uses US grouping with the default of at most three fraction digits; for
                    // example, "1234.5678" becomes "1,234.568" and is shown as "₦1,234.568".
                    double balanceConver = Double.parseDouble(balance);
                    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                    String formatted = nf.format(balanceConver);

                    blanceTv.setText("₦" + formatted);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }


        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Auth01", auth_token);

                return map;
            }

        };
        // This goes through the shared RequestHandler queue, like the order request.
        RequestHandler.getInstance(this).addToRequestQueue(oldRequest1);

    }

    /**
     * Opens the system picker limited to phone-number rows; the chosen row's URI comes back
     * through onActivityResult.
     */
    public void pickContact1(View v) {
        Intent contactPickerIntent =
                new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result, including a user cancel, is only logged; an OK result with the picker's
        // code goes to contactPicked1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_PICK_CONTACT1:
                    contactPicked1(data);
                    break;
            }
        } else {
            Log.e("SetupActivity", "Failed to pick contact");
        }


    }

    /**
     * Reads the NUMBER column from the first row of the picked URI. Any exception here, such as a
     * null URI or an empty cursor, is printed and leaves the field unchanged.
     */
    private void contactPicked1(Intent data) {
        try {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String PhoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            cursor.close();

            // International numbers are turned into the local form with a leading 0
            PhoneNo = PhoneNo.replaceAll("\\s", "");
            // After whitespace is removed, a "+" number of 13 characters loses its first 3
            // characters and one of 14 loses its first 4, then a 0 is added in front. For example,
            // "+1231234567890" (14 characters) becomes "01234567890". A "+" number of any other
            // length leaves the field as it was.
            if (PhoneNo.startsWith("+")) {
                if (PhoneNo.length() == 13) {
                    PhoneNo = PhoneNo.substring(3);
                    PhoneNo = "0" + PhoneNo;
                    editTextNumber.setText(PhoneNo);
                } else if (PhoneNo.length() == 14) {
                    PhoneNo = PhoneNo.substring(4);
                    PhoneNo = "0" + PhoneNo;
                    editTextNumber.setText(PhoneNo);
                }
            } else {
                editTextNumber.setText(PhoneNo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static final int CONTACT_PERMISSION_CODE = 1;

    private boolean checkContactPermission() {

        boolean result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;


        return result;
    }

    private void requestContactPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_PERMISSION_CODE);
    }

    /**
     * Shows the shared dialog with the given status and the current time as a Date string. A back
     * press cannot cancel it; only its close button dismisses it and then clears the phone number.
     */
    private void openStatusDialog(String status) {
        Calendar calendar = Calendar.getInstance();
        String date = "" + calendar.getTime();


        dialog.setContentView(R.layout.custom_dialog_transaction_status);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.setContentView(R.layout.custom_dialog_transaction_status);

        TextView closeDialogBt;


        closeDialogBt = dialog.findViewById(R.id.btn_dialog);
        TextView textStatus = dialog.findViewById(R.id.StatusTV);
        TextView DateTv = dialog.findViewById(R.id.dial_dateTv);
        Button btn_rate = dialog.findViewById(R.id.btn_rate);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowRateAlert();
            }
        });

        DateTv.setText(date);
        textStatus.setText(status);

        closeDialogBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cleaerInpute();


            }
        });


        dialog.show();
    }

    /**
     * Works like openStatusDialog but uses the failure layout, and the status text here is the
     * server's raw reply.
     */
    private void openStatusDialog2(String status) {
        Calendar calendar = Calendar.getInstance();
        String date = "" + calendar.getTime();


        dialog.setContentView(R.layout.custom_dialog_transaction_faild);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;


        TextView closeDialogBt;


        closeDialogBt = dialog.findViewById(R.id.btn_dialog);
        TextView textStatus = dialog.findViewById(R.id.StatusTV);
        TextView DateTv = dialog.findViewById(R.id.dial_dateTv);
        Button btn_rate = dialog.findViewById(R.id.btn_rate);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowRateAlert();
            }
        });

        DateTv.setText(date);
        textStatus.setText(status);

        closeDialogBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cleaerInpute();

            }
        });


        dialog.show();
    }

    private void cleaerInpute() {
        // Clears only the phone number; the plan, the switch and the price stay, so the user can
        // buy again.
        editTextNumber.setText("");

    }


    /**
     * Opens the app's store listing, built from getPackageName(), with an ACTION_VIEW intent; the
     * rate button in both status dialogs calls it.
     */
    private void ShowRateAlert() {

        Intent onOpen = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(onOpen);
    }


}
