/*
 * Tests saving and sharing. With a photo and a frame set and storage granted, Save writes one JPEG
 * of the whole flEditor area into Constant.Edit_Folder_name on external storage. It then finishes
 * the editor and starts ShareActivity, whose share button sends that file through a chooser as a
 * content URI. The second test checks the guards: with no photo Save asks for nothing, and with a
 * photo the file appears only after onRequestPermissionsResult reports the grant. saved() treats a
 * missing folder as empty, since listFiles gives null there.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.garvotec.candlelightdinnerphotoframe.Utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: Save writes the editor as a JPEG and opens ShareActivity, which shares it. */
public class SaveTest extends EditorTest {

    private File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), Constant.Edit_Folder_name).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void savesTheWholeEditorAndSharesIt() throws Exception {
        pickPhoto();
        click(R.id.llFrame);
        AdapterView<?> frames = view(R.id.grid_Frame);
        // Runs the grid's item listener for position 2, the third frame, without sending touches.
        frames.performItemClick(frames.getChildAt(2), 2, 2);
        // Granting before Save lets the save run at once instead of through a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.llSave);

        File[] files = saved();
        assertEquals(1, files.length);
        // The file name must be eight digits, an underscore, six digits and ".jpeg".
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding any pixels.
        BitmapFactory.decodeFile(files[0].getPath(), size);
        // sticker_view fills flEditor with white, so nothing is trimmed.
        assertEquals(view(R.id.flEditor).getWidth(), size.outWidth);
        assertEquals(view(R.id.flEditor).getHeight(), size.outHeight);
        assertTrue(activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a new ShareActivity, so that activity gets exactly
        // the extras the editor sent.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        ImageView shown = share.findViewById(R.id.iv_share);
        // ShareActivity must show the static finalEditedBitmapImage object itself, not a copy
        // decoded from the file.
        assertSame(EditActivity.finalEditedBitmapImage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a content URI whose path ends in the saved file's name.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(files[0].getName()));
    }

    @Test
    public void savesOnlyWithAPhotoAndAfterTheStorageGrant() throws Exception {
        click(R.id.llSave);
        // With no photo, Save returns before any permission request is made.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        pickPhoto();
        // Clears the start queued by pickPhoto, so that the later getNextStartedActivity returns
        // the ShareActivity intent.
        shadowOf(activity).getNextStartedActivity();
        click(R.id.llSave);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Nothing is written while the request is pending.
        assertEquals(0, saved().length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calls the activity's callback directly with its own request code and names, as the
        // system would after the user agrees.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, saved().length);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
