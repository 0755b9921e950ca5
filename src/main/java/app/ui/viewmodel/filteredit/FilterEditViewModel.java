/*
 * Pushes saved edit settings onto GL filter objects owned by the caller, with one apply method per
 * kind of setting. The view model keeps no state of its own, and each call changes only the
 * filters passed in. Methods that need images decode them on the calling thread with BitmapUtil
 * and the Application context. They fall back to bundled assets under "origin/" for unknown types.
 * Several methods read the shared static BitmapStore.bitmapA for the auto filter's average colour,
 * the size of solid-colour backgrounds and the size of composed frames. It must hold the current
 * image before these calls, or those steps are skipped or sized 0×0.
 */
package app.ui.viewmodel.filteredit;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;

import com.sysalor.common.util.BitmapUtil;
import com.sysalor.insunny.bean.frame.FrameInfoBean;
import com.sysalor.insunny.repositorys.frame.FrameRepository;
import com.brarazo.gles.GLLib;
import com.brarazo.gles.filter.GLAutoFilter;
import com.brarazo.gles.filter.GLBackgroundFilter;
import com.brarazo.gles.filter.GLEmbossFilter;
import com.brarazo.gles.filter.GLFaceFilter;
import com.brarazo.gles.filter.GLFrameFilter;
import com.brarazo.gles.filter.GLHSLFilter0;
import com.brarazo.gles.filter.GLLookupFilter0;
import com.brarazo.gles.filter.GLMultipleFilter;
import com.brarazo.gles.filter.GLThemeFilter;
import com.brarazo.gles.filter.GLToneCurveFilter;
import com.brarazo.gles.params.AdjustParams;
import com.brarazo.gles.params.AtmosphereParams;
import com.brarazo.gles.params.BackgroundParams;
import com.brarazo.gles.params.FaceParams;
import com.brarazo.gles.params.FilterParams;
import com.brarazo.gles.params.FrameParams;
import com.brarazo.gles.params.ThemeParams;

import app.bitmap.BitmapStore;
import app.frame.FrameComposer;
import app.util.BlurHelper;

