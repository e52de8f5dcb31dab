/*
 * Stand-in for the ads SDK, which no registry here serves: it answers "no ad". Every load fails
 * with a LoadAdError, later on the main thread, as the real service's answers come.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
