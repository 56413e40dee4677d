/*
 * Builds a GPUImage fragment shader in three parts. HEAD declares the texture inputs and the
 * helper functions, then opens main with c holding the sampled rgb. A subclass's body edits c. The
 * constructor closes main by writing c, clamped to 0..1, with the original alpha.
 */
package com.garvotec.candlelightdinnerphotoframe.Filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Base of the effects: wraps a few lines of GLSL that change c (rgb) in a shader with helpers. */
public class IFImageFilter extends GPUImageFilter {
    /**
     * lum is a weighted grey. sat mixes away from that grey: s 0 gives grey and s 1 leaves the
     * colour unchanged. con stretches around 0.5 and clamps. ovl is an overlay blend. vig darkens
     * by s·2·|d|², so a corner, where |d|² is 0.5, gets 1 − s.
     */
    static final String HEAD = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "float lum(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
            + "vec3 sat(vec3 c, float s) { return mix(vec3(lum(c)), c, s); }\n"
            + "vec3 con(vec3 c, float k) { return clamp((c - 0.5) * k + 0.5, 0.0, 1.0); }\n"
            + "vec3 ovl(vec3 a, vec3 b) { return mix(2.0 * a * b, 1.0 - 2.0 * (1.0 - a) * (1.0 - b), step(0.5, a)); }\n"
            + "float vig(float s) { vec2 d = textureCoordinate - 0.5; return 1.0 - s * 2.0 * dot(d, d); }\n"
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = t.rgb;\n";

    /**
     * The body must be GLSL statements, each ending in a semicolon, that assign c; t and the
     * helpers are in scope.
     */
    public IFImageFilter(String body) {
        super(NO_FILTER_VERTEX_SHADER, HEAD + body + "\n    gl_FragColor = vec4(clamp(c, 0.0, 1.0), t.a);\n}\n");
    }
}
