/*
 * Plays a material package's tutorial video. Setup looks the package up by theme id, downloads it
 * when it is absent, then loads the first material's pic as a video URI. Taps on the video or the
 * play button toggle playback. Starting playback marks the theme as favored once, logs a start
 * event once per play cycle, and schedules a 500 ms handler tick that refreshes the elapsed time,
 * the seek bar and lastPosition. Pausing, including in onPause, cancels the tick; onResume seeks
 * back to lastPosition, and onDestroy stops playback and drops the handler.
 */
package com.sysalor.material.ui.fragment.material.detail

import analytics.event.AnalyticsUtil
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysalor.material.R
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterDetailFragment
import com.sysalor.material.view.TextProgressBar
import java.util.concurrent.TimeUnit
import material.center.list.player.VideoInfoListener
import com.sysalor.material.viewmodels.favorMaterial

class TutorialDetailFragment : BaseMaterialCenterDetailFragment(),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnVideoSizeChangedListener,
    SeekBar.OnSeekBarChangeListener  {

    companion object {
        /**
         * Registers the fragment as the prepared, completion and click listener, then calls
         * togglePlayback, which starts playback when the view is not already playing. A null pic
         * leaves the view untouched.
         */
        fun loadVideo(fragment: TutorialDetailFragment, pic: String?) {
            if (pic != null) {
                fragment.videoView?.run {
                    setVideoURI(Uri.parse(pic))
                    seekTo(1)
                    requestFocus()
                    setOnPreparedListener(fragment)
                    setOnCompletionListener(fragment)
                    setOnClickListener(fragment)
                    setOnInfoListener(VideoInfoListener.INSTANCE)
                }

                fragment.togglePlayback()
            }
        }
    }
    //Preview materialPackage
    private lateinit var materialPackageBean: MaterialPackageBean

    private var videoView: VideoView? = null

    // The material is marked as favored only once, on the first playback
    private var favorSent = false
    /**
     * Playback position in milliseconds as last read by the progress tick; onResume seeks to it,
     * so it can trail the real position by up to one 500 ms tick.
     */
    private var lastPosition = 0

    /**
     * The `what` code of the tick messages, used both to send them and to cancel them with
     * removeMessages.
     */
    private val progressMessage = 1

    override fun initView() {
        super.initView()

        this.requireView().findViewById<ConstraintLayout>(R.id.cl_top).visibility = View.GONE
        this.requireView().findViewById<TextProgressBar>(R.id.text_progress_bar).visibility = View.GONE
        this.requireView().findViewById<ImageView>(R.id.playOrPause).setOnClickListener(this)
        this.requireView().findViewById<SeekBar>(R.id.progess).setOnSeekBarChangeListener(this)

        // A null result means the package is not stored yet, so it is downloaded; otherwise the
        // loading overlay is hidden and the first material's video starts.
        getViewModel()?.findPackageByThemeId(materialPackageBean.themeId)
            ?.observe(viewLifecycleOwner, {
                if(it == null){
                    startDownload(materialPackageBean)
                }else{
                    val pic = it.materialBeans?.firstOrNull()?.pic
                    this.requireView().findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.GONE

                    loadVideo(this, pic)
                }
            })
    }

    /**
     * The loading overlay appears on subscription. On error it is hidden through the nullable
     * view, so an error after the view is gone does not throw. On completion the video is taken
     * from themeListLiveData. The subscription goes into disposables.
     */
    override fun startDownload(materialPackageBean: MaterialPackageBean) {
        getViewModel()?.startDownload2(materialPackageBean)
            ?.doOnSubscribe { this.requireView().findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.VISIBLE }
            ?.subscribe({
                      }, {
                        this.view?.findViewById<ConstraintLayout>(R.id.cl_loading)?.visibility = View.GONE

                    }, {
                        this.requireView().findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.GONE
                        val pic = themeListLiveData.value?.materialBeans?.firstOrNull()?.pic
                        loadVideo(this, pic)
                    })?.let {
                        disposables.add(it)
                    }
    }

    override fun createContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.material_layout_material_detail_tutorial_video, null).apply {
            findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener { activity?.onBackPressed() }
            videoView = findViewById(R.id.video_view)
        }
    }

    override fun getMaterialPackage(): MaterialPackageBean {
        return materialPackageBean
    }

    /**
     * Progress is in milliseconds because onPrepared sets max to the duration. Only user drags
     * seek, so progress set by the tick is not fed back into seekTo.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if(fromUser){
            videoView?.seekTo(progress)
        }    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Fills both time labels and sizes the seek bar; for example, a 95000 ms duration shows
     * "01:35" and sets max to 95000.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        val currentPosition = videoView?.currentPosition
        this.view?.findViewById<TextView>(R.id.tv_start_time)?.text = formatTime(currentPosition)
        this.view?.findViewById<TextView>(R.id.tv_end_time)?.text = formatTime(videoView?.duration)
        this.view?.findViewById<SeekBar>(R.id.progess)?.max = videoView?.duration ?: 0
        this.view?.findViewById<SeekBar>(R.id.progess)?.progress = currentPosition ?: 0
    }

    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
    }

    override fun onSeekComplete(mp: MediaPlayer?) {

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.video_view, R.id.playOrPause -> togglePlayback()
            else -> super.onClick(v)
        }
    }

    private fun togglePlayback() {
        if (videoView?.isPlaying == true) {
            pausePlayback()
        } else {
            // Favoring happens at most once per fragment instance, whatever the number of plays.
            if (!favorSent) {
                getViewModel()?.let { materialDetailViewModel ->
                    materialDetailViewModel.favorMaterial(materialPackageBean.themeId)
                }
                favorSent = true
            }

            // The start event is logged once per play cycle; onCompletion re-arms it, so resuming
            // after a pause does not log it again.
            if (toastPending) {
                toastPending = false
                // The event label is the text before the first "#", e.g. "A#B" gives "A"; a
                // description with no "#" is used whole.
                val description = materialPackageBean.materialBeans?.firstOrNull()?.themeDescription?.split("#")?.toTypedArray()
                if ((description != null) && description.isNotEmpty()) {
                    context?.apply { AnalyticsUtil.logEvent(this, arrayOf("灵感", description[0], "开始播放"))}
                }
            }

            this.view?.findViewById<ImageView>(R.id.playOrPause)?.setImageResource(R.drawable.material_ic_video_resume)
            videoView?.start()
            // The first tick fires 500 ms after start, and each tick schedules the next.
            progressHandler?.sendEmptyMessageDelayed(progressMessage, 500)
        }
    }


    private var toastPending = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            (it.getSerializable("materialPackageBean") as MaterialPackageBean?)?.let {
                materialPackageBean = it
            }
        }
    }

    override fun onResume() {
        super.onResume()
        videoView?.run {
            // Restores the position saved by the last tick before the fragment paused.
            seekTo(lastPosition)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the video and the tick loop while the fragment is not visible.
        pausePlayback()
    }

    /**
     * Shows the play icon again and re-arms the start event, so the next play logs a fresh start
     * before this completion event is sent.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        this.view?.findViewById<ImageView>(R.id.playOrPause)?.setImageResource(R.drawable.material_ic_video_pause)
        toastPending = true
        if(true){
            val description = materialPackageBean.materialBeans?.firstOrNull()?.themeDescription?.split("#")?.toTypedArray()
            if (description != null && description.isNotEmpty()) {
                if (context != null) {
                    context?.apply { AnalyticsUtil.logEvent(this, arrayOf("灵感", description[0], "播放完成"))}
                }
            }
        }
    }

    private fun pausePlayback() {
        videoView?.pause()
        this.view?.findViewById<ImageView>(R.id.playOrPause)?.setImageResource(R.drawable.material_ic_video_pause)
        progressHandler?.removeMessages(progressMessage)
    }


    /**
     * Bound to the looper of the thread that constructs the fragment; Looper.myLooper() returns
     * null on a thread without one, and `!!` then throws.
     */
    private var progressHandler: Handler? = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            if (msg.what == progressMessage) {
                val currentPosition = videoView?.currentPosition
                this@TutorialDetailFragment.view?.findViewById<TextView>(R.id.tv_start_time)?.text = formatTime(currentPosition)
                lastPosition = currentPosition ?: 0
                this@TutorialDetailFragment.view?.findViewById<SeekBar>(R.id.progess)?.progress = currentPosition ?: 0
                // After onDestroy sets the handler to null, a tick already being handled does not
                // schedule another, which ends the loop.
                if (progressHandler != null) {
                    progressHandler?.sendEmptyMessageDelayed(progressMessage, 500)
                }
            }
        }
    }

    /**
     * Drops partial seconds and never rolls minutes into hours; 3725000 ms gives 3725 s and
     * "62:05", and 59999 ms gives "00:59".
     */
    private fun formatTime(milliseconds: Int?): String {
        val seconds = milliseconds!!.toLong().let { TimeUnit.MILLISECONDS.toSeconds(it) }
        return String.format(
            "%02d:%02d",
            seconds / 60,
            seconds % 60
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player first, then cancels queued ticks, then clears the handler so that no
        // later tick reschedules itself.
        videoView?.stopPlayback()
        progressHandler?.removeMessages(progressMessage)
        progressHandler = null
    }
}
