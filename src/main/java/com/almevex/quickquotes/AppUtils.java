/*
 * Holds the constants and mutable static state the activities share: server endpoint strings, the
 * text used when sharing, keys into the default SharedPreferences, and a few static fields that
 * carry values between screens. The static fields are not persisted, so they hold their values
 * only while the process runs.
 */
package com.almevex.quickquotes;

/**
 * This class have all Utilities Method which is common for ur application....
 */
public class AppUtils {
    public static final String DATA_HEADER = "Data";
    public static final String GROUP_NAME_HEADER = "Items";
    public static final String LOGIN_HEADER = "Success";
    public static final String LOGOUT_HEADER = "Success";

    /**
     * Endpoints ending in "?" expect the caller to append a ready-built query string; MainActivity
     * appends its username, password and device id parameters straight onto LOGIN_URL.
     */
    public static final String GROUP_NAME_RECEIVER_URL = "http://www.quotes-host.example/quotesms/M3/GetSymbols.aspx?";
    public static   String newsReceiverURL="http://www.quotes-host.example/quotesms/M3/GetNews.aspx";
    public static final String DATA_RECEIVER_URL = "http://www.quotes-host.example/quotesms/M3/MviewInfo.aspx?";
    public static final String DOMAIN_URL="http://www.quotes-host.example/quotesms/M3/";
    public static final String LOGIN_URL="http://www.quotes-host.example/quotesms/M3/ClientLogin1.aspx?";
    public static final String LOGOUT_URL = "http://www.quotes-host.example/quotesms/M3/Logout.aspx?";
    public static final String shareurl="I AM USING Sample QuickSMS Quotes. SERVICE NO.1 LIVE MARKET QUOTES PORTAL. DOWNLOAD ANDROID APP FROM http://www.quotes-host.example/mobileapps/Android/QuickSMSQuotes.apk";

    public static String CURRENT_GROUP = "";
    public static String Default_GROUP = "";
    /**
     * MainActivity sets this to the full login query string of the latest login attempt.
     */
    public static String CREDENTIALS="";
    /**
     * SettingsActivity updates this flag together with PLAY_ALERT_SOUND_PREFERENCE when settings
     * are saved.
     */
    public static boolean playAlertSound=false;

    public static final String GROUP_PREFRENCE = "grppref";
    public static final String SAVED_RATES_DATA_PREFERENCE = "savedratesdata";

    public static final String FONT_PREFERENCE = "fontpref";
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
    public static final String REMEMBERME_PREFERENCE = "rememberpref";
    public static final String REGMOBILE_PREFERENCE = "regmobile";
    public static final String REGUSER_PREFERENCE = "regusername";
    
    public static final String PLAY_ALERT_SOUND_PREFERENCE = "playAlertSound";

}
