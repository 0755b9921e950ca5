/*
 * Shows a just-captured picture and lets the user leave, go on to the editor, save it to public
 * storage or share it. onCreate reads the source and preview paths from intent extras and loads
 * the preview with Glide. Edit and save both first call saveImageToWorkSpace, which uses
 * savedPathFlow to skip repeat saves and raises the free plan use count. onDestroy deletes both
 * picture files unless the activity is only being recreated for a configuration change, so any
 * workspace save has to finish before the activity ends. Share builds a ShareBottomDialog whose
 * callback picks either the system chooser or ShareHelper.
 */
package com.sysalor.insunny.camera.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.util.copyImageToPublicDirectory
import com.sysalor.common.util.getImageUriByPath
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.project.Project
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.ui.dialog.ShareBottomDialog
import com.sysalor.insunny.viewmodels.freeplan.FreePlanViewModel
import app.camera.listeners.BackClickListener
import app.export.task.PreviewCopier
import app.util.ShareHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 功能简述: 相机拍照预览
 */

class CameraPreviewActivity : BaseActivity() {
    /**
     * Both paths start empty and onCreate replaces them with intent extras, which may be null;
     * while either is null or empty, edit and saveImageToWorkSpace do nothing.
     */
    private var sourcePicturePath: String? = ""
    private var previewPicturePath: String? = ""

    private var shareDialog: ShareBottomDialog? = null

    /**
     * Stays null until a workspace save has run, then holds PreviewCopier.previewDir; a non-empty
     * value makes later calls to saveImageToWorkSpace return early.
     */
    private val savedPathFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    private val viewModel by viewModels<FreePlanViewModel>()

    /**
     * Logs the back event and fades out. The edit button bypasses this override, so its exit is
     * not counted as a back press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        analysis(R.string.anal_camera_13)
        overridePendingTransition(R.anim.camera_alpha_in, R.anim.camera_alpha_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_activity_model_preview)
        analysis(R.string.anal_camera_12)
        findViewById<NoCrashImageView>(R.id.iv_camera_back).setOnClickListener(
            BackClickListener(
                this
            )
        )
        // The work runs in lifecycleScope because saveImageToWorkSpace suspends, and it is
        // cancelled if the activity is destroyed first.
        findViewById<NoCrashImageView>(R.id.iv_camera_edit).setOnClickListener {
            analysis(R.string.anal_camera_14)
            lifecycleScope.launch {
                if (sourcePicturePath.isNullOrEmpty()) {
                    return@launch
                }
                if (previewPicturePath.isNullOrEmpty()) {
                    return@launch
                }
                // Must run before the activity finishes, because onDestroy deletes the files this
                // save reads.
                saveImageToWorkSpace()
                // 编辑按钮
                Intent().apply {
                    putExtra("request_enter_editor", true)
                    setResult(Activity.RESULT_OK, this)
                }.also {
                    // Calls the base back handling directly, so the anal_camera_13 event from this
                    // class's override is not logged, and the fade is applied here instead.
                    super.onBackPressed()
                    overridePendingTransition(R.anim.camera_alpha_in, R.anim.camera_alpha_out)
                }
            }
        }
        findViewById<NoCrashImageView>(R.id.iv_camera_save).setOnClickListener {
            analysis(R.string.anal_camera_15)
            lifecycleScope.launch {
                // Save, like edit, creates the workspace entry first, so pressing save and then
                // edit stores it only once. Any exception from the copy is only printed, and the
                // toast is skipped.
                saveImageToWorkSpace()
                try {
                    copyImageToPublicDirectory(this@CameraPreviewActivity, previewPicturePath!!)
                    ToastUtil.longTop(this@CameraPreviewActivity, R.string.a189)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        findViewById<NoCrashImageView>(R.id.iv_camera_share).setOnClickListener {
            analysis(R.string.anal_camera_16)
            lifecycleScope.launch {
                // The URI is resolved once per tap, and any dialog still open is dismissed and
                // replaced, so only the newest dialog remains.
                val imageUri = getImageUriByPath(this@CameraPreviewActivity, previewPicturePath!!)
                shareDialog?.dismiss()
                shareDialog = null
                shareDialog = ShareBottomDialog().apply {
                    // The callback gets a key: "system" for the chooser, or a package name for the
                    // two targeted apps. Any other value does nothing.
                    shareCallback = {
                        this@CameraPreviewActivity.launch {
                            when (it) {
                                "system" -> {
                                    val imageUris = arrayListOf(imageUri)
                                    try {
                                        val share = Intent()
                                        share.action = Intent.ACTION_SEND
                                        when {
                                            imageUris.size > 1 -> {
                                                share.action = Intent.ACTION_SEND_MULTIPLE
                                                share.putParcelableArrayListExtra(
                                                    Intent.EXTRA_STREAM,
                                                    imageUris
                                                )
                                            }
                                            else -> {
                                                share.putExtra(Intent.EXTRA_STREAM, imageUris[0])
                                            }
                                        }
                                        // Both the send intent and the chooser carry
                                        // FLAG_ACTIVITY_NEW_TASK.
                                        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        share.type = "image/*"
                                        this@CameraPreviewActivity.startActivity(
                                            Intent.createChooser(
                                                share,
                                                ""
                                            ).addFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                            )
                                        )
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                }
                                "com.facebook.katana" -> {
                                    // The dialog is dismissed only when ShareHelper reports
                                    // success. Otherwise it stays open so the user can choose
                                    // another target.
                                    if (ShareHelper.INSTANCE.shareImage(
                                            this@CameraPreviewActivity,
                                            it,
                                            "image/png",
                                            imageUri
                                        )
                                    ) {
                                        shareDialog?.dismiss()
                                    }
                                }
                                "com.instagram.android" -> {
                                    if (ShareHelper.INSTANCE.shareImage(
                                            this@CameraPreviewActivity,
                                            it,
                                            "image/png",
                                            imageUri
                                        )
                                    ) {
                                        shareDialog?.dismiss()
                                    }
                                }
                            }
                        }
                    }
                }
                shareDialog?.show(supportFragmentManager, ShareBottomDialog::class.java.simpleName)
            }
        }

        // The extras are read after the listeners are set, which is fine because no click can
        // arrive before onCreate returns.
        sourcePicturePath = intent.getStringExtra("source_picture_path")
        previewPicturePath = intent.getStringExtra("preview_picture_path")
        Glide.with(this)
            .load(previewPicturePath)
            .into(findViewById<AppCompatImageView>(R.id.iv_preview))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes both pictures when the activity is destroyed for good, including after edit or
        // save, so any workspace save has to happen before the activity finishes.
        if (isChangingConfigurations) return
        FileUtil.deleteFile(sourcePicturePath)
        FileUtil.deleteFile(previewPicturePath)
    }

    /**
     * For example, the first edit tap finds savedPathFlow null, creates the workspace entry,
     * stores previewDir and adds one to the use count. A later save tap returns at the
     * savedPathFlow check, so nothing is created or counted again.
     */
    private suspend fun saveImageToWorkSpace() {
        if (sourcePicturePath.isNullOrEmpty() || previewPicturePath.isNullOrEmpty()) return
        if (savedPathFlow.value.isNullOrEmpty().not()) return
        Project().createWorkSpaceSavePicture(sourcePicturePath!!, previewPicturePath!!)
        savedPathFlow.value = PreviewCopier.previewDir
        // Reached only if createWorkSpaceSavePicture returns without throwing, so a failed save is
        // not counted.
        viewModel.incrementFreePlanUseCount()
    }
}
