/*
 * Draws a brightened horizontal scan line over the input image and moves it over time. The shader
 * adds 1 to each RGB channel where the texture y coordinate lies within 0.005 of uniform y. For
 * example, y = 0.5 brightens rows 0.495 to 0.505. startAnimation creates a ScanAnimation, g reads
 * its current value before each draw, and setScanPosition sends that value to the shader.
 */
package com.jallelor.sdk.preview.filter;

import android.opengl.GLES20;

import com.jallelor.sdk.preview.animation.ScanAnimation;

import java.nio.FloatBuffer;

public class ScannerFilter extends com.jallelor.sdk.graphics.gpuimage.c.a_2 {

    private static final String SCANNER_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float y;\n" +
            "\n" +
            "void main() {\n" +
            "    float colorAdd = step(0.995, 1. - abs(textureCoordinate.y - y));\n" +
            "    gl_FragColor = vec4(texture2D(inputImageTexture, textureCoordinate).rgb + colorAdd, 1.);\n" +
            "}\n" +
            "";

    private int scanLineLocation;

    /**
     * Null until startAnimation is first called; while null, g leaves the scan position unchanged.
     */
    private ScanAnimation animation;

    private float scanPosition;

    public ScannerFilter() {
        super(SCANNER_FRAGMENT_SHADER);
    }

    @Override
    public void c() {
        super.c();

        // setScanPosition writes to this location; until c runs it holds the int default 0.
        scanLineLocation = GLES20.glGetUniformLocation(p(), "y");
    }

    @Override
    public void g(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (animation != null) {
            // apply the current animated scan position
            setScanPosition((Float) animation.getValue());
        }

        super.g(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void j() {
        super.j();
        // resets the scan position to 0
        setScanPosition(0f);
    }

    public void startAnimation(float end, long timeLeft) {
        // animate from the current scanPosition to the desired end, in the specified time
        animation = new ScanAnimation(timeLeft, scanPosition, end);
        animation.start();
    }

    /**
     * The stored value becomes the start point of the next startAnimation.
     */
    public void setScanPosition(float scanPosition) {
        this.scanPosition = scanPosition;
        e(scanLineLocation, scanPosition);
    }
}
