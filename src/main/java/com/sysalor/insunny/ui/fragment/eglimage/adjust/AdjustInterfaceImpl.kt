package com.sysalor.insunny.ui.fragment.eglimage.adjust

import com.sysalor.common.extensions.setVisible
import app.effect.callback.BeautyCallback
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import com.brarazo.gles.view.curve.CurveView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each setter records the value in glf.params before touching the filter, so the saved state is
 * already updated when the IO coroutine runs. Each call starts its own coroutine on the IO pool,
 * so two quick calls are not guaranteed to reach the filter in call order.
 */
class AdjustInterfaceImpl(
    val glf: GLImageFragment
) : BeautyCallback {
    override fun setVibValue(value: Float) {
        glf.params.adjustParams.vibrance = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.vibrance = value
            // glImageView is null once the view is gone, and then no render is requested.
            glf.glImageView?.requestRender()
        }
    }

    override fun setTintValue(value: Float) {
        glf.params.adjustParams.tint = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.tint = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setHueValue(value: Float) {
        glf.params.adjustParams.hue = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.hue = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setFadeValue(value: Float) {
        glf.params.adjustParams.fade = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.fade = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setFilterType(type: Int) {
        // Taps that shouldIgnoreTap rejects leave the curve untouched.
        if (glf.shouldIgnoreTap()) return
        //手动选择通道
        glf.view?.findViewById<CurveView>(R.id.tcv_curve)?.apply {
            this.setVisible(true)
        }

        glf.view?.findViewById<CurveView>(R.id.tcv_curve)?.apply {
            // switchChannel is posted so it runs on the UI thread after the current message. The
            // view is looked up again inside, so nothing happens if it has gone by then.
            post {
                //切换
                glf.view?.findViewById<CurveView>(R.id.tcv_curve)?.switchChannel(type)
            }
        }
    }

    override fun setDepthValue(value: Float) {
        glf.params.adjustParams.depth = value
        glf.launch(Dispatchers.IO) {
            // Depth drives the emboss filter rather than multipleFilter.
            glf.embossFilter.intensity = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setStructValue(value: Float) {
        glf.params.adjustParams.structure = value
        glf.launch(Dispatchers.IO) {
            // Structure is stored as params.structure but applied as multipleFilter.gamma.
            glf.multipleFilter.gamma = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setTextureValue(value: Float) {
        glf.params.adjustParams.grain = value
        glf.launch(Dispatchers.IO) {
            // Grain is stored as params.grain but applied as multipleFilter.size.
            glf.multipleFilter.size = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setAutoValue(auto: Float) {
        glf.params.adjustParams.auto = auto
        glf.launch(Dispatchers.IO) {
            glf.autoFilter.mix = auto
            glf.glImageView?.requestRender()
        }
    }

    override fun setExpValue(value: Float) {
        //曝光
        glf.params.adjustParams.exposure = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.exposure = value
            glf.glImageView?.requestRender()
        }
    }

    override fun updateHue(channel: Int, value: Float) {
        //色相
        glf.params.adjustParams.hslParams.setHue(channel, value)
        glf.launch(Dispatchers.IO) {
            glf.hslFilter.setHue(channel, value)
            glf.glImageView?.requestRender()
        }
    }

    override fun updateLum(channel: Int, value: Float) {
        //亮度
        glf.params.adjustParams.hslParams.setLum(channel, value)
        glf.launch(Dispatchers.IO) {
            glf.hslFilter.setLum(channel, value)
            glf.glImageView?.requestRender()
        }
    }

    override fun setSatValue(value: Float) {
        //饱和度
        glf.params.adjustParams.saturation = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.saturation = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setSharpenValue(value: Float) {
        //锐化
        glf.params.adjustParams.sharpen = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.sharpness = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setWarmthValue(value: Float) {
        //色温
        glf.params.adjustParams.warmth = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.temperature = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setConValue(value: Float) {
        //对比度
        glf.params.adjustParams.contrast = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.contrast = value
            glf.glImageView?.requestRender()
        }
    }

    /**
     * Only records the HSL channel. No filter change or render happens here.
     */
    override fun setMakeupType(channel: Int) {
        //色相通道
        glf.params.adjustParams.hslParams.setChannel(channel)
    }

    override fun setShadowValue(value: Float) {
        glf.params.adjustParams.shadow = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.shadows = value
            glf.glImageView?.requestRender()
        }
    }

    override fun reset() {
        if (glf.shouldIgnoreTap()) return

        // The !! throws NullPointerException if the fragment has no view or the view has no
        // tcv_curve.
        glf.view?.findViewById<CurveView>(R.id.tcv_curve)!!.resetCurve()
    }

    override fun setBriValue(value: Float) {
        glf.params.adjustParams.brightness = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.brightness = value
            glf.glImageView?.requestRender()
        }
    }

    override fun updateSat(channel: Int, value: Float) {
        //饱和度
        glf.params.adjustParams.hslParams.setSat(channel, value)
        glf.launch(Dispatchers.IO) {
            glf.hslFilter.setSat(channel, value)
            glf.glImageView?.requestRender()
        }
    }

    override fun setHighlightValue(value: Float) {
        //高光
        glf.params.adjustParams.highlight = value
        glf.launch(Dispatchers.IO) {
            glf.multipleFilter.highlights = value
            glf.glImageView?.requestRender()
        }
    }

    override fun setVignetteValue(value: Float) {
        glf.params.adjustParams.vignette = value
        glf.launch(Dispatchers.IO) {
            // Vignette sets only vignetteStart.
            glf.multipleFilter.vignetteStart = value
            glf.glImageView?.requestRender()
        }
    }

}
