/*
 * Applies contrast 1.35 and cuts saturation to 0.7, then warms the image by scaling blue down to
 * 0.85.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFBrannanFilter extends IFImageFilter {
    public IFBrannanFilter(Context context) {
        super("c = sat(con(c, 1.35), 0.7) * vec3(1.05, 1.02, 0.85);");
    }
}
