/*
 * Runs a four-step onboarding guide. Each press of the next button hides the current guide panel
 * and anchors the next one above the bottom bar, then cross-fades in that panel's background
 * image. All layout moves edit one shared ConstraintSet and apply it with a 200 ms auto
 * transition. currentIndex records which of the four panel ids in guideIds is on screen, and views
 * are looked up once and cached by id. On the last panel the button opens either the VIP screen or
 * MainActivity, and the guide's activity is finished in both cases. Selectable items on the second
 * and third panels toggle between the two images of their pair.
 */
package com.sysalor.insunny.ui.fragment.splash

import android.animation.AnimatorSet
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.db.repository.AppDataInfoRepository
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.ui.activity.MainActivity
import com.sysalor.insunny.ui.activity.vip.VipPropagandaActivity
import com.sysalor.insunny.ui.base.BaseFragment
import com.sysalor.insunny.view.widget.indicator.IndicatorView
import com.sysalor.insunny.viewmodels.splash.SplashViewModel
import app.activity.contract.VipActivityContract
import app.ui.guide.listeners.AgreementSpan
import app.ui.guide.listeners.NoTouchListener
import app.ui.transition.crossfade.CrossFadeTransitionFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuideFragment : BaseFragment(), View.OnClickListener {
    private val viewModel by viewModels<SplashViewModel>()
    /**
     * Runs when the VIP screen returns, whatever its result, and then follows the same path the
     * VIP branch of onClick uses: open MainActivity with the custom transition and finish the host
     * activity so back does not lead to the guide.
     */
    private val privacyLauncher = registerForActivityResult(VipActivityContract(VipPropagandaActivity::class.java)) {
        startActivity(Intent(context, MainActivity::class.java))
        // enter / exit animations
        activity?.overridePendingTransition(2130771982, 2130771983)
        activity?.finish()
    }

    /**
     * Maps view ids to the views found by findCachedView and is created on first lookup. A null
     * entry is searched for again on the next call rather than treated as a miss.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Paused in onPause, resumed in onResume, and cancelled and cleared on every panel switch.
     */
    private var animatorSet: AnimatorSet? = null
    private var guideBitmap: Bitmap? = null

    /**
     * Working copy of cl_guide_content's constraints. Every panel move edits this same set and
     * reapplies the whole set, so changes from earlier steps stay in effect.
     */
    private val guideConstraintSet = ConstraintSet()
    private val bottomConstraintSet = ConstraintSet()

    /**
     * Panel ids in display order. A position in this list is the index shared by currentIndex, the
     * indicator view and viewModel.splashImageIds.
     */
    private val guideIds = mutableListOf<Int>()
    /**
     * -1 means no panel is shown yet, and the nextGuide call at the end of initView moves it to 0.
     */
    private var currentIndex = -1

    override fun releaseResources() {
        viewCache?.clear()
    }

    override fun lazyInit() {
    }

    override fun initView(rootView: View) {
        // The constraints are cloned before any panel is moved, so the set starts from the layout
        // as inflated. The ids are collected before nextGuide reads guideIds.size.
        guideConstraintSet.clone(findCachedView<ConstraintLayout>(R.id.cl_guide_content))
        bottomConstraintSet.clone(findCachedView<ConstraintLayout>(R.id.cl_bottom))

        guideIds.add(findCachedView<View>(R.id.guide_1)!!.id)
        guideIds.add(findCachedView<View>(R.id.guide_3)!!.id)
        guideIds.add(findCachedView<View>(R.id.guide_4)!!.id)
        guideIds.add(findCachedView<View>(R.id.guide_6)!!.id)

        // Builds the agreement line from a formatted string holding both titles. Each title's
        // range is found with indexOf, then coloured white and given a clickable AgreementSpan
        // that carries its URL and title.
        val p = getString(R.string.privacy_policy)
        val t = getString(R.string.terms_of_use)
        val s = getString(R.string.a229, t, p)
        val builder = SpannableStringBuilder(s)
        val pi = s.indexOf(p)
        val pe = pi + p.length
        val ti = s.indexOf(t)
        val te = ti + t.length
        val cs_policy = ForegroundColorSpan(Color.WHITE)
        val cs_terms = ForegroundColorSpan(Color.WHITE)
        builder.setSpan(cs_policy, pi, pe, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(AgreementSpan(this, getString(R.string.privacy_url), getString(R.string.privacy_policy)), pi, pe, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.replace(pi, pe, getString(R.string.privacy_policy))
        builder.setSpan(cs_terms, ti, te, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(AgreementSpan(this, getString(R.string.terms_of_service_url), getString(R.string.terms_of_use)), ti, te, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.replace(ti, te, getString(R.string.terms_of_use))

        // LinkMovementMethod is what routes taps inside the text to the AgreementSpan ranges.
        findCachedView<AppCompatTextView>(R.id.tv_privacy)!!.movementMethod = LinkMovementMethod.getInstance()
        findCachedView<AppCompatTextView>(R.id.tv_privacy)!!.text = builder
        findCachedView<SubsamplingScaleImageView>(R.id.sub_iv_image_view)!!.setImage(ImageSource.resource(viewModel.splashImageIds[1].first))
        nextGuide()
        findCachedView<AppCompatTextView>(R.id.btn_next)!!.setOnClickListener(this)
        findCachedView<ConstraintLayout>(R.id.cl_fun_item)!!.setOnClickListener(this)
        findCachedView<ConstraintLayout>(R.id.cl_guide_3_fun_item)!!.setOnClickListener(this)
        findCachedView<ConstraintLayout>(R.id.cl_guide_4_fun_item)!!.setOnClickListener(this)
        findCachedView<ScrollView>(R.id.scroll_view)!!.setOnTouchListener(NoTouchListener.INSTANCE)
    }

    override fun getLayoutId(): Int = 2131558518

    /**
     * Returns null only when the fragment has no view, for example before creation or after
     * destruction. The cast is unchecked, so asking for the wrong view type fails at the caller's
     * use with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached as T?
    }

    override fun onClick(v: View?) {
        // The next button is debounced through ClickUtil. At currentIndex 3, the last of four
        // panels, it leaves the guide; otherwise it advances by one.
        when (v?.id) {
            R.id.btn_next -> {
                if (ClickUtil.isFastDoubleClick(v!!.id)) {
                    return
                }

                if (currentIndex == 3) {
                    launch {
                        // Non-VIP users go to the VIP screen through privacyLauncher. VIP users go
                        // straight to MainActivity with the same enter and exit animations.
                        if (!GooglePayManager.getInstance().isVip()) {
                            privacyLauncher.launch("", context?.let { ActivityOptionsCompat.makeCustomAnimation(it, 2130771982, 2130771983) })
                        } else {
                            startActivity(Intent(context, MainActivity::class.java))
                            activity?.overridePendingTransition(2130771982, 2130771983)
                            activity?.finish()
                        }
                    }
                } else {
                    nextGuide()
                }
            }
            // Toggles the second panel's item. Example: the first tap on an unselected item shows
            // ids.second and the check mark, and a second tap restores ids.first and hides the
            // mark. Images are swapped without animation, and the selection flag flips only after
            // the image is chosen.
            R.id.cl_guide_3_fun_item -> {
                val ids = viewModel.splashImageIds[1]
                if (findCachedView<ConstraintLayout>(R.id.cl_guide_3_fun_item)!!.isSelected) {
                    setGuideImage(ids.first, false)
                    findCachedView<NoCrashImageView>(R.id.iv_guide_3_choose)!!.visibility = View.GONE
                } else {
                    setGuideImage(ids.second, false)
                    findCachedView<NoCrashImageView>(R.id.iv_guide_3_choose)!!.visibility = View.VISIBLE
                }
                findCachedView<ConstraintLayout>(R.id.cl_guide_3_fun_item)!!.isSelected = !findCachedView<ConstraintLayout>(R.id.cl_guide_3_fun_item)!!.isSelected
            }
            // Same toggle for the third panel, using image pair 2.
            R.id.cl_guide_4_fun_item -> {
                val ids = viewModel.splashImageIds[2]
                if (findCachedView<ConstraintLayout>(R.id.cl_guide_4_fun_item)!!.isSelected) {
                    setGuideImage(ids.first, false)
                    findCachedView<NoCrashImageView>(R.id.iv_guide_4_choose)!!.visibility = View.GONE
                } else {
                    setGuideImage(ids.second, false)
                    findCachedView<NoCrashImageView>(R.id.iv_guide_4_choose)!!.visibility = View.VISIBLE
                }
                findCachedView<ConstraintLayout>(R.id.cl_guide_4_fun_item)!!.isSelected = !findCachedView<ConstraintLayout>(R.id.cl_guide_4_fun_item)!!.isSelected
            }
        }
    }

    /**
     * The cached views belong to the destroyed view hierarchy, so the map is emptied and the next
     * lookup searches the new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onPause() {
        super.onPause()
        animatorSet?.pause()
    }

    override fun onResume() {
        super.onResume()
        animatorSet?.resume()
    }

    /**
     * Decodes the resource into guideBitmap on every call. With animation true, Glide shows it
     * with a cross-fade; otherwise the bitmap is set directly on the image view.
     */
    fun setGuideImage(imageId: Int, animation: Boolean) {
        guideBitmap = BitmapUtil.decodeResource(context, imageId)
        if (animation) {
            Glide.with(this)
                    .load(guideBitmap)
                    .transition(DrawableTransitionOptions().transition(CrossFadeTransitionFactory(true)))
                    .into(findCachedView<NoCrashImageView>(R.id.image_switcher)!!)
        } else {
            findCachedView<NoCrashImageView>(R.id.image_switcher)!!.setImageBitmap(guideBitmap)
        }
    }

    /**
     * Every selection mark and check image is reset first, even when there is no next panel.
     * Example: at currentIndex 3, next is 4, which is not less than guideIds.size of 4, so only
     * the reset happens.
     */
    fun nextGuide() {
        findCachedView<NoCrashImageView>(R.id.iv_guide_2_choose)!!.visibility = View.GONE
        findCachedView<ConstraintLayout>(R.id.cl_fun_item)!!.isSelected = false
        findCachedView<NoCrashImageView>(R.id.iv_guide_3_choose)!!.visibility = View.GONE
        findCachedView<ConstraintLayout>(R.id.cl_guide_3_fun_item)!!.isSelected = false
        findCachedView<ConstraintLayout>(R.id.cl_guide_4_fun_item)!!.isSelected = false
        findCachedView<NoCrashImageView>(R.id.iv_guide_4_choose)!!.visibility = View.GONE

        val next = currentIndex + 1
        if (next >= guideIds.size) {
            return
        }

        launch {

            // 进入第二个引导图
            if (next == 1) {
                // Only on the move to the second panel: the agreement flag is stored and today's
                // info is initialised the first time, and later runs find the flag set and skip
                // both.
                val hasAgreeGuidePrivacy = SPUtil.getSP("sp_has_agree_guide_privacy", false)
                if (!hasAgreeGuidePrivacy) {
                    SPUtil.setSP("sp_has_agree_guide_privacy", true)
                    AppDataInfoRepository.getInstance().initTodayInfo()
                }
            }

            // The button stays disabled through the move and a further 150 ms, so rapid taps
            // cannot start overlapping moves that would both read the same currentIndex.
            findCachedView<AppCompatTextView>(R.id.btn_next)?.isEnabled = false

            // On the first call currentIndex is -1, which showGuideAt ignores, so only the new
            // panel is placed.
            showGuideAt(currentIndex)
            switchToGuide(next)

            delay(150)

            findCachedView<AppCompatTextView>(R.id.btn_next)?.isEnabled = true
        }
    }


    private fun previousGuide() {
        launch {
            findCachedView<AppCompatTextView>(R.id.btn_next)!!.isEnabled = false
            showGuideAt(currentIndex)
            // Clamped so that stepping back from the first panel redisplays panel 0 instead of
            // indexing -1.
            val prevIndex = maxOf(currentIndex - 1, 0)
            switchToGuide(prevIndex)
            delay(150)
            findCachedView<AppCompatTextView>(R.id.btn_next)!!.isEnabled = true
        }
    }

    // Moves the guide at the given index below the bottom bar and hides it
    private fun showGuideAt(index: Int) {
        // Out-of-range indexes, including the initial -1, leave the layout and currentIndex
        // unchanged. Moving a panel connects its top to the bottom bar's top and clears its
        // bottom, so it sits below the bar and invisible.
        if (index >= 0 && index < guideIds.size) {
            val id = guideIds[index]
            guideConstraintSet.connect(id, ConstraintSet.TOP, findCachedView<ConstraintLayout>(R.id.cl_bottom)!!.id, ConstraintSet.TOP)
            guideConstraintSet.clear(id, ConstraintSet.BOTTOM)
            guideConstraintSet.setVisibility(id, View.INVISIBLE)
            applyConstraintSet()
            currentIndex = index
        }
    }

    // Places the guide at the given index above the bottom bar and shows its image
    private fun switchToGuide(index: Int) {
        // The privacy text shows only on panel 0 and the indicator on all the others. The panel's
        // bottom is tied to the bar's top with its top constraint cleared, so it rests just above
        // the bar. currentIndex is set before the image load, so onClick sees the new index.
        try {
            val id = guideIds[index]
            val isFirst = index == 0
            findCachedView<IndicatorView>(R.id.indicator_view)?.isVisible = !isFirst
            findCachedView<AppCompatTextView>(R.id.tv_privacy)?.isVisible = isFirst
            guideConstraintSet.setVisibility(findCachedView<NoCrashImageView>(R.id.iv_guide_5_shadow)!!.id, View.INVISIBLE)
            guideConstraintSet.connect(id, ConstraintSet.BOTTOM, findCachedView<ConstraintLayout>(R.id.cl_bottom)!!.id, ConstraintSet.TOP)
            guideConstraintSet.clear(id, ConstraintSet.TOP)
            guideConstraintSet.setVisibility(id, View.VISIBLE)
            guideConstraintSet.setVisibility(findCachedView<ScrollView>(R.id.scroll_view)!!.id, View.INVISIBLE)
            guideConstraintSet.setVisibility(findCachedView<NoCrashImageView>(R.id.image_switcher)!!.id, View.VISIBLE)
            applyConstraintSet()
            currentIndex = index
            animatorSet?.cancel()
            animatorSet = null
            setGuideImage(viewModel.splashImageIds[index].first, true)
            // Index 3 is the last panel, and its label changes together with the exit check in
            // onClick, which also tests currentIndex 3.
            if (index == 3) {
                findCachedView<AppCompatTextView>(R.id.btn_next)!!.setText(R.string.a220)
            } else {
                findCachedView<AppCompatTextView>(R.id.btn_next)!!.setText(R.string.next)
            }
            findCachedView<IndicatorView>(R.id.indicator_view)!!.setCurrentIndex(index)
        } catch (e: Exception) {
        }
    }

    /**
     * Defaults to the shared guide set and cl_guide_content. beginDelayedTransition must come
     * before applyTo so the transition captures the layout before the change and animates it over
     * 200 ms with a linear-out, slow-in curve.
     */
    private fun applyConstraintSet(
        constraintSet: ConstraintSet = guideConstraintSet,
        layout: ConstraintLayout = findCachedView<ConstraintLayout>(R.id.cl_guide_content)!!
    ) {
        val transition: Transition = androidx.transition.AutoTransition()
        transition.setInterpolator(androidx.interpolator.view.animation.LinearOutSlowInInterpolator())
        transition.setDuration(200L)
        TransitionManager.beginDelayedTransition(layout, transition)
        constraintSet.applyTo(layout)
    }

}
