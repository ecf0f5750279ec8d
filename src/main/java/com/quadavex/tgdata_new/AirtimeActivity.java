/*
 * Lets the user buy airtime. The user taps one of four network tiles, enters a phone number or
 * picks one from contacts, and types an amount or chooses one from a preset list. Continue
 * validates the inputs, opens a payment summary with the discounted price for the stored user
 * type, and then shows the PIN bottom sheet. The wallet option in the summary calls ProcessOrder,
 * which sends a GET request with the auth token, network, amount and phone through the shared
 * Volley queue. A reply whose "error" is false opens the status dialog held in the shared dialog
 * field; any other reply shows a custom failure toast.
 */
package com.quadavex.tgdata_new;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class AirtimeActivity extends AppCompatActivity {

    /**
     * Bound to the backBtn view in onCreate; the listener that ends up on it calls finish().
     */
    ImageButton back;

    private LinearLayout lyt_mtn, lyt_glo, lyt_airtel, lyt_etisalat;

    private TextView text_lyt;

    TextView txt, pickNumberTV;

    private String UserStatus, type, orderId;

    Button btn_continue;

    MyViewDialog viewDialog;

    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private static final int RESULT_PICK_CONTACT1 = 1;

    /**
     * Sent with the READ_CONTACTS request. It has the same value, 1, as the picker code, but it
     * goes to the permission callback rather than onActivityResult.
     */
    private static final int CONTACT_PERMISSION_CODE = 1;

    EditText phone, amount;

    /**
     * Copied from the static BottomSheetDialogPIN.PIN_GET once, in onCreate; later changes to that
     * static field are not seen here.
     */
    String comPin;

    /**
     * One Dialog shared by openStatusDialog and openStatusDialog2; each call replaces its content
     * view before showing it.
     */
    Dialog dialog;

    /**
     * serviceName holds the network code sent as the network parameter; it is the string "null"
     * until a tile is tapped.
     */
    private String serviceName, phoneId, amountId, ref, data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtime);
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());

        // Read once, when the activity is created.
        UserStatus = SharedPrefManager.getInstance(getApplicationContext()).getUserStatus();
        btn_continue = (Button) findViewById(R.id.btn_continue);

        comPin = BottomSheetDialogPIN.PIN_GET;
        dialog = new Dialog(AirtimeActivity.this);
        viewDialog = new MyViewDialog(AirtimeActivity.this);

        back = (ImageButton) findViewById(R.id.backBtn);

        // A view keeps only one click listener, so this one replaces the onBackPressed listener
        // set at the top of onCreate, and a tap runs finish().
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        lyt_mtn = findViewById(R.id.lyt_mtn);
        lyt_airtel = findViewById(R.id.lyt_airtel);
        lyt_etisalat = findViewById(R.id.lyt_etisalat);
        lyt_glo = findViewById(R.id.lyt_glo);
        text_lyt = findViewById(R.id.text_lyt);
        pickNumberTV = findViewById(R.id.pickNumberTV);
        phone = findViewById(R.id.et_phone);
        amount = findViewById(R.id.et_amount);

        findViewById(R.id.pickNumberTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing only the request is made, so after granting it the
                // user must tap again to open the picker.
                if (checkContactPermission()) {
                    pickContact1(v);
                } else {
                    requestContactPermission();
                }
            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: phone empty, phone length,
                // amount empty, amount length, then the network choice.
                String phons = phone.getText().toString();
                String Amounts = amount.getText().toString();
                if (phons.isEmpty()) {
                    phone.setError("Enter Phone Number");
                    phone.requestFocus();
                } else if (phons.length() < 9 || phons.length() > 13) {
                    phone.setError("Enter Valid Phone Number.");
                    phone.requestFocus();
                } else if (Amounts.isEmpty()) {
                    amount.setError("Enter Amount");
                    amount.requestFocus();
                } else if (Amounts.length() < 2) {
                    amount.setError("Amount must be greater ₦50");
                    amount.requestFocus();

                } else if (serviceName.contains("null")) {

                    Toast.makeText(AirtimeActivity.this, "select Network ", Toast.LENGTH_SHORT).show();
                } else {

                    // The summary dialog is shown first and the PIN sheet after it; the order is
                    // only sent from the summary's wallet option.
                    displayDialog(Amounts, phons, serviceName);
                    showBottomSheetDialogPIN();
                }

            }
        });

        // Tapping the amount field opens the preset price list instead of relying only on typing.
        amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPriceDialog();
            }
        });


        text_lyt.setText(getResources().getString(R.string.available_network));
        // Set here so that serviceName is never a null reference when continue is tapped; onCreate
        // ends before any click is delivered.
        serviceName = "null";
        // Each tile sets the label and the network code, gives itself the selected background and
        // resets the other three to the clickable one.
        lyt_mtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("MTN Airtime VTU");
                serviceName = "mtn";
                lyt_mtn.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
                lyt_glo.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_airtel.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_etisalat.setBackgroundDrawable(getDrawable(R.drawable.clickable));

            }
        });

        lyt_glo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("GLO Airtime VTU");
                serviceName = "glo";
                lyt_mtn.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_glo.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
                lyt_airtel.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_etisalat.setBackgroundDrawable(getDrawable(R.drawable.clickable));
            }
        });

        lyt_etisalat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("9MOBILE Airtime VTU");
                serviceName = "etisalat";
                lyt_mtn.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_glo.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_airtel.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_etisalat.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));

            }
        });

        lyt_airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_lyt.setText("AIRTEL Airtime VTU");
                serviceName = "airtel";
                lyt_mtn.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_glo.setBackgroundDrawable(getDrawable(R.drawable.clickable));
                lyt_airtel.setBackgroundDrawable(getDrawable(R.drawable.select_item_back));
                lyt_etisalat.setBackgroundDrawable(getDrawable(R.drawable.clickable));
            }
        });


    }

    /**
     * Shows the labels from Constants.airtime_price_list; the tapped index picks the value from
     * Constants.airtime_price, so both arrays must match in length and order.
     */
    private void openPriceDialog() {

        new AlertDialog.Builder(AirtimeActivity.this)
                .setTitle("Airtime Price")
                .setItems(Constants.airtime_price_list, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Get the list item that the user clicked
                        String selectedPrice = Constants.airtime_price[which];
                        amount.setText(selectedPrice);

                    }
                }).show();
    }

    /**
     * Shows the order summary. Integer.parseInt needs an all-digit amount. Type "1" takes off
     * amount/100, type "2" amount/50 and type "3" amount/40. For 500 the totals are 495.0, 490.0
     * and 487.5, shown as "₦495.0" and so on. Any other type shows placeholder text.
     */
    private void displayDialog(String amountt, String phone, String serviceName) {
        final Dialog dialog = new Dialog(AirtimeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_payment_option);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String type = SharedPrefManager.getInstance(getApplicationContext()).getUserType();

        // The window attributes are copied here but only applied after dialog.show() at the end of
        // this method, which makes the dialog fill the screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(R.layout.dialog_payment_option);

        TextView amount_detect = dialog.findViewById(R.id.amount);
        TextView txt = dialog.findViewById(R.id.textdata);
        TextView txtChh = dialog.findViewById(R.id.txrCh);
        TextView dis = dialog.findViewById(R.id.textdata2);


        if (type.equals("1")) {
            int nums = Integer.parseInt(amountt);
            double details = nums / 100.0;
            double get_price = nums - details;
            amount_detect.setText("₦" + String.valueOf(get_price));
            dis.setText("1%");
        } else if (type.equals("2")) {
            int nums = Integer.parseInt(amountt);
            double details = nums / 50.0;
            double get_price = nums - details;
            amount_detect.setText("₦" + String.valueOf(get_price));
            dis.setText("2%");

        } else if (type.equals("3")) {
            int nums = Integer.parseInt(amountt);
            double details = nums / 40.0;
            double get_price = nums - details;
            amount_detect.setText("₦" + String.valueOf(get_price));
            dis.setText("2.5%");


        } else {
            amount_detect.setText("₦" + "0000");
            dis.setText("000");

        }
        txtChh.setText("Discount");

        txt.setText(serviceName + " " + phone);

        // Passes the typed amount, not the discounted total shown above, to ProcessOrder, then
        // closes the summary.
        dialog.findViewById(R.id.lyt_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessOrder(phone, amountt, serviceName);
                dialog.dismiss();
            }
        });


        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Made non-cancelable, so the PIN sheet cannot be dismissed with back or by tapping outside
     * it.
     */
    private void showBottomSheetDialogPIN() {

        BottomSheetDialogPIN bottomSheetDialog = new BottomSheetDialogPIN();
        bottomSheetDialog.show(getSupportFragmentManager(), "ModalBottomSheet");
        bottomSheetDialog.setCancelable(false);

    }


    /**
     * Shows the loading dialog, which both callbacks hide. The URL is built by plain string
     * concatenation of the auth token, network, amount, phone and sKey.
     */
    private void ProcessOrder(String phone, String amount, String network) {
        viewDialog.showDialog();
        String Url = Constants.URL_AIRTIME + "?authKey=" + SharedPrefManager.getInstance(getApplicationContext()).getAuth_token() + "&network=" + network + "&amount=" + amount + "&phone=" + phone + "&sKey=" + "YOUR_SERVICE_KEY";

        // Every order goes through the shared request queue.
        final RequestQueue requestQueue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();


        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Hidden before parsing, so the loader goes away on success, on a server error and
                // on a parse failure.
                viewDialog.hideDialog();

                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    // getBoolean throws JSONException if "error" is missing or not a boolean,
                    // which sends the flow to the generic failure toast below.
                    boolean error = object.getBoolean("error");

                    if (!error) {
                        String data = object.getString("message");
                        // The server's message becomes the status text in the success dialog.
                        openStatusDialog(data);

                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        // Inflates the custom failure layout and shows the server's "message" as a
                        // long toast.
                        View layout = inflater.inflate(R.layout.toast_custom_faild, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                        TextView txt = layout.findViewById(R.id.text);
                        String errorMessgae = object.getString("message");

                        txt.setText(errorMessgae);

                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    }

                } catch (JSONException e) {
                    // Reached for a body that is not JSON or lacks "error" or "message"; a fixed
                    // retry text is shown instead.
                    e.printStackTrace();

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast_custom_faild, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                    TextView txt = layout.findViewById(R.id.text);

                    txt.setText("Error Occur, please try again");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Runs on connection failure or timeout; with zero retries this runs after the
                // first failed attempt.
                Toast.makeText(AirtimeActivity.this, "network error Try please Try again", Toast.LENGTH_SHORT).show();

                viewDialog.hideDialog();
                error.printStackTrace();


            }
        });


        // Per-attempt timeout of 999990 ms, about 16.7 minutes, with no retry, so an order is
        // never sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                999990,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Reuses the shared dialog field. The date is Date.toString() of the current time, and the
     * status text is the message passed in.
     */
    private void openStatusDialog(String bal) {
        String currentDate = "" + Calendar.getInstance().getTime();
        dialog.setContentView(R.layout.custom_dialog_transaction_status);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(R.layout.custom_dialog_transaction_status);

        TextView txt = dialog.findViewById(R.id.btn_dialog);

        TextView tr = dialog.findViewById(R.id.StatusTV);

        TextView dateTextview = dialog.findViewById(R.id.dial_dateTv);
        Button btnRate = dialog.findViewById(R.id.btn_rate);
        // Opens this app's store listing so the user can rate it.
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowRateAlert();
            }
        });

        dateTextview.setText(currentDate);
        tr.setText(bal);


        // Closing the status dialog also clears both inputs, so the next purchase starts with
        // empty fields.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cleaerInpute();
            }
        });

        dialog.show();
    }

    /**
     * Follows the same steps as openStatusDialog on the same shared dialog.
     */
    private void openStatusDialog2(String bal) {
        String currentDate = "" + Calendar.getInstance().getTime();
        dialog.setContentView(R.layout.custom_dialog_transaction_faild);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(R.layout.custom_dialog_transaction_status);

        TextView txt = dialog.findViewById(R.id.btn_dialog);

        TextView tr = dialog.findViewById(R.id.StatusTV);

        TextView dateTextview = dialog.findViewById(R.id.dial_dateTv);
        Button btnRate = dialog.findViewById(R.id.btn_rate);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowRateAlert();
            }
        });

        dateTextview.setText(currentDate);
        tr.setText(bal);


        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cleaerInpute();
            }
        });

        dialog.show();
    }

    /**
     * Builds a store listing URI from this app's package name and opens it with ACTION_VIEW.
     */
    private void ShowRateAlert() {
        Uri webpage = Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName());
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(webIntent);
    }

    private void cleaerInpute() {

        amount.setText("");
        phone.setText("");

    }


    /**
     * Picking from the Phone content URI returns a single phone-number row instead of a whole
     * contact.
     */
    public void pickContact1(View v) {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Show user only contacts w/ phone numbers
        startActivityForResult(pickContactIntent, RESULT_PICK_CONTACT1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request it is that we're responding to
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_PICK_CONTACT1:
                    contactPicked1(data);
                    break;
            }
        } else {
            // Gracefully handle failure
            Log.e("SetupActivity", "Failed to pick contact");
        }
    }

    /**
     * The lint check is suppressed because getColumnIndex can return -1 when the column is absent.
     */
    @SuppressLint("Range")
    private void contactPicked1(Intent data) {
        try {
            // Getting contacts Data
            Uri contactData = data.getData();
            // Queries the returned row; its first record carries the NUMBER column.
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);

            cursor.moveToFirst();

            // Getting Phone numbers
            String phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            cursor.close();

            // Removes all whitespace, then turns a "+" number into local form. A 14-character
            // number loses its first 4 characters and gains a leading "0", giving 11 characters. A
            // 13-character number loses 3 characters, which also gives 11. A "+" number of any
            // other length leaves the field unchanged.
            phoneNo = phoneNo.replaceAll("\\s", "");
            if (phoneNo.startsWith("+")) {
                if (phoneNo.length() == 13) {
                    String newNumber = phoneNo.substring(3);
                    newNumber = "0" + newNumber;
                    phone.setText(newNumber);
                } else if (phoneNo.length() == 14) {
                    String newNumber = phoneNo.substring(4);
                    newNumber = "0" + newNumber;
                    phone.setText(newNumber);
                }
            } else {
                phone.setText(phoneNo);
            }
        } catch (Exception e) {
            // Any failure, such as missing data or an empty cursor, is printed and the phone field
            // is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Reports whether READ_CONTACTS is already granted.
     */
    private boolean checkContactPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestContactPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_PERMISSION_CODE);
    }
}
