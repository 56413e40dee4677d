/*
 * Tests the editor's first screen and the Back handling. The eight bar buttons each show their
 * label in their first child, iv_img is visible and the four tool panels are hidden. Back from the
 * bar closes an open panel without finishing, while the system back key shows a dialog whose
 * positive button finishes the activity. The first test also renders the whole window to
 * target/editor.png.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 11: the editor starts with its bar and hidden panels, and Back closes panels or the editor. */
public class StartTest extends EditorTest {

    @Test
    public void startsWithEightLabelledButtonsAndHiddenPanels() throws Exception {
        int[] buttons = {R.id.llBack, R.id.llCamera, R.id.llGallery, R.id.llFrame, R.id.lleffect, R.id.llSticker, R.id.llText, R.id.llSave};
        String[] words = {"Back", "Camera", "Gallery", "Frame", "Effect", "Sticker", "Text", "Save"};
        for (int i = 0; i < buttons.length; i++) {
            LinearLayout button = view(buttons[i]);
            assertTrue(button.isShown());
            // Each button's label is its first child, a TextView.
            assertEquals(words[i], ((TextView) button.getChildAt(0)).getText().toString());
        }
        assertTrue(view(R.id.iv_img).isShown());
        // isShown is false if the view or any of its ancestors is not visible. This checks the
        // filter strip, the frame grid, the sticker layout and the text panel.
        for (int id : new int[]{R.id.hsFilterList, R.id.grid_Frame, R.id.stickerFullLayout, R.id.rel_text}) {
            assertFalse(view(id).isShown());
        }

        // The start picture of the README.
        View root = activity.getWindow().getDecorView();
        // The decor view has its laid-out window size after setup(), so drawing it into a Canvas
        // captures the screen as laid out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "editor.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void backClosesAnOpenPanelThenAsksBeforeExit() {
        click(R.id.llText);
        assertTrue(view(R.id.rel_text).isShown());
        // With a panel open, the bar's Back closes only that panel.
        click(R.id.llBack);
        assertFalse(view(R.id.rel_text).isShown());
        assertFalse(activity.isFinishing());

        // With no panel open, the back key must ask instead of finishing. idle() lets the dialog
        // show.
        activity.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
