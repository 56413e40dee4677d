/*
 * Remaps colours between a bluish floor and yellowish white, cuts saturation to 0.85 and applies a
 * light 0.2 vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFWaldenFilter extends IFImageFilter {
    public IFWaldenFilter(Context context) {
        super("c = sat(mix(vec3(0.15, 0.15, 0.25), vec3(1.0, 1.0, 0.85), c), 0.85) * vig(0.2);");
    }
}
