/*
 * Overlay-blends with a warm tone plus a red lift, applies contrast 1.2 and a 0.6 vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFToasterFilter extends IFImageFilter {
    public IFToasterFilter(Context context) {
        super("c = con(ovl(c, vec3(0.7, 0.5, 0.35)) + vec3(0.08, 0.03, 0.0), 1.2) * vig(0.6);");
    }
}
