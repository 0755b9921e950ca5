/*
 * Routes each method of seven effect callback interfaces to one of seven delegate callbacks read
 * from a GLImageFragment when the facade is built, so callers talk to one object instead of
 * several. Every interface override checks its target field for null and forwards its arguments
 * unchanged, so a missing delegate turns the call into a silent no-op rather than an error.
 * Routing is decided per method, not per interface: for example setSmileIntensity goes to
 * faceInterface and setMakeupType goes to beautyCallback. A few extra methods bypass the delegates
 * and reach the fragment directly. These are the ready listeners and the mask and lookup bitmap
 * getters, and several aliases simply call other methods of this class.
 */
package app.beauty.facade;

import android.graphics.Bitmap;

import app.effect.callback.BeautyCallback;
import app.effect.callback.FaceTrackListener;
import app.effect.callback.FilterCallback;
import app.effect.callback.MakeupCallback;
import app.effect.callback.StickerCallback;
import app.effect.callback.TextureCallback;
import app.effect.callback.ThemeCallback;

import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment;
import com.brarazo.gles.params.FaceParams;
import com.brarazo.gles.theme.data.Theme;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 美颜相关操作门面
 * 作用：集中管理美颜相关的方法调用
 * 支持：美颜参数设置、滤镜、面部参数、贴纸、妆容、纹理、主题等操作
 * 实现：将各回调接口的方法委托给 GLImageFragment 持有的对应回调
 */
