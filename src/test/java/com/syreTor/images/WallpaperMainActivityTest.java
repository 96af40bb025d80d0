/*
 * Drives the activity under Robolectric against the same images.db the app uses. Tests insert and
 * delete rows directly, then check the grid's adapter count and the no-images text after clicks
 * and pulls. The helpers share the activity field, so start must run before the other helpers.
 * AsyncTask work is either run inline or paused until runAll, and the main looper is idled
 * afterwards so posted results reach the views.
 */
package com.syreTor.images;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syreTor.images.fragments.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The app's jobs, through WallpaperMainActivity and its buttons, on rows put into images.db. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperMainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    WallpaperMainActivity activity;

    void insert(String image, int favorite, int saved) {
        // Each helper opens its own DatabaseHelper on the application context, so rows land in the
        // database the app reads. The values are bound, and AUTOINCREMENT assigns ids in insertion
        // order.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO images (image, favorite, saved) VALUES (?, ?, ?)",
                new Object[]{image, favorite, saved});
    }

    void deleteAll() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM images");
    }

    void start() {
        activity = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
    }

    void click(int button) {
        activity.findViewById(button).performClick();
        // Idling the main looper runs whatever the click posted to the UI thread before the
        // assertions look at the views.
        shadowOf(getMainLooper()).idle();
    }

    /** What a pull-to-refresh calls: the listener that the shown fragment set. */
    void pull() throws Exception {
        // Reads the private listener by reflection and calls onRefresh directly, skipping the
        // gesture. A rename of that field in the library makes this lookup throw
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout swipeContainer = activity.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeContainer)).onRefresh();
        shadowOf(getMainLooper()).idle();
    }

    RecyclerView grid() {
        return activity.findViewById(R.id.image_recylerview);
    }

    int cells() {
        RecyclerView.Adapter<?> adapter = grid().getAdapter();
        // A grid whose adapter is still unset reads as zero cells instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    boolean noImagesShown() {
        return activity.findViewById(R.id.txtNoCategory).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startOpensOnHomeShowingEachImageAndOnlyAPullReadsAgain() throws Exception {
        File png = folder.newFile("a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path points at a real 5×7 PNG, so the height of 7 checked below shows the first cell
        // decoded the file's actual pixels.
        insert(png.getPath(), 0, 0);
        start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals(1, cells());
        assertFalse(noImagesShown());
        assertEquals(7, ((ImageView) grid().getChildAt(0)).getDrawable().getIntrinsicHeight());

        insert("b.png", 0, 0);
        click(R.id.btnRandom);
        // Home is reused without a reload, so the count stays 1 and b.png appears only after the
        // pull.
        click(R.id.btnHome);
        assertEquals(1, cells());
        pull();
        assertEquals(2, cells());

        deleteAll();
        pull();
        assertEquals(0, cells());
        assertTrue(noImagesShown());
    }

    @Test
    public void emptyGridsShowNoImagesText() {
        // Running AsyncTask work inline lets the empty result reach the views without a manual
        // runAll.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        assertTrue(noImagesShown());
        click(R.id.btnFavorites);
        assertTrue(noImagesShown());
    }

    @Test
    public void randomFillsOnItsButtonRebindsWhenShownAgainAndAPullReadsAgain() throws Exception {
        insert("a.png", 0, 0);
        insert("b.png", 1, 1);
        start();
        click(R.id.btnRandom);
        assertEquals(2, cells());

        insert("c.png", 0, 0);
        click(R.id.btnHome);
        click(R.id.btnRandom);
        // Still 2: pressing Random again calls loadDataToView, yet c.png shows only after a pull,
        // so that call does not reread the table.
        assertEquals(2, cells());
        pull();
        assertEquals(3, cells());

        deleteAll();
        pull();
        assertEquals(0, cells());
        assertTrue(noImagesShown());
    }

    @Test
    public void favoritesReadsTheFavoritesInTheBackgroundEachTimeShown() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        insert("a.png", 1, 0);
        insert("b.png", 0, 1);
        start();
        click(R.id.btnFavorites);
        // Zero until the paused executor runs the read and the looper delivers it; only a.png has
        // favorite = 1, giving 1 cell.
        assertEquals(0, cells());
        background.runAll();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, cells());

        insert("c.png", 1, 0);
        click(R.id.btnHome);
        click(R.id.btnFavorites);
        background.runAll();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, cells());

        click(R.id.btnFavorites);
        // A third press with the read left pending leaves no child views; this counts laid-out
        // children, not adapter items.
        assertEquals(0, grid().getChildCount());
    }

    @Test
    public void savedReadsTheSavedOnlyOnceStoragePermissionIsGranted() {
        insert("a.png", 0, 1);
        insert("b.png", 1, 0);
        start();
        click(R.id.btnSaved);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        assertEquals(0, cells());
        assertFalse(noImagesShown());

        // After the grant, a press lists only a.png, the one row with saved = 1, without a manual
        // result call.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.btnSaved);
        assertEquals(1, cells());

        deleteAll();
        click(R.id.btnSaved);
        assertEquals(0, cells());
        assertTrue(noImagesShown());
    }
}
