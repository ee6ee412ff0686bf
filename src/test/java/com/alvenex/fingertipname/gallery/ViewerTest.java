/*
 * Robolectric tests of the image viewer. Each one opens the viewer with the intent that a tap on a
 * gallery thumbnail produces, then checks the intents it starts, its toasts and whether it
 * finishes. open builds and fully sets up a viewer for a given intent, so one intent can open
 * several viewers in turn.
 */
package com.alvenex.fingertipname.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.alvenex.fingertipname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    static Focus_ImageViewActivity open(Intent intent) {
        return Robolectric.buildActivity(Focus_ImageViewActivity.class, intent).setup().get();
    }

    @Test
    public void shareOpensAChooserOverSendWithTheImage() throws Exception {
        // Share must start a chooser that wraps a SEND intent, whose stream URI path is the tapped
        // file.
        Focus_ImageViewActivity viewer = open(GalleryTest.tapThumbnail());
        viewer.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(GalleryTest.appFolder(), "a.jpg"), new File(stream.getPath()));
    }

    @Test
    public void instagramGetsTheImageWhenItCanBeLaunchedElseAToast() throws Exception {
        Focus_ImageViewActivity viewer = open(GalleryTest.tapThumbnail());
        viewer.findViewById(R.id.btnInstagram).performClick();
        // No Instagram package exists yet, so the tap must only show a toast and start nothing.
        assertEquals("Please download Instagram App", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());

        // Registering an activity of Instagram's package with a MAIN/LAUNCHER filter lets the
        // package manager report a launch intent for it.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        packageManager.addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(instagram, launcher);
        viewer.findViewById(R.id.btnInstagram).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("file://" + new File(GalleryTest.appFolder(), "a.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backClosesOnlyWhenOpenedFromTheListAndTheUpArrowAlways() throws Exception {
        Intent fromList = GalleryTest.tapThumbnail();
        Focus_ImageViewActivity viewer = open(fromList);
        GalleryTest.pressBack(viewer);
        assertTrue(viewer.isFinishing());
        viewer = open(fromList);
        viewer.findViewById(R.id.btnBack).performClick();
        assertTrue(viewer.isFinishing());

        Intent notFromList = new Intent(fromList);
        notFromList.removeExtra("fromList");
        viewer = open(notFromList);
        GalleryTest.pressBack(viewer);
        viewer.findViewById(R.id.btnBack).performClick();
        // Checked only after both the back key and the back button, so neither of them may finish
        // this viewer.
        assertFalse(viewer.isFinishing());
        GalleryTest.tapUpArrow(viewer);
        assertTrue(viewer.isFinishing());
    }
}
