/*
 * Shows a rating dialog fragment that cannot be cancelled and has a transparent window background,
 * where the user picks one to five stars and then submits or closes. setupViews loads a
 * direction-dependent GIF into iv_anim through Glide, with a RatingAnimationListener attached, and
 * logs the page start. It then gives each star, the submit text and the close icon its own
 * RatingClickListener with indices 0 to 6. Those listeners write rating and read ratingListener,
 * so both fields stay public.
 */
package com.sysalor.insunny.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.dialog.listener.RatingAnimationListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AppUtil
import com.sysalor.insunny.ui.base.BaseDialogFragment
import com.brarazo.gles.R
import kotlinx.android.synthetic.main.dialog_rating.*

class RatingDialog : BaseDialogFragment() {
    // Stays "0" until a star is tapped, then holds "1" to "5"; it is a string because it is passed
    // unchanged to ratingListener and into the analytics text.
    var rating = "0"
    // Set by the caller, and invoked only on a five-star submit, with "5".
    var ratingListener: ((String) -> Unit)? = null


    override fun getLayoutId(): Int = 2131558487

    // Returns null before the view exists or after it is destroyed.
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun setupViews(view: View) {
        // With back press and outside taps both disabled, the dialog closes only through iv_close
        // or a submit with a star chosen.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Mirrored animation for right-to-left layouts
        val ratingAnimResId = if (AppUtil.isRtl()) {
            2131231395
        } else {
            2131231394
        }
        // The GIF skips Glide's memory cache but may be served from the disk cache, so each
        // showing loads it again rather than reusing a decoded copy.
        Glide.with(this)
            .asGif()
            .load(ratingAnimResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .addListener(RatingAnimationListener(this))
            .into(iv_anim)

        context?.analysis(R.string.anal_rating_star, R.string.anal_rating_select, R.string.anal_page_start)

        iv_rating_star_1.setOnClickListener(RatingClickListener(0, this))
        iv_rating_star_2.setOnClickListener(RatingClickListener(1, this))
        iv_rating_star_3.setOnClickListener(RatingClickListener(2, this))
        iv_rating_star_4.setOnClickListener(RatingClickListener(3, this))
        iv_rating_star_5.setOnClickListener(RatingClickListener(4, this))
        tv_rating.setOnClickListener(RatingClickListener(5, this))

        //点击关闭
        iv_close.setOnClickListener(RatingClickListener(6, this))
    }
}
