/*
 * Turns the image grey by weighted luminance, then applies contrast 1.2.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFInkwellFilter extends IFImageFilter {
    public IFInkwellFilter(Context context) {
        super("c = con(vec3(lum(c)), 1.2);");
    }
}
