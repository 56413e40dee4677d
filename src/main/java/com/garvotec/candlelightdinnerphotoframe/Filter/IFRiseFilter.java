/*
 * Overlay-blends with a warm tone, remaps the result above a brown floor and applies a light 0.2
 * vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFRiseFilter extends IFImageFilter {
    public IFRiseFilter(Context context) {
        super("c = mix(vec3(0.1, 0.07, 0.04), vec3(1.0), ovl(c, vec3(0.6, 0.55, 0.45))) * vig(0.2);");
    }
}
