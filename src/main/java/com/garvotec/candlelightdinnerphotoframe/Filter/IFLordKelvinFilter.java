/*
 * Overlay-blends each pixel with an orange tone, then applies contrast 1.1.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFLordKelvinFilter extends IFImageFilter {
    public IFLordKelvinFilter(Context context) {
        super("c = con(ovl(c, vec3(0.75, 0.55, 0.3)), 1.1);");
    }
}
