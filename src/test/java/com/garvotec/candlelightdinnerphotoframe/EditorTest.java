/*
 * Base class for the editor tests. Before each test it reports an OpenGL ES 2 device, starts
 * EditActivity through Robolectric and runs the queued main-thread work. Its helpers then act as
 * the user (clicks, touches) and as other apps (the gallery, the media store). Queued main-thread
 * tasks run only when idle() drains them, so each helper that triggers UI work idles afterwards.
 * until() keeps polling and idling to wait for work that completes later.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.garvotec.candlelightdinnerphotoframe.Utils.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the editor on a device that says it has OpenGL ES 2, and plays the user and the other apps. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTest {
    protected EditActivity activity;

    @Before
    public void startEditor() {
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor version in its
        // lower 16 bits, so 0x20000 reads as 2.0. It is set before the activity is built so that
        // the activity sees it from its first lifecycle call.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        // setup() drives create, start and resume and makes the window visible, so views have
        // sizes once it returns.
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 20 ms, draining the main looper between polls, and fails with "timed out" after
     * 10 seconds of wall time.
     */
    protected void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** A new media store row whose file holds a one-colour JPEG of the given size. */
    protected Uri photoRow(int width, int height) throws Exception {
        // Inserting empty ContentValues only creates the row. The image itself is written to the
        // file that the row's URI resolves to.
        Uri row = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        writeJpeg(row, width, height);
        return row;
    }

    protected void writeJpeg(Uri row, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        // The path comes from the app's own Constant.getRealPathFromUri, so the JPEG lands where
        // the activity will read it from. mkdirs creates the folder if it is missing.
        File file = new File(Constant.getRealPathFromUri(activity, row));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Plays the user granting storage, pressing Gallery and picking a photo; waits until it shows. */
    protected void pickPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.llGallery);
        // Robolectric records startActivityForResult instead of opening a gallery. Replaying the
        // recorded intent with receiveResult reaches onActivityResult with the request code the
        // activity used.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, EditActivity.RESULT_OK, new Intent().setData(photoRow(400, 300)));
        final ImageView img = view(R.id.iv_img);
        until(() -> img.getDrawable() != null);
    }

    protected static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event in the view's own coordinates with no meta state. It is recycled
        // after dispatch to return it to the pool.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
