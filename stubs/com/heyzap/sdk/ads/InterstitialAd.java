// Stand-in for the Heyzap ads SDK's interstitial (not served here): shows nothing, logs what it is asked.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
	public static void display(Activity activity) {
		Log.i("InterstitialAd", "display " + activity.getClass().getSimpleName());
	}

	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
		// Ignores the listener, so none of its callbacks ever run.
		Log.i("InterstitialAd", "setOnStatusListener");
	}
}
