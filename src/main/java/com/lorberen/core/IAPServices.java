/*
 * Wraps the IabHelper billing flow around the remove-ads product. loadAppPurchase must run first:
 * it creates mHelper and, after a successful setup, queries the inventory to set
 * AppicationContants.RemoveAdvertisements from whether the REMOVE_ADVERTS_ID purchase exists. It
 * also builds the listener that showInAppPurchase hands to launchPurchaseFlow. A successful
 * purchase of that SKU notifies mOnPurchaseRemoveAd, if one is set, and then sets the flag.
 */
package com.lorberen.core;

import android.app.Activity;
import android.util.Log;

import com.lorberen.util.IabHelper;
import com.lorberen.util.IabResult;
import com.lorberen.util.Inventory;
import com.lorberen.util.Purchase;

public class IAPServices {
	public IabHelper mHelper;
	Activity context;
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	public interface OnPurchaseRemoveAd {
		void onEvent();
	}
	public OnPurchaseRemoveAd mOnPurchaseRemoveAd;
	
	public IAPServices(Activity context){
		this.context = context;
		
	}
	public void loadAppPurchase() {
		String base64EncodedPublicKey = AppicationContants.GooglePlayAppId;
		mHelper = new IabHelper(context, base64EncodedPublicKey);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d("Purchase", "In-app Billing setup failed: " + result);
				}
				else {
					IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
						public void onQueryInventoryFinished(IabResult result,
								Inventory inventory) {

							// Is it a failure?
							if (result.isFailure()) {
								// A failed query returns early, leaving RemoveAdvertisements at
								// its previous value.
								return;
							}
							Purchase removeadvertsPurchase = inventory.getPurchase(AppicationContants.REMOVE_ADVERTS_ID);
							AppicationContants.RemoveAdvertisements = (removeadvertsPurchase != null);
						}
					};
					
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});

		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

			public void onIabPurchaseFinished(IabResult result,
					Purchase purchase) {
				if (result.isFailure()) {
					return;
				}
				if (result.isSuccess()) {
					String sku = purchase.getSku();
					if (sku.equals(AppicationContants.REMOVE_ADVERTS_ID)) {
						// The callback fires before the flag is set, so the listener still sees
						// RemoveAdvertisements as false.
						RaiseOnPurchaseRemoveAd();
						AppicationContants.RemoveAdvertisements = true;
					}

				}
			}
		};
	}
	public void showInAppPurchase(String id) {
		if(mHelper != null){
			// flagEndAsync clears any async operation still marked as running so a new purchase
			// flow can start.
			mHelper.flagEndAsync();
		}
		
		mHelper.launchPurchaseFlow(context, id,
				AppicationContants.IAP_REQUEST, mPurchaseFinishedListener, "");
	}
	private void RaiseOnPurchaseRemoveAd(){
		if(mOnPurchaseRemoveAd != null){
			mOnPurchaseRemoveAd.onEvent();
		}
	}
}
