/*
 * Cuts saturation to 0.6 and reduces green, then darkens with a 1.2 power and a strong 0.7
 * vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFSutroFilter extends IFImageFilter {
    public IFSutroFilter(Context context) {
        super("c = pow(sat(c, 0.6) * vec3(1.0, 0.85, 0.95), vec3(1.2)) * vig(0.7);");
    }
}
