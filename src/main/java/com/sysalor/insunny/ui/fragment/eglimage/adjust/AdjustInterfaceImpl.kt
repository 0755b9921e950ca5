/*
 * Maps the callback's setters onto image adjustments, where the field each setter writes, not the
 * method name, tells what it changes. Most setters store a value in glf.params.adjustParams. They
 * then launch a coroutine on glf.filterDispatcher that copies the value into a property of
 * multipleFilter, embossFilter, autoFilter or hslFilter and asks glImageView to redraw. The HSL
 * setters take a channel index and write that channel in both the stored params and hslFilter.
 * setFilterType and reset drive the CurveView instead. setMakeupType only records the selected HSL
 * channel.
 */
package com.sysalor.insunny.ui.fragment.eglimage.adjust

import com.sysalor.common.extensions.setVisible
import app.effect.callback.BeautyCallback
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import com.brarazo.gles.view.curve.CurveView
import kotlinx.coroutines.launch

/**
 * Each setter records the value in glf.params before touching the filter, so the saved state is
 * already updated when the IO coroutine runs. The coroutines run on glf.filterDispatcher, so
 * quick calls reach the filter in call order.
 */
class AdjustInterfaceImpl(
    val glf: GLImageFragment
) : BeautyCallback {
    /**
     * Stored as vibrance and applied to multipleFilter.vibrance; the redraw is skipped when
     * glImageView is null.
     */
    override fun setSkinWhitening(value: Float) {
        glf.params.adjustParams.vibrance = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.vibrance = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Stored and applied as tint.
     */
    override fun setSkinSmoothing(value: Float) {
        glf.params.adjustParams.tint = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.tint = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Stored and applied as hue on multipleFilter, not per channel like setParamValue.
     */
    override fun setEyeEnlarge(value: Float) {
        glf.params.adjustParams.hue = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.hue = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setFade(value: Float) {
        glf.params.adjustParams.fade = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.fade = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setFilterType(type: Int) {
        // A tap that shouldIgnoreTap rejects neither shows the curve nor switches its channel.
        if (glf.shouldIgnoreTap()) return
        //手动选择通道
        glf.view?.findViewById<CurveView>(R.id.tcv_curve)?.apply {
            this.setVisible(true)
        }

        // post queues the switch on the view's message queue, so switchChannel runs after the
        // visibility change made above in this call.
        glf.view?.findViewById<CurveView>(R.id.tcv_curve)?.apply {
            post {
                //切换
                glf.view?.findViewById<CurveView>(R.id.tcv_curve)?.switchChannel(type)
            }
        }
    }

    /**
     * The only setter that reaches embossFilter: the stored field is depth, while the filter side
     * sets intensity.
     */
    override fun setChinSlim(value: Float) {
        glf.params.adjustParams.depth = value
        glf.launch(glf.filterDispatcher) {
            glf.embossFilter.intensity = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Stored as structure but applied as gamma, so saved state and filter property carry different
     * names for one value.
     */
    override fun setNoseSlim(value: Float) {
        glf.params.adjustParams.structure = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.gamma = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Stored as grain, applied as multipleFilter.size.
     */
    override fun setLipSize(value: Float) {
        glf.params.adjustParams.grain = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.size = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Stored as auto and applied as the mix of autoFilter, a separate filter from multipleFilter.
     */
    override fun setSignalIntensity(auto: Float) {
        glf.params.adjustParams.auto = auto
        glf.launch(glf.filterDispatcher) {
            glf.autoFilter.mix = auto
            glf.glImageView?.requestRender()
        }
    }

    override fun setExposure(value: Float) {
        //曝光
        glf.params.adjustParams.exposure = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.exposure = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Sets the hue of one HSL channel; the same channel index goes to the params and to hslFilter.
     */
    override fun setParamValue(channel: Int, value: Float) {
        //色相
        glf.params.adjustParams.hslParams.setHue(channel, value)
        glf.launch(glf.filterDispatcher) {
            glf.hslFilter.setHue(channel, value)
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Per-channel luminance, written to params and hslFilter in that order.
     */
    override fun setParamAt(channel: Int, value: Float) {
        //亮度
        glf.params.adjustParams.hslParams.setLum(channel, value)
        glf.launch(glf.filterDispatcher) {
            glf.hslFilter.setLum(channel, value)
            glf.glImageView?.requestRender()
        }
    }

    override fun setSaturation2(value: Float) {
        //饱和度
        glf.params.adjustParams.saturation = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.saturation = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setSharpen2(value: Float) {
        //锐化
        glf.params.adjustParams.sharpen = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.sharpness = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Stored as warmth and applied as temperature.
     */
    override fun setBrightness2(value: Float) {
        //色温
        glf.params.adjustParams.warmth = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.temperature = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setContrast2(value: Float) {
        //对比度
        glf.params.adjustParams.contrast = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.contrast = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Only records the current HSL channel; no filter changes and no render is requested.
     */
    override fun setMakeupType(channel: Int) {
        //色相通道
        glf.params.adjustParams.hslParams.channel = channel
    }

    /**
     * Stored as shadow, applied as multipleFilter.shadows.
     */
    override fun setBlush(value: Float) {
        glf.params.adjustParams.shadow = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.shadows = value
            glf.glImageView?.requestRender()
        }
    }

    override fun reset() {
        // Rejected taps leave the curve as it is.
        if (glf.shouldIgnoreTap()) return

        glf.view?.findViewById<CurveView>(R.id.tcv_curve)!!.resetCurve()
    }

    /**
     * Stored and applied as brightness.
     */
    override fun setLipGloss(value: Float) {
        glf.params.adjustParams.brightness = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.brightness = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Per-channel saturation for the HSL filter, separate from the overall saturation set in
     * setSaturation2.
     */
    override fun setStickerAlpha(channel: Int, value: Float) {
        //饱和度
        glf.params.adjustParams.hslParams.setSat(channel, value)
        glf.launch(glf.filterDispatcher) {
            glf.hslFilter.setSat(channel, value)
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Stored as highlight, applied as multipleFilter.highlights.
     */
    override fun setVignette2(value: Float) {
        //高光
        glf.params.adjustParams.highlight = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.highlights = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Stored as vignette; on the filter the value drives vignetteStart only.
     */
    override fun setGrain2(value: Float) {
        glf.params.adjustParams.vignette = value
        glf.launch(glf.filterDispatcher) {
            glf.multipleFilter.vignetteStart = value
            glf.glImageView?.requestRender()
        }
    }

}
