/*
 * Base of the stickers: a drawable whose intrinsic size defines a box, plus a Matrix that maps the
 * box onto the view. TextStickerView edits the matrix in place through getMatrix, paints through
 * draw, hit-tests with contains and outlines with getMappedPoints. Subclasses set drawable and may
 * paint over it in drawInBox.
 */
package com.garvotec.candlelightdinnerphotoframe.Sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * A picture on TextStickerView: its drawable's intrinsic size is its box, which its matrix places,
 * scales and turns.
 */
public abstract class Sticker {
    /**
     * Owned here and returned live by getMatrix, so callers change it in place.
     */
    private final Matrix matrix = new Matrix();
    protected Drawable drawable;

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** Draws the drawable in its box through the matrix, then what drawInBox adds over it. */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Bounds are set on every draw so the box always matches the drawable's current intrinsic
        // size.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        // Runs before restore, so a subclass draws in box coordinates under the same matrix.
        drawInBox(canvas);
        canvas.restore();
    }

    protected void drawInBox(Canvas canvas) {
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** Corners of the box through the matrix: top left, top right, bottom right, bottom left. */
    public float[] getMappedPoints() {
        float[] p = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    public PointF getMappedCenter() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        // A matrix with zero scale has no inverse; such a sticker then catches no touch.
        if (!matrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(p);
        // The point is tested in box coordinates, so scale and rotation are handled; the edges
        // count as inside.
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }
}
