/*
 * Shows an explanation for one permission, read from a PermissionExplainBean in the arguments, and
 * requests that permission when the user confirms. newInstance stores the bean, and initView reads
 * it back and binds the icon, title, confirm text and click handlers. A grant runs onGranted and
 * dismisses the dialog. For the camera permission, a gallery link asks for storage through
 * requestStorage instead, running onGalleryGranted or, on denial, opening AppSettingsDialog. Every
 * permission subscription is added to compositeDisposable.
 */
package com.sysalor.insunny.ui.dialog

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.permission.PermissionExplainBean
import com.sysalor.insunny.ui.base.BaseDialogFragment
import com.sysalor.insunny.permission.requestPermission

/**
 * Only the bean goes into the arguments Bundle. Both callbacks exist only as constructor
 * properties of this instance, so a dialog the system recreates has the empty defaults.
 */
class RequestPermissionDialog(
    val onGranted: () -> Unit = {},
    val onGalleryGranted: () -> Unit = {}
): BaseDialogFragment() {
    companion object {
        /**
         * The bean may be null. initView then skips all binding, so the layout shows with no text,
         * icon or listeners, including the close button.
         */
        fun newInstance(
            permissionExplainBean: PermissionExplainBean?,
            onGranted: () -> Unit = {},
            onGalleryGranted: () -> Unit = {}
        ) = RequestPermissionDialog(onGranted, onGalleryGranted).apply {
            arguments = Bundle().apply {
                // This key must match the one initView reads.
                putSerializable("permission_explain_bean", permissionExplainBean)
            }
        }
    }


    private var permissionExplainBean: PermissionExplainBean? = null

    override fun isCancelableOnTouchOutside() = true

    override fun getLayoutId(): Int = R.layout.dialog_request_permission

    override fun onDestroy() {
        super.onDestroy()
    }

    // Requests storage access; the outcome picks which callback runs.
    fun requestStorage(
        onGranted: () -> Unit = {},
        onRationale: () -> Unit = {},
        onDenial: () -> Unit = {}
    ) {
        compositeDisposable.add(
            requestPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                requireActivity()
            ).subscribe({ permission ->
                when {
                    // Only a grant dismisses the dialog. A rationale or a denial leaves it open
                    // and runs the caller's callback.
                    permission.granted -> {
                        onGranted()
                        dismiss()
                    }
                    // This branch is reached only when granted is false, so it covers refusals
                    // that still report a rationale. Every other refusal goes to onDenial.
                    permission.shouldShowRequestPermissionRationale -> onRationale()
                    else -> onDenial()
                }
            }, {})
        )
    }

    override fun initView(view: View?) {
        arguments?.let {
            val permissionExplainBean = it.getSerializable("permission_explain_bean") as PermissionExplainBean?
            this.permissionExplainBean = permissionExplainBean
            permissionExplainBean?.let { bean ->
                requireView().findViewById<NoCrashImageView>(R.id.img_icon).setImageResource(bean.iconResId)
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText(bean.title)
                requireView().findViewById<AppCompatButton>(R.id.btn_confirm).setText(bean.desc)
                requireView().findViewById<AppCompatButton>(R.id.btn_confirm).setOnClickListener {
                    compositeDisposable.add(
                        requestPermission(
                            bean.permission,
                            requireActivity()
                        ).subscribe({ permission ->
                            if (permission.granted) {
                                onGranted()
                                dismiss()
                            }
                        }, {})
                    )
                }
                requireView().findViewById<AppCompatTextView>(R.id.tv_gallery).run {
                    // Only a camera request offers the gallery route. A bean asking for CAMERA
                    // shows tv_gallery, and any other permission hides it.
                    this.isVisible = bean.permission == Manifest.permission.CAMERA
                }
                requireView().findViewById<AppCompatTextView>(R.id.tv_gallery).setOnClickListener {
                    // onRationale keeps its empty default, so a refusal that reports a rationale
                    // does nothing. Only the remaining denial case opens the settings dialog.
                    requestStorage(
                        onGranted = onGalleryGranted,
                        onDenial = {
                            context?.let {
                                // The settings dialog is shown through parentFragmentManager, and
                                // only while this fragment still has a context.
                                AppSettingsDialog
                                    .newInstance(it.getString(com.brarazo.gles.R.string.a138))
                                    .show(parentFragmentManager, "")
                            }
                        }
                    )
                }
                // The close icon is wrapped, tinted white and bounded to a square the size of the
                // x33 dimension before being set on btn_close.
                DrawableCompat
                    .wrap(resources.getDrawable(R.drawable.ic_rating_close, null))
                    .apply {
                        setTint(Color.WHITE)
                        val size = resources.getDimensionPixelSize(com.brarazo.gles.R.dimen.x33)
                        setBounds(0, 0, size, size)
                        requireView().findViewById<AppCompatImageButton>(R.id.btn_close)
                            .setImageDrawable(this)
                    }

                requireView().findViewById<AppCompatImageButton>(R.id.btn_close).setOnClickListener {
                    dismiss()
                }
            }
        }
    }

}
