/*
 * Draws its input through a pass-through shader and fronts a FaceRenderer, forwarding every
 * beauty, reshaping, filter and sticker setting to it unchanged and unchecked. Drawing defers to
 * GLFilter, and NV21 frames passed in only update the recorded image size.
 */
package com.brarazo.gles.filter;

import com.brarazo.gles.face.FaceRenderer;

import java.nio.FloatBuffer;

public class GLFaceFilter extends GLFilter {

    /**
     * Not checked for null, so a null renderer fails only at the first forwarded call.
     */
    public final FaceRenderer faceRenderer;

    public GLFaceFilter(FaceRenderer faceRenderer) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        this.faceRenderer = faceRenderer;
    }

    public FaceRenderer getFaceRenderer() {
        return faceRenderer;
    }

    @Override
    public void loadNv21ByteArray(byte[] data, int width, int height) {
        // Only the frame size is kept; the pixel data is neither read nor uploaded here.
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * With an empty body, none of GLFilter's onDestroy work runs for this filter, and the renderer
     * is left untouched.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Adds nothing to the inherited draw and returns whatever GLFilter.onDraw returns.
        return super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    /**
     * The level setters pass the float straight through, with no range check or scaling here.
     */
    public void onSharpenLevelSelected(float level) {
        faceRenderer.onSharpenLevelSelected(level);
    }

    public void onColorLevelSelected(float level) {
        faceRenderer.onColorLevelSelected(level);
    }

    public void onBlurLevelSelected(float level) {
        faceRenderer.onBlurLevelSelected(level);
    }

    public void onRedLevelSelected(float level) {
        faceRenderer.onRedLevelSelected(level);
    }

    /**
     * Region intensities are forwarded as given, in whatever scale the caller uses.
     */
    public void onIntensityForeheadSelected(float proportionalNumber) {
        faceRenderer.onIntensityForeheadSelected(proportionalNumber);
    }

    public void onIntensityNoseSelected(float proportionalNumber) {
        faceRenderer.onIntensityNoseSelected(proportionalNumber);
    }

    public void onIntensityMouthSelected(float proportionalNumber) {
        faceRenderer.onIntensityMouthSelected(proportionalNumber);
    }

    public void onIntensityChinSelected(float proportionalNumber) {
        faceRenderer.onIntensityChinSelected(proportionalNumber);
    }

    public void onCheekThinningSelected(float proportionalNumber) {
        faceRenderer.onCheekThinningSelected(proportionalNumber);
    }

    public void onCheekVSelected(float proportionalNumber) {
        faceRenderer.onCheekVSelected(proportionalNumber);
    }

    public void onCheekSmallSelected(float proportionalNumber) {
        faceRenderer.onCheekSmallSelected(proportionalNumber);
    }

    public void onCheekNarrowSelected(float proportionalNumber) {
        faceRenderer.onCheekNarrowSelected(proportionalNumber);
    }

    public void onEyeEnlargeSelected(float proportionalNumber) {
        faceRenderer.onEyeEnlargeSelected(proportionalNumber);
    }

    public void onEyeCircleSelected(float proportionalNumber) {
        faceRenderer.onEyeCircleSelected(proportionalNumber);
    }

    /**
     * Filter and sticker names go through as given, including null.
     */
    public void onFilterNameSelected(String filterName) {
        faceRenderer.onFilterNameSelected(filterName);
    }

    public void onFilterLevelSelected(float proportionalNumber) {
        faceRenderer.onFilterLevelSelected(proportionalNumber);
    }

    public void onStickerSelected(String posterId) {
        faceRenderer.onStickerSelected(posterId);
    }

    public void onToothWhitenSelected(float progressNumber) {
        faceRenderer.onToothWhitenSelected(progressNumber);
    }

    public void onEyeBrightSelected(float progressNumber) {
        faceRenderer.onEyeBrightSelected(progressNumber);
    }

    /**
     * The same array references are handed on without copying, so later changes to them are
     * visible to the renderer if it keeps them.
     */
    public void onHairStrengthSelectedLABS(float[] originalFloats, float[] preFloats, float strength) {
        faceRenderer.onHairStrengthSelectedLABS(originalFloats, preFloats, strength);
    }

    /**
     * The remaining setters forward intensity and strength values unchanged, like those above.
     */
    public void setEyeSpaceIntensity(float eyeSpaceIntensity) {
        faceRenderer.setEyeSpaceIntensity(eyeSpaceIntensity);
    }

    public void setEyeRotateIntensity(float eyeRotateIntensity) {
        faceRenderer.setEyeRotateIntensity(eyeRotateIntensity);
    }

    public void setLongNoseIntensity(float longNoseStrength) {
        faceRenderer.setLongNoseIntensity(longNoseStrength);
    }

    public void setPhiltrumIntensity(float intensity) {
        faceRenderer.setPhiltrumIntensity(intensity);
    }

    public void setRemovePouchStrength(float strength) {
        faceRenderer.setRemovePouchStrength(strength);
    }

    public void setRemoveNasolabialFoldsStrength(float strength) {
        faceRenderer.setRemoveNasolabialFoldsStrength(strength);
    }

    public void setLowerJawIntensity(float intensity) {
        faceRenderer.setLowerJawIntensity(intensity);
    }

    public void setSmileIntensity(float smileIntensity) {
        faceRenderer.setSmileIntensity(smileIntensity);
    }

    public void setCheekbonesIntensity(float strength) {
        faceRenderer.setCheekbonesIntensity(strength);
    }

}
