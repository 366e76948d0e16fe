/*
 * Checks the interstitial and the remove-ads purchase against the static RemoveAdvertisements
 * flag. IabHelper's test switches set whether the item is owned and whether it is paid.
 */
package com.lorberen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorberen.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void unpaid() {
		AppicationContants.RemoveAdvertisements = false;
		IabHelper.setOwnedForTest(AppicationContants.REMOVE_ADVERTS_ID, false);
		IabHelper.setPaidForTest(AppicationContants.REMOVE_ADVERTS_ID, false);
	}

	static long displays() {
		// Counts the interstitial's display log lines, which is how a shown ad is detected here.
		return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.startsWith("display")).count();
	}

	@Test
	public void interstitialShowsOnlyWhileAdsAreNotRemoved() {
		AdServices adServices = new AdServices(activity);
		adServices.loadAD();
		assertEquals(1, displays());
		AppicationContants.RemoveAdvertisements = true;
		adServices.loadAD();
		// With the flag set, a second loadAD adds no display.
		assertEquals(1, displays());
	}

	@Test
	public void inventoryCheckSetsTheFlagOnlyWhenOwned() {
		AppicationContants.RemoveAdvertisements = true;
		new IAPServices(activity).loadAppPurchase();
		// An inventory without the item clears a flag left true, so the flag follows ownership
		// both ways.
		assertFalse(AppicationContants.RemoveAdvertisements);

		IabHelper.setOwnedForTest(AppicationContants.REMOVE_ADVERTS_ID, true);
		new IAPServices(activity).loadAppPurchase();
		assertTrue(AppicationContants.RemoveAdvertisements);
	}

	@Test
	public void purchaseRemovesAdsOnlyWhenPaid() {
		IAPServices iapServices = new IAPServices(activity);
		final List<Boolean> flagDuringEvent = new ArrayList<Boolean>();
		iapServices.mOnPurchaseRemoveAd = () -> flagDuringEvent.add(AppicationContants.RemoveAdvertisements);
		iapServices.loadAppPurchase();
		iapServices.showInAppPurchase(AppicationContants.REMOVE_ADVERTS_ID);
		// An unpaid purchase neither fires the callback nor sets the flag.
		assertTrue(flagDuringEvent.isEmpty());
		assertFalse(AppicationContants.RemoveAdvertisements);

		IabHelper.setPaidForTest(AppicationContants.REMOVE_ADVERTS_ID, true);
		iapServices.showInAppPurchase(AppicationContants.REMOVE_ADVERTS_ID);
		// Once paid, the callback fires exactly once and sees the flag still false, which shows
		// the flag is set after the callback.
		assertEquals(List.of(false), flagDuringEvent);
		assertTrue(AppicationContants.RemoveAdvertisements);
	}
}
