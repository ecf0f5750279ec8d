package com.quadavex.tgdata_new;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session store. Login saves the user's details, the user-data screens refresh the values
 * that change, and the passcode lives here too, so logout clears it with everything else and the
 * next login sets a new one.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "tgdata_session";

    private static final String KEY_AUTH = "key_auth";
    private static final String KEY_USERNAME = "key_username";
    private static final String KEY_NAME = "key_name";
    private static final String KEY_EMAIL = "key_email";
    private static final String KEY_PHONE = "key_phone";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_STATUS = "key_status";
    private static final String KEY_REFERRAL = "key_referral";
    private static final String KEY_REG_DATE = "key_reg_date";
    private static final String KEY_WEMA = "key_wema";
    private static final String KEY_ROLEX = "key_rolex";
    private static final String KEY_BALANCE = "key_balance";
    private static final String KEY_STERLING = "key_sterling";
    private static final String KEY_REF_WALLET = "key_ref_wallet";
    private static final String KEY_FIDELITY = "key_fidelity";
    private static final String KEY_PASSCODE = "key_passcode";

    private static SharedPrefManager mInstance;
    private static Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context.getApplicationContext();
    }

    /**
     * One instance per application context: on a device that is one for the app's life.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null || mCtx != context.getApplicationContext()) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    private SharedPreferences prefs() {
        return mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Arguments in the order of the login answer: Authentication, User, Name, Email, Phone, Type,
     * Status, Referral, RegDate, WemaBank, rolex.
     */
    public void userLogin(String auth, String username, String name, String email, String phone,
                          String type, String status, String referral, String regDate,
                          String wemaBank, String rolex) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(KEY_AUTH, auth);
        editor.putString(KEY_USERNAME, username);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_PHONE, phone);
        editor.putString(KEY_TYPE, type);
        editor.putString(KEY_STATUS, status);
        editor.putString(KEY_REFERRAL, referral);
        editor.putString(KEY_REG_DATE, regDate);
        editor.putString(KEY_WEMA, wemaBank);
        editor.putString(KEY_ROLEX, rolex);
        editor.apply();
    }

    /**
     * Refreshes the values user_get_data.php returns, in its order: type, status, balance,
     * WemaBank, SterlingBank, rolex, RefWallet, Fidelity.
     */
    public void checkUserData(String type, String status, String balance, String wemaBank,
                              String sterlingBank, String rolex, String refWallet, String fidelity) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(KEY_TYPE, type);
        editor.putString(KEY_STATUS, status);
        editor.putString(KEY_BALANCE, balance);
        editor.putString(KEY_WEMA, wemaBank);
        editor.putString(KEY_STERLING, sterlingBank);
        editor.putString(KEY_ROLEX, rolex);
        editor.putString(KEY_REF_WALLET, refWallet);
        editor.putString(KEY_FIDELITY, fidelity);
        editor.apply();
    }

    public boolean isLoggedIn() {
        return prefs().getString(KEY_AUTH, null) != null;
    }

    /**
     * Clears the whole session, the passcode included.
     */
    public void logout() {
        prefs().edit().clear().apply();
    }

    public boolean PassCodeCreate() {
        return prefs().getString(KEY_PASSCODE, null) != null;
    }

    public void savePassCode(String passCode) {
        prefs().edit().putString(KEY_PASSCODE, passCode).apply();
    }

    public String getPassCode() {
        return prefs().getString(KEY_PASSCODE, null);
    }

    public String getAuth_token() {
        return prefs().getString(KEY_AUTH, null);
    }

    public String getUsername() {
        return prefs().getString(KEY_USERNAME, "");
    }

    /**
     * The full name ("Name" in the login answer).
     */
    public String getFullNameId() {
        return prefs().getString(KEY_NAME, "");
    }

    public String getEmail() {
        return prefs().getString(KEY_EMAIL, "");
    }

    /**
     * The user's phone number, which is also the invite code others sign up with.
     */
    public String getPhoneNo() {
        return prefs().getString(KEY_PHONE, "");
    }

    public String getReferral() {
        return prefs().getString(KEY_REFERRAL, "");
    }

    /**
     * "1" user, "2" agent, "3" API.
     */
    public String getUserType() {
        return prefs().getString(KEY_TYPE, "");
    }

    /**
     * "1" unverified, "2" active, "3" suspended.
     */
    public String getUserStatus() {
        return prefs().getString(KEY_STATUS, "");
    }

    // Bank account numbers: "" until the server has generated them.
    public String getWema() {
        return prefs().getString(KEY_WEMA, "");
    }

    public String getRolex() {
        return prefs().getString(KEY_ROLEX, "");
    }

    public String getStlBank() {
        return prefs().getString(KEY_STERLING, "");
    }

    public String getFidelity() {
        return prefs().getString(KEY_FIDELITY, "");
    }
}
