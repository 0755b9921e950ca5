package com.sysalor.material.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.sysalor.material.MaterialManager

/**
 * Lets the user report the material of the "themeId" argument; the report goes to the material
 * analytics as an event naming the theme.
 */
class MaterialReportDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themeId = arguments?.getString("themeId").orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle("Report")
            .setMessage(themeId)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                MaterialManager.instance.analytics?.analysis(requireContext(), "素材举报_$themeId")
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
