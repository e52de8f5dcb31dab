package com.norberel.womenphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads the full-screen ad that the screens show. The result goes out as the local broadcast
 * "AdLoadedNotification" with the boolean extra "adLoaded"; a loaded ad waits in
 * interstitialAd_admob.
 */
public class FullScreenAds {
    // The ads SDK's published test unit for interstitials
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static InterstitialAd interstitialAd_admob;
    Context context;

    public FullScreenAds(Context context) {
        this.context = context;
        InterstitialAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd_admob = interstitialAd;
                sendAdLoaded(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("FullScreenAds", "No interstitial: " + loadAdError);
                interstitialAd_admob = null;
                sendAdLoaded(false);
            }
        });
    }

    private void sendAdLoaded(boolean adLoaded) {
        Intent intent = new Intent("AdLoadedNotification");
        intent.putExtra("adLoaded", adLoaded);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
