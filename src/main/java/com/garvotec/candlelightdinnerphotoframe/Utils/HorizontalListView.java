/*
 * Builds a child view for every adapter item at once, with no recycling, and places the children
 * side by side. offset, clamped to 0..maxOffset, shifts them all left. A GestureDetector turns
 * drags into moveTo calls, flings into a Scroller that computeScroll follows, and taps into
 * performItemClick on the child under x. onLayout measures the children and sets maxOffset, so
 * scrolling has no room until a layout has run.
 */
package com.garvotec.candlelightdinnerphotoframe.Utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

// Lays all its items out in one row and scrolls them sideways.
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int offset, maxOffset;
    private Scroller scroller;
    private GestureDetector detector;

    /**
     * Rebuilds every child from scratch on any data change, passing null so no view is reused.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View c = adapter.getView(i, null, HorizontalListView.this);
                // -1 appends, and true skips a layout request for each add; the single
                // requestLayout below covers them all.
                addViewInLayout(c, -1, c.getLayoutParams(), true);
            }
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling in progress.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the distance since the last scroll event and is positive when the finger
                // moves left, so the content follows the finger.
                moveTo(offset + (int) dx);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated, so a leftward fling (vx < 0) scrolls toward maxOffset;
                // the y bounds are zero.
                scroller.fling(offset, 0, (int) -vx, 0, 0, maxOffset, 0, 0);
                // invalidate starts the computeScroll cycle that plays the fling.
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only x is compared because items span the full height; children are in adapter
                // order, so the index is the position.
                for (int i = 0; i < getChildCount(); i++) {
                    View c = getChildAt(i);
                    if (e.getX() >= c.getLeft() && e.getX() < c.getRight()) {
                        performItemClick(c, i, adapter.getItemId(i));
                    }
                }
                return true;
            }
        });
        // Without double-tap checks a tap reports at once.
        detector.setOnDoubleTapListener(null);
        // A long press would stop the drag that follows it: a held finger still scrolls.
        detector.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams p = c.getLayoutParams();
            // The width comes from the child's params with no limit; the height is bounded by this
            // view's height.
            c.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, p.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY), 0, p.height));
            width += c.getMeasuredWidth();
        }
        // Items totalling 800 pixels in a 300-pixel-wide view allow offsets 0..500; narrower
        // content gives 0.
        maxOffset = Math.max(0, width - (r - l));
        // Reapplies the offset so it is clamped when the content shrinks.
        moveTo(offset);
    }

    private void moveTo(int x) {
        // Clamped here, so neither drags nor flings can pass either end.
        offset = Math.max(0, Math.min(x, maxOffset));
        int left = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // Every child is laid out, including those off screen.
            c.layout(left, 0, left + c.getMeasuredWidth(), c.getMeasuredHeight());
            left += c.getMeasuredWidth();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the fling is running; postInvalidate keeps the
        // frames coming.
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from an item once it becomes a drag.
        return detector.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down has already reached the detector in onInterceptTouchEvent.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            detector.onTouchEvent(ev);
        }
        // Always returns true so the later events of the gesture keep arriving.
        return true;
    }
}
