/*
 * Routes clicks on the editor screen to EditorActivity, with the int action choosing the button.
 * Page buttons log an analytics event and switch pages only when the current page id differs, so
 * tapping the open page does nothing else. Reset, undo and redo share a history kept in the
 * activity's undoList and redoList stacks. Each change is mirrored into undoLiveData and
 * redoLiveData, then the now-current Step's Params go to the GLImageFragment and, selected by the
 * step's page id, to one page controller. The other actions forward to back, save, share, crop and
 * icon toggling.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import java.util.Objects;


import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.TouchUtil;
import com.sysalor.insunny.step.Step;
import com.sysalor.insunny.ui.activity.EditorActivity;
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment;
import com.sysalor.insunny.ui.fragment.eglimage.adjust.AdjustController;
import com.sysalor.insunny.ui.fragment.eglimage.atmosphere.AtmosphereController;
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController;
import com.sysalor.insunny.ui.fragment.eglimage.filter.FilterController;
import com.sysalor.insunny.ui.fragment.eglimage.frame.FrameController;
import com.sysalor.insunny.ui.fragment.eglimage.theme.ThemeController;
import com.brarazo.gles.R;
import com.brarazo.gles.params.AdjustParams;
import com.brarazo.gles.params.AtmosphereParams;
import com.brarazo.gles.params.BackgroundParams;
import com.brarazo.gles.params.FilterParams;
import com.brarazo.gles.params.FrameParams;
import com.brarazo.gles.params.Params;
import com.brarazo.gles.params.ThemeParams;
import app.beauty.facade.BeautyFacade;

/**
 * Click listener for the editor screen; {@code action} selects the button.
 */
public final class EditorClickHandler implements View.OnClickListener {
    /**
     * Fixed per instance; any value below 0 or above 15 makes onClick throw a
     * NullPointerException.
     */
    public final int action;
    /**
     * Cast to EditorActivity in every branch, so it must be the editor activity.
     */
    public final Object target;

