/*
 * Raises both contrast and saturation to 1.3, adds a slight warm tint and applies a 0.4 vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFHefeFilter extends IFImageFilter {
    public IFHefeFilter(Context context) {
        super("c = sat(con(c, 1.3), 1.3) * vec3(1.05, 1.0, 0.9) * vig(0.4);");
    }
}
