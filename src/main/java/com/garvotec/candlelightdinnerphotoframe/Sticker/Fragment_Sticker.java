/*
 * One page of the sticker picker: a six-column grid over a slice of the shared
 * Constant.stickerArrayList, chosen by the pager position held in the fragment arguments. Tapping
 * a cell toggles that StickerData's selected flag, recounts the selections over the whole list
 * into Constant.stickerValue, and passes the count to the host, which must be an EditActivity or
 * the cast fails. The copied ArrayList holds the same StickerData objects, so a selection survives
 * page changes.
 */
package com.garvotec.candlelightdinnerphotoframe.Sticker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.garvotec.candlelightdinnerphotoframe.EditActivity;
import com.garvotec.candlelightdinnerphotoframe.Utils.Constant;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;

public class Fragment_Sticker extends Fragment {
    // First and last sticker of each page.
    private static final int[][] PAGES = {{0, 102}, {103, 143}, {144, 173}, {174, 278}, {279, 391}};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Position 2 gives {144, 173}; the end is inclusive, which is why subList takes page[1] +
        // 1, giving 30 stickers.
        int[] page = PAGES[FragmentPagerItem.getPosition(getArguments())];
        float d = getResources().getDisplayMetrics().density;
        // Cells are 56 dp with 4 dp padding, converted to pixels; at density 2 that is 112 and 8.
        final int size = (int) (56 * d), pad = (int) (4 * d);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(6);
        grid.setAdapter(new ArrayAdapter<StickerData>(getActivity(), 0,
                new ArrayList<>(Constant.stickerArrayList.subList(page[0], page[1] + 1))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(getContext());
                    iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                    iv.setPadding(pad, pad, pad, pad);
                }
                StickerData s = getItem(position);
                // The drawable is looked up by resource name at runtime; getIdentifier returns 0
                // for a name it cannot find.
                iv.setImageResource(getResources().getIdentifier(s.getName(), "drawable", getActivity().getPackageName()));
                // Recycled views keep their old background, so both the selected and unselected
                // colours are set explicitly.
                iv.setBackgroundColor(s.isSelected() ? 0x8833B5E5 : 0);
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerData s = (StickerData) parent.getItemAtPosition(position);
                s.setSelected(!s.isSelected());
                // Only the clicked cell is repainted; the rest of the grid is not redrawn.
                view.setBackgroundColor(s.isSelected() ? 0x8833B5E5 : 0);
                // Counted afresh: the static count outlives an editor left with stickers chosen.
                Constant.stickerValue = 0;
                for (StickerData d : Constant.stickerArrayList) {
                    Constant.stickerValue += d.isSelected() ? 1 : 0;
                }
                ((EditActivity) getActivity()).stickerCounting(String.valueOf(Constant.stickerValue));
            }
        });
        return grid;
    }
}