    public EditorClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Actions 0-7 switch the editor page, 8 goes back, 9 saves, 10 toggles the drop-down icons, 11 shares, 12
     * opens crop, 13 resets, 14 undoes and 15 redoes.
     */
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AnalyticsKt.analysis((EditorActivity) this.target, new int[]{2131886599});
                // Face is selected only when the current page id is not 10; the analytics event
                // above is logged either way.
                if (((EditorActivity) this.target).getCurrentPageId() != 10) {
                    ((EditorActivity) this.target).selectFace();
                    return;
                }
                return;
            case 1:
                AnalyticsKt.analysis((EditorActivity) this.target, new int[]{2131886602});
                // Same guard with id 11 for background. Ids 11 to 15 and 18 are also the ones that
                // undo and redo restore below.
                if (((EditorActivity) this.target).getCurrentPageId() != 11) {
                    ((EditorActivity) this.target).selectBackground();
                    return;
                }
                return;
            case 2:
                AnalyticsKt.analysis((EditorActivity) this.target, new int[]{2131886601});
                // Theme uses page id 18, apart from the run 10 to 15 and the 17 of the other
                // pages.
                if (((EditorActivity) this.target).getCurrentPageId() != 18) {
                    ((EditorActivity) this.target).selectTheme();
                    return;
                }
                return;
            case 3:
                AnalyticsKt.analysis((EditorActivity) this.target, new int[]{2131886604});
                if (((EditorActivity) this.target).getCurrentPageId() != 12) {
                    ((EditorActivity) this.target).selectAdjust();
                    return;
                }
                return;
            case 4:
                AnalyticsKt.analysis((EditorActivity) this.target, new int[]{2131886605});
                if (((EditorActivity) this.target).getCurrentPageId() != 13) {
                    ((EditorActivity) this.target).selectFilter();
                    return;
                }
                return;
            case 5:
                AnalyticsKt.analysis((EditorActivity) this.target, new int[]{2131886606});
                if (((EditorActivity) this.target).getCurrentPageId() != 14) {
                    ((EditorActivity) this.target).selectAtmosphere();
                    return;
                }
                return;
            case 6:
                AnalyticsKt.analysis((EditorActivity) this.target, new int[]{2131886607});
                if (((EditorActivity) this.target).getCurrentPageId() != 15) {
                    ((EditorActivity) this.target).selectFrame();
                    return;
                }
                return;
            case 7:
                AnalyticsKt.analysis((EditorActivity) this.target, new int[]{2131886603});
                // Sticker's id 17, like face's 10, has no case in the undo and redo restore
                // switches below.
                if (((EditorActivity) this.target).getCurrentPageId() != 17) {
                    ((EditorActivity) this.target).selectSticker();
                    return;
                }
                return;
            // Back goes to the activity's own onBackPressed, with no analytics event.
            case 8:
                ((EditorActivity) this.target).onBackPressed();
                return;
            case 9:
                // Save and share log arrays that differ only in the third entry, anal_save versus
                // anal_share.
                AnalyticsKt.analysis((EditorActivity) this.target,
                        new int[]{2131886587, R.string.anal_main, R.string.anal_save, R.string.anal_click});
                // showPostResumeDialogs is called as soon as saveImage returns.
                ((EditorActivity) this.target).saveImage();
                ((EditorActivity) this.target).showPostResumeDialogs();
                return;
            // Toggles the drop-down icons with no analytics and no fast-click guard.
            case 10:
                ((EditorActivity) this.target).toggleIcons();
                return;
            case 11:
                // Sharing is not guarded by TouchUtil.isFastClick, unlike reset, undo and redo.
                AnalyticsKt.analysis((EditorActivity) this.target,
                        new int[]{2131886587, R.string.anal_main, R.string.anal_share, R.string.anal_click});
                ((EditorActivity) this.target).share();
                return;
            case 12:
                // The crop launcher belongs to the GLImageFragment, so this case reaches through
                // glImageFragment, which must be non-null.
                GLImageFragment gLImageFragment = ((EditorActivity) this.target).glImageFragment;
                Context context = gLImageFragment.getContext();
                // getContext is null for a fragment that is not attached, and the click is then
                // ignored.
                if (context != null) {
                    // The launcher gets an empty string as input, and the two resource ids are the
                    // enter and exit animations for the crop screen.
                    gLImageFragment.cropLauncher.launch("", ActivityOptionsCompat.makeCustomAnimation(context, 2130771982, 2130771983));
                    return;
                }
                return;
            case 13:
                // Reset: restore default params everywhere when there is history, then start a fresh history
                if (!TouchUtil.isFastClick(500L)) {
                    // With at most one step and nothing to redo, only the history is rebuilt and
                    // no params are pushed. Both paths end the same way: both stacks are cleared,
                    // the LiveData are refreshed, and a single default Params step for currentPageId
                    // is added as the new base of the history.
                    if (((EditorActivity) this.target).undoList.size() < 2 && ((EditorActivity) this.target).redoList.size() == 0) {
                        ((EditorActivity) this.target).undoList.clear();
                        ((EditorActivity) this.target).redoList.clear();
                        ((EditorActivity) this.target).undoLiveData.setValue(((EditorActivity) this.target).undoList);
                        ((EditorActivity) this.target).redoLiveData.setValue(((EditorActivity) this.target).redoList);
                        ((EditorActivity) this.target).addStep(new Step(((EditorActivity) this.target).getCurrentPageId(), new Params()));
                        return;
                    }
                    // Reached when undoList holds two or more steps or redoList is not empty.
                    // Default params are pushed into the fragment and each controller listed below
                    // before the history is rebuilt.
                    GLImageFragment gLImageFragment2 = ((EditorActivity) this.target).beautyFacade.fragment;
                    Objects.requireNonNull(gLImageFragment2);
                    // After reset, the curve view is set separately from a fresh CurveParams.
                    gLImageFragment2.reset();
                    gLImageFragment2.updateCurveView(new AdjustParams.CurveParams());
                    BackgroundController backgroundController = ((EditorActivity) this.target).backgroundController;
                    // Each controller must be non-null. A null one throws a NullPointerException
                    // after the ones before it have already been reset, and before the history is
                    // cleared.
                    Objects.requireNonNull(backgroundController);
                    backgroundController.applyBackgroundParams(new BackgroundParams());
                    ThemeController themeController = ((EditorActivity) this.target).themeController;
                    Objects.requireNonNull(themeController);
                    themeController.applyThemeParams(new ThemeParams());
                    // Adjust, atmosphere and frame take their defaults through applyParams, while
                    // background, theme and filter use their own apply methods.
                    AdjustController adjustController = ((EditorActivity) this.target).adjustController;
                    Objects.requireNonNull(adjustController);
                    adjustController.applyParams(new AdjustParams());
                    FilterController filterController = ((EditorActivity) this.target).filterController;
                    Objects.requireNonNull(filterController);
                    filterController.applyFilterParams(new FilterParams());
                    AtmosphereController atmosphereController = ((EditorActivity) this.target).atmosphereController;
                    Objects.requireNonNull(atmosphereController);
                    atmosphereController.applyParams(new AtmosphereParams());
                    FrameController frameController = ((EditorActivity) this.target).frameController;
                    Objects.requireNonNull(frameController);
                    frameController.applyParams(new FrameParams());
                    ((EditorActivity) this.target).undoList.clear();
                    ((EditorActivity) this.target).redoList.clear();
                    ((EditorActivity) this.target).undoLiveData.setValue(((EditorActivity) this.target).undoList);
                    ((EditorActivity) this.target).redoLiveData.setValue(((EditorActivity) this.target).redoList);
                    ((EditorActivity) this.target).addStep(new Step(((EditorActivity) this.target).getCurrentPageId(), new Params()));
                    return;
                }
                return;
            case 14:
                // Undo: move the latest step to the redo stack and restore the previous one
                if (!TouchUtil.isFastClick(500L)) {
                    // At least two steps are needed, so undoList is never emptied and a current
                    // step always remains; with fewer, the click does nothing.
                    if (((EditorActivity) this.target).undoList.size() >= 2) {
                        // The latest step moves to redoList so that redo can bring it back. For
                        // example, undo [C, B, A] and empty redo become [B, A] and [C], and B is
                        // restored.
                        Step step = ((EditorActivity) this.target).undoList.pop();
                        ((EditorActivity) this.target).redoList.push(step);
                        ((EditorActivity) this.target).redoLiveData.setValue(((EditorActivity) this.target).redoList);
                        ((EditorActivity) this.target).undoLiveData.setValue(((EditorActivity) this.target).undoList);
                        // getFirst reads the head of undoList, which after the pop is the step now
                        // current.
                        Step first = ((EditorActivity) this.target).undoList.getFirst();
                        BeautyFacade beautyFacade = ((EditorActivity) this.target).beautyFacade;
                        Params params = first.getParams();
                        Objects.requireNonNull(beautyFacade);
                        GLImageFragment gLImageFragment3 = beautyFacade.fragment;
                        Objects.requireNonNull(gLImageFragment3);
                        // The step's whole Params go to the fragment, whichever page recorded it.
                        gLImageFragment3.undo(params);
                        // The curve view follows the restored adjust curve even when the step
                        // belongs to another page.
                        gLImageFragment3.updateCurveView(params.getAdjustParams().getCurveParams());
                        int pageId = first.getPageId();
                        // Only ids 11 to 15 and 18 also update a controller; any other id, such as
                        // 10 or 17, stops after the fragment update.
                        if (pageId != 18) {
                            switch (pageId) {
                                // In each case the page is selected first, and its controller then
                                // receives only its own part of the step's Params.
                                case 11:
                                    ((EditorActivity) this.target).selectBackground();
                                    BackgroundController backgroundController2 = ((EditorActivity) this.target).backgroundController;
                                    BackgroundParams backgroundParams = first.getParams().getBackgroundParams();
                                    Objects.requireNonNull(backgroundController2);
                                    backgroundController2.applyBackgroundParams(backgroundParams);
                                    return;
                                case 12:
                                    ((EditorActivity) this.target).selectAdjust();
                                    AdjustController adjustController2 = ((EditorActivity) this.target).adjustController;
                                    AdjustParams adjustParams = first.getParams().getAdjustParams();
                                    Objects.requireNonNull(adjustController2);
                                    adjustController2.applyParams(adjustParams);
                                    return;
                                case 13:
                                    ((EditorActivity) this.target).selectFilter();
                                    FilterController filterController2 = ((EditorActivity) this.target).filterController;
                                    FilterParams filterParams = first.getParams().getFilterParams();
                                    Objects.requireNonNull(filterController2);
                                    filterController2.applyFilterParams(filterParams);
                                    return;
                                case 14:
                                    ((EditorActivity) this.target).selectAtmosphere();
                                    AtmosphereController atmosphereController2 = ((EditorActivity) this.target).atmosphereController;
                                    AtmosphereParams atmosphereParams = first.getParams().getAtmosphereParams();
                                    Objects.requireNonNull(atmosphereController2);
                                    atmosphereController2.applyParams(atmosphereParams);
                                    return;
                                case 15:
                                    ((EditorActivity) this.target).selectFrame();
                                    FrameController frameController2 = ((EditorActivity) this.target).frameController;
                                    FrameParams frameParams = first.getParams().getFrameParams();
                                    Objects.requireNonNull(frameController2);
                                    frameController2.applyParams(frameParams);
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            ((EditorActivity) this.target).selectTheme();
                            // Page id 18 is restored through the theme page and ThemeController.
                            ThemeController themeController2 = ((EditorActivity) this.target).themeController;
                            ThemeParams themeParams = first.getParams().getThemeParams();
                            Objects.requireNonNull(themeController2);
                            themeController2.applyThemeParams(themeParams);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    // A click flagged by TouchUtil.isFastClick(500L) is dropped without touching
                    // the history.
                    return;
                }
            case 15:
                // Redo: move the latest undone step back and restore it
                if (!TouchUtil.isFastClick(500L)) {
                    // Any remaining redo step can be restored; an empty redoList makes the click a
                    // no-op.
                    if (((EditorActivity) this.target).redoList.size() >= 1) {
                        // The popped step goes back onto undoList. For example, redo [C] and undo
                        // [B, A] become empty and [C, B, A].
                        Step step2 = ((EditorActivity) this.target).redoList.pop();
                        ((EditorActivity) this.target).undoList.push(step2);
                        ((EditorActivity) this.target).redoLiveData.setValue(((EditorActivity) this.target).redoList);
                        ((EditorActivity) this.target).undoLiveData.setValue(((EditorActivity) this.target).undoList);
                        // The head of undoList is now the step just moved back, so its own Params
                        // are restored.
                        Step first2 = ((EditorActivity) this.target).undoList.getFirst();
                        BeautyFacade beautyFacade2 = ((EditorActivity) this.target).beautyFacade;
                        Params params2 = first2.getParams();
                        Objects.requireNonNull(beautyFacade2);
                        GLImageFragment gLImageFragment4 = beautyFacade2.fragment;
                        Objects.requireNonNull(gLImageFragment4);
                        // The fragment gets the full Params through redo, then the same page
                        // dispatch as undo follows.
                        gLImageFragment4.redo(params2);
                        gLImageFragment4.updateCurveView(params2.getAdjustParams().getCurveParams());
                        int pageId2 = first2.getPageId();
                        // Same mapping as undo: 18 is theme, 11 background, 12 adjust, 13 filter,
                        // 14 atmosphere and 15 frame; other ids only update the fragment.
                        if (pageId2 != 18) {
                            switch (pageId2) {
                                case 11:
                                    ((EditorActivity) this.target).selectBackground();
                                    BackgroundController backgroundController3 = ((EditorActivity) this.target).backgroundController;
                                    BackgroundParams backgroundParams2 = first2.getParams().getBackgroundParams();
                                    Objects.requireNonNull(backgroundController3);
                                    backgroundController3.applyBackgroundParams(backgroundParams2);
                                    return;
                                case 12:
                                    ((EditorActivity) this.target).selectAdjust();
                                    AdjustController adjustController3 = ((EditorActivity) this.target).adjustController;
                                    AdjustParams adjustParams2 = first2.getParams().getAdjustParams();
                                    Objects.requireNonNull(adjustController3);
                                    adjustController3.applyParams(adjustParams2);
                                    return;
                                case 13:
                                    ((EditorActivity) this.target).selectFilter();
                                    FilterController filterController3 = ((EditorActivity) this.target).filterController;
                                    FilterParams filterParams2 = first2.getParams().getFilterParams();
                                    Objects.requireNonNull(filterController3);
                                    filterController3.applyFilterParams(filterParams2);
                                    return;
                                case 14:
                                    ((EditorActivity) this.target).selectAtmosphere();
                                    AtmosphereController atmosphereController3 = ((EditorActivity) this.target).atmosphereController;
                                    AtmosphereParams atmosphereParams2 = first2.getParams().getAtmosphereParams();
                                    Objects.requireNonNull(atmosphereController3);
                                    atmosphereController3.applyParams(atmosphereParams2);
                                    return;
                                case 15:
                                    ((EditorActivity) this.target).selectFrame();
                                    FrameController frameController3 = ((EditorActivity) this.target).frameController;
                                    FrameParams frameParams2 = first2.getParams().getFrameParams();
                                    Objects.requireNonNull(frameController3);
                                    frameController3.applyParams(frameParams2);
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            ((EditorActivity) this.target).selectTheme();
                            ThemeController themeController3 = ((EditorActivity) this.target).themeController;
                            ThemeParams themeParams2 = first2.getParams().getThemeParams();
                            Objects.requireNonNull(themeController3);
                            themeController3.applyThemeParams(themeParams2);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    // As with undo, a fast repeated click changes nothing.
                    return;
                }
            default:
                // Any other action throws a NullPointerException.
                throw null;
        }
    }
}
