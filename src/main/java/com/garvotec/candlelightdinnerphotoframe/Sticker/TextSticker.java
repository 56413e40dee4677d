/*
 * Lays out text in a StaticLayout inside the drawable's box. Setting the text or drawable drops
 * the layout, and drawInBox rebuilds it on the next draw through resizeText, which steps the size
 * down until fits passes. setTypeface resizes at once. Colour and shadow change only the shared
 * paint, so they keep the current layout.
 */
package com.garvotec.candlelightdinnerphotoframe.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** Text centred in the box of a drawable (its intrinsic size), sized to fit the box. */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 64 and 6 scaled pixels, so the size range follows the user's font scale.
     */
    private final float maxTextSize, minTextSize;
    private String text = "";
    private StaticLayout layout;

    public TextSticker(Context context) {
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 64 * sp;
        minTextSize = 6 * sp;
        paint.setColor(Color.BLACK);
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // The box size may change, so the layout is rebuilt on the next draw.
        layout = null;
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        layout = null;
        return this;
    }

    public String getText() {
        return text;
    }

    /** Its colour, typeface and shadow. */
    public TextPaint getPaint() {
        return paint;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTextShadowColor(int radius, int color) {
        paint.setShadowLayer(radius, 0, 0, color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return resizeText();
    }

    /** Takes the largest text size, from max down to min, at which the whole text fits the box. */
    public TextSticker resizeText() {
        // Starts one above the maximum so the first pass tries exactly the maximum.
        float size = maxTextSize + 1;
        do {
            // Steps down 1 pixel at a time and never goes below the minimum; with a maximum of
            // 128, text that fits at 40 takes 89 layouts.
            size = Math.max(minTextSize, size - 1);
            paint.setTextSize(size);
            // Requires a drawable, because getWidth reads its intrinsic width.
            layout = new StaticLayout(text, paint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        } while (size > minTextSize && !fits());
        return this;
    }

    // The lines fit the height and no word is wider than the box (so none is broken).
    private boolean fits() {
        // The layout would break a word too long for the box, so each word is measured alone;
        // empty text splits into one empty word of width 0.
        for (String word : text.split("\\s+")) {
            if (paint.measureText(word) > getWidth()) {
                return false;
            }
        }
        return layout.getHeight() <= getHeight();
    }

    @Override
    protected void drawInBox(Canvas canvas) {
        if (layout == null) {
            resizeText();
        }
        // Centres the text vertically (the layout centres it horizontally): a 100-pixel box
        // holding 60 pixels of text shifts down 20.
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
