/*
 * An adapter that shows each FrameModel's thumbnail as an 80x60 dp image, one per position; an
 * item's id is its position. getView reuses a recycled ImageView and creates one only when none is
 * given.
 */
package com.garvotec.candlelightdinnerphotoframe.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FrameModel> list;

    public FrameAdapter(Context context, ArrayList<FrameModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast, so any recycled view must be an ImageView.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            float d = context.getResources().getDisplayMetrics().density;
            int pad = (int) (3 * d);
            iv = new ImageView(context);
            // At density 2 this is 160x120 pixels with 6 pixels of padding.
            iv.setLayoutParams(new AbsListView.LayoutParams((int) (80 * d), (int) (60 * d)));
            iv.setPadding(pad, pad, pad, pad);
        }
        iv.setImageResource(list.get(position).getThumbId());
        return iv;
    }
}
