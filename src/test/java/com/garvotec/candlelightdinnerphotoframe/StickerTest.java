/*
 * Tests the sticker picker. Once Constant.stickerArrayList holds all 392 stickers, Sticker opens
 * stickerFullLayout with a five-tab pager of grids. Tapping cells toggles their selection and
 * stickerCount; the check mark adds the selected stickers to sticker_view and the cross adds none.
 * Either way the panel closes with the count back at "0". The list is static, so the second test
 * checks that a selection left in one editor does not carry into a new editor's count.
 */
package com.garvotec.candlelightdinnerphotoframe;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garvotec.candlelightdinnerphotoframe.Sticker.StickerData;
import com.garvotec.candlelightdinnerphotoframe.Sticker.TextStickerView;
import com.garvotec.candlelightdinnerphotoframe.Utils.Constant;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

/** Job 7: stickers. */
public class StickerTest extends EditorTest {

    private void open() throws Exception {
        // Waits until the static list is filled before opening the panel.
        until(() -> Constant.stickerArrayList.size() == 392);
        click(R.id.llSticker);
    }

    private void choose(int page, int cell) {
        ViewPager pager = view(R.id.viewpager);
        // setCurrentItem followed by idle() ensures the page's fragment and its view exist before
        // getPage is read.
        pager.setCurrentItem(page);
        idle();
        GridView grid = (GridView) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView();
        // getView(cell, null, grid) builds a fresh cell view that is only passed as the clicked
        // view. performItemClick runs the grid's listener without touches.
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
    }

    private String count() {
        return ((TextView) view(R.id.stickerCount)).getText().toString();
    }

    private void closedWith(int added) {
        assertEquals(added, ((TextStickerView) view(R.id.sticker_view)).getStickers().size());
        assertFalse(view(R.id.stickerFullLayout).isShown());
        assertEquals("0", count());
    }

    @Test
    public void stickersChosenOnTwoPagesAreAddedByTheCheckMark() throws Exception {
        open();
        assertTrue(view(R.id.stickerFullLayout).isShown());
        assertEquals(5, ((ViewGroup) ((ViewGroup) view(R.id.viewpagertab)).getChildAt(0)).getChildCount());
        choose(0, 5);
        choose(0, 6);
        // A second tap on cell 6 deselects it, which is why the count is 2 and not 3.
        choose(0, 6);
        choose(4, 112);
        assertEquals("2", count());
        String chosen = "";
        for (StickerData s : Constant.stickerArrayList) {
            if (s.isSelected()) chosen += s.getName();
        }
        // Selected names are joined in list order. Page 0 cell 5 is expected to be s5, and page 4
        // cell 112 to be s391.
        assertEquals("s5s391", chosen);

        click(R.id.stickerCheck);
        closedWith(2);
    }

    @Test
    public void aNewEditorCountsFromZeroAndTheCrossAddsNone() throws Exception {
        open();
        choose(1, 0);
        // Back leaves one sticker selected in the static list. The editor built next must still
        // count from "0", so one choice reads "1".
        activity.onBackPressed(); // left with one chosen
        // Reassigning activity makes every helper act on the new editor.
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        open();
        choose(2, 0);
        assertEquals("1", count());

        click(R.id.stickerCross);
        closedWith(0);
    }
}
