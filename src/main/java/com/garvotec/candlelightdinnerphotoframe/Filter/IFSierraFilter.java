/*
 * Flattens contrast to 0.8, warms slightly, cuts saturation to 0.8 and applies a 0.3 vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFSierraFilter extends IFImageFilter {
    public IFSierraFilter(Context context) {
        super("c = sat(con(c, 0.8) * vec3(1.05, 1.0, 0.95), 0.8) * vig(0.3);");
    }
}
