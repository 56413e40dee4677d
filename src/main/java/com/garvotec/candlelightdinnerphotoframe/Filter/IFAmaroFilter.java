/*
 * Lifts midtones with a 0.85 power, maps them into a tinted range, raises saturation to 1.1 and
 * applies a 0.3 vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFAmaroFilter extends IFImageFilter {
    public IFAmaroFilter(Context context) {
        super("c = mix(vec3(0.1, 0.08, 0.1), vec3(1.0, 1.0, 0.95), pow(c, vec3(0.85)));"
                + "c = sat(c, 1.1) * vig(0.3);");
    }
}
