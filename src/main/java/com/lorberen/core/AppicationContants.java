/*
 * Holds app-wide request codes, ad and billing identifiers, and the RemoveAdvertisements flag that
 * AdServices reads and IAPServices writes. Every field except the request codes is a non-final
 * public static, so any class can reassign it at runtime.
 */
package com.lorberen.core;

public class AppicationContants {
	public static final int OPEN_FILE_REQUEST = 11111;
	public static final int AUDIO_PICK_REQUEST_CODE = 32654;
	
	/**
	 * IAPServices hands this value to IabHelper as the base64-encoded public key.
	 */
	public static String GooglePlayAppId = "zab+zab+zab/+zab+zab/zab/zab/zab/zab+zab/zab";
	public static String GoogleAdId = "ca-app-pub-0000000000000000/0000000000";
	public static String BANNER_BOTTOM = "ca-app-pub-0000000000000000/0000000000";
	
	public static String CHARTBOOST_APPID = "1234";
	public static String CHARTBOOST_APPSIGNATURE = "1234";
	
	public static String ADCOLONY_STR1 = "version:1.0,store:google";
	public static String ADCOLONY_STR2 = "zabi";
	public static String ADCOLONY_STR3 = "zabi";
	
	public static String START_APP_AD_STR1 = "zabi";
	public static String START_APP_AD_STR2 = "zabi";
	
	public static String INTERSTITIALAD_ID = "ca-app-pub-0000000000000000/0000000000";
	public static String LINK_MORE_APP = "https://play.google.com/store/apps/details?id=com.zzzzzzz.zzzzzzzz";
	
	public static String REMOVE_ADVERTS_ID = "com.zzzzzzz.zzzzzzzz";
	
	public static final int IAP_REQUEST = 10001;
	/**
	 * Starts false, so ads show until the billing inventory query finds the remove-ads purchase.
	 */
	public static boolean RemoveAdvertisements = false;
}
