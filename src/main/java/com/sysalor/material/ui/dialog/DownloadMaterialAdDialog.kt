/*
 * newInstance puts the placement in the arguments. The progress lives in a field, so a value set
 * before the dialog exists is applied when onCreateDialog builds the bar. The bar runs from 0 to
 * 100. The OK button has no listener of its own and just closes the dialog.
 */
package com.sysalor.material.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * Shown while a material downloads when an ad of the "placement" argument is cached: it shows the
 * download progress; closing it runs the listener given with setOnDismissListener.
 */
class DownloadMaterialAdDialog : DialogFragment() {

    companion object {
        fun newInstance(placement: String) = DownloadMaterialAdDialog().apply {
            arguments = Bundle().apply { putString("placement", placement) }
        }
    }

    private var onDismiss: (() -> Unit)? = null
    private var progressBar: ProgressBar? = null
    /**
     * For example, updateProgress(40) before the bar exists shows 40 once onCreateDialog builds
     * it.
     */
    private var progress = 0

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    fun updateProgress(progress: Int) {
        this.progress = progress
        progressBar?.progress = progress
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bar = ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal)
        bar.max = 100
        bar.progress = progress
        progressBar = bar
        return AlertDialog.Builder(requireContext())
            .setView(bar)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, on every close, whether by OK, back or otherwise.
        onDismiss?.invoke()
    }
}
