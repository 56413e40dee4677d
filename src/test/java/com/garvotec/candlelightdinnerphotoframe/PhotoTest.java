/*
 * Tests how a photo reaches iv_img and how it moves. It covers the gallery path with its storage
 * permission request, and the camera path that gives the camera app a new media store row to write
 * into. It also checks the rationale dialog versus the settings toast after a refused camera
 * grant, and a one-finger drag on sticker_view. answer() plays the system permission screen, and
 * shows() delivers an app's result and waits for the drawable.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 4: a photo from the gallery or the camera shows in iv_img, and a finger moves it. */
public class PhotoTest extends EditorTest {

    /** Plays the user answering the system's permission screen; returns what it asked for. */
    private String[] answer(int result) {
        // The permission request shows up as a started activity whose intent lists the names asked
        // for. Replying with those names and one result per name is routed by the framework to
        // onRequestPermissionsResult.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(ask, EditActivity.RESULT_OK, new Intent()
                .putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
        return names;
    }

    private void shows(Intent app, Intent data) throws Exception {
        shadowOf(activity).receiveResult(app, EditActivity.RESULT_OK, data);
        ImageView img = view(R.id.iv_img);
        until(() -> img.getDrawable() != null);
    }

    @Test
    public void galleryAsksForStorageAgainOnDenialThenShowsThePickedPhoto() throws Exception {
        click(R.id.llGallery);
        // The first Gallery press asks for READ_EXTERNAL_STORAGE only. After the denial the
        // activity must ask again, and that second request is the one cancelled next.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, answer(PERMISSION_DENIED));
        // an interrupted request answers with no results
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, EditActivity.RESULT_CANCELED, null);
        idle();
        // The reply intent does not change what checkSelfPermission reports, so the application is
        // granted the permission before the request is answered with a yes.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // A third request must follow the cancelled one. Once it is granted, the activity must
        // start an ACTION_PICK intent.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, answer(PERMISSION_GRANTED));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shows(pick, new Intent().setData(photoRow(400, 300)));
    }

    @Test
    public void cameraWritesToANewMediaStoreRowThatShows() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        click(R.id.llCamera);
        Intent shot = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera app must receive EXTRA_OUTPUT pointing at a new row under the images content
        // URI. The test writes the JPEG there itself, as a camera app would.
        Uri row = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(row.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        writeJpeg(row, 400, 300);
        // The reply carries no data, so the activity has to load the photo from the row it
        // created.
        shows(shot, null);
    }

    @Test
    public void refusedCameraShowsRationaleElseSettingsToast() {
        // When a rationale should be shown, a denial must bring up the explanation dialog and no
        // toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        click(R.id.llCamera);
        answer(PERMISSION_DENIED);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());

        // Without a rationale, a denial must show only the settings toast and start no further
        // request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        click(R.id.llCamera);
        answer(PERMISSION_DENIED);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void oneFingerDragMovesThePhoto() throws Exception {
        pickPhoto();
        View stage = view(R.id.sticker_view), img = view(R.id.iv_img);
        touch(stage, MotionEvent.ACTION_DOWN, 100, 100);
        touch(stage, MotionEvent.ACTION_MOVE, 130, 90);
        touch(stage, MotionEvent.ACTION_UP, 130, 90);
        // The touches go to sticker_view but the offset is read from iv_img, so a drag over the
        // stage must move the photo: 130 - 100 = 30 and 90 - 100 = -10.
        assertEquals(30, img.getTranslationX(), 0.01);
        assertEquals(-10, img.getTranslationY(), 0.01);
    }
}
