/*
 * Tests the frame strip grid_Frame. Frame toggles the strip; its 21 items show the drawables
 * sframe1 to sframe21; tapping an item puts the matching frameN drawable in iv_frm. swipe() sends
 * a down, eight moves and an up, optionally holding the finger first. frameShown() reports the
 * resource iv_frm was loaded from, or 0 when it is empty.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the frame strip, its thumbnails, and taps that put a frame over the photo. */
public class FrameTest extends EditorTest {

    private int res(String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    private int frameShown() {
        ImageView frm = view(R.id.iv_frm);
        // getCreatedFromResId is Robolectric's record of the resource id a drawable was inflated
        // from.
        return frm.getDrawable() == null ? 0 : shadowOf(frm.getDrawable()).getCreatedFromResId();
    }

    /** Down at x, held ms, moved to x2, up (a tap if x == x2); items are 80 px wide. */
    private void swipe(float x, float x2, long ms) {
        ViewGroup s = view(R.id.grid_Frame);
        touch(s, ACTION_DOWN, x, 40);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        // The drag is sent in eight equal steps instead of one jump. For example, 600 to 200 gives
        // 550, 500, … down to 200.
        for (int k = 1; k <= 8; k++) touch(s, ACTION_MOVE, x + (x2 - x) * k / 8, 40);
        touch(s, ACTION_UP, x2, 40);
        idle();
    }

    @Test
    public void frameShowsThumbnailsAndATapPutsThatFrameOverThePhoto() {
        click(R.id.llFrame);
        ViewGroup strip = view(R.id.grid_Frame);
        assertTrue(strip.isShown());
        assertEquals(21, strip.getChildCount());
        for (int n = 1; n <= 21; n++) {
            assertEquals(res("sframe" + n), shadowOf(((ImageView) strip.getChildAt(n - 1)).getDrawable()).getCreatedFromResId());
        }
        // With 80 px items, x = 200 falls in the span 160 to 240, which is index 2, the third
        // item, so frame3 is expected.
        swipe(200, 200, 0);
        assertEquals(res("frame3"), frameShown());

        click(R.id.llFrame);
        assertFalse(strip.isShown());
    }

    @Test
    public void afterASidewaysDragATapPicksTheItemUnderTheFinger() {
        click(R.id.llFrame);
        swipe(600, 200, 0);
        assertEquals("a drag is no tap", 0, frameShown());
        // The earlier 400 px drag scrolled five items (400 / 80), so x = 40 lies over index 5:
        // (400 + 40) / 80 = 5, which is frame6.
        swipe(40, 40, 0);
        assertEquals(res("frame6"), frameShown());
        // the strip stops at its last item
        swipe(600, -5000, 0);
        // After the overshooting drag clamps at the end, x = 600 must lie over the last item.
        swipe(600, 600, 0);
        assertEquals(res("frame21"), frameShown());
    }

    @Test
    public void aFingerHeldBeforeItDragsStillScrolls() {
        click(R.id.llFrame);
        // Holding for 1000 ms is longer than Android's default 500 ms long-press timeout. The drag
        // that follows must still scroll by the same 400 px.
        swipe(600, 200, 1000);
        swipe(40, 40, 0);
        assertEquals(res("frame6"), frameShown());
    }
}
