/*
 * Tests the effect strip. strip() picks a photo, presses Effect once so the 18 items (Original
 * plus 17 filters) appear in llhsList, then presses it again to show hsFilterList. The tests tap
 * items and compare the displayed bitmap with activity.originalBitmap by identity and by width.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvotec.candlelightdinnerphotoframe.Utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Job 6: the effect strip, its 17 filters and the original. */
public class EffectTest extends EditorTest {

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) view(R.id.iv_img)).getDrawable()).getBitmap();
    }

    /** With a photo, Effect builds the thumbnails, and the next press shows them. */
    private ViewGroup strip() throws Exception {
        pickPhoto();
        ViewGroup list = view(R.id.llhsList);
        click(R.id.lleffect);
        // until() keeps idling until all 18 items exist, so items added by later posted work are
        // also counted.
        until(() -> list.getChildCount() == 18);
        click(R.id.lleffect);
        assertTrue(view(R.id.hsFilterList).isShown());
        return list;
    }

    private void tap(ViewGroup list, int k, int id) {
        list.getChildAt(k).findViewById(id).performClick();
    }

    @Test
    public void effectListsTheFiltersAndATapFiltersThePhoto() throws Exception {
        ViewGroup list = strip();
        String[] names = ("Original,1977,Amaro,Brannan,Earlybird,Hefe,Hudson,Inkwell,Lomo,Lord Kelvin,"
                + "Nashville,Rise,Sierra,Sutro,Toaster,Valencia,Walden,Xp roll").split(",");
        for (int k = 0; k < 18; k++) {
            assertEquals(names[k], ((TextView) list.getChildAt(k).findViewById(R.id.tvEffectName)).getText().toString());
            assertNotNull(((ImageView) list.getChildAt(k).findViewById(R.id.ivThumb)).getDrawable());
        }

        Bitmap photo = activity.originalBitmap;
        tap(list, 7, R.id.llThumb);
        // Item 7 is Inkwell, but filterIndex is 6 because Original at position 0 is not a filter;
        // item k selects filter k - 1.
        assertEquals(6, Constant.filterIndex);
        assertNotSame(photo, shown());
        // A matching width shows that the full-size photo was filtered, not the small thumbnail
        // bitmap.
        assertEquals(photo.getWidth(), shown().getWidth()); // the photo, not its thumbnail

        // Original is tapped on ivThumb while filters are tapped on llThumb, so both click targets
        // are covered. assertSame requires the very same Bitmap object, not an equal copy.
        tap(list, 0, R.id.ivThumb);
        assertSame(photo, shown());

        tap(list, 7, R.id.llThumb);
        // Pressing Effect while the strip is shown hides it.
        click(R.id.lleffect);
        assertFalse(view(R.id.hsFilterList).isShown());
        click(R.id.lleffect); // reopened over the filtered photo, Original still restores the photo
        tap(list, 0, R.id.ivThumb);
        assertSame(photo, shown());
    }

    @Test
    public void effectWithoutAPhotoSaysSo() {
        click(R.id.lleffect);
        // The toast text must match exactly, including its trailing space.
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());
    }
}
