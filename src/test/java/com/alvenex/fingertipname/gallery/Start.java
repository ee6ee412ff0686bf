package com.alvenex.fingertipname.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The app's start under Robolectric, run only by the README's start command (-Dtest=Start
 * -Dimages=FOLDER): copies the .jpg files of FOLDER into the app folder, opens the launcher
 * activity, and writes the screen to target/gallery.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        GalleryTest.appFolder().mkdirs();
        // Needs -Dimages: without it, new File(null) throws NullPointerException. A path that is
        // not a listable folder makes listFiles return null.
        for (File file : new File(System.getProperty("images")).listFiles()) {
            // This is the same case-sensitive .jpg test as the app's listing. Files.copy throws if
            // the target name already exists.
            if (file.getName().endsWith(".jpg")) {
                Files.copy(file.toPath(), new File(GalleryTest.appFolder(), file.getName()).toPath());
            }
        }
        Focus_MyCollageActivity activity = GalleryTest.launch().get();
        GridView grid = GalleryTest.grid(activity);
        // The result is ignored, so the screen is written even if thumbnails did not appear within
        // five seconds.
        GalleryTest.thumbnailsShown(grid);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/gallery.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("Listed: " + new File((String) grid.getAdapter().getItem(i)).getName());
        }
    }
}
