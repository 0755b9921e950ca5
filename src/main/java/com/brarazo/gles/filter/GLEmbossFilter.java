/*
 * Embosses by building a 3x3 kernel scaled by intensity and handing it to the inherited
 * convolution. onInitialized applies the stored intensity, and setIntensity rebuilds the kernel.
 */
package com.brarazo.gles.filter;

public class GLEmbossFilter extends GL3x3ConvolutionFilter {

    public float getIntensity() {
        return intensity;
    }

    public float intensity;

    public GLEmbossFilter() {
        this(1.0F);
    }

    public GLEmbossFilter(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(intensity);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        // The entries sum to 1 for any intensity (with 1: -2-1-1+1+1+1+2 = 1), so flat areas keep
        // their value.
        float[] kernel = {
                -2f * intensity, -intensity, 0,
                -intensity, 1, intensity,
                0f, intensity, 2f * intensity
        };
        setConvolutionKernel(kernel);
    }
}
