/*
 * Applies contrast 1.1, remaps colours between a dark tinted floor and warm white, then cuts
 * saturation to 0.9.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IF1977Filter extends IFImageFilter {
    public IF1977Filter(Context context) {
        super("c = sat(mix(vec3(0.15, 0.05, 0.1), vec3(1.0, 0.95, 0.9), con(c, 1.1)), 0.9);");
    }
}
