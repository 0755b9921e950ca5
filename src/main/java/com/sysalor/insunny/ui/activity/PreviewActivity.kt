/*
 * Shows a full-screen preview of an edited image over a blurred backdrop, with back, save and
 * share buttons. onCreate scales the bitmaps held in BitmapStore off the main thread and places an
 * ImagePreview in fl_container. Saving and sharing both read BitmapStore.bitmapD, write it out on
 * the IO dispatcher and show the view_loading overlay while they run. showRatingDialog runs after
 * each save tap. It also runs on the first onResume after a share choice, because share() clears
 * ratingPending and onResume sets it again.
 */
package com.sysalor.insunny.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.bitmap.BitmapStore
import app.util.BlurHelper
import app.util.ShareHelper
import com.jaeger.library.StatusBarUtil
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.GotoUtil
import com.sysalor.common.util.IMAGE_SAVE_FOLDER
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.util.saveImageToExternalPublicDirectory
import com.sysalor.common.util.saveImageToInternalDirectory
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.repositorys.firebase.RemoteConfig
import com.sysalor.insunny.ui.activity.vip.VipPropagandaActivity
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.ui.dialog.RatingComplianceDialog
import com.sysalor.insunny.ui.dialog.RatingDialog
import com.sysalor.insunny.ui.dialog.RatingFilterDialog
import com.sysalor.insunny.ui.dialog.ShareBottomDialog
import com.sysalor.insunny.util.AppUseDataConfig
import com.brarazo.gles.view.preview.ImagePreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewActivity : BaseActivity() {
    /**
     * Created inside the first coroutine; it stays null, and nothing is added to fl_container,
     * when BitmapStore.bitmapA is null.
     */
    private var imagePreview: ImagePreview? = null
    /**
     * Starts true. Each share callback sets it to false, and onResume then shows the rating prompt
     * and sets it back to true, so each share choice gives at most one prompt on return.
     */
    private var ratingPending: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)

        StatusBarUtil.setTransparent(this)

        findViewById<LottieAnimationView>(R.id.lav_loading)?.setAnimation("anim/save_loading.json")

        // Emptied before the asynchronous add below, so the container ends up holding only the
        // preview created here.
        findViewById<FrameLayout>(R.id.fl_container).removeAllViews()
        BitmapStore.bitmapA?.let {
            // Both bitmaps are scaled within 720 by 720 on the IO dispatcher. When bitmapD exists,
            // its scaled copy is assigned to the preview's bitmap property before the view is
            // attached.
            launch {
                val bitmap = withContext(Dispatchers.IO) {
                    BitmapUtil.scaleBitmap(it, 720, 720)
                }
                imagePreview = ImagePreview(this@PreviewActivity, bitmap)
                // A single confirmed tap on the image closes the activity, the same as the back
                // button.
                imagePreview?.setOnSingleTapConfirmedListener {
                    finish()
                }
                BitmapStore.bitmapD?.let {
                    val bitmap = withContext(Dispatchers.IO) {
                        BitmapUtil.scaleBitmap(it, 720, 720)
                    }
                    imagePreview?.bitmap = bitmap
                }
                // -1 is MATCH_PARENT for both width and height, so the preview fills the
                // container.
                findViewById<FrameLayout>(R.id.fl_container)?.addView(imagePreview, -1, -1)
            }
        }

        BitmapStore.bitmapD?.let {
            launch {
                val bitmap = withContext(Dispatchers.IO) {
                    // Passes 25f and 0.3f to BlurHelper.blur, then scales the result within 200 by
                    // 200 before iv_blur shows it.
                    BitmapUtil.scaleBitmap(BlurHelper.blur(this@PreviewActivity, it, 25f, 0.3f), 200, 200)
                }
                findViewById<NoCrashImageView>(R.id.iv_blur).setImageBitmap(bitmap)
            }
        }

        // Code 0 makes PreviewClickListener call finish().
        findViewById<NoCrashImageView>(R.id.iv_back_preview).setOnClickListener(PreviewClickListener(0, this))

        // The overlay and the unclickable button stop repeat taps while bitmapD is written as a
        // quality-100 JPEG; both are restored once the IO block returns.
        findViewById<NoCrashImageView>(R.id.iv_download_preview).setOnClickListener {
            launch {
                findViewById<View>(R.id.view_loading).visibility = View.VISIBLE
                findViewById<NoCrashImageView>(R.id.iv_download_preview).isClickable = false
                withContext(Dispatchers.IO) {
                    BitmapStore.bitmapD?.let {
                        saveImageToExternalPublicDirectory(this@PreviewActivity, IMAGE_SAVE_FOLDER, it, Bitmap.CompressFormat.JPEG, 100)
                    }
                }
                findViewById<View>(R.id.view_loading).visibility = View.GONE
                withContext(Dispatchers.Main) {
                    findViewById<NoCrashImageView>(R.id.iv_download_preview).isClickable = true
                    ToastUtil.shortTop(this@PreviewActivity, com.brarazo.gles.R.string.a189)
                }
            }
            // Runs as soon as the click is handled, because launch returns without waiting for the
            // save coroutine to finish.
            showRatingDialog()
        }

        // Code 1 makes PreviewClickListener call the private share().
        findViewById<NoCrashImageView>(R.id.iv_share_preview).setOnClickListener(PreviewClickListener(1, this))
    }

    override fun finish() {
        super.finish()
        // Applies the same transition pair on every exit path: the back button, a tap on the
        // preview, or any other finish() call.
        overridePendingTransition(2130771982, 2130771983)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from a share shows the rating prompt once
        if (!ratingPending) {
            showRatingDialog()
            // Going from false always gives true here, so the prompt does not repeat until another
            // share choice clears the flag.
            ratingPending = !ratingPending
        }
    }

    /**
     * Records a show entry, then asks AppUseDataConfig whether a rating prompt is due. If it is
     * and the remote Audit_switch is on (true when unset), only RatingComplianceDialog appears.
     * Otherwise RatingFilterDialog appears; a tv_like result opens RatingDialog, and a "5" star
     * level there opens the app's store page. If no prompt is due, a non-vip user with the
     * five_stars preference set is sent to VipPropagandaActivity when shouldShowShareDialog
     * allows.
     */
    fun showRatingDialog() {
        AppUseDataConfig.recordShowEntry()
        if (AppUseDataConfig.shouldShowRateDialog()) {
            if (RemoteConfig.getInstance().getBoolean("Audit_switch", true)) {
                RatingComplianceDialog().show(supportFragmentManager, "RatingComplianceDialog")
            } else {
                val ratingFilterDialog = RatingFilterDialog()
                ratingFilterDialog.resultCallback = {
                    when (it) {
                        R.id.tv_like -> {
                            val ratingDialog = RatingDialog()
                            ratingDialog.ratingListener = { starLevel ->
                                when (starLevel) {
                                    "5" -> {
                                        GotoUtil.gotoGooglePlay(this, packageName, com.brarazo.gles.R.string.no_activity_found)
                                    }
                                }
                            }
                            ratingDialog.show(supportFragmentManager, "RatingDialog")
                        }
                    }
                }
                ratingFilterDialog.show(supportFragmentManager, "RatingFilterDialog")
            }
        } else {
            if (SPUtil.getSP("five_stars", false)) {
                if (AppUseDataConfig.shouldShowShareDialog() && !App.instance.vip) {
                    startActivity(Intent(this@PreviewActivity, VipPropagandaActivity::class.java))
                }
            }
        }
    }

    /**
     * Saves bitmapD as JPEG under Pictures/ShareImage/ in internal storage and then opens the
     * share sheet. When bitmapD is null, uri is null and every choice in the sheet is ignored.
     */
    private fun share() {
        launch {
            findViewById<View>(R.id.view_loading).visibility = View.VISIBLE
            val uri = withContext(Dispatchers.IO) {
                BitmapStore.bitmapD?.let {
                    // 2764800 is 1440 × 1920. For example, a 2000 × 1500 image (3,000,000 pixels)
                    // is first scaled within 1440 by 1920, while a 1920 × 1440 image is saved
                    // unchanged.
                    if (it.width * it.height > 2764800) {
                        val bitmap = BitmapUtil.scaleBitmap(it, 1440, 1920)
                        saveImageToInternalDirectory(this@PreviewActivity, "Pictures/ShareImage/", bitmap!!, Bitmap.CompressFormat.JPEG)
                    } else {
                        saveImageToInternalDirectory(this@PreviewActivity, "Pictures/ShareImage/", it, Bitmap.CompressFormat.JPEG)
                    }
                }
            }
            findViewById<View>(R.id.view_loading).visibility = View.GONE

            val shareBottomDialog = ShareBottomDialog()
            shareBottomDialog.shareCallback = {
                if (uri != null) {
                    when (it) {
                        "system" -> {
                            // The list always holds one URI, so the size check always takes the
                            // ACTION_SEND path with a single EXTRA_STREAM.
                            val imageUris = arrayListOf(uri)
                            try {
                                val intent = Intent(Intent.ACTION_SEND)
                                if (imageUris.size > 1) {
                                    intent.action = Intent.ACTION_SEND_MULTIPLE
                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                                } else {
                                    intent.putExtra(Intent.EXTRA_STREAM, imageUris[0])
                                }
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.type = "image/*"
                                startActivity(Intent.createChooser(intent, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            // Cleared even when the chooser throws, so the next onResume still
                            // shows the rating prompt.
                            ratingPending = false
                        }
                        "com.instagram.android" -> {
                            // The sheet is dismissed only when shareImage reports success;
                            // ratingPending is cleared either way.
                            if (ShareHelper.INSTANCE.shareImage(this@PreviewActivity, it, "image/png", uri)) {
                                shareBottomDialog.dismiss()
                            }
                            ratingPending = false
                        }
                        "com.facebook.katana" -> {
                            // Same handling as the previous app target: the sheet closes only when
                            // shareImage returns true.
                            if (ShareHelper.INSTANCE.shareImage(this@PreviewActivity, it, "image/png", uri)) {
                                shareBottomDialog.dismiss()
                            }
                            ratingPending = false
                        }
                    }
                }
            }
            // Shown only after the IO save has finished, so the callback captures the final uri.
            shareBottomDialog.show(supportFragmentManager, "ShareBottomDialog")
        }
    }

    /**
     * Maps an integer code to an action: 0 finishes the activity, 1 starts share(), and any other
     * code does nothing. It holds a strong reference to the activity for as long as the view keeps
     * the listener.
     */
    private class PreviewClickListener(var id: Int, var activity: PreviewActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (id) {
                0 -> activity.finish()
                1 -> activity.share()
            }
        }

    }
}