public final class BeautyFacade implements
        BeautyCallback,           // 美颜回调接口
        FaceTrackListener,        // 面部追踪监听接口
        FilterCallback,           // 滤镜回调接口
        MakeupCallback,           // 妆容回调接口
        StickerCallback,          // 贴纸回调接口
        TextureCallback,          // 纹理回调接口
        ThemeCallback {           // 主题回调接口

    /**
     * 美颜相关操作
     * 内部方法实现都是通过 BeautyFacade 这个门面类做了一层简单的代理，
     * 代理的数据都是实际在 GLImageFragment 中已经做过管理的了，这边 BeautyFacade 单纯的做业务相关的逻辑调用。
     */
    public BeautyCallback beautyCallback;     // 美颜回调引用

    /**
     * The same adjust callback as beautyCallback; the adjust controller and its click listener
     * read it under this name.
     */
    public BeautyCallback callback;

    /**
     * 面部检测
     */
    public FaceTrackListener faceInterface;   // 面部追踪监听引用

    /**
     * 贴纸
     */
    public StickerCallback stickerCallback;   // 贴纸回调引用
    /**
     *  滤镜
     */
    public FilterCallback filterCallback;     // 滤镜回调引用
    /**
     * 美妆
     */
    public MakeupCallback makeupCallback;     // 妆容回调引用
    /**
     * 全局纹理回调
     */
    public TextureCallback textureCallback;   // 纹理回调引用
    /**
     *  主题相关
     */
    public ThemeCallback imageRenderer;       // 主题回调引用

    /**
     * 所有美颜相关的操作，全部都是通过这个 Fragment 来转发的。
     */
    public GLImageFragment fragment;

    /**
     * 构造函数，初始化所有相关回调接口
     * @param glf 持有各回调的图像 Fragment
     */
    public BeautyFacade(GLImageFragment glf) {
        // The fragment reference is kept for the methods that go straight to it, and those have no
        // null check. A null glf already fails on the next line, when its fields are read.
        this.fragment = glf;
        // Each delegate is copied from the fragment only here, once. If the fragment later
        // replaces one of its fields, this facade keeps the old reference until its own public
        // field is reassigned.
        faceInterface = glf.faceInterface;         // 面部
        // The fragment's field names differ from the roles they fill here. The background
        // interface serves as the filter callback, the filter interface as the sticker callback,
        // and the atmosphere interface as the makeup callback.
        filterCallback = glf.backgroundInterface;  // 滤镜
        beautyCallback = glf.adjustInterface;      // 美颜
        // Both fields hold the same object after construction, but they are separate fields, so
        // reassigning one later does not change the other. Every override in this class reads
        // beautyCallback, never callback.
        callback = beautyCallback;
        stickerCallback = glf.filterInterface;     // 贴纸
        makeupCallback = glf.atmosphereInterface;  // 妆容
        // The frame and theme delegates come through getters rather than fields, so whatever those
        // getters return is captured once, at construction.
        textureCallback = glf.getFrameInterface(); // 纹理
        imageRenderer = glf.getThemeInterface();   // 主题
    }

    // ==================== 美颜相关方法 ====================

    @Override
    public void setSmileIntensity(float value) {
        // A null faceInterface makes this a no-op. The facade does no clamping or range check of
        // its own on the value.
        if (faceInterface != null) {
            faceInterface.setSmileIntensity(value);
        }
    }

    @Override
    public void setStickerScale(float scale) {
        // Sticker scale goes to stickerCallback, which holds the fragment's filter interface.
        if (stickerCallback != null) {
            stickerCallback.setStickerScale(scale);
        }
    }

    @Override
    public void setSkinWhitening(float value) {
        // Skin whitening and smoothing go to the adjust delegate, while face shape intensities go
        // to faceInterface.
        if (beautyCallback != null) {
            beautyCallback.setSkinWhitening(value);
        }
    }

    @Override
    public void setPhiltrumIntensity(float value) {
        if (faceInterface != null) {
            faceInterface.setPhiltrumIntensity(value);
        }
    }

    @Override
    public void setDistortion(float value) {
        // Distortion is handled as a filter-side setting here, routed to filterCallback rather
        // than to the face or adjust delegates.
        if (filterCallback != null) {
            filterCallback.setDistortion(value);
        }
    }

    @Override
    public void setFilterIndex(int index) {
        // The index is forwarded as is. With no range check here, the receiving filter callback
        // decides what an out-of-range index means.
        if (filterCallback != null) {
            filterCallback.setFilterIndex(index);
        }
    }

    @Override
    public void setEyeSpaceIntensity(float value) {
        if (faceInterface != null) {
            faceInterface.setEyeSpaceIntensity(value);
        }
    }

    @Override
    public void setSharpen2(float value) {
        if (beautyCallback != null) {
            beautyCallback.setSharpen2(value);
        }
    }

    @Override
    public void setTranslate(float value) {
        if (filterCallback != null) {
            filterCallback.setTranslate(value);
        }
    }

    @Override
    public void setSkinSmoothing(float value) {
        if (beautyCallback != null) {
            beautyCallback.setSkinSmoothing(value);
        }
    }

    @Override
    public void setLongNoseIntensity(float value) {
        if (faceInterface != null) {
            faceInterface.setLongNoseIntensity(value);
        }
    }

    @Override
    public void setContrast2(float value) {
        if (beautyCallback != null) {
            beautyCallback.setContrast2(value);
        }
    }

    @Override
    public void setMakeupType(int type) {
        // Makeup type goes to beautyCallback, not makeupCallback. makeupCallback only receives
        // cheek alpha, eye shadow, lip alpha, texture path and mask bitmap.
        if (beautyCallback != null) {
            beautyCallback.setMakeupType(type);
        }
    }

    @Override
    public void setLutPath(int position, String path) {
        // Position and path travel together in one call, so the receiver can pair the LUT with its
        // slot; a null path is forwarded unchanged.
        if (filterCallback != null) {
            filterCallback.setLutPath(position, path);
        }
    }

    @Override
    public void setCheekAlpha(float alpha) {
        if (makeupCallback != null) {
            makeupCallback.setCheekAlpha(alpha);
        }
    }

    @Override
    public void setEyeEnlarge(float value) {
        if (beautyCallback != null) {
            beautyCallback.setEyeEnlarge(value);
        }
    }

    @Override
    public void setSignalIntensity(float value) {
        if (beautyCallback != null) {
            beautyCallback.setSignalIntensity(value);
        }
    }

    @Override
    public void setHairStyle(int index) {
        // Hair style is an index, but it goes to the face-tracking delegate along with the face
        // shape intensities.
        if (faceInterface != null) {
            faceInterface.setHairStyle(index);
        }
    }

    @Override
    public void setToneMix(float intensity) {
        if (filterCallback != null) {
            filterCallback.setToneMix(intensity);
        }
    }

    /**
     * Filter type (the curve channel) goes to beautyCallback, while filter index, LUT path, tone
     * mix, blur radius, brightness and translate go to filterCallback.
     */
    @Override
    public void setFilterType(int type) {
        if (beautyCallback != null) {
            beautyCallback.setFilterType(type);
        }
    }

    @Override
    public void setBrightness(float value) {
        // This brightness goes to filterCallback, while setBrightness2 goes to beautyCallback, so
        // the two are distinct settings held by different delegates.
        if (filterCallback != null) {
            filterCallback.setBrightness(value);
        }
    }

    @Override
    public void setBlurRadius(float value) {
        if (filterCallback != null) {
            filterCallback.setBlurRadius(value);
        }
    }

    @Override
    public void setLipGloss(float value) {
        if (beautyCallback != null) {
            beautyCallback.setLipGloss(value);
        }
    }

    @Override
    public void setBlush(float value) {
        if (beautyCallback != null) {
            beautyCallback.setBlush(value);
        }
    }

    @Override
    public void setFlip(boolean vertical) {
        if (filterCallback != null) {
            filterCallback.setFlip(vertical);
        }
    }

    @Override
    public void setExposure(float value) {
        if (beautyCallback != null) {
            beautyCallback.setExposure(value);
        }
    }

    @Override
    public void setBrightness2(float value) {
        if (beautyCallback != null) {
            beautyCallback.setBrightness2(value);
        }
    }

    @Override
    public void setCheekbonesIntensity(float value) {
        if (faceInterface != null) {
            faceInterface.setCheekbonesIntensity(value);
        }
    }

    @Override
    public void setEyeShadow(float alpha) {
        if (makeupCallback != null) {
            makeupCallback.setEyeShadow(alpha);
        }
    }

    @Override
    public void setFaceParams(FaceParams faceParams) {
        // The whole FaceParams object is handed over by reference in one call, unlike the
        // per-feature float setters.
        if (faceInterface != null) {
            faceInterface.setFaceParams(faceParams);
        }
    }

    @Override
    public void setChinSlim(float value) {
        if (beautyCallback != null) {
            beautyCallback.setChinSlim(value);
        }
    }

    @Override
    public void setParamValue(int index, float value) {
        // Index and value are forwarded as a pair, and which parameter an index selects is decided
        // by beautyCallback. setParamAt further down reaches the same delegate with an argument
        // named type instead.
        if (beautyCallback != null) {
            beautyCallback.setParamValue(index, value);
        }
    }

    @Override
    public void setNoseSlim(float value) {
        if (beautyCallback != null) {
            beautyCallback.setNoseSlim(value);
        }
    }

    @Override
    public void setTexturePath(int index, String path) {
        if (makeupCallback != null) {
            // Texture paths sent here go to makeupCallback, whereas setTexturePathAt goes to
            // textureCallback. The two calls reach different delegates and are not
            // interchangeable.
            makeupCallback.setTexturePath(index, path);
        }
    }

    @Override
    public void setLowerJawIntensity(float value) {
        if (faceInterface != null) {
            faceInterface.setLowerJawIntensity(value);
        }
    }

    @Override
    public void setFilterPath(int position, String path) {
        // Filter paths go to stickerCallback (the fragment's filter interface), not to
        // filterCallback, which receives the LUT paths.
        if (stickerCallback != null) {
            stickerCallback.setFilterPath(position, path);
        }
    }

    @Override
    public void setEyeRotateIntensity(float value) {
        if (faceInterface != null) {
            faceInterface.setEyeRotateIntensity(value);
        }
    }

    @Override
    public void setLipSize(float value) {
        if (beautyCallback != null) {
            beautyCallback.setLipSize(value);
        }
    }

    @Override
    public void setLipAlpha(float alpha) {
        if (makeupCallback != null) {
            makeupCallback.setLipAlpha(alpha);
        }
    }

    @Override
    public void setSourceBitmap(Bitmap bitmap) {
        // Besides indexed texture paths, the source bitmap is the only input the texture delegate
        // receives from this facade.
        if (textureCallback != null) {
            textureCallback.setSourceBitmap(bitmap);
        }
    }

    @Override
    public void setFade(float value) {
        if (beautyCallback != null) {
            beautyCallback.setFade(value);
        }
    }

    @Override
    public void setGrain2(float value) {
        if (beautyCallback != null) {
            beautyCallback.setGrain2(value);
        }
    }

    // ==================== 渲染相关方法 ====================

    public void addReadyListener(Function1<? super Boolean, Unit> block) {
        // This goes straight to the fragment with no null check, and the block is called with a
        // Boolean. removeReadyListener takes the block to drop, so keep the reference that was
        // added.
        fragment.addReadyListener(block);
    }

    public void removeReadyListener(Function1<? super Boolean, Unit> block) {
        fragment.removeReadyListener(block);
    }

    /**
     * The atmosphere bitmap the background filter holds.
     */
    public Bitmap getMaskBitmap() {
        // The background filter's field is read on each call, so this returns whatever it holds at
        // that moment. It throws if getBackgroundFilter returns null.
        return fragment.getBackgroundFilter().atmosphere;
    }

    /**
     * The atmosphere reset's name for setTexturePath.
     */
    public void applyAsset(int type, String path) {
        // Because this goes through setTexturePath, the makeupCallback null check applies here
        // too.
        setTexturePath(type, path);
    }

    /**
     * The atmosphere reset's name for setMaskBitmap.
     */
    public void applyBitmap(Bitmap bitmap) {
        // Writing the mask goes to makeupCallback, but getMaskBitmap reads the background filter,
        // so reads and writes of the mask take different paths.
        setMaskBitmap(bitmap);
    }

    /**
     * The lookup table the filter's lookup filter holds.
     */
    public Bitmap getLookupBitmap() {
        // Like getMaskBitmap, this reads the field on each call and bypasses stickerCallback,
        // which is where setLookupBitmap writes.
        return fragment.getLookupFilter().lookupTable;
    }

    /**
     * The curve channel chosen by the adjust click listener; the same as setFilterType.
     */
    public void selectChannel(int channel) {
        // Delegating to setFilterType means the channel ends up in beautyCallback, not in
        // filterCallback.
        setFilterType(channel);
    }

    @Override
    public void setMaskBitmap(Bitmap bitmap) {
        // applyBitmap shares this one implementation, so both skip silently when makeupCallback is
        // null.
        if (makeupCallback != null) {
            makeupCallback.setMaskBitmap(bitmap);
        }
    }

    @Override
    public void setLookupBitmap(Bitmap bitmap) {
        if (stickerCallback != null) {
            stickerCallback.setLookupBitmap(bitmap);
        }
    }

    // ==================== 面部操作方法 ====================

    @Override
    public void onBlurLevelSelected(float blurLevel) {
        // Each on...Selected event in this section goes only to faceInterface and shares the same
        // null check.
        if (faceInterface != null) {
            faceInterface.onBlurLevelSelected(blurLevel);
        }
    }

    @Override
    public void onCheekNarrowSelected(float cheekNarrow) {
        if (faceInterface != null) {
            faceInterface.onCheekNarrowSelected(cheekNarrow);
        }
    }

    @Override
    public void onCheekSmallSelected(float cheekSmall) {
        if (faceInterface != null) {
            faceInterface.onCheekSmallSelected(cheekSmall);
        }
    }

    @Override
    public void onCheekThinningSelected(float cheekThinning) {
        if (faceInterface != null) {
            faceInterface.onCheekThinningSelected(cheekThinning);
        }
    }

    @Override
    public void onCheekVSelected(float cheekV) {
        if (faceInterface != null) {
            faceInterface.onCheekVSelected(cheekV);
        }
    }

    @Override
    public void onColorLevelSelected(float colorLevel) {
        if (faceInterface != null) {
            faceInterface.onColorLevelSelected(colorLevel);
        }
    }

    @Override
    public void onEyeBrightSelected(float eyeBright) {
        if (faceInterface != null) {
            faceInterface.onEyeBrightSelected(eyeBright);
        }
    }

    @Override
    public void onEyeCircleSelected(float eyeCircle) {
        if (faceInterface != null) {
            faceInterface.onEyeCircleSelected(eyeCircle);
        }
    }

    @Override
    public void onEyeEnlargeSelected(float eyeEnlarge) {
        if (faceInterface != null) {
            faceInterface.onEyeEnlargeSelected(eyeEnlarge);
        }
    }

    @Override
    public void onFilterLevelSelected(float filterLevel) {
        if (faceInterface != null) {
            faceInterface.onFilterLevelSelected(filterLevel);
        }
    }

    @Override
    public void onFilterNameSelected(String name) {
        if (faceInterface != null) {
            faceInterface.onFilterNameSelected(name);
        }
    }

    @Override
    public void onHairStrengthSelectedLABS(float[] labs0, float[] labs1, float strength) {
        if (faceInterface != null) {
            faceInterface.onHairStrengthSelectedLABS(labs0, labs1, strength);
        }
    }

    @Override
    public void onIntensityChinSelected(float intensityChin) {
        if (faceInterface != null) {
            faceInterface.onIntensityChinSelected(intensityChin);
        }
    }

    @Override
    public void onIntensityForeheadSelected(float intensityForehead) {
        if (faceInterface != null) {
            faceInterface.onIntensityForeheadSelected(intensityForehead);
        }
    }

    @Override
    public void onIntensityMouthSelected(float intensityMouth) {
        if (faceInterface != null) {
            faceInterface.onIntensityMouthSelected(intensityMouth);
        }
    }

    @Override
    public void onIntensityNoseSelected(float intensityNose) {
        if (faceInterface != null) {
            faceInterface.onIntensityNoseSelected(intensityNose);
        }
    }

    @Override
    public void onRedLevelSelected(float redLevel) {
        if (faceInterface != null) {
            faceInterface.onRedLevelSelected(redLevel);
        }
    }

    @Override
    public void onSharpenLevelSelected(float sharpenLevel) {
        if (faceInterface != null) {
            faceInterface.onSharpenLevelSelected(sharpenLevel);
        }
    }

    /**
     * This sticker selection goes to faceInterface, apart from setFilterPath, which goes to
     * stickerCallback.
     */
    @Override
    public void onStickerSelected(String bundlePath) {
        if (faceInterface != null) {
            faceInterface.onStickerSelected(bundlePath);
        }
    }

    @Override
    public void onToothWhitenSelected(float toothWhiten) {
        if (faceInterface != null) {
            faceInterface.onToothWhitenSelected(toothWhiten);
        }
    }

    // ==================== 其他方法 ====================

    @Override
    public void setTexturePathAt(int index, String path) {
        // Indexed texture paths sent here go to textureCallback, unlike setTexturePath, which goes
        // to makeupCallback.
        if (textureCallback != null) {
            textureCallback.setTexturePathAt(index, path);
        }
    }

    @Override
    public void setTheme(Theme theme) {
        if (imageRenderer != null) {
            // Only imageRenderer receives the theme. No other callback is notified from here.
            imageRenderer.setTheme(theme);
        }
    }

    @Override
    public void setRemoveNasolabialFoldsStrength(float value) {
        if (faceInterface != null) {
            faceInterface.setRemoveNasolabialFoldsStrength(value);
        }
    }

    @Override
    public void setRemovePouchStrength(float value) {
        if (faceInterface != null) {
            faceInterface.setRemovePouchStrength(value);
        }
    }

    @Override
    public void reset() {
        // Reset reaches only beautyCallback. The face, filter, sticker, makeup, texture and theme
        // delegates are not reset by this call.
        if (beautyCallback != null) {
            beautyCallback.reset();
        }
    }

    @Override
    public void setStickerAlpha(int index, float alpha) {
        // Sticker alpha goes to beautyCallback, not stickerCallback, so it still takes effect when
        // stickerCallback is null.
        if (beautyCallback != null) {
            beautyCallback.setStickerAlpha(index, alpha);
        }
    }

    @Override
    public void setVignette2(float value) {
        if (beautyCallback != null) {
            beautyCallback.setVignette2(value);
        }
    }

    @Override
    public void setOverlayBitmap(Bitmap bitmap) {
        // Overlay bitmaps go to filterCallback, separate from the makeup mask and the sticker
        // lookup bitmap.
        if (filterCallback != null) {
            filterCallback.setOverlayBitmap(bitmap);
        }
    }

    @Override
    public void setParamAt(int type, float value) {
        if (beautyCallback != null) {
            beautyCallback.setParamAt(type, value);
        }
    }

    @Override
    public void setSaturation2(float value) {
        // Like the other setters whose names end in 2, this goes to beautyCallback and shares its
        // null check.
        if (beautyCallback != null) {
            beautyCallback.setSaturation2(value);
        }
    }

}
