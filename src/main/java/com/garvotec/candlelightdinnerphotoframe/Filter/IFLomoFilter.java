/*
 * Applies strong contrast 1.4 and saturation 1.5, with a full vignette that turns the corners
 * black.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFLomoFilter extends IFImageFilter {
    public IFLomoFilter(Context context) {
        super("c = sat(con(c, 1.4), 1.5) * vig(1.0);");
    }
}
