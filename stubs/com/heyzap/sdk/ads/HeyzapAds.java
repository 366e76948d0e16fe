// Stand-in for the Heyzap ads SDK (not served here): the interstitial's status listener.
package com.heyzap.sdk.ads;

public class HeyzapAds {
	public interface OnStatusListener {
		void onShow(String tag);

		void onClick(String tag);

		void onHide(String tag);

		void onFailedToShow(String tag);

		void onAvailable(String tag);

		void onFailedToFetch(String tag);

		void onAudioStarted();

		void onAudioFinished();
	}
}
