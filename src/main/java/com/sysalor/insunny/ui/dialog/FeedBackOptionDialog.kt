/*
 * Shows a five-option feedback dialog and records the user's picks. The remote config test flag
 * picks which set of option texts is shown and, on confirm, whether positive or negative analytics
 * events are sent. Each option row's click listener flips that row's selected state and then
 * updates a shared count and option list, and the count is pushed to LiveData to refresh the
 * confirm button. Views are looked up through a lazily built id-to-view cache that is cleared when
 * the view is destroyed. Confirm dismisses only when one to five options are chosen; otherwise it
 * shows a toast.
 */
package com.sysalor.insunny.ui.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.repositorys.firebase.RemoteConfig
import com.sysalor.insunny.ui.base.BaseDialogFragment
import kotlinx.coroutines.launch

/**
 * 选择反馈选项弹窗
 */
class FeedBackOptionDialog : BaseDialogFragment() {

    companion object {
        /**
         * Reads the view's isSelected after the caller has already flipped it, so true means the
         * option was just chosen. For example, a first tap on row 1 adds 1 to the list and raises
         * the count from 0 to 1, and a second tap removes it again.
         */
        fun toggleOption(dialog: FeedBackOptionDialog, view: View, selectedOpt: Int) {
            if (view.isSelected) {
                dialog.selectedCount++
                dialog.selectedOptions.add(selectedOpt)
            } else {
                dialog.selectedCount--
                dialog.selectedOptions.remove(selectedOpt)
            }
            // Setting value runs the confirm button observer on the main thread, so this must be
            // called from UI callbacks.
            dialog.selectedCountLiveData.value = dialog.selectedCount
        }
    }

    /**
     * Created on first lookup and emptied by clearViewCache and onDestroyView, so views from an
     * old view hierarchy are not reused.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Changes together with selectedOptions inside toggleOption, so it equals the list size as
     * long as nothing else edits either one.
     */
    private var selectedCount = 0

    private val selectedCountLiveData = MutableLiveData<Int>()
    /**
     * Holds option values 1 to 5 in the order they were chosen; these values key the analytics
     * events sent on confirm.
     */
    private val selectedOptions = arrayListOf<Int>()

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Cancel and a successful confirm both pass through here, so the page close event is logged
     * for either path before the dialog goes away.
     */
    override fun dismissAllowingStateLoss() {
        context?.run {
            analysis(R.string.anal_feedback, R.string.anal_page_close)
        }
        super.dismissAllowingStateLoss()
    }

