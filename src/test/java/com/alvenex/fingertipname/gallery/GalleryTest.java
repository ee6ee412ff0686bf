/*
 * Robolectric tests of the gallery screen. Each test writes small JPEG files under the app folder
 * on the emulated external storage, starts the launcher activity and drains the main looper so the
 * grid fills. It then checks the listed titles, the thumbnails, the delete dialog and the rows
 * removed from the media index. The helpers are static so ViewerTest and Start can reuse them.
 * Every test expects to begin with no app folder, as the first test asserts.
 */
package com.alvenex.fingertipname.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvenex.fingertipname.R;
import com.b.a.b.d_2;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The folder name comes from the app's string resource and sits under the external storage
     * root; every helper and test resolves its paths against this folder.
     */
    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_folder_name));
    }

    /**
     * Creates any missing parent folders first, so nested paths such as "sub/b.jpg" work. It
     * returns the file so tests can later check whether it still exists.
     */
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
    @SuppressWarnings("unchecked")
    static ActivityController<Focus_MyCollageActivity> launch() throws Exception {
        // Taking the class from the package's launch intent, instead of naming it, also checks
        // that the launcher entry is the gallery. The cast is unchecked because the class is
        // looked up by a name string.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alvenex.fingertipname");
        Class<Focus_MyCollageActivity> activityClass = (Class<Focus_MyCollageActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the screen is fully shown when it is returned.
        return Robolectric.buildActivity(activityClass, intent).setup();
    }

    static GridView grid(Focus_MyCollageActivity activity) {
        // Idling the main looper runs the posted work first, so the adapter's rows are laid out as
        // child views before callers read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.gvMyVideo);
    }

    /**
     * Reads only the cells that are currently laid out as children, not the adapter's whole count.
     * Because it collects a set, cell order does not matter and duplicate titles merge.
     */
    static Set<String> titles(GridView grid) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvVideoTitle)).getText().toString());
        }
        return titles;
    }

    /** Waits up to five seconds for the image loader to show every thumbnail of the grid. */
    static boolean thumbnailsShown(GridView grid) throws InterruptedException {
        // 250 tries with a 20 ms sleep each gives the five seconds. Each retry idles the looper so
        // results the loader posts from its threads reach the views. A grid with no children
        // counts as shown at once.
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

    /**
     * Sends a key-down and a key-up through the activity's key dispatch, as a hardware press
     * would, instead of calling onBackPressed directly.
     */
    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Clicks every ImageButton child of the toolbar, since the up arrow is expected to be one. It
     * does not pick out which one if there are several.
     */
    static void tapUpArrow(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.tool_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** The intent that the gallery sends to the viewer when the thumbnail of a new image is tapped. */
    static Intent tapThumbnail() throws Exception {
        // A single image makes the first cell a.jpg. The result is null if the tap started no
        // activity.
        image("a.jpg");
        Focus_MyCollageActivity gallery = launch().get();
        grid(gallery).getChildAt(0).findViewById(R.id.ivVideoThumb).performClick();
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void startCreatesTheFolderAndRunsToolbarAdAndLoaderWithTheScreen() throws Exception {
        // Nothing exists before launch, so the folder must be created by the screen's start.
        assertFalse(appFolder().exists());
        ActivityController<Focus_MyCollageActivity> controller = launch();
        Focus_MyCollageActivity activity = controller.get();
        assertTrue(appFolder().isDirectory());
        assertEquals(0, grid(activity).getCount());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        // The action bar must have the home-as-up display option set.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        AdView adView = activity.findViewById(R.id.adView);
        // The banner's state follows the screen: resumed after setup, paused on pause, destroyed
        // after destroy. After destroy the image loader singleton must also no longer be
        // initialised.
        assertEquals("resumed", adView.state);
        controller.pause();
        assertEquals("paused", adView.state);
        controller.stop().destroy();
        assertEquals("destroyed", adView.state);
        assertFalse(d_2.a().isInited());
    }

    @Test
    public void launcherListsImagesOfTheFolderAndItsSubfolders() throws Exception {
        // Listing descends into subfolders, and titles are bare file names, so "sub/b.jpg" shows
        // as "b.jpg".
        image("a.jpg");
        image("sub/b.jpg");
        GridView grid = grid(launch().get());
        assertEquals(2, grid.getCount());
        assertEquals(Set.of("a.jpg", "b.jpg"), titles(grid));
        assertTrue(thumbnailsShown(grid));
    }

    @Test
    public void listingDeletesTempImagesAndKeepsOnlyNamesEndingInJpg() throws Exception {
        // Anything under TMPIMG is deleted during listing. Only names ending in lowercase ".jpg"
        // are kept, at any depth, so b.jpeg, c.JPG and d.png drop out while one/two/deep.jpg
        // stays.
        File temp = image("TMPIMG/t.jpg");
        image("a.jpg");
        image("one/two/deep.jpg");
        image("b.jpeg");
        image("c.JPG");
        image("d.png");
        GridView grid = grid(launch().get());
        assertFalse(temp.exists());
        assertEquals(Set.of("a.jpg", "deep.jpg"), titles(grid));
    }

    @Test
    public void foldersThatCannotBeListedAddNothing() throws Exception {
        // Here the app folder is a plain file, so listing it fails; the grid must stay empty
        // without a crash. The second half replaces it with a real folder holding a.jpg and a
        // plain file named TMPIMG, which must add no cell.
        appFolder().getParentFile().mkdirs();
        appFolder().createNewFile();
        assertEquals(0, grid(launch().get()).getCount());
        appFolder().delete();
        image("a.jpg");
        new File(appFolder(), "TMPIMG").createNewFile();
        assertEquals(Set.of("a.jpg", "TMPIMG"), Set.of(appFolder().list()));
        assertEquals(Set.of("a.jpg"), titles(grid(launch().get())));
    }

    @Test
    public void theListComesBackAfterTheScreenIsRecreated() throws Exception {
        image("a.jpg");
        // recreate() tears the activity down and rebuilds it, and the rebuilt list must still open
        // the viewer when tapped.
        Focus_MyCollageActivity activity = launch().recreate().get();
        assertEquals(Set.of("a.jpg"), titles(grid(activity)));
        grid(activity).getChildAt(0).findViewById(R.id.ivVideoThumb).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerOnThatImage() throws Exception {
        Intent intent = tapThumbnail();
        File file = new File(appFolder(), "a.jpg");
        assertEquals(Focus_ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer receives the full path in "videopath" and fromList set to true. The same
        // intent is then opened in the viewer to check that the image is drawn.
        assertEquals(file.getPath(), intent.getStringExtra("videopath"));
        assertTrue(intent.getBooleanExtra("fromList", false));
        assertNotNull(((ImageView) ViewerTest.open(intent).findViewById(R.id.ivScreen)).getDrawable());
    }

    /**
     * The device's media index as the app's deletes reach it: rows of file paths. It takes the
     * place of Robolectric's fake media provider, which deletes single items only.
     */
    static class MediaIndex extends ContentProvider {
        /**
         * Holds the paths that still have a media row.
         */
        final List<String> rows = new ArrayList<>();
        /**
         * Logs each requested path in call order, even when no row matched, so tests can see
         * lookups that missed.
         */
        final List<String> deletes = new ArrayList<>();

        static MediaIndex install(String... rows) {
            MediaIndex index = new MediaIndex();
            index.rows.addAll(List.of(rows));
            // Routes the app resolver's calls for the media authority to this instance; a later
            // install replaces the earlier one.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, index);
            return index;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // Only a delete on the external Files URI with a single DATA=? selection is accepted;
            // anything else fails the test.
            assertEquals(MediaStore.Files.getContentUri("external"), uri);
            assertEquals(MediaStore.MediaColumns.DATA + "=?", where);
            deletes.add(args[0]);
            // List.remove(Object) drops only the first equal row, so a duplicated path would need
            // two deletes. The return value is the number of rows removed, 1 or 0.
            return rows.remove(args[0]) ? 1 : 0;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void backOrTheUpArrowClosesTheGallery() throws Exception {
        Focus_MyCollageActivity gallery = launch().get();
        pressBack(gallery);
        assertTrue(gallery.isFinishing());
        // A fresh launch is needed because the first gallery is already finishing.
        gallery = launch().get();
        tapUpArrow(gallery);
        assertTrue(gallery.isFinishing());
    }

    /**
     * Clicks the delete button of the cell at the given position and returns the confirmation
     * dialog once its message is verified.
     */
    static AlertDialog askToDelete(GridView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void yesDeletesTheFileItsCellAndItsMediaRow() throws Exception {
        image("a.jpg");
        image("b.jpg");
        GridView grid = grid(launch().get());
        // Each grid item is a path string. The test takes item 0 instead of assuming the listing
        // order.
        File file = new File((String) grid.getItemAtPosition(0));
        // The index holds the canonical path, which is the form the delete is expected to use.
        MediaIndex index = MediaIndex.install(file.getCanonicalPath());
        askToDelete(grid, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the posted grid update and toast run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(1, grid.getCount());
        assertFalse(titles(grid).contains(file.getName()));
        assertEquals("Image Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(file.getCanonicalPath()), index.deletes);
        assertTrue(index.rows.isEmpty());
    }

    @Test
    public void noOrAFileAlreadyGoneKeepsTheCells() throws Exception {
        image("a.jpg");
        image("b.jpg");
        GridView grid = grid(launch().get());
        File file = new File((String) grid.getItemAtPosition(0));
        // The index is empty, so any delete request would show up in deletes.
        MediaIndex index = MediaIndex.install();
        askToDelete(grid, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertEquals(2, grid.getCount());
        // Deleting the file behind the app's back means a Yes must then change nothing: no toast,
        // both cells kept, no media delete.
        file.delete();
        askToDelete(grid, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Set.of("a.jpg", "b.jpg"), titles(grid));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(index.deletes.isEmpty());
    }

    @Test
    public void mediaRowIsLookedUpByAbsolutePathOnlyWhenItDiffersAndNothingMatched() throws Exception {
        File plain = image("a.jpg");
        File indirect = new File(appFolder(), "sub/../a.jpg");
        // The sub folder is created so the indirect path names a real location.
        new File(appFolder(), "sub").mkdirs();
        String canonical = plain.getCanonicalPath();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        MediaIndex index = MediaIndex.install();
        ImageGridAdapter.removeFromMediaStore(resolver, plain);
        assertEquals(List.of(canonical), index.deletes);

        index = MediaIndex.install(canonical);
        ImageGridAdapter.removeFromMediaStore(resolver, indirect);
        assertEquals(List.of(canonical), index.deletes);

        index = MediaIndex.install(indirect.getAbsolutePath());
        ImageGridAdapter.removeFromMediaStore(resolver, indirect);
        assertEquals(List.of(canonical, indirect.getAbsolutePath()), index.deletes);
        assertTrue(index.rows.isEmpty());
    }
}
