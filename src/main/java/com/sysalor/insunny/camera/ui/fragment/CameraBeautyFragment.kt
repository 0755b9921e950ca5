/*
 * Hosts a beauty panel whose three child fragments (skin, face shape and hair) share one
 * container, one level seek bar and one restore button. The tab views' isSelected flags record
 * which child is current. onClick sets those flags and swaps child visibility, onProgressChanged
 * reads them to route user drags, and the restore confirmation reads them to reset only that
 * child's effects. lazyInit clicks the skin tab to make it the first selection, and ratio updates
 * from the shared RatioViewModel restyle the background and tab colors.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.isSelect
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.repositorys.HairRepository
import com.sysalor.insunny.ui.base.BaseFragment
import com.sysalor.insunny.ui.dialog.RestoreDialog
import com.brarazo.gles.R as GlesR
import app.effect.params.EffectManager
import app.camera.viewmodel.RatioViewModel
import kotlinx.android.synthetic.main.fragment_camera_beauty.*

class CameraBeautyFragment : BaseFragment(), View.OnClickListener,
    GreatSeekBar.OnSeekBarChangeListener {

    // Held so that an earlier dialog can be dismissed before a new one is shown, and so that
    // onDestroyView can dismiss it and set this back to null.
    private var restoreDialog: RestoreDialog? = null
    // Scoped to the activity, so this fragment reads the same ratio state as any other fragment
    // that uses activityViewModels on that activity.
    private val viewModel: RatioViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.fragment_camera_beauty
    override fun initView(rootView: View) {
        // Children kept by childFragmentManager from an earlier view are not added again.
        if (childFragmentManager.findFragmentByTag("CameraBeautySkinFragment") == null) {
            // All three children are added to the same container in one transaction, with shape
            // and hair hidden so only skin is visible at first.
            val fragment1 = CameraBeautySkinFragment()
            val fragment2 = CameraBeautyShapeFragment()
            val fragment3 = CameraBeautyHairFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.fl_beauty_content_content, fragment1, "CameraBeautySkinFragment")
                .add(R.id.fl_beauty_content_content, fragment2, "CameraBeautyShapeFragment")
                .add(R.id.fl_beauty_content_content, fragment3, "CameraBeautyHairFragment")
                .hide(fragment3)
                .hide(fragment2)
                .commit()
        }
        tv_skin.setOnClickListener(this)
        tv_shape.setOnClickListener(this)
        tv_hair.setOnClickListener(this)
        img_recover.setOnClickListener(this)
        // The safe call skips registering the listener if seek_level resolves to null.
        seek_level?.setOnSeekBarChangeListener(this)


        // Collection is tied to the view lifecycle and is suspended while the view is below
        // STARTED. The first callback restyles with true and the second with false.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeRatio({
                updateTabState(true)
            }, {
                updateTabState(false)
            })
        }
    }

    // Swaps the panel background between portrait and landscape drawables. Each tab's current
    // isSelected value is passed back unchanged, so the tab colors are reapplied without changing
    // which tab is selected.
    private fun updateTabState(isNotFullScreen: Boolean) {
        cl_beauty.setBackgroundResource(
            if (isNotFullScreen) R.drawable.beauty_item_bg_portrait
            else R.drawable.beauty_item_bg_landscape
        )
        //美颜恢复（图标颜色）
        isSelect(isNotFullScreen, img_recover)
        updateTabColor(tv_skin, tv_skin.isSelected)
        updateTabColor(tv_shape, tv_shape.isSelected)
        updateTabColor(tv_hair, tv_hair.isSelected)
    }

    // Clicking the skin tab runs the full tab-switch path in onClick, which marks skin as selected
    // and shows its child.
    override fun lazyInit() {
        tv_skin.performClick()
    }

    // Returns null when the view is absent, and callers in this file use safe calls on the result
    // when hiding the bar.
    fun getSeekBar(): GreatSeekBar? = seek_level

    override fun onClick(v: View?) {
        // All three children are looked up before any branch runs. If one is missing or of another
        // type, the click is dropped, and this includes a click on the restore icon.
        val skinFragment =
            childFragmentManager.findFragmentByTag("CameraBeautySkinFragment") as? CameraBeautySkinFragment
                ?: return
        val shapeFragment =
            childFragmentManager.findFragmentByTag("CameraBeautyShapeFragment") as? CameraBeautyShapeFragment
                ?: return
        val hairFragment =
            childFragmentManager.findFragmentByTag("CameraBeautyHairFragment") as? CameraBeautyHairFragment
                ?: return
        when (v?.id) {
            R.id.img_recover -> {
                // Dismissing any earlier dialog first keeps at most one restore dialog referenced
                // by restoreDialog.
                restoreDialog?.dismiss()
                restoreDialog = RestoreDialog
                    .newInstance(resources.getString(GlesR.string.a227))
                    .also {
                        // Each listener receives the dialog so it can dismiss it. The confirm
                        // listener also receives this fragment so it can reset the current tab.
                        it.sureListener = RestoreConfirmListener(it, this)
                        it.cancelListener = RestoreDismissListener(it)
                    }

                restoreDialog?.show(parentFragmentManager, "default")
            }
            R.id.tv_skin -> {
                context?.let { ctx ->
                    analysis(ctx, GlesR.string.anal_camera_2)
                }
                // The text color depends only on the ratio, so the isSelected flags set here are
                // what routing and reset later read.
                updateTabColor(tv_skin, true)
                updateTabColor(tv_shape, false)
                updateTabColor(tv_hair, false)
                childFragmentManager.beginTransaction()
                    .show(skinFragment)
                    .hide(shapeFragment)
                    .hide(hairFragment)
                    .commit()

                val skinEffect = skinFragment.skinEffectAdapter?.getSelected()
                // With no selected skin item there is no level to edit, so the shared bar is
                // hidden. The child's parentFragment is this fragment, so the cast resolves to it.
                if (skinEffect == null) {
                    (skinFragment.parentFragment as? CameraBeautyFragment)?.getSeekBar()?.visibility =
                        View.GONE
                    return
                }
                // Reopening the tab hands the child the selected item's effect and its saved
                // level.
                skinFragment.applyEffectLevel(skinEffect.effect, skinEffect.level)
            }
            R.id.tv_shape -> {
                context?.let { ctx ->
                    analysis(ctx, GlesR.string.anal_camera_1)
                }
                updateTabColor(tv_skin, false)
                updateTabColor(tv_shape, true)
                updateTabColor(tv_hair, false)
                childFragmentManager.beginTransaction()
                    .show(shapeFragment)
                    .hide(skinFragment)
                    .hide(hairFragment)
                    .commit()

                // Same rule as the skin tab: with no selected face item, the shared bar is hidden
                // and the click ends.
                val faceEffect = shapeFragment.faceEffectAdapter?.getSelected()
                if (faceEffect == null) {
                    (shapeFragment.parentFragment as? CameraBeautyFragment)?.getSeekBar()?.visibility =
                        View.GONE
                    return
                }
                shapeFragment.applyEffectLevel(faceEffect.effect, faceEffect.level)
            }
            R.id.tv_hair -> {
                context?.let { ctx ->
                    analysis(ctx, GlesR.string.anal_camera_0)
                }
                updateTabColor(tv_skin, false)
                updateTabColor(tv_shape, false)
                updateTabColor(tv_hair, true)
                childFragmentManager.beginTransaction()
                    .show(hairFragment)
                    .hide(skinFragment)
                    .hide(shapeFragment)
                    .commit()

                val hairEffect = hairFragment.hairAdapter?.getSelected()
                if (hairEffect == null) {
                    (hairFragment.parentFragment as? CameraBeautyFragment)?.getSeekBar()?.visibility =
                        View.GONE
                    return
                }
                val echo = hairEffect.effect
                // Unlike the other tabs, only the bar level is passed to the child here, and no
                // effect is applied.
                hairFragment.setSeekBarLevel(hairEffect.level)
            }
        }
    }

    // The color comes only from viewModel.isNarrowRatio(): text_gray_C9 when it is true and
    // color_3A3A3A otherwise. The isSelect argument only sets the selected flag. requireContext
    // throws if the fragment is detached.
    fun updateTabColor(textView: AppCompatTextView, isSelect: Boolean) {
        textView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (viewModel.isNarrowRatio())
                    R.color.text_gray_C9
                else R.color.color_3A3A3A
            )
        )
        textView.isSelected = isSelect
    }

    override fun onProgressChanged(seekBar: GreatSeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags are forwarded, so code that sets the bar's progress does not feed back
        // into the effects.
        if (!fromUser) return
        // The nested calls test the tabs in the order skin, shape, hair. For example, with shape
        // selected the skin check fails, the second lambda checks shape, and the shape child
        // receives the progress. With no tab selected, nothing runs.
        emitProgress(tv_skin, progress, {
            val skinFragment =
                childFragmentManager.findFragmentByTag("CameraBeautySkinFragment") as? CameraBeautySkinFragment
                    ?: return@emitProgress
            skinFragment.seekbarOnProgressChanged(progress)

        }, {
            emitProgress(tv_shape, progress, {
                val shapeFragment =
                    childFragmentManager.findFragmentByTag("CameraBeautyShapeFragment") as? CameraBeautyShapeFragment
                        ?: return@emitProgress
                shapeFragment.seekbarOnProgressChanged(progress)
            }, {
                emitProgress(tv_hair, progress, {
                    val hairFragment =
                        childFragmentManager.findFragmentByTag("CameraBeautyHairFragment") as? CameraBeautyHairFragment
                            ?: return@emitProgress
                    hairFragment.seekbarOnProgressChanged(progress)
                }, {})

            })
        })

    }

    override fun onStartTrackingTouch(seekBar: GreatSeekBar?) {}

    override fun onStopTrackingTouch(seekBar: GreatSeekBar?) {}

    // Dismissing the dialog together with the view keeps it from outliving the views its listeners
    // use, and the reference is then dropped.
    override fun onDestroyView() {
        super.onDestroyView()
        restoreDialog?.dismiss()
        restoreDialog = null
    }

    // Runs isSelected when the view's selected flag is true and isHide otherwise, including when
    // view is null. progress is not read here; it reaches the children through the captured
    // lambdas.
    private fun emitProgress(
        view: View?,
        progress: Int,
        isSelected: () -> Unit,
        isHide: () -> Unit
    ) {
        if (view?.isSelected == true) {
            isSelected.invoke()
        } else {
            isHide.invoke()
        }
    }

    /**
     * 确认恢复默认：重置当前选中分类的效果
     */
    private class RestoreConfirmListener(
        private val dialog: RestoreDialog,
        private val fragment: CameraBeautyFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Resets the effects of whichever tab is currently selected, then closes the dialog.
            resetSelectedEffects(fragment)
            dialog.dismiss()
        }
    }

    private class RestoreDismissListener(
        private val dialog: RestoreDialog
    ) : View.OnClickListener {
        /**
         * Closes the dialog without changing any effect.
         */
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * Kept in the companion, so it receives the fragment explicitly. Only the first selected
         * tab in skin, shape, hair order is reset, and if no tab is selected nothing happens.
         */
        private fun resetSelectedEffects(fragment: CameraBeautyFragment) {
            if (fragment.tv_skin.isSelected) {
                val skinFragment =
                    fragment.childFragmentManager.findFragmentByTag("CameraBeautySkinFragment") as? CameraBeautySkinFragment
                        ?: return
                val skinAdapter = skinFragment.skinEffectAdapter
                skinAdapter?.let { adapter ->
                    adapter.data.forEach {
                        // Each item returns to its default level and is deselected, and then the
                        // whole list is redrawn.
                        it.level = it.defaultLeve
                        it.isSelected = false
                    }

                    adapter.notifyDataSetChanged()
                }
                skinAdapter?.let {

                    // Every skin item is dispatched, not only the changed ones, so EffectManager
                    // receives each default level after the reset.
                    it.data.forEach { skinEffect ->
                        EffectManager.dispatchSkinEffect(
                            skinEffect.effect,
                            skinEffect.level
                        )
                    }
                }

                (skinFragment.parentFragment as? CameraBeautyFragment)?.getSeekBar()?.visibility =
                    View.GONE
            } else if (fragment.tv_shape.isSelected) {
                val shapeFragment =
                    fragment.childFragmentManager.findFragmentByTag("CameraBeautyShapeFragment") as? CameraBeautyShapeFragment
                        ?: return
                val faceAdapter = shapeFragment.faceEffectAdapter
                faceAdapter?.let { adapter ->
                    adapter.data.forEach {
                        it.level = it.defautLeve
                        it.isSelected = false
                    }

                    adapter.notifyDataSetChanged()
                }
                faceAdapter?.let {
                    // As with skin, all face items are dispatched with their default levels.
                    it.data.forEach { faceEffect ->
                        EffectManager.dispatchFaceEffect(
                            faceEffect.effect,
                            faceEffect.level
                        )
                    }
                }

                (shapeFragment.parentFragment as? CameraBeautyFragment)?.getSeekBar()?.visibility =
                    View.GONE
            } else if (fragment.tv_hair.isSelected) {
                val hairFragment =
                    fragment.childFragmentManager.findFragmentByTag("CameraBeautyHairFragment") as? CameraBeautyHairFragment
                        ?: return
                val hairAdapter = hairFragment.hairAdapter
                hairAdapter?.let { adapter ->
                    adapter.data.forEach {
                        it.level = it.defaultLevel
                        it.isSelected = false
                    }

                    adapter.notifyDataSetChanged()
                }
                // Hair is reset by dispatching the repository's originHair at level 0.0f, rather
                // than dispatching each adapter item.
                EffectManager.dispatchHair(
                    HairRepository.getInstance().originHair,
                    0.0f
                )

                (hairFragment.parentFragment as? CameraBeautyFragment)?.getSeekBar()?.visibility =
                    View.GONE
            }
        }

    }
}
