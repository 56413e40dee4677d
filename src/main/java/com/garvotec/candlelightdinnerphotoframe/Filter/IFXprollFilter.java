/*
 * Applies a smoothstep S-curve to red and green and squeezes blue into 0.2..0.85, then raises
 * saturation to 1.2 and applies a 0.5 vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFXprollFilter extends IFImageFilter {
    public IFXprollFilter(Context context) {
        super("c = sat(vec3(smoothstep(0.0, 1.0, c.rg), mix(0.2, 0.85, c.b)), 1.2) * vig(0.5);");
    }
}
