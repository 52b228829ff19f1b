/*
 * Tests cover the wallpaper flow against a local HTTP server that serves stub images. An online
 * image is browsed, previewed, downloaded and set. A gallery pick is copied and set, failed picks
 * and a stopped server leave things unchanged, and the lock shows the stored file. Before each
 * test the server starts on a free port, and its base URL goes into the system property named by
 * WallpaperLoadTask.SERVER_PROPERTY. Activities must be built only after that. Loads finish off
 * the main thread, so until() polls while idling the looper until the results reach the views.
 */
package com.zalratec.lockscreen.lovekeypad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.andexert.library.RippleView;
import com.pokemon.lockscreen.love.keypad.R;
import com.sun.net.httpserver.HttpServer;
import com.zalratec.lockscreen.lovekeypad.MainActivity;
import com.zalratec.lockscreen.lovekeypad.fragment.WallpaperTabFragment;
import com.zalratec.lockscreen.lovekeypad.task.WallpaperLoadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Directory where the set wallpapers are written: bg_lck for a local image, bg_lck_internet
     * for an online one, and bg_lck_tmp for a freshly picked one.
     */
    private final File wp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wp");
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        server = WallpaperServer.start(0, new File("stubs/wallpapers"));
        System.setProperty(WallpaperLoadTask.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 500 times at 20 ms each, about 10 s in all, idling the main looper each time so
     * results posted from background threads are delivered. The final assert fails if the
     * condition never held.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Maps the pager's current page to the WallpaperTabFragment whose TAB_TYPE argument equals
     * that page index. Returns null if no such fragment exists yet.
     */
    private static RecyclerView grid(WallpaperActivity activity) {
        int tab = ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof WallpaperTabFragment && page.getArguments().getInt("TAB_TYPE") == tab) {
                return (RecyclerView) page.getView();
            }
        }
        return null;
    }

    private WallpaperActivity wallpapers() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.wallpaper_btn).performClick();
        return Robolectric.buildActivity(WallpaperActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void onlineWallpaperIsSetAndDownloaded() throws Exception {
        WallpaperActivity activity = wallpapers();
        assertEquals("Wallpapers", activity.getSupportActionBar().getTitle());
        // Seven tabs. Page 3 is served from stubs/wallpapers/3, which yields two rows.
        assertEquals(7, ((TabLayout) activity.findViewById(R.id.material_tabs)).getTabCount());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3);
        until(() -> grid(activity).getChildCount() == 2);
        RippleView ripple = (RippleView) grid(activity).getChildAt(1);
        // Drawing frames advances the ripple. After 100 frames on a scratch canvas, the row's
        // click is expected to have started the preview.
        ripple.animateRipple(1, 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 100; frame++) {
            ripple.draw(canvas);
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Row 1 on tab 3 gives type 2, an online image, with the URL of image 3/1.
        assertEquals(2, intent.getIntExtra("KEY_WP_TYPE", 0));
        assertTrue(intent.getStringExtra("KEY_WP_URL_IMG").endsWith("/images/3/1.png"));
        SetWallpaperActivity preview = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
        View controls = preview.findViewById(R.id.controller_ll);
        // The controls appear and the progress bar hides only once the image has loaded.
        until(() -> controls.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, preview.findViewById(R.id.progress_bar).getVisibility());
        // Download inserts a row into MediaStore's external images table.
        preview.findViewById(R.id.download_btn).performClick();
        assertEquals("Wallpaper saved to the gallery", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(preview.getContentResolver()).getInsertStatements().get(0).getUri());
        // Setting writes bg_lck_internet, stores type 2 and closes the preview.
        preview.findViewById(R.id.set_wp_btn).performClick();
        assertTrue(new File(wp, "bg_lck_internet").length() > 0);
        assertEquals(2, prefs.getInt("KEY_WP_TYPE", 0));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void galleryImageIsSet() throws Exception {
        WallpaperActivity activity = wallpapers();
        activity.findViewById(R.id.float_action_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File image = new File(activity.getCacheDir(), "picked.png");
        // A real file in the cache dir gives the result URI something readable to copy.
        Files.copy(new File("stubs/wallpapers/0/0.png").toPath(), image.toPath());
        // The picked image is first copied to bg_lck_tmp, and then a type 1 preview starts without
        // a download button.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(new File(wp, "bg_lck_tmp").length() > 0);
        Intent local = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, local.getIntExtra("KEY_WP_TYPE", 0));
        SetWallpaperActivity preview = Robolectric.buildActivity(SetWallpaperActivity.class, local).setup().get();
        assertEquals(View.GONE, preview.findViewById(R.id.download_btn).getVisibility());
        // Setting a local image writes bg_lck and stores type 1.
        preview.findViewById(R.id.set_wp_btn).performClick();
        assertTrue(new File(wp, "bg_lck").length() > 0);
        assertEquals(1, prefs.getInt("KEY_WP_TYPE", 0));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void missingFilesCancelledPicksAndAServerDownChangeNothing() throws Exception {
        WallpaperActivity activity = wallpapers();
        activity.findViewById(R.id.float_action_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // A path that doesn't exist only toasts. A cancelled pick also starts nothing.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
        assertEquals("The file does not exist", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The server is stopped before the next activities load, so every request fails.
        server.stop(0);
        WallpaperActivity offline = wallpapers();
        Intent online = new Intent().putExtra("KEY_WP_TYPE", 2).putExtra("KEY_WP_URL_IMG", System.getProperty(WallpaperLoadTask.SERVER_PROPERTY) + "/images/0/0.png");
        SetWallpaperActivity preview = Robolectric.buildActivity(SetWallpaperActivity.class, online).setup().get();
        // The sleep gives the background loads time to fail before the looper delivers their
        // outcome.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // With the server down, the online grid stays empty and the preview stays in its loading
        // state.
        assertEquals(0, grid(offline).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.controller_ll).getVisibility());
    }

    @Test
    public void theLockShowsTheStoredWallpaper() throws Exception {
        wp.mkdirs();
        String[] files = {"bg_lck", "bg_lck_internet"};
        // Types 1 and 2 map to files[0] and files[1]. Each pass writes a stub image to that file,
        // stores the type and builds a new lock.
        for (int type = 1; type <= 2; type++) {
            File file = new File(wp, files[type - 1]);
            Files.copy(new File("stubs/wallpapers/" + type + "/0.png").toPath(), file.toPath());
            prefs.edit().putInt("KEY_WP_TYPE", type).commit();
            Robolectric.setupActivity(PasswordLockActivity.class);
            // Each lock adds one more overlay, so index type - 1 is the lock built in this pass.
            ImageView image = LockJobsTest.overlays().get(type - 1).findViewById(R.id.img_wp);
            assertEquals(file.getPath(), shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath());
        }
    }
}
