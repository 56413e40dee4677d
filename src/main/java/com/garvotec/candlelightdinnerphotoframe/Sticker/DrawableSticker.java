/*
 * A Sticker that draws only the given drawable, at its intrinsic size.
 */
package com.garvotec.candlelightdinnerphotoframe.Sticker;

import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }
}
