/*
 * Holds the app's server endpoints and fixed values in static fields. Most endpoint URLs append a
 * script path to IP, the server base, or to API, the api_files folder under it. IP comes from the
 * tgdata.server system property when it is set, and from the built-in address otherwise.
 */
package com.quadavex.tgdata_new;

public class Constants {

    public static final String RESERV ="tgdata-";
    /**
     * IP and API are computed when the class loads, not as compile-time constants, so every URL
     * built from them is fixed at that moment. Setting the property later has no effect, and
     * fields that use them must stay declared below them.
     */
    private static final String IP=System.getProperty("tgdata.server", "https://vtu-backend.example/newProject/tgdata_6253/");

    /**
     * A full literal, so it ignores the tgdata.server property.
     */
    public static final String emailV="https://vtu-backend.example/newProject/tgdata_6253/emailVerification.php";

    private static final String API=IP+"api_files/";

    public static final String URL_REG=IP+"user_sign_up.php";

    public static final String URL_LOGIN=IP+"user_login.php";

    public static final String READ_USER_DATA=IP+"user_get_data.php";

    public static final String RECHARGE_CARD_LIST=IP+"get_recharge_card_list.php";

    public static final String ELECTRICITY_LIST=IP+"get_electricity_all.php";

    public static final String URL_TOKES_LIST=API+"electricity/get_all_token_list.php";

    /**
     * The cable list screen queries this with a service parameter.
     */
    public static final String CABLES=IP+"get_cable_list.php";

    public static final String URL_WALLET_TRA=IP+"wallet_transfer.php";

    public static final String PRICIING_LIST=IP+"user_price.php";

    public static final String REFERRAL_LIST=IP+"get_my_referral.php";

    public static final String READ_LIST_DATA=IP+"get_data_list.php";


    public static final String READ_MANUAL_FUND_AC_DATA=IP+"get_manual_ac.php";



    public static final String READ_AGENT_CHARGES=IP+"user_read_charges.php";


    public static final String ADD_MANUAL_FUND_HISTORY=IP+"user_add_funding_history.php";


    public static final String URL_BONUS_TR=IP+"bonus_to_wallet.php";


    public static final String USER_LIST_HISTORY=IP+"user_list_history.php";


    public static final String AIRTIME_FUNDING=IP+"user_add_airtime_fd_history.php";

    public static final String URL_DATA_CARD_LIST=API+"data_card/get_all_data_card_pn.php";

    public static final String URL_DATA_CARD_BUY=API+"data_card/index.php";



    public static final String URL_AIRTIME=API+"airtime/index.php";

    public static final String URL_DATA_CARD = IP+ "get_data_card_list.php";





    public static final String URL_DATA=API+"data/index.php";


    public static final String URL_ALPHA_BUY=IP+"request_buy_alpha.php";


    public static final String URL_SMILE_LIST=API+"smile/smileList.php";

    public static final String URL_SMILE_BUY=IP+"request_buy_smile.php";


    public static final String CREATE_STALINK_BANK=IP+"generate_st_ac.php";

    public static final String CREATE_FIDELITY_BANK=IP+"generate_flty_ac.php";


    public static final String CREATE_MONIPOIN_BANK=IP+"generate_rl_ac.php";

    public static final String CREATE_WAMA_BANK=IP+"generate_wm_ac.php";

    public static final String CHECK_IF_ACC_HAVE=IP+"chech_if_bank_is_avaiable.php";

    public static final String MTN_PHONE="+2340000000000";

    public static final String CONT_PHONE="+2340000000000";

    public static final String GLO_PHONE="Call in to Confirm";

    public static final String NIN_MOB_PHONE="Call in to Confirm";

    public static final String WHTP_GROUP = "https://chat.whatsapp.com/INVITE_CODE";

    public static final String API_KEY = "YOUR_API_KEY";

    public static final String AIRTEL_PHONE="Call in to Confirm";

    public static final String URL_READ_OPTIONS=IP+"read_option_values.php";

    public static final String UPGRADE_TO_AGENT=IP+"upgrade_user.php";


    //CARD BUY

    public static final String BUY_CARD_TK = API+"cable/buy_token.php";
    /**
     * The cable buy screen calls this verification endpoint first. It calls BUY_CARD_TK, declared
     * just above, only after the user confirms.
     */
    public static final String URL_CARD_VARR = API+"cable/Verifiy.php";
    public static final String CHECK_INT_TXT = "check your internet and try again";


    public static final String URL_M_VALID = API+"electricity/validate_meter.php";
    public static final String URL_BUY_ELECT = API+"electricity/test_buy.php";
    /**
     * The cable confirm dialog parses this with Integer.parseInt and shows it after ₦, so it must
     * stay a plain integer string.
     */
    public static final String ELECTRI_CHAGES = "50";

    /**
     * final fixes only the array references, so the elements of these arrays can still be
     * reassigned at run time.
     */
    public static final String[] mType={"prepaid", "Postpaid"};

    /**
     * Both airtime arrays hold ten entries, and each label in airtime_price_list names the amount
     * at the same index here. For example, index 6 is "1000" and "₦1,000 VTU Airtime price".
     */
    public static final String[] airtime_price = {"100","200","300","400","500","700","1000","1500","2000","5000"};

    public static final String[] airtime_price_list = {"₦100 VTU Airtime price","₦200 VTU Airtime price",
            "₦300 VTU Airtime price","₦400 VTU Airtime price","₦500 VTU Airtime price","₦700 VTU Airtime price","₦1,000 VTU Airtime price",
            "₦1,500 VTU Airtime price","₦2,000 VTU Airtime price","₦5,000 VTU Airtime price"};

    /**
     * Nineteen choices: 1 to 10 one by one, then 20 to 100 in steps of ten.
     */
    public static final String[] quantity = {"1","2","3","4","5","6","7","8","9","10","20","30","40","50","60","70",
            "80","90","100"};




}