    /**
     * Logs the page start, fills the option texts from the remote config flag, and wires the
     * listeners that drive the selection state.
     */
    override fun initView(view: View) {
        context?.run {
            analysis(R.string.anal_feedback, R.string.anal_page_start)
        }
        // The remote config switch decides which set of option texts is shown
        launch {
            if (RemoteConfig.getInstance().getFeedBackTest()) {
                (findCachedView(R.id.tv_01) as AppCompatTextView).text = getString(R.string.a259)
                (findCachedView(R.id.tv_02) as AppCompatTextView).text = getString(R.string.a260)
                (findCachedView(R.id.tv_03) as AppCompatTextView).text = getString(R.string.a261)
                (findCachedView(R.id.tv_04) as AppCompatTextView).text = getString(R.string.a262)
                (findCachedView(R.id.tv_05) as AppCompatTextView).text = getString(R.string.a263)
            } else {
                (findCachedView(R.id.tv_01) as AppCompatTextView).text = getString(R.string.a264)
                (findCachedView(R.id.tv_02) as AppCompatTextView).text = getString(R.string.a265)
                (findCachedView(R.id.tv_03) as AppCompatTextView).text = getString(R.string.a266)
                (findCachedView(R.id.tv_04) as AppCompatTextView).text = getString(R.string.a267)
                (findCachedView(R.id.tv_05) as AppCompatTextView).text = getString(R.string.a268)
            }
        }

        // Observing with this fragment as lifecycle owner stops updates once it is destroyed, and
        // each new count re-sets the confirm button's enabled and selected state.
        selectedCountLiveData.observe(this, Observer {
            (findCachedView(R.id.tv_confirm) as AppCompatTextView).isEnabled = it >= 0
            (findCachedView(R.id.tv_confirm) as AppCompatTextView).isSelected = it >= 0
        })

        (findCachedView(R.id.cl_opt_1) as ConstraintLayout).setOnClickListener(OptionClickListener(0, this))
        (findCachedView(R.id.cl_opt_2) as ConstraintLayout).setOnClickListener(OptionClickListener(1, this))
        (findCachedView(R.id.cl_opt_3) as ConstraintLayout).setOnClickListener(OptionClickListener(2, this))
        (findCachedView(R.id.cl_opt_4) as ConstraintLayout).setOnClickListener(OptionClickListener(3, this))
        (findCachedView(R.id.cl_opt_5) as ConstraintLayout).setOnClickListener(OptionClickListener(4, this))
        (findCachedView(R.id.tv_cancel) as AppCompatTextView).setOnClickListener(OptionClickListener(5, this))

        (findCachedView(R.id.tv_confirm) as AppCompatTextView).setOnClickListener {
            context?.run {
                analysis(R.string.anal_feedback, R.string.anal_confirm, R.string.anal_click)
            }
            // Only counts from 1 to 5 are accepted; with nothing chosen the dialog stays open and
            // a toast is shown instead.
            if (selectedCount == 1 ||
                selectedCount == 2 ||
                selectedCount == 3 ||
                selectedCount == 4 ||
                selectedCount == 5
            ) {
                // Stores a boolean under "feedback_num" before closing, so other code can tell
                // that feedback was submitted.
                SPUtil.setSP("feedback_num", true)
                dismissAllowingStateLoss()
            } else {
                context?.run {
                    analysis(R.string.anal_feedback, R.string.anal_toast, R.string.anal_display)
                }
                ToastUtil.shortCenter(requireContext(), R.string.a269)
            }

            // Runs after either branch, so per-option events are sent even when the toast path
            // kept the dialog open; with an empty list nothing is sent.
            launch {
                if (RemoteConfig.getInstance().getFeedBackTest()) {
                    // The flag is read again here to match the option texts; for example,
                    // selections [2, 5] with the flag on send positive_2 and then positive_5.
                    selectedOptions.forEach {
                        when(it) {
                            1 -> context?.analysis(R.string.anal_feedback_submit_positive_1)
                            2 -> context?.analysis(R.string.anal_feedback_submit_positive_2)
                            3 -> context?.analysis(R.string.anal_feedback_submit_positive_3)
                            4 -> context?.analysis(R.string.anal_feedback_submit_positive_4)
                            5 -> context?.analysis(R.string.anal_feedback_submit_positive_5)
                        }
                    }
                } else {
                    selectedOptions.forEach {
                        when(it) {
                            1 -> context?.analysis(R.string.anal_feedback_submit_negative_1)
                            2 -> context?.analysis(R.string.anal_feedback_submit_negative_2)
                            3 -> context?.analysis(R.string.anal_feedback_submit_negative_3)
                            4 -> context?.analysis(R.string.anal_feedback_submit_negative_4)
                            5 -> context?.analysis(R.string.anal_feedback_submit_negative_5)
                        }
                    }
                }
            }

        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_feedback_option_select

    /**
     * Returns null while the fragment has no view, and callers cast the result at once, so they
     * must run only while the view exists.
     */
    fun findCachedView(viewId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }
        // Only non-null lookups are cached, so an id missing from the layout is searched again on
        // each call.
        return cache[viewId] ?: view?.findViewById<View>(viewId)?.also {
            cache[viewId] = it
        }
    }

    /**
     * Clears after super so that cached views from the destroyed hierarchy cannot be returned by a
     * later lookup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Maps a fixed index to one row: indices 0 to 4 stand for rows cl_opt_1 to cl_opt_5 with
     * option values 1 to 5, and index 5 is cancel.
     */
    private class OptionClickListener(
        private val index: Int,
        private val dialog: FeedBackOptionDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) = when (index) {
            // The row's selected state is flipped first, because toggleOption decides between
            // adding and removing from the new state.
            0 -> {
                (dialog.findCachedView(R.id.cl_opt_1) as ConstraintLayout).isSelected = !(dialog.findCachedView(R.id.cl_opt_1) as ConstraintLayout).isSelected
                toggleOption(dialog, dialog.findCachedView(R.id.cl_opt_1) as ConstraintLayout, 1)
            }

            1 -> {
                (dialog.findCachedView(R.id.cl_opt_2) as ConstraintLayout).isSelected = !(dialog.findCachedView(R.id.cl_opt_2) as ConstraintLayout).isSelected
                toggleOption(dialog, dialog.findCachedView(R.id.cl_opt_2) as ConstraintLayout, 2)
            }

            2 -> {
                (dialog.findCachedView(R.id.cl_opt_3) as ConstraintLayout).isSelected = !(dialog.findCachedView(R.id.cl_opt_3) as ConstraintLayout).isSelected
                toggleOption(dialog, dialog.findCachedView(R.id.cl_opt_3) as ConstraintLayout, 3)
            }

            3 -> {
                (dialog.findCachedView(R.id.cl_opt_4) as ConstraintLayout).isSelected = !(dialog.findCachedView(R.id.cl_opt_4) as ConstraintLayout).isSelected
                toggleOption(dialog, dialog.findCachedView(R.id.cl_opt_4) as ConstraintLayout, 4)
            }

            4 -> {
                (dialog.findCachedView(R.id.cl_opt_5) as ConstraintLayout).isSelected = !(dialog.findCachedView(R.id.cl_opt_5) as ConstraintLayout).isSelected
                toggleOption(dialog, dialog.findCachedView(R.id.cl_opt_5) as ConstraintLayout, 5)
            }

            // Cancel closes without touching the selection or sending per-option events, though
            // the close event is still logged.
            5 -> {
                dialog.dismissAllowingStateLoss()
            }

            else -> throw NullPointerException()
        }
    }
}
