// Stand-in for the GPU: keeps the bitmap uploaded as a texture, for ShadowPixelBuffer to hand back.
package com.garvotec.candlelightdinnerphotoframe.gpu;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Unlike GLUtils, uploads nothing to a GL texture and only keeps a copy.
 */
@Implements(GLUtils.class)
public class ShadowGLUtils {
    static Bitmap uploaded;

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        // a copy, as the caller may recycle the bitmap after the upload
        uploaded = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
