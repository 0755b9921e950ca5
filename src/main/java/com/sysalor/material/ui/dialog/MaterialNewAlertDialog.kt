/*
 * Builds a two-button alert whose texts come from the fragment arguments and hands each button's
 * clicks to a DialogClickHandler, tagged 1 for positive and 0 for negative, together with this
 * fragment.
 */
package com.sysalor.material.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import unnamed.DialogClickHandler

/**
 * Confirm dialog: title, message and the two button texts come from the arguments (extra_title,
 * extra_msg, extra_positive_btn_str, extra_negative_btn_str); the positive button runs [callback].
 */
class MaterialNewAlertDialog : DialogFragment() {

    /**
     * Java callers reach this as a plain field. onPositiveClick reads and writes the same slot.
     */
    @JvmField
    var callback: (() -> Unit)? = null

    var onPositiveClick: (() -> Unit)?
        get() = callback
        set(value) {
            callback = value
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(args.getString("extra_title"))
            .setMessage(args.getString("extra_msg"))
            .setPositiveButton(args.getString("extra_positive_btn_str"), null)
            .setNegativeButton(args.getString("extra_negative_btn_str"), null)
            .create()
        // getButton returns the buttons only once the dialog is shown, so the listeners are
        // attached here. Replacing a button's own listener also drops AlertDialog's automatic
        // dismiss on click.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(DialogClickHandler(1, this))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(DialogClickHandler(0, this))
        }
        return dialog
    }
}
