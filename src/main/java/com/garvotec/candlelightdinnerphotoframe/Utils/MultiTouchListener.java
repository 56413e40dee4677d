/*
 * Moves, scales and rotates the view it is attached to. The fields keep the last finger position,
 * finger spacing, angle and pointer count between events, so each ACTION_MOVE adds only the change
 * since the previous event.
 */
package com.garvotec.candlelightdinnerphotoframe.Utils;

import android.view.MotionEvent;
import android.view.View;

// One finger drags the view; two fingers scale and rotate it.
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastDist, lastAngle;
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When the number of fingers changes, only new start values are taken.
        int count = event.getPointerCount();
        // DOWN, UP and other events also take new start values without moving the view, so the
        // first move of every touch has a baseline.
        boolean move = count == lastCount && event.getActionMasked() == MotionEvent.ACTION_MOVE;
        if (count == 1) {
            // Raw screen coordinates are used because the view's own translation would otherwise
            // change the coordinates being compared.
            float x = event.getRawX(), y = event.getRawY();
            if (move) {
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
            }
            lastX = x;
            lastY = y;
        } else {
            // Distance and angle are measured in the parent's coordinates.
            float[] p = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
            view.getMatrix().mapPoints(p);
            float dx = p[2] - p[0], dy = p[3] - p[1];
            float dist = (float) Math.hypot(dx, dy), angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            // Both distances must be above zero: lastDist is a divisor, and two fingers on one
            // point skip the step.
            if (move && lastDist > 0 && dist > 0) {
                // Worked example: at scale 1.5, with fingers moving from 100 to 120 px apart, the
                // scale becomes 1.5 * 120 / 100 = 1.8.
                float scale = view.getScaleX() * dist / lastDist;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
            lastDist = dist;
            lastAngle = angle;
        }
        lastCount = count;
        return true;
    }
}
