/*
 * Holds app-wide constants: result codes, Intent extra and result keys built on PACKAGE_NAME,
 * service addresses, SharedPreferences names and keys, and string keys shared across screens.
 */
package com.dalvenix.getjankari;

public class Constant {
    /**
     * Prefixed to the Intent extra, receiver and result keys below, so each of them reads as this
     * prefix, a dot and its own name.
     */
    public static final String PACKAGE_NAME = "com.example.sample.scannersample";

    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;
    /**
     * The Intent extra key for the location name value.
     */
    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_NAME_DATA_EXTRA";
    /**
     * The Intent extra key for the latitude value.
     */
    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_LATITUDE_DATA_EXTRA";
    /**
     * The Intent extra key for the longitude value.
     */
    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_LONGITUDE_DATA_EXTRA";

    /**
     * USE_ADDRESS_NAME and USE_ADDRESS_LOCATION are the distinct codes 1 and 2; USE_ADDRESS_NAME
     * has the same value as FAILURE_RESULT, so the two sets of codes must not share one field.
     */
    public static final int USE_ADDRESS_NAME = 1;

    public static final int USE_ADDRESS_LOCATION = 2;

    public static final String PassKey = "YOUR_PASSKEY";

    public static final String FINAL_URL = "http://service.example/getjankari.asmx/";
    public static final String FINAL_URL_PAGE = "http://service.example/";

    /**
     * FINAL_URL is the same text as WEB_URL followed by SERVICES_NAME, and FINAL_URL_PAGE equals
     * WEB_URL.
     */
    public static final String WEB_URL = "http://service.example/";

    public static final String SERVICES_NAME = "getjankari.asmx/";

    public static final String AttID="AttendenceID";

    /**
     * These keys are static but not final, so any code may reassign them at run time.
     */
    public static String CheckIn = "CheckIn";
    public static String LOBBY = "lobby";
    public static String AboutMic = "AboutMic";
    public static String Speakers = "Speakers";
    public static String Voting = "Voting";
    public static String Sponcers = "Sponcers";
    public static String Isvarified= "Isvarified";
    public static String CMEPoints="CMEPoints";
    public static String registraionId="registraionId";
    public static String TITLE="title";

    public static String ISACTIVECONFID="isactiveconfID";
    public static String HEADINOFCONF="headingconf";
    public static String GROUPNAMECONf="groupNameconf";
    public static String DETAILSGROUP="detailsconf";
     public static final String VOTINGSUBMIT="votingsubmit";
    public static final String QUESTIONID="questionid";

    public static final String VOTING="voting";

    public static String somethingwentwrong="Some thing went wrong.";

    public static final String applink="http://service.example/share.aspx";

    /**
     * Name of the private SharedPreferences file that SplashScreen reads; USERNAME, CMEPoints,
     * registraionId and Isvarified are keys inside it.
     */
    public static final String USERINFO="USERINFO";

    public static final String USERNAME="USERNAME";

    public static final double GeofancingRadius = 400;

    /**
     * The receiver where results are forwarded from this service.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";

    /**
     * The fetch address type.
     */
    public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME +
            ".FETCH_TYPE_EXTRA";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";
}