import kotlin.Pair;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class FilterEditViewModel extends AndroidViewModel {

    public FilterEditViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * Copies every adjust setting onto five filters: auto, HSL, multiple, emboss (as depth) and
     * tone curve. The auto filter is updated only when a current image is stored.
     */
    public final void applyAdjustParams(@NotNull GLAutoFilter autoFilter,
                                        @NotNull GLHSLFilter0 hslFilter,
                                        @NotNull GLMultipleFilter multipleFilter,
                                        @NotNull GLEmbossFilter depthFilter,
                                        @NotNull GLToneCurveFilter curveFilter,
                                        @NotNull AdjustParams adjustParams) {
        // These checks run before any filter is touched, so a null argument throws and leaves
        // every filter as it was.
        Intrinsics.checkNotNullParameter(autoFilter, "autoFilter");
        Intrinsics.checkNotNullParameter(hslFilter, "hslFilter");
        Intrinsics.checkNotNullParameter(multipleFilter, "multipleFilter");
        Intrinsics.checkNotNullParameter(depthFilter, "depthFilter");
        Intrinsics.checkNotNullParameter(curveFilter, "curveFilter");
        Intrinsics.checkNotNullParameter(adjustParams, "adjustParams");

        // With no current image, the auto filter keeps its earlier average colour and mix; neither
        // is reset here.
        Bitmap bmp = BitmapStore.bitmapA;
        if (bmp != null) {
            // Each channel average from the native call is divided by 255 before it goes to
            // setAvgRGB, so an average red of 127.5 becomes 0.5.
            double[] rgbs = GLLib.nativeCalculateAvgRGB(bmp);
            float[] avgRgbs = new float[3];
            avgRgbs[0] = (float) (rgbs[0] / 255.0f);
            avgRgbs[1] = (float) (rgbs[1] / 255.0f);
            avgRgbs[2] = (float) (rgbs[2] / 255.0f);
            autoFilter.setAvgRGB(avgRgbs);
            autoFilter.setMix(adjustParams.getAuto());
        }

        // The red, green and blue curves and the composite RGB curve each take their control
        // points straight from the curve settings.
        AdjustParams.CurveParams curveParams = adjustParams.getCurveParams();
        curveFilter.setRedControlPoints(curveParams.getRedPoints());
        curveFilter.setGreenControlPoints(curveParams.getGreenPoints());
        curveFilter.setBlueControlPoints(curveParams.getBluePoints());
        curveFilter.setRgbCompositeControlPoints(curveParams.getCompositePoints());

        // The HSL filter has eight slots numbered 1 to 8. Hue, saturation and luminance each fill
        // all eight, and slot n always takes adjust value n.
        AdjustParams.HslParams hslParams = adjustParams.getHslParams();
        hslFilter.setHue(1, hslParams.getHueAdjust1());
        hslFilter.setHue(2, hslParams.getHueAdjust2());
        hslFilter.setHue(3, hslParams.getHueAdjust3());
        hslFilter.setHue(4, hslParams.getHueAdjust4());
        hslFilter.setHue(5, hslParams.getHueAdjust5());
        hslFilter.setHue(6, hslParams.getHueAdjust6());
        hslFilter.setHue(7, hslParams.getHueAdjust7());
        hslFilter.setHue(8, hslParams.getHueAdjust8());

        hslFilter.setSat(1, hslParams.getSatAdjust1());
        hslFilter.setSat(2, hslParams.getSatAdjust2());
        hslFilter.setSat(3, hslParams.getSatAdjust3());
        hslFilter.setSat(4, hslParams.getSatAdjust4());
        hslFilter.setSat(5, hslParams.getSatAdjust5());
        hslFilter.setSat(6, hslParams.getSatAdjust6());
        hslFilter.setSat(7, hslParams.getSatAdjust7());
        hslFilter.setSat(8, hslParams.getSatAdjust8());

        hslFilter.setLum(1, hslParams.getLumAdjust1());
        hslFilter.setLum(2, hslParams.getLumAdjust2());
        hslFilter.setLum(3, hslParams.getLumAdjust3());
        hslFilter.setLum(4, hslParams.getLumAdjust4());
        hslFilter.setLum(5, hslParams.getLumAdjust5());
        hslFilter.setLum(6, hslParams.getLumAdjust6());
        hslFilter.setLum(7, hslParams.getLumAdjust7());
        hslFilter.setLum(8, hslParams.getLumAdjust8());


        // Most sliders go to setters of the same name, but warmth goes to temperature, grain to
        // size, structure to gamma and sharpen to sharpness.
        multipleFilter.setExposure(adjustParams.getExposure());
        multipleFilter.setBrightness(adjustParams.getBrightness());
        multipleFilter.setContrast( adjustParams.getContrast());
        multipleFilter.setHighlights(adjustParams.getHighlight());
        multipleFilter.setShadows(adjustParams.getShadow());
        multipleFilter.setTemperature(adjustParams.getWarmth());
        multipleFilter.setTint( adjustParams.getTint());

        multipleFilter.setHue(adjustParams.getHue());
        multipleFilter.setVibrance(adjustParams.getVibrance());
        multipleFilter.setSaturation(adjustParams.getSaturation());

        // Vignette colour and centre are set to fixed values on every call: black, at (0.5, 0.5).
        // Only the vignette start comes from the settings.
        multipleFilter.setVignetteColor(new float[]{0f, 0f, 0f});
        multipleFilter.setVignetteCenter(new PointF(0.5f, 0.5f));
        multipleFilter.setVignetteStart(adjustParams.getVignette());
        multipleFilter.setFade(adjustParams.getFade());
        multipleFilter.setSharpness(adjustParams.getSharpen());
        multipleFilter.setSize(adjustParams.getGrain());
        multipleFilter.setGamma(adjustParams.getStructure());

        // The depth slider drives the emboss filter's intensity.
        depthFilter.setIntensity(adjustParams.getDepth());
    }

    /**
     * Picks the atmosphere overlay by type, then sets its alpha, portrait mix and hue on the
     * background filter.
     */
    public final void applyAtmosphereParams(@NotNull GLBackgroundFilter backgroundFilter,
                                            @NotNull AtmosphereParams atmosphereParams) {
        Intrinsics.checkNotNullParameter(backgroundFilter, "backgroundFilter");
        Intrinsics.checkNotNullParameter(atmosphereParams, "atmosphereParams");

        Application application = this.getApplication();

        Bitmap bitmap;

        // Type 0 reads the path as an asset and type 1 as a file. Any other type ignores the path
        // and loads the bundled default overlay.
        switch (atmosphereParams.getType()) {
            case 0:
                bitmap = BitmapUtil.decodeFromAsset(application, atmosphereParams.getPath());
                break;
            case 1:
                bitmap = BitmapUtil.decodeFile(application, atmosphereParams.getPath());

                break;
            default:
                bitmap = BitmapUtil.decodeFromAsset(application, "origin/ori_atmosphere.png");
                break;
        }

        backgroundFilter.setAtmosphere(bitmap);
        backgroundFilter.setAtmosphereAlpha(atmosphereParams.getAlpha());
        backgroundFilter.setPortraitMix(atmosphereParams.getPortrait());
        backgroundFilter.setAtmosphereHue(atmosphereParams.getHue());
    }

    /**
     * Builds the replacement background from the settings' type and path, blurs it, and sets both
     * versions on the background filter together with tone, brightness and translation.
     */
    public final void applyBackgroundParams(@NotNull GLBackgroundFilter backgroundFilter,
                                            @NotNull BackgroundParams backgroundParams) {
        Intrinsics.checkNotNullParameter(backgroundFilter, "backgroundFilter");
        Intrinsics.checkNotNullParameter(backgroundParams, "backgroundParams");

        Application application = this.getApplication();

        // Stays null for type -1, for unknown types and for an unparsable colour. In those cases
        // the background and blur steps below are skipped.
        Bitmap bitmap = null;

        switch (backgroundParams.getType()) {
            case -1:
                // 原图
                break;
            case 0:
                bitmap = BitmapUtil.decodeFromAsset(application, backgroundParams.getPath());
                break;
            case 1:
                bitmap = BitmapUtil.decodeFile(application, backgroundParams.getPath());
                break;
            case 2:
                // For type 2 the path is a URI string, parsed and decoded through the
                // Application's content access.
                Uri uri = Uri.parse(backgroundParams.getPath());
                bitmap = BitmapUtil.decodeUri(application, uri);
                break;
            case 3:
                // For type 3 the path holds a colour int as decimal text, and toIntOrNull gives
                // null for anything else: "-1" parses, but "#FFFFFF" does not and produces no
                // background.
                Number color = StringsKt.toIntOrNull(backgroundParams.getPath());

                if (color != null) {
                    // The solid fill takes the current image's width and height, or 0×0 when no
                    // image is stored.
                    int width = BitmapStore.bitmapA != null ? BitmapStore.bitmapA.getWidth() : 0;
                    int height = BitmapStore.bitmapA != null ? BitmapStore.bitmapA.getHeight() : 0;
                    bitmap = BitmapUtil.createBitmap(width, height, color.intValue());
                }

                break;
            default:
                break;
        }

        // The atmosphere layer is reset to the bundled default every time a background is applied.
        Bitmap atmos = BitmapUtil.decodeFromAsset(application, "origin/ori_atmosphere.png");

        backgroundFilter.setSource(backgroundParams.isSource());

        // When no new bitmap was made, the filter keeps its earlier background and blur images;
        // only the source flag and the tone, brightness and translation settings change.
        if (bitmap != null) {
            BlurHelper.Companion companion = BlurHelper.companion;
            Application application2 = this.getApplication();
            Intrinsics.checkNotNullExpressionValue(application2, "getApplication()");

            // The blurred copy comes from the same bitmap using the settings' blur radius, and the
            // filter gets both the sharp and the blurred versions.
            Bitmap blur = companion.blur(application2, bitmap, backgroundParams.getBlurRadius(), 0.3f);
            backgroundFilter.setBackground(bitmap);
            backgroundFilter.setBlurBG(blur);
        }

        backgroundFilter.setAtmosphere(atmos);
        backgroundFilter.setToneColor(backgroundParams.getToneColor());
        backgroundFilter.setToneMix(backgroundParams.getToneMix());
        backgroundFilter.setBrightness(backgroundParams.getBrightness());
        backgroundFilter.translate(backgroundParams.getTranslate());
    }

    /**
     * Forwards every face setting to the face filter, one call per value. Hair colour takes two
     * colours and a strength in a single call, and the sticker path is set last.
     */
    public final void applyFaceParams(@NotNull GLFaceFilter faceFilter,
                                      @NotNull FaceParams faceParams) {
        Intrinsics.checkNotNullParameter(faceFilter, "faceFilter");
        Intrinsics.checkNotNullParameter(faceParams, "faceParams");

        faceFilter.onHairStrengthSelectedLABS(faceParams.getHairColor1(), faceParams.getHairColor2(), faceParams.getHairStrength());
        faceFilter.onFilterNameSelected(faceParams.getFilterName());
        faceFilter.onFilterLevelSelected(faceParams.getFilterLevel());
        faceFilter.onBlurLevelSelected(faceParams.getBlurLevel());

        faceFilter.onColorLevelSelected(faceParams.getColorLevel());
        faceFilter.onRedLevelSelected(faceParams.getRedLevel());
        faceFilter.onSharpenLevelSelected(faceParams.getSharpenLevel());
        faceFilter.onEyeBrightSelected(faceParams.getEyeBright());
        faceFilter.onToothWhitenSelected(faceParams.getToothWhiten());

        faceFilter.setRemovePouchStrength(faceParams.getRemovePouch());
        faceFilter.setRemoveNasolabialFoldsStrength(faceParams.getRemoveNasolabialFolds());

        faceFilter.onCheekThinningSelected(faceParams.getThinning());
        faceFilter.onCheekVSelected(faceParams.getV());
        faceFilter.onCheekNarrowSelected(faceParams.getNarrow());
        faceFilter.onCheekSmallSelected(faceParams.getSmall());

        faceFilter.setCheekbonesIntensity(faceParams.getBones());
        faceFilter.setLowerJawIntensity(faceParams.getLowerJaw());

        faceFilter.onEyeEnlargeSelected(faceParams.getEyeEnlarge());
        faceFilter.onEyeCircleSelected(faceParams.getEyeCircle());
        faceFilter.setEyeSpaceIntensity(faceParams.getEyeSpace());
        faceFilter.setEyeRotateIntensity(faceParams.getEyeRotate());

        faceFilter.onIntensityChinSelected(faceParams.getChin());
        faceFilter.onIntensityForeheadSelected(faceParams.getForehead());
        faceFilter.onIntensityNoseSelected(faceParams.getNose());
        faceFilter.setLongNoseIntensity(faceParams.getLongNose());

        faceFilter.onIntensityMouthSelected(faceParams.getMouth());
        faceFilter.setPhiltrumIntensity(faceParams.getPhiltrum());
        faceFilter.setSmileIntensity(faceParams.getSmile());


        faceFilter.onStickerSelected(faceParams.getStickerPath());

    }

    /**
     * Loads the lookup table image by type: 0 treats the path as an asset, 1 as a file, and any
     * other type uses the bundled default table. The strength then becomes the filter's intensity.
     */
    public final void applyFilterParams(@NotNull GLLookupFilter0 lookupFilter,
                                        @NotNull FilterParams filterParams) {
        Intrinsics.checkNotNullParameter(lookupFilter, "lookupFilter");
        Intrinsics.checkNotNullParameter(filterParams, "filterParams");

        Application application = this.getApplication();

        Bitmap bitmap;

        switch (filterParams.getType()) {
            case 0:
                bitmap = BitmapUtil.decodeFromAsset(application, filterParams.getPath());
                break;
            case 1:
                bitmap = BitmapUtil.decodeFile(application, filterParams.getPath());
                break;
            default:
                bitmap = BitmapUtil.decodeFromAsset(application, "origin/ori_filter.png");
                break;
        }

        lookupFilter.setLookupTable(bitmap);
        lookupFilter.setIntensity(filterParams.getStrength());
    }

    /**
     * Sets the frame overlay to match the current image's size; with no stored image it returns
     * without touching the filter.
     */
    public final void applyFrameParams(@NotNull GLFrameFilter frameFilter,
                                       @NotNull FrameParams frameParams) {
        Intrinsics.checkNotNullParameter(frameFilter, "frameFilter");
        Intrinsics.checkNotNullParameter(frameParams, "frameParams");
        Bitmap bmp = BitmapStore.bitmapA;
        if (bmp != null) {
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            // The bundled default frame is decoded directly from assets, without going through the
            // frame repository.
            if (frameParams.getType() == 0 && Intrinsics.areEqual(frameParams.getPath(), "origin/ori_frame.png")) {
                Application application = this.getApplication();
                frameFilter.setBitmap(BitmapUtil.decodeFromAsset(application, "origin/ori_frame.png"));
            } else {
                // The repository turns the path into a resolved path and frame info. A null pair,
                // or a null in either part, leaves the filter's frame unchanged.
                Pair<String, FrameInfoBean> pair = FrameRepository.Companion.getInstance().loadFrameInfo(frameParams.getPath());
                if (pair != null) {
                    String path = pair.component1();
                    FrameInfoBean frameInfo = pair.component2();
                    if (path != null && frameInfo != null) {
                        Bitmap bitmap = null;

                        // Only types 0 and 1 compose a frame at the image's width and height;
                        // other types skip this and leave the bitmap null.
                        switch (frameParams.getType()) {
                            case 0:
                            case 1:
                                Application application = this.getApplication();
                                Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
                                bitmap = FrameComposer.composeFrame(application, bmpWidth, bmpHeight, path, frameInfo);
                                break;
                            default:
                                break;
                        }

                        // An unsupported type and a null composition result both end with the
                        // bundled default frame being set.
                        if (bitmap == null) {
                            Application application2 = this.getApplication();
                            bitmap = BitmapUtil.decodeFromAsset(application2, "origin/ori_frame.png");
                        }
                        frameFilter.setBitmap(bitmap);
                    }
                }
            }
        }
    }

    /**
     * Sets the theme (null for none) on the theme filter.
     */
    public final void applyThemeParams(@NotNull GLThemeFilter themeFilter,
                                       @NotNull ThemeParams themeParams) {
        Intrinsics.checkNotNullParameter(themeFilter, "themeFilter");
        Intrinsics.checkNotNullParameter(themeParams, "themeParams");
        themeFilter.setTheme(themeParams.getTheme());
    }
}
