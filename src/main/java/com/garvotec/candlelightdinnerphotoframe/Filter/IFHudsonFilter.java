/*
 * Brightens midtones with a 0.9 power, tints toward blue, adds contrast 1.15 and applies a 0.3
 * vignette.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import android.content.Context;

public class IFHudsonFilter extends IFImageFilter {
    public IFHudsonFilter(Context context) {
        super("c = con(pow(c, vec3(0.9)) * vec3(0.9, 1.0, 1.15), 1.15) * vig(0.3);");
    }
}
