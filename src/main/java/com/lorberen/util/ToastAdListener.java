/*
 * An AdListener that stores the given Context but leaves every ad callback empty, so load,
 * failure, open, close and leave-application events are all ignored.
 */
package com.lorberen.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private Context mContext;

    public ToastAdListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAdLoaded() {
       
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        // Only a default branch exists, so every error code gets the same handling: no action.
        switch (errorCode) {
           default :
                
        }
    }

    @Override
    public void onAdOpened() {
        
    }

    @Override
    public void onAdClosed() {
         }

   

    @Override
    public void onAdLeftApplication() {
        
    }
}
