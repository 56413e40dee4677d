/*
 * Remaps colours between a warm floor and cream white, then cuts saturation to 0.9.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFValenciaFilter extends IFImageFilter {
    public IFValenciaFilter(Context context) {
        super("c = sat(mix(vec3(0.1, 0.07, 0.05), vec3(1.0, 0.97, 0.88), c), 0.9);");
    }
}
