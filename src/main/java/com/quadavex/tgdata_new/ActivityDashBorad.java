/*
 * Serves as the signed-in home screen: it links the service tiles to their screens, shows the
 * wallet balance, referral earnings and two bank account numbers, and copies a number to the
 * clipboard on tap. onCreate first checks a passcode flag in SharedPrefManager; without one it
 * leaves for passcode setup and loads nothing. Account numbers are first shown from preferences,
 * then refreshed by raedUserData. That method posts the auth token and stores the server's fields
 * back through checkUserData. An empty number leads to generateAccount. onResume repeats the
 * refresh and also runs the maintenance and account-status checks.
 */
package com.quadavex.tgdata_new;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.quadavex.tgdata_new.Funding.AddMoneyByAirtimeActivity;
import com.sanojpunchihewa.updatemanager.UpdateManager;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDashBorad extends AppCompatActivity {
    private LinearLayout lll1,lll2;
    private TextView CoolBlance, CoolBonus;
    private TextView account_number1,account_number2;
    UpdateManager mUpdateManager;
    private ImageView profileIv;
    private TextView usernameTv;
    /**
     * Set from preferences in onCreate and overwritten by raedUserData when the server returns a
     * non-empty value; readAccountNumber treats an empty string as meaning no account exists yet.
     */
    private String Rolex,Sterling;
    private RelativeLayout slidebanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_borad);

        account_number1 = findViewById(R.id.account_number1);
        account_number2 = findViewById(R.id.account_number2);

        profileIv = findViewById(R.id.profileIv);
        profileIv.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), ProfileActivity.class)));

        findViewById(R.id.supportNHelp).setOnClickListener(v -> showBottomSheetDialogSupport());
        findViewById(R.id.UpgradeAccount).setOnClickListener(v -> startActivity(new Intent (getApplicationContext(), ActivityUpgrade.class)));
        findViewById(R.id.MoreUptionBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreDialogList();
            }
        });
        usernameTv = findViewById(R.id.usernameTv);

        CoolBlance = findViewById(R.id.CoolBlance);
        CoolBonus = findViewById(R.id.CoolBonus);
        lll1 = findViewById(R.id.lll1);
        // The banner slider is loaded before the passcode check, so it is set up even when the
        // activity closes immediately afterwards.
        slideLIstIMage();

        // Without a created passcode the activity finishes and opens the setup screen, and none of
        // the data loading or copy handlers below is set up. finish() only marks the activity to
        // close, so the startActivity call after it still runs.
        if (!SharedPrefManager.getInstance(ActivityDashBorad.this).PassCodeCreate()){
            finish();
            startActivity(new Intent(ActivityDashBorad.this, CeatePassCodeActivity.class));
        }else {
            appUpdate();
            Sterling = SharedPrefManager.getInstance(getApplicationContext()).getStlBank();
            Rolex = SharedPrefManager.getInstance(getApplicationContext()).getRolex();
            String username = SharedPrefManager.getInstance(getApplicationContext()).getUsername();
            usernameTv.setText(username);

            // The labels are filled from cached preference values first, so numbers show before
            // any network reply arrives.
            account_number1.setText("Monipoint MFB"+"\n"+Rolex);
            account_number2.setText("Sterling Bank"+"\n"+Sterling);

            topIconsClick();
            serviceClick();
            // raedUserData only queues a request, so readAccountNumber right after it still works
            // on the cached values, not on the server reply.
            raedUserData();
            readAccountNumber();

            // The copy handlers use the Rolex and Sterling fields read from preferences in
            // onCreate; raedUserData replaces them with newer numbers from the server, so the label
            // and what gets copied agree.
            account_number1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setClipboard(Rolex);
                }
            });
            account_number2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setClipboard(Sterling);
                }
            });
        }

    }

    /**
     * Maps each service tile to its screen; three separate tiles (dataCupon, buyData,
     * buyCheapData) all open the same data network list.
     */
    private void serviceClick() {
        findViewById(R.id.dataCupon).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), DataListNetworkActivity.class)));
        findViewById(R.id.buyData).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), DataListNetworkActivity.class)));
        findViewById(R.id.buyCheapData).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), DataListNetworkActivity.class)));
        findViewById(R.id.AirtimeToCash).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), AddMoneyByAirtimeActivity.class)));
        findViewById(R.id.Buy_Airtime).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), AirtimeActivity.class)));
        findViewById(R.id.buyElectricity).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), BuyElectricityActivity.class)));
        findViewById(R.id.BuyCableTV).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), BuyCableTvActivity.class)));
        findViewById(R.id.BuyEXamPIN).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), BuyExamPINActivity.class)));
        findViewById(R.id.history).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), HistoryActivity.class)));
        findViewById(R.id.WithdrawEarningTV).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), WalletTransferActivity.class)));
        findViewById(R.id.buy_Smile).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), SmileListActivity.class)));
        findViewById(R.id.Buy_Alpha).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), AlphaTopUPActivity.class)));
    }

    /**
     * An empty cached number hides its label with GONE and asks the server to generate an account,
     * so with both numbers empty generateAccount is requested twice. A non-empty number only
     * rewrites the text and leaves visibility alone; raedUserData is what makes a label VISIBLE
     * again. Any exception is printed and the remaining steps are skipped.
     */
    private void readAccountNumber() {
        try {
            //MONIEPOINT ACCOUNT
            if (Rolex.equals("")){
                account_number1.setVisibility(View.GONE);
                generateAccount();
            }else{
                account_number1.setText("MoniPoint MFB"+"\n"+Rolex);
            }
            //STERLING BANK ACCOUNT
            if (Sterling.equals("")){
                account_number2.setVisibility(View.GONE);
                generateAccount();
            }else{
                account_number2.setText("Sterling Bank"+"\n"+Sterling);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void topIconsClick() {
        findViewById(R.id.funding_rl).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), FundingActivity.class)));
        findViewById(R.id.priceRl).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), PricingActivity.class)));
    }

    private void appUpdate() {
        String versionName = String.valueOf(1);
    }

    /**
     * Posts the stored token as the Auth01 form field to READ_USER_DATA and expects one JSON
     * object. Each field is read with getString, so a missing key throws JSONException and the
     * catch skips the rest of the update.
     */
    private void raedUserData() {
        String Auth_token = SharedPrefManager.getInstance(getApplicationContext()).getAuth_token();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Constants.READ_USER_DATA, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The server values are saved to preferences before any view is touched;
                // readSuspendedUSSer later reads the status from there.
                SharedPrefManager.getInstance(getApplicationContext()).checkUserData(
                        jsonObject.getString("type"),
                                    jsonObject.getString("status"),
                                    jsonObject.getString("balance"),
                                    jsonObject.getString("WemaBank"),
                                    jsonObject.getString("SterlingBank"),
                                    jsonObject.getString("rolex"),
                                    jsonObject.getString("RefWallet"),
                                    jsonObject.getString("Fidelity")
                                    );

                // user balance
                double setSourcenumber = Double.parseDouble(jsonObject.getString("balance"));
                // US grouping is used whatever the device locale, e.g. a balance of "12500.5" is
                // shown as ₦12,500.5.
                String source_amount_formatet = NumberFormat.getNumberInstance(Locale.US).format(setSourcenumber);
                CoolBlance.setText("₦"+source_amount_formatet);

                // user earning
                double setSourcenumberBonus = Double.parseDouble(jsonObject.getString("RefWallet"));
                String source_amount2 = NumberFormat.getNumberInstance(Locale.US).format(setSourcenumberBonus);
                CoolBonus.setText("₦"+source_amount2);

                 // updtaing account number
                 if (!jsonObject.getString("SterlingBank").isEmpty()){
                     account_number2.setText("Sterling Bank"+"\n"+jsonObject.getString("SterlingBank"));
                     account_number2.setVisibility(View.VISIBLE);
                     Sterling = jsonObject.getString("SterlingBank");
                 }else {
                     account_number2.setVisibility(View.INVISIBLE);
                     generateAccount();
                 }

                if (!jsonObject.getString("rolex").isEmpty()){
                    account_number1.setText("MoniPoint MFB"+"\n"+jsonObject.getString("rolex"));
                    account_number1.setVisibility(View.VISIBLE);
                    Rolex = jsonObject.getString("rolex");
                }else {
                    account_number1.setVisibility(View.INVISIBLE);
                    generateAccount();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, volleyError -> {
            Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
        }){
            // Volley calls getParams when it builds the POST body; the token is the one captured
            // when raedUserData was called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Auth01", Auth_token);
                return params;
            }
        };
        // This goes through the shared RequestHandler queue, as generateAccount does on every
        // call.
        RequestHandler.getInstance(ActivityDashBorad.this).addToRequestQueue(stringRequest);
    }

    private void showBottomSheetDialogPIN() {
        final BottomSheetDialogPIN bottomSheetDialog = new BottomSheetDialogPIN();
        bottomSheetDialog.show(getSupportFragmentManager(), "ModalBottomSheet");
        bottomSheetDialog.setCancelable(false);
    }

    private void showBottomSheetDialogSupport() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog();
        bottomSheetDialog.show(getSupportFragmentManager(), "ModalBottomSheet");
    }

    /**
     * The dialog cannot be cancelled by back or outside touch; confirming opens the suspended-user
     * screen and closes the dashboard.
     */
    private void ShowSuspendDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(ActivityDashBorad.this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitle("Warning...");
        pDialog.setTitleText("This Account Has Been Suspended");
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Ok thanks");
        pDialog.setConfirmClickListener(sDialog -> {
            sDialog.dismissWithAnimation();
            startActivity(new Intent(ActivityDashBorad.this, SuspendeUserActivityActivity.class));
            finish();
        });
        pDialog.show();
    }

    /**
     * Reads the status saved in preferences: "1" sends the user to email verification and closes
     * this screen, "3" shows the suspension dialog, and any other value does nothing. The value is
     * the cached one, so a status returned by the request that onResume started just before is
     * only seen on a later check.
     */
    private void readSuspendedUSSer() {
        String log_status = SharedPrefManager.getInstance(getApplicationContext()).getUserStatus();
        if (log_status.equals("1")){
            startActivity(new Intent(getApplicationContext(), EmailVerficationActivity.class));
            finish();
        }else if (log_status.equals("3")){
            ShowSuspendDialog();
        }
    }

    /**
     * Fetches the options record with id 1 asynchronously through OkHttp; failures reach onFailure
     * and are ignored, so the dashboard stays usable.
     */
    private void checkAppMaintenace() {
        try {
            // This policy applies to the main thread and stays in force after this method returns.
            // It permits everything there; the response body below is read off the UI thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            final OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constants.URL_READ_OPTIONS).newBuilder();
            urlBuilder.addQueryParameter("id","1");
            String url = urlBuilder.build().toString();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }
                @Override public void onResponse(Call call, final Response response) {
                    // The body is read here, on OkHttp's thread; only the parsing runs on the main
                    // thread.
                    final String responseObject;
                    try {
                        responseObject = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    runOnUiThread(() -> {
                        try {
                            // Expects a JSON array and uses only its first element. The dialog
                            // shows unless op_switch contains the text "false", so "true" or "1"
                            // both show it. A malformed body is ignored.
                            JSONArray jsonArray = new JSONArray(responseObject);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String textvalue = jsonObject.getString("op_value");
                            String opswitch  = jsonObject.getString("op_switch");
                            if (!opswitch.contains("false")) {
                                ShowMaintenanceDialog(textvalue);
                            }
                        }catch (JSONException ignored) { }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 opens the referral screen; any other index, here only the second item, opens the
     * developer screen.
     */
    private void openMoreDialogList() {
        String[] items = {"Referral", "Developer"};
        new AlertDialog.Builder(ActivityDashBorad.this)
                .setTitle("More")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            startActivity(new Intent(getApplicationContext(), ActivityReferal.class));
                        } else {
                            startActivity(new Intent(getApplicationContext(), Developer.class));
                        }
                    }
                })
                .show();
    }

    /**
     * The dialog cannot be cancelled; confirming sends a HOME intent and finishes this activity,
     * so the dashboard cannot be used past a maintenance notice.
     */
    private void ShowMaintenanceDialog(String s) {
        SweetAlertDialog pDialog = new SweetAlertDialog(ActivityDashBorad.this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Oops...")
                .setContentText(s)
                .setConfirmText("Ok")
                .setCancelable(false);
        pDialog.setConfirmClickListener(sDialog -> {
            sDialog.dismissWithAnimation();
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.addCategory(Intent.CATEGORY_HOME);
            startActivity(a);
            finish();
        }).show();
    }

    /**
     * Runs every time the screen returns to the foreground, including right after onCreate, so on
     * launch the user-data request is sent twice. When onCreate calls finish(), Android skips
     * onResume, so these calls only follow the data-setup branch.
     */
    @Override
    protected void onResume() {
        raedUserData();
        checkAppMaintenace();
        readAccountNumber();
        readSuspendedUSSer();
        readAccountNumber();
        super.onResume();
    }

    /**
     * The parameter shadows the account_number1 field and holds whichever number the click handler
     * passed; the clip label is "text".
     */
    private void setClipboard(String account_number1) {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(ActivityDashBorad.this.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text",account_number1);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "Account Number Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds three remote banner images, each scaled with FIT, and hands the list to the slider at
     * once.
     */
    private void slideLIstIMage() {
        ImageSlider imageSlider = findViewById(R.id.image_slider);
        List<SlideModel> slideModels = new ArrayList<>();
        slideModels.add(new SlideModel("https://blogger.googleusercontent.com/img/a/AVvXsEi8970ydfVfI1G5S5SOOvOio3_SChh7Hi-eoPIZYNotESgIhg6rG8gVaMtE314jNn1v-VcnRlhQwzvNoB_Ytj-qmflwQRvi0WsxJ8IOOvG5oGSI_re6ik1G49DrJj720-E0ngiqUtJyX_xS2UCep7qFKHEdNmM_YIZxVe2vfN-qVmsvQQWA36iahmazgDbJ","1", ScaleTypes.FIT));
        slideModels.add(new SlideModel("https://blogger.googleusercontent.com/img/a/AVvXsEhqJWYY4vTXgGmemSrntF-E56Xb7DAOvF2k7U6xszQlurpPXES8lfkdc127NUz7Jp6Lc1A3NMTIl3gUG1Iib-uNLVrROmAKHwwspZXB_TmJ668e8FsFgy4IcDlCiB3rSJ4SKx67UOtDhjj1qv9bh3O_kNSPPOoq_nuDejpC7-ndKXUN9b_x0zPw0r4gsw9U","2",ScaleTypes.FIT));
        slideModels.add(new SlideModel("https://blogger.googleusercontent.com/img/a/AVvXsEjzQ4hOBKGbmukabBOEccRHz5Dg_xwMEd_EqtNcBf1RK9yvh4dQ5SD2ELglHxQ37Nc5Gpb0LiKg0S3C3is0GUHRfDXWvE29mxOhe10g0W0kRzz4F61P4KEKOQYwLPMhKEeafFltdKNjGJEFON7ma1JaPQPoZ7l-dlVo3orYwDxlqeqcKBjWpxPDLxLaOULl","3", ScaleTypes.FIT));
        imageSlider.setImageList(slideModels, ScaleTypes.FIT);
    }

    /**
     * Sends a GET to CHECK_IF_ACC_HAVE with the token in the query string and only toasts the
     * result. The body is not parsed and no label is refreshed, so new numbers appear after a
     * later raedUserData call. The timeout is 80,000 ms with Volley's default retry count and
     * backoff multiplier.
     */
    private void generateAccount() {
        String Auth_token = SharedPrefManager.getInstance(getApplicationContext()).getAuth_token();
        String URL = Constants.CHECK_IF_ACC_HAVE + "?Auth01="+Auth_token;
        RequestQueue requestQueue = RequestHandler.getInstance(getApplicationContext()).getRequestQueue();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL, response ->
               Toast.makeText(this, "Account Generated", Toast.LENGTH_SHORT).show(),
        error -> {
            // Prepending "" turns a null error message into the text "null" instead of throwing.
            Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            error.printStackTrace();
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(80000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
