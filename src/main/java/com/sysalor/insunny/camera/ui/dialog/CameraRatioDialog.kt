/*
 * Shows a dialog anchored to the top of the window where the user picks one of three camera aspect
 * ratios: 1:1, 3:4 or 9:16. initView marks the image that matches the ratio held by the
 * activity-scoped view model. onClick moves that mark, logs an analytics event, writes the chosen
 * ratio back to the same view model and closes the dialog. Because the view model belongs to the
 * activity, the new ratio outlives this dialog.
 */
package com.sysalor.insunny.camera.ui.dialog

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import app.camera.viewmodel.RatioViewModel
import com.sysalor.common.analytics.analysis
import com.sysalor.insunny.R.id.img_ratio_1_1
import com.sysalor.insunny.R.id.img_ratio_3_4
import com.sysalor.insunny.R.id.img_ratio_9_16
import com.sysalor.insunny.camera.bean.RatioBean
import com.sysalor.insunny.ui.base.BaseDialogFragment
import com.brarazo.gles.R

class CameraRatioDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Obtained from the host activity, so it is the same instance other fragments of that activity
     * get, and it keeps its state after this dialog is dismissed.
     */
    private val viewModel: RatioViewModel by activityViewModels()

    override fun releaseResources() {}

    override fun initView(view: View) {
        dialog?.window?.setGravity(Gravity.TOP)
        // The three images handle their own clicks, so this fires only for taps on the rest of the
        // root view. dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
        // activity state is saved.
        view.setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<AppCompatImageView>(img_ratio_1_1).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(img_ratio_3_4).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(img_ratio_9_16).setOnClickListener(this)
        // The double-bang throws NullPointerException if the ratio was never set. The float must
        // match exactly: 0.75 is 3/4 and 0.5625 is 9/16. Any other value matches no branch, and
        // the images keep whatever selected state the layout gives them.
        when (viewModel.ratio.value!!.ratio) {
            1f -> {
                requireView().findViewById<AppCompatImageView>(img_ratio_1_1).isSelected = true
                requireView().findViewById<AppCompatImageView>(img_ratio_3_4).isSelected = false
                requireView().findViewById<AppCompatImageView>(img_ratio_9_16).isSelected = false
            }
            0.75f -> {
                requireView().findViewById<AppCompatImageView>(img_ratio_1_1).isSelected = false
                requireView().findViewById<AppCompatImageView>(img_ratio_3_4).isSelected = true
                requireView().findViewById<AppCompatImageView>(img_ratio_9_16).isSelected = false
            }
            0.5625f -> {
                requireView().findViewById<AppCompatImageView>(img_ratio_1_1).isSelected = false
                requireView().findViewById<AppCompatImageView>(img_ratio_3_4).isSelected = false
                requireView().findViewById<AppCompatImageView>(img_ratio_9_16).isSelected = true
            }
        }
    }

    override fun isDimEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_camera_ratio
    }

    override fun isCancelableOutside(): Boolean {
        return true
    }

    /**
     * A null view or an unknown id matches no branch, but the dialog is still dismissed below.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            img_ratio_1_1 -> {
                requireView().findViewById<AppCompatImageView>(img_ratio_1_1).isSelected = true
                requireView().findViewById<AppCompatImageView>(img_ratio_3_4).isSelected = false
                requireView().findViewById<AppCompatImageView>(img_ratio_9_16).isSelected = false
                context?.let {
                    it.analysis(R.string.anal_camera_11)
                }
                // The analytics string differs for each ratio, and the ratio is passed as width
                // and height integers rather than as the float that initView compares.
                viewModel.setRatio(RatioBean(1, 1))
            }
            img_ratio_3_4 -> {
                requireView().findViewById<AppCompatImageView>(img_ratio_1_1).isSelected = false
                requireView().findViewById<AppCompatImageView>(img_ratio_3_4).isSelected = true
                requireView().findViewById<AppCompatImageView>(img_ratio_9_16).isSelected = false
                context?.let {
                    it.analysis(R.string.anal_camera_9)
                }
                viewModel.setRatio(RatioBean(3, 4))
            }
            img_ratio_9_16 -> {
                requireView().findViewById<AppCompatImageView>(img_ratio_1_1).isSelected = false
                requireView().findViewById<AppCompatImageView>(img_ratio_3_4).isSelected = false
                requireView().findViewById<AppCompatImageView>(img_ratio_9_16).isSelected = true
                context?.let {
                    it.analysis(R.string.anal_camera_10)
                }
                viewModel.setRatio(RatioBean(9, 16))
            }
        }
        // Runs after every click, so choosing the ratio that is already selected still writes it
        // again and closes the dialog.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
