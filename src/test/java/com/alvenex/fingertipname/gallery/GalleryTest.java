package com.alvenex.fingertipname.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvenex.fingertipname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), "FingertipName");
    }

    static File image(String relativePath) throws Exception {
        File file = new File(appFolder(), relativePath);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Starts the gallery as the launcher does. */
    static Focus_MyCollageActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alvenex.fingertipname");
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        return (Focus_MyCollageActivity) Robolectric.buildActivity(activity.asSubclass(Focus_MyCollageActivity.class), intent).setup().get();
    }

    static GridView grid(Focus_MyCollageActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) activity.findViewById(R.id.gvMyVideo);
    }

    /** Waits up to five seconds for the image loader to show every thumbnail of the grid. */
    static boolean thumbnailsShown(GridView grid) throws InterruptedException {
        for (int tries = 0; tries < 250; tries++) {
            boolean shown = true;
            for (int i = 0; i < grid.getChildCount(); i++) {
                shown &= ((ImageView) grid.getChildAt(i).findViewById(R.id.ivVideoThumb)).getDrawable() != null;
            }
            if (shown) {
                return true;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    @Test
    public void launcherListsImagesOfTheFolderAndItsSubfolders() throws Exception {
        image("a.jpg");
        image("sub/b.jpg");
        GridView grid = grid(launch());
        assertEquals(2, grid.getCount());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvVideoTitle)).getText().toString());
        }
        assertEquals(Set.of("a.jpg", "b.jpg"), names);
        assertTrue(thumbnailsShown(grid));
    }
}
