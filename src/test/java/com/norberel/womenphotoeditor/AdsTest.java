/*
 * Checks under Robolectric that opening the sticker screen, when no ad loads, sends exactly one
 * "AdLoadedNotification" broadcast saying there is no ad, leaves the shared interstitial field
 * null and hides both banner views.
 */
package com.norberel.womenphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void openingAScreenReportsNoAdAndHidesTheBanners() throws Exception {
        Screens.reset();
        final List<Intent> notices = new ArrayList<>();
        // The receiver is registered before the screen starts, so the notice sent while it starts
        // up is collected.
        LocalBroadcastManager.getInstance(Screens.context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices.add(intent);
            }
        }, new IntentFilter("AdLoadedNotification"));
        Uri photo = Screens.photo("temp100", 100, 100, Color.RED, Color.BLUE);
        BgStickerActivity activity = Screens.start(BgStickerActivity.class, "Saree", new Intent().putExtra("erase_Uri", photo.toString()));

        assertEquals(1, notices.size());
        // The default of true makes a broadcast without the "adLoaded" extra fail here instead of
        // passing.
        assertFalse(notices.get(0).getBooleanExtra("adLoaded", true));
        // This matches the failure path of FullScreenAds, which sets the field to null before it
        // broadcasts false.
        assertNull(FullScreenAds.interstitialAd_admob);
        assertEquals(View.GONE, activity.findViewById(R.id.madView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.madView2).getVisibility());
    }
}
