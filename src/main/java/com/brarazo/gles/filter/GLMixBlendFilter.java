/*
 * Two-input blend filter that adds a mixturePercent uniform. The value defaults to 0.5, is kept in
 * mixture, and is pushed to the shader once initialization completes.
 */
package com.brarazo.gles.filter;

import android.opengl.GLES20;

public class GLMixBlendFilter extends GLTwoInputFilter {
    public int mixLoc;
    public float mixture;

    /**
     * 构造器，默认混合率50%
     *
     * @param fragmentShader   片段着色器
     */
    public GLMixBlendFilter(final String fragmentShader){
        this(fragmentShader, 0.5f);
    }

    /**
     * 构造器
     *  @param fragmentShader   片段着色器
     * @param mix              混合率mix
     */
    public GLMixBlendFilter(final String fragmentShader, final float mix) {
        super(fragmentShader);
        mixture = mix;
    }

    @Override
    public void onInit() {
        super.onInit();
        mixLoc = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Applies the constructor's mix value, because mixLoc exists only after onInit.
        setMix(mixture);
    }

    /**
     * 设置混合率，0-1之间
     * @param mixture mix
     */
    public void setMix(float mixture) {
        this.mixture = mixture;
        setFloat(mixLoc, mixture);
    }
}
