// Stand-in for Google Play's in-app billing helper (not served here). Setup succeeds, the inventory
// holds no purchase and a purchase flow answers as not paid. Only a test's own call to
// setOwnedForTest or setPaidForTest makes a SKU owned or lets its purchase go through.
package com.lorberen.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static final Set<String> owned = new HashSet<String>(), paid = new HashSet<String>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public static void setOwnedForTest(String sku, boolean isOwned) {
		if (isOwned) owned.add(sku); else owned.remove(sku);
	}

	public static void setPaidForTest(String sku, boolean isPaid) {
		if (isPaid) paid.add(sku); else paid.remove(sku);
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	/**
	 * Answers on the caller's thread before returning, where the real helper queries in the
	 * background and posts the result back.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : owned)
			inventory.addPurchase(new Purchase(sku));
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed."), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		Log.i("IabHelper", "launchPurchaseFlow " + sku);
		if (paid.contains(sku)) {
			owned.add(sku);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchased."), new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid."), null);
		}
	}

	/**
	 * Empty, because this stub keeps no async-in-progress flag for the real helper's version of
	 * this method to clear.
	 */
	public void flagEndAsync() {
	}
}
