/*
 * Cuts saturation to 0.7 and adds a warm tint, then lifts blacks toward a brown floor and applies
 * a 0.5 vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFEarlybirdFilter extends IFImageFilter {
    public IFEarlybirdFilter(Context context) {
        super("c = sat(c, 0.7) * vec3(1.1, 0.95, 0.75);"
                + "c = mix(vec3(0.12, 0.06, 0.04), vec3(1.0), c) * vig(0.5);");
    }
}
