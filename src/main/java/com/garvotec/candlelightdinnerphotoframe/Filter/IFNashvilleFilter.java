/*
 * Remaps colours between a dark tinted floor and cream white, then raises saturation to 1.2.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFNashvilleFilter extends IFImageFilter {
    public IFNashvilleFilter(Context context) {
        super("c = sat(mix(vec3(0.2, 0.05, 0.15), vec3(1.0, 0.95, 0.8), c), 1.2);");
    }
}
