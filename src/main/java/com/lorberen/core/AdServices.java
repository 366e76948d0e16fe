/*
 * Shows a Heyzap interstitial ad on the given Activity unless
 * AppicationContants.RemoveAdvertisements is true. IAPServices sets that flag once the remove-ads
 * purchase is found or bought. loadAD displays the ad first and then registers a status listener.
 */
package com.lorberen.core;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

public class AdServices {
	public Chartboost cb;
	public Activity context;

	public AdServices(final Activity context) {

		this.context = context;
	}

	public void loadChartboost() {
	}

	public void loadAD() {
		if (!AppicationContants.RemoveAdvertisements) {
			InterstitialAd.display(context);
		}
		// The listener is registered on every loadAD call, even when ads are removed and nothing
		// was displayed.
		InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {

			@Override
			public void onShow(String tag) {

			}

			@Override
			public void onHide(String tag) {
				if (!AppicationContants.RemoveAdvertisements) {
				}
			}

			@Override
			public void onFailedToShow(String tag) {
				if (!AppicationContants.RemoveAdvertisements) {
				}
			}

			@Override
			public void onFailedToFetch(String tag) {

			}

			@Override
			public void onClick(String tag) {

			}

			@Override
			public void onAvailable(String tag) {

			}

			@Override
			public void onAudioStarted() {

			}

			@Override
			public void onAudioFinished() {

			}
		});
	}

}
