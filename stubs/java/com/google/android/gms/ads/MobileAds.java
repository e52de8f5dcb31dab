/*
 * Stand-in for the ads SDK, which no registry here serves: it answers "no ad". Every load fails
 * with a LoadAdError, later on the main thread, as the real service's answers come.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
