/*
 * Shows a camera-recorded video, whose path comes from the "camera_video_path" intent extra,
 * looping on a SurfaceView, and lets the user save it to a public directory or share it. onCreate
 * registers a VideoSurfaceCallback on the surface holder and sets the surface margins. onResume
 * resumes playback and replays a 400 ms entry animation. Save and share both go the same way:
 * release the player, copy the file on the IO dispatcher, and after one second return to Main with
 * the saved uri. There the uri is stored in videoUri, the loading overlay is hidden and the player
 * is rebuilt. The loading flag, mediaPlayer and videoUri are shared by these paths.
 */
package com.sysalor.insunny.camera.ui.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes.Margins
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DimenUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.util.VideoUtil
import com.sysalor.common.util.uriIsExists
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.ui.dialog.ShareBottomDialog
import app.camera.listeners.PreviewLineAnimator
import app.camera.listeners.VideoAnimatorListener
import app.camera.listeners.VideoSurfaceCallback
import app.util.ShareHelper
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_camera_video_preview.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraVideoPreviewActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the latest entry animation so onResume can end it if it is still running before
     * starting a new one.
     */
    private var animator: ValueAnimator? = null
    /**
     * Kept so showShareDialog and onPause can dismiss the dialog that is showing.
     */
    private var shareDialog: ShareBottomDialog? = null
    /**
     * Read by the save methods as a re-entry guard. showLoading(true) sets it at once; it is
     * cleared when the coroutine posted by showLoading runs on Main.
     */
    private var loading = false
    /**
     * A public field rather than a property, so other classes can read and replace the player
     * directly.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    /**
     * Uri of the saved copy; while it still resolves, save only shows the toast and share reuses
     * it instead of copying again.
     */
    private var videoUri: Uri? = null

    /**
     * Animates a fraction from 0 to 1 over 400 ms. PreviewLineAnimator gets each frame and
     * VideoAnimatorListener gets start and end, both given the y233 height and the surface
     * margins.
     */
    private fun startVideoAnimation() {
        val defaultHeadHeight = resources.getDimensionPixelSize(R.dimen.y233)
        val screenWidth = DimenUtil.getScreenWidth(this).toFloat()
        val screenHeight = DimenUtil.getScreenHeight(this).toFloat()
        // The screen size is passed as the preview size too, so, as traced in computeMargins, the
        // margins come out as zero.
        val margins = computeMargins(screenWidth, screenHeight, screenWidth, screenHeight)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 400
        animator.addUpdateListener(PreviewLineAnimator(this, defaultHeadHeight, margins))
        animator.addListener(VideoAnimatorListener(this, defaultHeadHeight, margins))
        this.animator = animator
        animator.start()
    }

    /**
     * Returns the margins that centre a preview of previewWidth x previewHeight against the
     * screen's aspect ratio. The axis is chosen by orientation, and a square screen takes the
     * portrait branch. Example: on a 1080 x 2340 portrait screen with a 1080 x 1920 preview,
     * topBottom = (1920 - 1080 * 2340 / 1080) / 2 = -210. When the preview equals the screen, the
     * result is 0.
     */
    private fun computeMargins(
        screenWidth: Float,
        screenHeight: Float,
        previewWidth: Float,
        previewHeight: Float
    ): Margins {
        // In landscape only the left and right margins are computed and top and bottom stay 0. In
        // portrait it is the other way round.
        return if (screenWidth > screenHeight) {
            val topBottom = 0
            val leftRight =
                ((previewWidth - previewHeight * screenWidth / screenHeight) / 2).toInt()
            Margins(leftRight, topBottom, leftRight, topBottom)
        } else {
            val leftRight = 0
            val topBottom =
                ((previewHeight - previewWidth * screenHeight / screenWidth) / 2).toInt()
            Margins(leftRight, topBottom, leftRight, topBottom)
        }
    }

    /**
     * Builds a fresh player after releasePlayer. Without the path extra it returns before creating
     * one. While the surface is still being created it keeps the new player but neither attaches a
     * display nor prepares it.
     */
    private fun setupPlayer() {
        val filePath = intent.getStringExtra("camera_video_path") ?: return
        mediaPlayer = MediaPlayer()
        val surfaceHolder = surfaceview.holder
        if (surfaceHolder.isCreating) {
            return
        }
        mediaPlayer?.setDisplay(surfaceHolder)
        preparePlayer(filePath)
    }

    /**
     * Every call is null-safe, so this can run repeatedly. Each call leaves mediaPlayer null.
     */
    private fun releasePlayer() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    @SuppressLint("CheckResult")
    private fun saveVideo(call: (videoUri: Uri) -> Unit = {}) {
        if (loading) {
            return
        }
        val videoFilePath = intent.getStringExtra("camera_video_path") ?: return
        val videoFile = File(videoFilePath)
        if (!videoFile.exists()) {
            return
        }
        showLoading(true)

        // Playback stops before the copy. Every exit path below rebuilds the player: the failure
        // branch does it here, and on success the callbacks in onClick do it.
        releasePlayer()
        launch(Dispatchers.IO) {
            // A null result counts as a failed copy. The overlay is hidden and playback restored
            // on Main, and call is never invoked.
            val saveVideoToFile = VideoUtil.saveVideoToExternalPublicDirectory(
                this@CameraVideoPreviewActivity
                , videoPath = videoFilePath
            ) ?: return@launch withContext(Dispatchers.Main) {
                showLoading(false)
                setupPlayer()
            }
            // The callback runs one second after the copy, on the Main dispatcher.
            delay(1000)
            withContext(Dispatchers.Main) { call(saveVideoToFile) }
        }
    }

    @SuppressLint("CheckResult")
    private fun saveVideoForVip(call: (videoUri: Uri) -> Unit = {}) {
        if (loading) {
            return
        }
        val videoFilePath = intent.getStringExtra("camera_video_path") ?: return
        val videoFile = File(videoFilePath)
        if (!videoFile.exists()) {
            return
        }
        showLoading(true)

        releasePlayer()
        launch(Dispatchers.IO) {
            val saveVideoToFile =
                VideoUtil.saveVideoToExternalPublicDirectory(
                    this@CameraVideoPreviewActivity
                    , videoPath = videoFilePath
                )
                    ?: return@launch withContext(Dispatchers.Main) {
                        showLoading(false)
                        setupPlayer()
                    }
            delay(1000)
            withContext(Dispatchers.Main) { call(saveVideoToFile) }
        }
    }

    @SuppressLint("CheckResult")
    fun preparePlayer(videoPath: String) {
        try {
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(videoPath)
            mediaPlayer?.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            mediaPlayer?.isLooping = true
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener { mp -> mp.start() }
            mediaPlayer?.setOnInfoListener { _, _, _ -> false }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /** The view of the layout under id, looked up for the preview's listeners. */
    fun findCachedView(id: Int): View = findViewById(id)

    /**
     * The analytics event is sent after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        analysis(this, R.string.anal_camera_18)
    }

    /**
     * Any running loading animation is cancelled first, so showing the overlay again restarts it
     * from the asset.
     */
    private fun showLoading(show: Boolean) {
        if (show) loading = true
        launch(Dispatchers.Main) {
            if (lav_loading.isAnimating) {
                lav_loading.cancelAnimation()
            }

            if (show) {
                lav_loading.setAnimation("anim/save_loading.json")
                lav_loading.playAnimation()
                view_loading.visibility = View.VISIBLE
                loading = true
            } else {
                view_loading.visibility = View.GONE
                loading = false
            }
        }
    }

    override fun onClick(v: View) {
        // If the video was already saved and the uri still exists, only the toast is shown.
        // Otherwise the save path is chosen by the VIP flag.
        if (v == iv_save) {
            analysis(this, R.string.anal_camera_19)

            if (videoUri != null && videoUri!!.uriIsExists(this)) {
                ToastUtil.shortTop(this, R.string.a189)
            } else {
                if (App.instance.vip) {
                    saveVideoForVip { videoUri ->
                        this.videoUri = videoUri
                        showLoading(false)
                        setupPlayer()
                        // The toast goes through launch.
                        launch {
                            ToastUtil.shortTop(this@CameraVideoPreviewActivity, R.string.a189)
                        }
                    }
                } else {
                    saveVideo { videoUri ->
                        this.videoUri = videoUri
                        showLoading(false)
                        setupPlayer()
                        launch {
                            ToastUtil.shortTop(this@CameraVideoPreviewActivity, R.string.a189)
                        }
                    }
                }

            }

        } else if (v == iv_share) {
            // Sharing reuses an existing saved uri; otherwise it saves first and opens the dialog
            // from the save callback.
            analysis(this, R.string.anal_camera_20)

            if (videoUri != null && videoUri!!.uriIsExists(this)) {
                showShareDialog(videoUri!!)
            } else {
                if (App.instance.vip) {
                    saveVideoForVip { videoUri ->
                        this.videoUri = videoUri
                        showLoading(false)
                        setupPlayer()
                        showShareDialog(videoUri)
                    }
                } else {
                    saveVideo { videoUri ->
                        this.videoUri = videoUri
                        showLoading(false)
                        setupPlayer()
                        showShareDialog(videoUri)
                    }
                }
            }
        }
    }

    /**
     * Dismisses any previous dialog before creating a new one. The callback receives the chosen
     * target as a string key, and keys other than the three handled below are ignored.
     */
    private fun showShareDialog(videoUri: Uri) {
        shareDialog?.dismiss()
        shareDialog = null
        shareDialog = ShareBottomDialog()
        shareDialog?.shareCallback = { it ->
            launch {
                when (it) {
                    "system" -> {
                        // The uri is wrapped in a list, and its size decides between ACTION_SEND
                        // with a single EXTRA_STREAM and ACTION_SEND_MULTIPLE with a list extra.
                        val videoUris = arrayListOf(videoUri)
                        try {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            if (videoUris.size > 1) {
                                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoUris)
                            } else {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUris[0])
                            }
                            // NEW_TASK is set on both the send intent and the chooser. Any failure
                            // is only printed, and the dialog stays open in this branch.
                            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            shareIntent.type = "video/*"
                            this@CameraVideoPreviewActivity.startActivity(
                                Intent.createChooser(shareIntent, "")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    "com.facebook.katana" -> {
                        // The dialog is dismissed only when ShareHelper reports the share started.
                        // The key itself is passed along as the target package.
                        if (ShareHelper.INSTANCE.shareImage(
                                this@CameraVideoPreviewActivity,
                                it,
                                "video/avc",
                                videoUri
                            )
                        ) {
                            shareDialog?.dismiss()
                        }
                    }
                    "com.instagram.android" -> {
                        if (ShareHelper.INSTANCE.shareImage(
                                this@CameraVideoPreviewActivity,
                                it,
                                "video/avc",
                                videoUri
                            )
                        ) {
                            shareDialog?.dismiss()
                        }
                    }
                }
            }
        }
        shareDialog?.show(supportFragmentManager, "ShareBottomDialog")

    }

    /**
     * Without the path extra, no player or surface callback is set up, and the save and share
     * guards also return early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_video_preview)
        analysis(this, R.string.anal_camera_17)
        iv_back.setOnClickListener {
            onBackPressed()
        }
        iv_save.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        val videoPath = intent.getStringExtra("camera_video_path")
        if (videoPath != null) {
            mediaPlayer = MediaPlayer()
            surfaceview.holder.addCallback(videoPath.let {
                VideoSurfaceCallback(
                    this,
                    it
                )
            })
        }
        val screenWidth = DimenUtil.getScreenWidth(this).toFloat()
        val screenHeight = DimenUtil.getScreenHeight(this).toFloat()
        val previewWidth = screenWidth
        val previewHeight = screenHeight
        val margins =
            computeMargins(screenWidth, screenHeight, previewWidth, previewHeight)

        // The margins are written into the existing layout params object rather than set through a
        // new one.
        val layoutParams = surfaceview.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            margins.leftMils,
            margins.topMils,
            margins.rightMils,
            margins.bottomMils
        )
    }

    /**
     * Playback pauses, and the share dialog is dismissed and dropped, so a stale dialog is not
     * shown again on return.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }
        shareDialog?.dismiss()
        shareDialog = null
    }

    override fun onResume() {
        super.onResume()
        // A null player compares as not false, so nothing starts when none exists.
        if (mediaPlayer?.isPlaying == false) {
            mediaPlayer?.start()
        }
        // Ends the previous animation so two animators do not drive the same views. The preview
        // view is made visible again before each replay.
        if (animator != null && animator!!.isRunning) {
            animator!!.end()
        }
        iv_preview.visibility = View.VISIBLE
        startVideoAnimation()
    }

    /**
     * The player is released before the base teardown runs.
     */
    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }
}
