/*
 * Tests the text panel. Add opens a MaterialDialog whose input needs two letters or more, and each
 * accepted text becomes a TextSticker in sticker_view. The colour, font, edit and shadow tools
 * then change the current sticker. dialog() opens a dialog from a button and fills its input;
 * add() confirms it and returns the newest sticker; pick() taps the centre of one cell of a
 * LineColorPicker.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvotec.candlelightdinnerphotoframe.Sticker.TextSticker;
import com.garvotec.candlelightdinnerphotoframe.Sticker.TextStickerView;
import com.garvotec.candlelightdinnerphotoframe.Utils.FontProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.garvotec.candlelightdinnerphotoframe.EditActivity.HSVColor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: text stickers. */
public class TextTest extends EditorTest {

    private MaterialDialog dialog(int button, String text) {
        click(button);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Setting the input text lets the dialog re-check its input, which enables or disables the
        // positive button.
        d.getInputEditText().setText(text);
        return d;
    }

    private List<?> stickers() {
        return ((TextStickerView) view(R.id.sticker_view)).getStickers();
    }

    private TextSticker add(String text) {
        dialog(R.id.fontAdd, text).getActionButton(DialogAction.POSITIVE).performClick();
        // New stickers are expected at the end of the list.
        return (TextSticker) stickers().get(stickers().size() - 1);
    }

    /** Touches cell i of the n of a colour picker. */
    private void pick(int id, int i, int n) {
        View p = view(id);
        // The cell centre is (i + 0.5) * width / n. For example, a 370 px picker with 37 cells
        // puts cell 12 at 12.5 * 10 = 125.
        float x = (i + 0.5f) * p.getWidth() / n;
        touch(p, MotionEvent.ACTION_DOWN, x, 5);
        touch(p, MotionEvent.ACTION_UP, x, 5);
    }

    @Test
    public void addPutsATextStickerOfTwoLettersOrMore() {
        click(R.id.llText);
        assertTrue(view(R.id.rel_text).isShown());
        // A single letter must leave the positive button disabled.
        assertFalse(dialog(R.id.fontAdd, "H").getActionButton(DialogAction.POSITIVE).isEnabled());
        assertEquals("Hello", add("Hello").getText());
        assertEquals(1, stickers().size());
    }

    @Test
    public void aDragMovesAStickerAndATapMakesItCurrent() {
        click(R.id.llText);
        TextSticker one = add("One"), two = add("Two");
        View v = view(R.id.sticker_view);
        // Both stickers start at the same centre, which is why c also serves as the centre of
        // "one".
        PointF c = two.getMappedCenter();
        touch(v, MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(v, MotionEvent.ACTION_MOVE, c.x, c.y + 5000);
        touch(v, MotionEvent.ACTION_UP, c.x, c.y + 5000);
        // A 5000 px drag must stop with the centre exactly on the view's bottom edge, with x
        // unchanged.
        assertEquals(new PointF(c.x, v.getHeight()), two.getMappedCenter());
        // Only the sticker under the finger moves.
        assertEquals(c, one.getMappedCenter());

        // After the drag only "one" lies at c, so this tap makes it current and the colour changes
        // apply to it.
        touch(v, MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(v, MotionEvent.ACTION_UP, c.x, c.y);
        click(R.id.fontColor);
        // Cell 12 of 37 is expected to give hue 120 at full saturation and value, i.e. ten degrees
        // per cell.
        pick(R.id.picker1, 12, 37);
        assertEquals(HSVColor(120, 1, 1), one.getPaint().getColor());
        // picker2 has 111 cells. Cell 4 gives hue 10 at half saturation even though hue 120 was
        // just picked, so picker2 does not follow picker1.
        pick(R.id.picker2, 4, 111);
        assertEquals(HSVColor(10, 0.5f, 1), one.getPaint().getColor());
    }

    @Test
    public void aFontRowSetsTheTypefaceOrAlertsWithNoText() {
        click(R.id.llText);
        click(R.id.fontType);
        RecyclerView list = view(R.id.font_list);
        list.getChildAt(1).findViewById(R.id.textView).performClick();
        // The clock is advanced a full second and the snackbar must still be showing, so it lasts
        // longer than one second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView alert = view(R.id.snackbar_text);
        // With no sticker yet, choosing a font must show the R.string.alert snackbar instead of
        // changing anything.
        assertTrue(alert.isShown()); // a second after, so not gone at once
        assertEquals(activity.getString(R.string.alert), alert.getText().toString());

        TextSticker t = add("Hello");
        click(R.id.fontType);
        list.getChildAt(1).findViewById(R.id.textView).performClick();
        idle();
        FontProvider fonts = activity.fontProvider;
        // assertSame requires the paint to hold the very Typeface instance that fontProvider
        // returns for the second font name.
        assertSame(fonts.getTypeface(fonts.getFontNames().get(1)), t.getPaint().getTypeface());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only row 1, the chosen font, may show its border.
            assertEquals(i == 1, list.getChildAt(i).findViewById(R.id.border).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void editChangesTheTextAndShadowControlsSetItsShadow() {
        click(R.id.llText);
        TextSticker t = add("Hello");
        // Edit changes the text of the current sticker, here the one just added.
        dialog(R.id.fontEdit, "Bye").getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Bye", t.getText());

        click(R.id.fontShadow);
        ((SeekBar) view(R.id.radiusSeekbar)).setProgress(10);
        assertEquals(10, t.getPaint().getShadowLayerRadius(), 0);
        // picker3 is tapped like picker2, so cell 4 of 111 gives the same half-saturated hue 10,
        // here as the shadow colour.
        pick(R.id.picker3, 4, 111);
        assertEquals(HSVColor(10, 0.5f, 1), t.getPaint().getShadowLayerColor());
    }
}
