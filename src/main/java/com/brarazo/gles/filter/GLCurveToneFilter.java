/*
 * Remaps each pixel's red channel through up to four control points and leaves green, blue and
 * alpha as sampled. Callers pass eight-element X and Y arrays, which are split into two vec4
 * uniforms each and kept in the value fields so onInitialized can send them again.
 */
package com.brarazo.gles.filter;

import android.opengl.GLES20;

public class GLCurveToneFilter extends GLFilter {

    /**
     * The loop tests the already-updated red, so matches can chain. With X1 = {0.2, 0.6, 0, 0} and
     * Y1 = {0.6, 0.9, 0, 0}, a red of 0.2 becomes 0.6 at i = 0 and then 0.9 at i = 1. Reds more
     * than 0.003 from every X1 entry pass through unchanged. With the all-zero defaults, only reds
     * below 0.003 match, and they become 0.
     */
    public final static String CURVE_TONE_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "uniform vec4 coordinateX1;\n" +
            "uniform vec4 coordinateX2;\n" +
            "uniform vec4 coordinateY1;\n" +
            "uniform vec4 coordinateY2;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     float red = textureColor[0];\n" +
            "     for (int i = 0; i < 4; i++)\n" +
            "     {" +
            "         float dis = abs(red - coordinateX1[i]);\n" +
            "         if(dis<0.003)\n" +
            "         {\n" +
            "           red = coordinateY1[i];\n" +
            "     //gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     //gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     //gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     //gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "         };\n" +
            "     }\n" +
            "     //gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     //gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     //gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     //gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     //gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     gl_FragColor = vec4(red,textureColor[1],textureColor[2],textureColor[3]);\n" +
            "}";

    /**
     * Each uniform location is paired with a four-float cache; the setters replace the cache array
     * rather than editing it.
     */
    public int coordinateX1Location;
    public float[] coordinateX1Values = {0f, 0f, 0f, 0f};
    public int coordinateX2Location;
    public float[] coordinateX2Values = {0f, 0f, 0f, 0f};
    public int coordinateY1Location;
    public float[] coordinateY1Values = {0f, 0f, 0f, 0f};
    public int coordinateY2Location;
    public float[] coordinateY2Values = {0f, 0f, 0f, 0f};

    public GLCurveToneFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                CURVE_TONE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // These lookups follow super.onInit() and are only meaningful for the program returned by
        // getProgram().
        coordinateX1Location = GLES20.glGetUniformLocation(getProgram(), "coordinateX1");
        coordinateX2Location = GLES20.glGetUniformLocation(getProgram(), "coordinateX2");
        coordinateY1Location = GLES20.glGetUniformLocation(getProgram(), "coordinateY1");
        coordinateY2Location = GLES20.glGetUniformLocation(getProgram(), "coordinateY2");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends whatever the caches hold at this point, so coordinates stored before
        // initialization are applied here.
        setFloatVec4(coordinateX1Location, coordinateX1Values = coordinateX1Values);
        setFloatVec4(coordinateX2Location, coordinateX2Values = coordinateX2Values);
        setFloatVec4(coordinateY1Location, coordinateY1Values = coordinateY1Values);
        setFloatVec4(coordinateY2Location, coordinateY2Values = coordinateY2Values);
    }

    /**
     * Needs at least eight elements, otherwise an ArrayIndexOutOfBoundsException is thrown.
     * Elements 0-3 go to the first vec4 and 4-7 to the second; anything past index 7 is ignored.
     * The values are copied, so later edits to the caller's array have no effect.
     */
    public void setCoordinateX(float[] coordinateX) {
        float[] coordinateX1 = {coordinateX[0], coordinateX[1], coordinateX[2], coordinateX[3]};
        float[] coordinateX2 = {coordinateX[4], coordinateX[5], coordinateX[6], coordinateX[7]};
        setFloatVec4(coordinateX1Location, coordinateX1Values = coordinateX1);
        setFloatVec4(coordinateX2Location, coordinateX2Values = coordinateX2);
    }

    public void setCoordinateY(float[] coordinateY) {
        float[] coordinateY1 = {coordinateY[0], coordinateY[1], coordinateY[2], coordinateY[3]};
        float[] coordinateY2 = {coordinateY[4], coordinateY[5], coordinateY[6], coordinateY[7]};
        setFloatVec4(coordinateY1Location, coordinateY1Values = coordinateY1);
        setFloatVec4(coordinateY2Location, coordinateY2Values = coordinateY2);
    }

    /**
     * Only index 0 does anything; any other index leaves both X and Y untouched.
     */
    public void setCoordinates(int index, float[] coordinateX, float[] coordinateY) {
        switch (index) {
            case 0:
                setCoordinateX(coordinateX);
                setCoordinateY(coordinateY);
                break;
        }
    }
}
