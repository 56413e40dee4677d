// Stand-in for the GPU: these machines have none, so GPUImage's EGL pixel buffer is replaced by
// one that runs the renderer and hands back the last uploaded image, unfiltered.
package com.garvotec.candlelightdinnerphotoframe.gpu;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Unlike GPUImage's PixelBuffer, creates no EGL surface and reads no pixels: getBitmap returns the
 * last uploaded bitmap, scaled.
 */
@Implements(className = "jp.co.cyberagent.android.gpuimage.PixelBuffer", isInAndroidSdk = false)
public class ShadowPixelBuffer {
    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    @Implementation
    protected Bitmap getBitmap() {
        renderer.onDrawFrame(null);
        Bitmap b = ShadowGLUtils.uploaded;
        if (b == null) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createScaledBitmap(b, width, height, true);
    }

    @Implementation
    protected void destroy() {
    }
}
