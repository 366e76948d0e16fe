// Stand-in for Google Mobile Ads' banner (not served here): shows nothing, logs what it is asked,
// and answers every load as not filled, since no ad network is reachable.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd " + adUnitId + ": no fill");
		// Calls back before loadAd returns, whereas the real banner reports load results later.
		if (adListener != null)
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}
}
