/*
 * A sticker canvas over the frame's children. Stickers are drawn in list order, so later ones lie
 * on top, and findSticker searches backwards so the topmost one takes a touch. A down on a sticker
 * makes it current and snapshots its matrix. Each move rebuilds the matrix from that snapshot plus
 * the whole gesture so far, so errors never accumulate. On up the listener hears of a tap, double
 * tap, drag or zoom.
 */
package com.garvotec.candlelightdinnerphotoframe.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its children (the photo and the frame), then its stickers. While unlocked, a touch that
 * starts on a sticker drags it with one finger and scales and turns it with two.
 */
public class TextStickerView extends FrameLayout {

    /**
     * Gesture results, reported with the current sticker when the finger lifts.
     */
    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The current sticker's matrix when the drag or pinch began; every move starts again from it.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * How far in pixels a finger must travel before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private OnStickerOperationListener listener;
    /**
     * current is outlined and moved by gestures; lastTapped and lastTapTime together detect a
     * double tap.
     */
    private Sticker current, lastTapped;
    /**
     * moved and zoomed record what the gesture did, for use on up; pinching is true while two
     * fingers are down.
     */
    private boolean locked, constrained, moved, pinching, zoomed;
    /**
     * Gesture start: the drag origin, plus the pinch midpoint, finger distance and angle.
     */
    private float downX, downY, midX, midY, oldDistance, oldAngle;
    private long lastTapTime;

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * When locked, the outline is hidden and every touch passes through to the children.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When constrained, each move shifts the sticker back so its centre stays inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Puts the sticker in the middle, scaled down to fit the view, and makes it current. */
    public void addSticker(Sticker sticker) {
        Matrix m = sticker.getMatrix();
        m.reset();
        // Before layout the view size is 0, so the sticker is left unscaled at the top left.
        if (getWidth() > 0 && getHeight() > 0) {
            // Stickers are only ever shrunk: a 1000x500 sticker in a 500x800 view scales by 0.5
            // and sits at (0, 275).
            float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(),
                    (float) getHeight() / sticker.getHeight()));
            m.postScale(scale, scale);
            m.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                    (getHeight() - sticker.getHeight() * scale) / 2);
        }
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Puts the sticker in the current one's place, with its matrix, and makes it current. */
    public void replace(Sticker sticker) {
        // Requires a current sticker that is in the list; the new sticker takes its matrix and its
        // slot, so it keeps the same scale and turn.
        if (sticker == current) {
            return;
        }
        sticker.getMatrix().set(current.getMatrix());
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the stickers cover the photo and frame.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null && !locked) {
            float[] p = current.getMappedPoints();
            // Draws four edges, each from one corner to the next; the % 8 closes the last edge
            // back to the first corner.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
        }
    }

    private Sticker findSticker(float x, float y) {
        // Searches from the end, so the last-drawn sticker, which is on top, wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only downs that land on a sticker are taken from the children; other touches reach them
        // as usual.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN && findSticker(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a miss hands the rest of the gesture elsewhere.
                Sticker hit = locked ? null : findSticker(ev.getX(), ev.getY());
                if (hit == null) {
                    return false;
                }
                current = hit;
                // Clears the flags for each new gesture.
                moved = pinching = zoomed = false;
                startDrag(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third starts nothing, and moves keep
                // using pointers 0 and 1.
                if (ev.getPointerCount() == 2) {
                    pinching = true;
                    midX = (ev.getX(0) + ev.getX(1)) / 2;
                    midY = (ev.getY(0) + ev.getY(1)) / 2;
                    oldDistance = distance(ev);
                    oldAngle = angle(ev);
                    // Snapshots the matrix so each move applies the total scale and turn since
                    // this point.
                    downMatrix.set(current.getMatrix());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer count still includes the lifting finger, so 2 means one finger
                // remains.
                if (ev.getPointerCount() == 2) {
                    // The finger left on the screen carries on dragging from here.
                    pinching = false;
                    // Picks the index of the finger that stays down.
                    int i = ev.getActionIndex() == 0 ? 1 : 0;
                    startDrag(ev.getX(i), ev.getY(i));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Matrix m = current.getMatrix();
                if (pinching) {
                    // Fingers that move from 100 to 150 pixels apart give a scale of 1.5 about the
                    // starting midpoint.
                    float scale = distance(ev) / oldDistance;
                    m.set(downMatrix);
                    m.postScale(scale, scale, midX, midY);
                    m.postRotate(angle(ev) - oldAngle, midX, midY);
                    // Then follows the midpoint, so moving both fingers together also pans the
                    // sticker.
                    m.postTranslate((ev.getX(0) + ev.getX(1)) / 2 - midX, (ev.getY(0) + ev.getY(1)) / 2 - midY);
                    zoomed = true;
                } else {
                    float dx = ev.getX() - downX, dy = ev.getY() - downY;
                    // Once past the slop, moved stays true for the rest of the gesture.
                    moved |= Math.hypot(dx, dy) >= touchSlop;
                    if (!moved) {
                        // Below the slop nothing moves, so a tap does not jitter the sticker.
                        return true;
                    }
                    // The offset is measured from the down point and applied to the starting
                    // matrix.
                    m.set(downMatrix);
                    m.postTranslate(dx, dy);
                }
                // Clamps the mapped centre into the view: a centre at x −30 is shifted right by
                // 30.
                if (constrained) {
                    PointF c = current.getMappedCenter();
                    m.postTranslate(Math.max(0, Math.min(getWidth(), c.x)) - c.x,
                            Math.max(0, Math.min(getHeight(), c.y)) - c.y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && !zoomed) {
                    // A double tap is a second tap on the same sticker whose down comes within the
                    // double-tap timeout of the last tap's up.
                    boolean doubleTap = current == lastTapped
                            && ev.getDownTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
                    // Cleared after a double tap, so a third tap starts a new pair.
                    lastTapped = doubleTap ? null : current;
                    lastTapTime = ev.getEventTime();
                    if (listener != null) {
                        listener.onStickerClicked(current);
                        if (doubleTap) {
                            listener.onStickerDoubleTapped(current);
                        }
                    }
                } else if (listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(current);
                    }
                    // A gesture can report both, for example a pinch followed by a one-finger
                    // drag.
                    if (zoomed) {
                        listener.onStickerZoomFinished(current);
                    }
                }
                break;
        }
        // Consumes every event of a gesture it accepted on the down.
        return true;
    }

    private void startDrag(float x, float y) {
        downX = x;
        downY = y;
        // Taking a fresh snapshot lets a drag after a pinch continue from the pinched matrix.
        downMatrix.set(current.getMatrix());
        invalidate();
    }

    private static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }

    private static float angle(MotionEvent ev) {
        // The angle in degrees of the line from finger 0 to finger 1; the change between moves is
        // the turn.
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }
}
