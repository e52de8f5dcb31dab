/*
 * One test follows the lehenga button on the launcher. It stores the set name, starts a gallery
 * pick with request code 20, restarts the same pick once when it is cancelled, and opens
 * SuitSelectActivity with the returned photo's Uri as image_Uri.
 */
package com.norberel.womenphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void lehengaStoresTheSetPicksAPhotoAndOpensTheSuitScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.lehengaButton).performClick();
        // The set is stored under TempValue as "Lengha", the spelling the suit screen tests also
        // use.
        assertEquals("Lengha", PreferenceManager.getDefaultSharedPreferences(activity).getString("TempValue", ""));

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(20, pick.requestCode);

        // A cancelled result restarts the same pick intent; the assertNull below shows it starts
        // only once.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(pick.intent, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent suitScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuitSelectActivity.class.getName(), suitScreen.getComponent().getClassName());
        assertEquals(picked.toString(), suitScreen.getStringExtra("image_Uri"));
    }
}
