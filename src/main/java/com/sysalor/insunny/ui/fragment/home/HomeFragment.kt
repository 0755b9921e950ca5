/*
 * Drives the home screen: it lists the user's project drafts, switches a header between
 * no-network, free-trial and VIP panels, and opens camera, gallery, settings, subscription and
 * invite screens. initView wires click handlers, the draft adapter and free-plan observers, while
 * onResume registers a connectivity receiver and reloads drafts, and onPause unregisters it. Draft
 * selection depends on the selectMode flag and the view model's projectDrafts list, both reset by
 * setSelectMode. viewState records the panel that setViewState last chose and gates the
 * invite-screen check. Captures started by startCamera return through onActivityResult under
 * REQUEST_CODE_CAMERA and use the Uri stored in cameraImageUri.
 */
package com.sysalor.insunny.ui.fragment.home

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdLoad
import com.sysalor.common.ad.AdEnv
import com.sysalor.common.analytics.analysis
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.extensions.setVisible
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.getImageUriByPath
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.home.ProjectDraftAdapter
import androidx.recyclerview.widget.DiffUtil
import app.project.diff.ProjectDraftDiffCallback
import com.sysalor.insunny.bean.gallery.GalleryOptions
import com.sysalor.insunny.bean.home.ProjectDraftBean
import com.sysalor.insunny.bean.permission.PermissionExplainBean
import app.activity.contract.GalleryContract
import com.sysalor.insunny.contract.StartActivityContract
import app.activity.launcher.VipActivityResultHelper
import com.sysalor.insunny.permission.requestPermission
import com.sysalor.insunny.repositorys.firebase.RemoteConfig
import com.sysalor.insunny.repositorys.remote.InSunnyRemoteConfig
import com.sysalor.insunny.service.NetworkConnectChangedReceiver
import com.sysalor.insunny.ui.activity.settings.InviteFriendActivity
import com.sysalor.insunny.db.repository.AppDataInfoRepository
import com.sysalor.insunny.ui.activity.settings.SettingsActivity
import com.sysalor.insunny.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.insunny.ui.activity.vip.VipPromotionActivity
import com.sysalor.insunny.ui.activity.vip.VipRemoveAdTipsActivity
import com.sysalor.insunny.ui.base.BaseFragment
import com.sysalor.insunny.ui.dialog.AppSettingsDialog
import com.sysalor.insunny.ui.dialog.RequestPermissionDialog
import com.sysalor.insunny.ui.dialog.ShareBottomDialog
import com.sysalor.insunny.ui.dialog.TipsDialog
import com.sysalor.insunny.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.insunny.viewmodels.home.HomeMainViewModel
import com.sysalor.insunny.viewmodels.home.HomeProjectDraftViewModel
import com.sysalor.insunny.viewmodels.splash.SplashViewModel
import com.jaeger.library.StatusBarUtil
import java.lang.reflect.Field
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import app.ui.home.listeners.AdShowConsumer
import app.ui.home.listeners.HomeChangeListener
import app.ui.home.listeners.IgnoreErrorConsumer
import app.ui.home.listeners.ProjectDraftDeleteListener

class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * View models obtained with viewModels are scoped to this fragment, so they survive
     * configuration changes and are shared by everything that reaches them through this fragment.
     */
    val projectDraftViewModel by viewModels<HomeProjectDraftViewModel>()
    val freePlanViewModel by viewModels<FreePlanViewModel>()
    private val splashViewModel by viewModels<SplashViewModel>()
    private val homeMainViewModel by viewModels<HomeMainViewModel>()

    //草稿列表适配器
    @JvmField
    var projectDraftAdapter: ProjectDraftAdapter? = null

    //草稿列表的默认模式，还是选择模式
    @JvmField
    var selectMode: Boolean = false

    //网络连接状态广播接收器
    private var networkReceiver: NetworkConnectChangedReceiver? = null

    //相机模式拍照图片的Uri
    private var cameraImageUri: Uri? = null

    //无网络状态
    val stateNoNet = 1

    //试用状态
    val stateFreePlan = 2

    //VIP状态
    val stateVip = 3

    /**
     * Starts in the free-trial state and changes only inside setViewState; the invite check in
     * initView reads it to decide whether the trial header is showing.
     */
    private var viewState = stateFreePlan

    /**
     * 相册
     */
    val galleryLauncher = registerForActivityResult(GalleryContract(), GalleryLaunchCallback(this))

    /**
     * Whatever result the promotion screen returns, switchVipInfoContent runs on return so the
     * header reflects any purchase made there.
     */
    val vipPromotionLauncher =
        registerForActivityResult(StartActivityContract(VipPromotionActivity::class.java)) {
            switchVipInfoContent()
        }

    private val vipSubscriptionLauncher =
        registerForActivityResult(StartActivityContract(VipMainSubscriptionActivity::class.java)) {
            switchVipInfoContent()
        }

    /** 邀请好友 */
    private val inviteFriendLauncher =
        registerForActivityResult(StartActivityContract(InviteFriendActivity::class.java)) { }

    /**
     * Unlike the other launchers this one takes a full Intent as input, and its result is ignored.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    private val vipRemoveAdLauncher =
        VipActivityResultHelper(this, VipRemoveAdTipsActivity::class.java)

    /**
     * Looks views up under the current root view and returns null while no view exists, before
     * creation or after destruction.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView(rootView: View) {
        // Makes the status bar translucent with zero alpha so that cl_top is drawn underneath it.
        StatusBarUtil.setTranslucentForImageView(activity, 0, cl_top)
        // 状态栏深色图标：MIUI、Flyme 及 Android 6.0 以上
        val currentActivity: Activity = activity!!
        val windowClass = currentActivity.window.javaClass
        try {
            // The flag value is read from a static field and passed as both value and mask to
            // setExtraFlags; on devices without this class the exception is swallowed and nothing
            // changes.
            val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
            windowClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                .invoke(currentActivity.window, darkModeFlag, darkModeFlag)
        } catch (e: Exception) {
        }
        // Second vendor attempt: the static dark-icon constant is ORed into the instance flags of
        // the current attributes, then the attributes are assigned back so the window applies
        // them; failures are ignored.
        try {
            val attributes = currentActivity.window.attributes
            val darkIconField: Field =
                WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlagsField: Field = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkIconField.isAccessible = true
            meizuFlagsField.isAccessible = true
            meizuFlagsField.setInt(attributes, darkIconField.getInt(null) or meizuFlagsField.getInt(attributes))
            currentActivity.window.attributes = attributes
        } catch (e: Exception) {
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; LAYOUT_FULLSCREEN keeps content laid
        // out under the status bar. The assignment replaces any other systemUiVisibility bits.
        if (Build.VERSION.SDK_INT >= 23) {
            currentActivity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        iv_setting.setOnClickListener(this)
        iv_camera.setOnClickListener(this)
        cl_get_more.setOnClickListener(this)
        btn_retry.setOnClickListener(this)
        iv_select.setOnClickListener(this)
        iv_image_close.setOnClickListener(this)
        iv_image_delete.setOnClickListener(this)
        iv_image_share.setOnClickListener(this)
        iv_image_download.setOnClickListener(this)
        cl_vip_info.setOnClickListener(this)

        projectDraftAdapter = ProjectDraftAdapter(null).apply {
            // The diff callback lets list updates be compared item by item rather than redrawing
            // the whole list.
            setDiffCallback(ProjectDraftDiffCallback() as DiffUtil.ItemCallback<ProjectDraftBean>)
        }
        // Both child ids route taps to the child-click listener below, and only the first one also
        // receives long presses.
        projectDraftAdapter?.addChildClickViewIds(2131361949, 2131362319)
        projectDraftAdapter?.addChildLongClickViewIds(2131361949)
        rv_project_draft.adapter = projectDraftAdapter
        projectDraftAdapter?.setOnItemClickListener(ProjectDraftItemClickListener(this))
        projectDraftAdapter?.setOnItemLongClickListener(ProjectDraftItemLongClickListener(this))
        // Child taps only toggle a draft's selection while select mode is on; otherwise they do
        // nothing here. A position with no item returns early.
        projectDraftAdapter?.setOnItemChildClickListener { _, _, position ->
            val bean = projectDraftAdapter?.getItemOrNull(position) ?: return@setOnItemChildClickListener
            if (selectMode) {
                bean.select = !bean.select
                projectDraftAdapter?.notifyItemChanged(position)
            }
        }
        // A long press outside select mode enters it by simulating a tap on iv_select, so it
        // passes through onClick and its double-click guard; returning true consumes the press.
        projectDraftAdapter?.setOnItemChildLongClickListener { _, _, _ ->
            if (!selectMode) {
                iv_select.performClick()
            }
            true
        }

        // Runs when the view reaches started. The camera opens only if both the view model allows
        // it and the launching intent carries the flag; a null intent gives null, which is not
        // true. The extra is removed so that a later start does not open the camera again.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val intent = activity?.intent
            val startWithCamera = intent?.getBooleanExtra("start_with_camera", false)
            if (projectDraftViewModel.startWithCamera() && startWithCamera == true) {
                iv_camera.performClick()
                activity?.intent?.removeExtra("start_with_camera")
            }
        }

        // VIP users skip the trial text entirely. Otherwise the label uses one of two strings, one
        // for weekly plans and one for the rest, each formatted with availableCount.
        freePlanViewModel.getFreePlanInfoLiveData()
            .observe(viewLifecycleOwner, Observer { data ->
                data?.let {
                    Timber.tag("homeFragment").e("liveData：${it.availableCount()}")
                    if (App.getApp().vip) {
                        // 如果当前是Vip，则无视免费试用次数
                        setViewState(stateVip)
                    } else {
                        switchVipInfoContent()
                        val availableCount = it.availableCount()
                        if (it.isWeek()) {
                            tv_free_plan_title.text = getString(R.string.a085, availableCount)
                        } else {
                            tv_free_plan_title.text = getString(R.string.a102, availableCount)
                        }
                        // isSelected follows availableStatus so that state-based styling of the
                        // label can reflect whether free uses remain.
                        tv_free_plan_title.isSelected = it.availableStatus()
                    }
                }
            })

        // Opens the invite screen only when the remote switch is on, trial info exists, the header
        // is in the free-trial state and one or two free uses are left.
        viewLifecycleOwner.lifecycleScope.launch {
            val remoteConfig = InSunnyRemoteConfig.getInstance()
            val b = remoteConfig.getBoolean("Benefit_Switch", false)
            if (!b) return@launch
            val freePlanInfoBean = freePlanViewModel.getFreePlanInfo() ?: return@launch
            // && binds tighter than ||, so this returns when the header is not free-trial or the
            // count is neither 1 nor 2: a count of 2 passes, a count of 3 returns.
            if (viewState != stateFreePlan ||
                freePlanInfoBean.availableCount() != 1 && freePlanInfoBean.availableCount() != 2
            ) {
                return@launch
            }
            // The app data info's first entry of the day (today's usage record) is the only one that opens the invite screen.
            if (AppDataInfoRepository.getInstance().getTodayData()?.numberOfEntries == 1) {
                inviteFriendLauncher.launch("")
            }
        }
    }

    /**
     * 创建空视图
     */
    val emptyView: View?
        get() {
            // Each access inflates a fresh view; returns null while the fragment has no context.
            val context = context ?: return null
            val emptyView = LayoutInflater.from(context).inflate(R.layout.item_home_empty, null)
            // The application name string from another module's resources is inserted into the
            // empty-state description.
            val pro = getString(com.obsavel.enjoystatisticssdk.R.string.app_name)
            emptyView.findViewById<AppCompatTextView>(R.id.tv_desc).text = getString(R.string.a116, pro)
            emptyView.findViewById<ConstraintLayout>(R.id.cl_empty)
                .setOnClickListener(EmptyViewClickListener(this))
            return emptyView
        }

    /**
     * Kept so onDestroy can cancel a running selection animation; each setSelectMode call replaces
     * it.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Switches the toolbar between browsing and selecting and animates the selection bar in or out
     * with a circular reveal centred on iv_select.
     */
    fun setSelectMode(isSelect: Boolean) {
        selectMode = isSelect
        val checkedList = projectDraftViewModel.projectDrafts
        // Clearing the shared selection list on every mode change means each selection session
        // starts empty.
        checkedList.clear()
        val top = if (!isSelect) View.VISIBLE else View.GONE
        iv_select.visibility = top

        iv_setting.visibility = top
        iv_camera.visibility = top
        iv_image_close.visibility = if (isSelect) View.VISIBLE else View.GONE
        // image_status_group is hidden in both modes.
        image_status_group.visibility = View.GONE
        // The reveal starts from the centre of iv_select: for left 900 and right 1000 the centre x
        // is 950.
        val centerX = (iv_select.left + iv_select.right) / 2
        val centerY = (iv_select.top + iv_select.bottom) / 2
        // The alpha fade and the reveal run together, the reveal growing from radius 0 to the
        // bar's width or shrinking back to 0.
        animatorSet = AnimatorSet()
        var alphaAnimator: ObjectAnimator
        if (isSelect) {
            alphaAnimator = ObjectAnimator.ofFloat(
                cl_image_status,
                "alpha",
                0.0f,
                1.0f
            )
        } else {
            alphaAnimator = ObjectAnimator.ofFloat(cl_image_status, "alpha", 1.0f, 0.0f)
        }
        // This duration is overridden, because setDuration on the AnimatorSet below applies 500 ms
        // to every child animation.
        alphaAnimator.duration = 400
        alphaAnimator.interpolator = androidx.interpolator.view.animation.LinearOutSlowInInterpolator()

        val revealAnimator = if (isSelect) {
            ViewAnimationUtils.createCircularReveal(
                cl_image_status,
                centerX,
                centerY,
                0f,
                cl_image_status.width.toFloat()
            )
        } else {
            ViewAnimationUtils.createCircularReveal(
                cl_image_status,
                centerX,
                centerY,
                cl_image_status.width.toFloat(),
                0f
            )
        }
        animatorSet?.play(revealAnimator)?.with(alphaAnimator)
        // Both toggle buttons are disabled for the length of the animation and re-enabled at its
        // end, so repeated taps cannot start overlapping transitions.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // The bar is hidden only at the end of the exit, so the shrinking reveal stays
                // visible while it plays.
                if (!isSelect) {
                    cl_image_status?.setVisible(false)
                    cl_image_status?.isClickable = false
                    cl_image_status?.isFocusable = false
                }
                iv_select?.isEnabled = true
                iv_image_close?.isEnabled = true
            }

            // Cancelling an AnimatorSet also delivers onAnimationEnd, so the buttons are still
            // re-enabled when onDestroy cancels the animation.
            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
                // On entry the bar is made visible at zero alpha before drawing starts, so the
                // fade begins from transparent rather than flashing in.
                if (isSelect) {
                    cl_image_status?.alpha = 0.0f
                    cl_image_status?.setVisible(true)
                    cl_image_status?.isClickable = true
                    cl_image_status?.isFocusable = true
                }
                iv_select?.isEnabled = false
                iv_image_close?.isEnabled = false
            }
        })
        animatorSet?.duration = 500
        animatorSet?.interpolator = androidx.interpolator.view.animation.LinearOutSlowInInterpolator()
        animatorSet?.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and the stored camera Uri stays unused.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only a successful capture started by this fragment becomes a draft, as a gallery
                // pick does, and updates the saved free count.
                REQUEST_CODE_CAMERA -> {
                    cameraImageUri?.let {
                        viewLifecycleOwner.lifecycleScope.launch {
                            GalleryImportTask(this@HomeFragment, it).run()
                            // After importing, the cached App freeCount is refreshed so that
                            // onResume compares against the post-capture count.
                            freePlanViewModel.getFreePlanInfo()?.let { bean ->
                                App.getApp().freeCount = bean.availableCount()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Taps on the same view id within 600 ms are dropped; a null view falls back to a fixed
        // key.
        if (ClickUtil.isFastDoubleClick(v?.id ?: 2341, 600)) {
            return
        }
        when (v?.id) {
            // 点击vip按钮
            R.id.cl_vip_info -> {
                vipSubscriptionLauncher.launch("")
            }
            R.id.iv_camera -> {
                val context = context
                if (context != null) {
                    context.analysis(R.string.anal_home, 2131886521, R.string.anal_click)
                }
                // When permission is granted the camera starts; galleryAction is offered by the
                // explanation dialog and logs an add event before opening the gallery.
                requestPermission(Manifest.permission.CAMERA,
                    granted = { startToCamera() },
                    galleryAction = {
                        val context = context
                        if (context != null) {
                            context.analysis(
                                R.string.anal_home,
                                R.string.anal_add,
                                R.string.anal_click
                            )
                        }
                        startToGallery()
                    })
            }
            R.id.iv_setting -> {
                settingsLauncher.launch(Intent(context, SettingsActivity::class.java))
            }
            R.id.btn_retry -> {
                // If trial info can now be read, only the panel is refreshed. Otherwise a spinner
                // replaces the button while remote config and the user's free plan reload, and
                // after a fixed 8-second wait the button returns and the panel is refreshed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val freePlanInfoBean = freePlanViewModel.getFreePlanInfo()
                    if (freePlanInfoBean != null) {
                        switchVipInfoContent()
                    } else {
                        // The safe calls matter because the view may already be gone when the
                        // coroutine resumes after the delay.
                        btn_retry?.visibility = View.INVISIBLE
                        retry_progress_bar?.visibility = View.VISIBLE
                        RemoteConfig.getInstance().init()
                        homeMainViewModel.updateUserIdAndFreePlan()
                        delay(8000)
                        btn_retry?.visibility = View.VISIBLE
                        retry_progress_bar?.visibility = View.INVISIBLE
                        switchVipInfoContent()
                    }
                }
            }
            R.id.iv_select -> {
                // When entering, the toolbar switches before the adapter enters edit mode; on
                // close the order is reversed.
                setSelectMode(true)
                projectDraftAdapter?.openEditMode(rv_project_draft, true)
            }
            R.id.iv_image_close -> {
                projectDraftAdapter?.openEditMode(rv_project_draft, false)
                setSelectMode(false)
            }
            R.id.iv_image_share -> {
                // Only selected drafts are shared, and each selected preview must be a
                // FileMaterial for the cast to succeed.
                val checkedData = projectDraftAdapter?.data?.filter { it.select }
                if (!checkedData.isNullOrEmpty()) {
                    val uris =
                        checkedData.map { it.previewImage }
                            .map {
                                getImageUriByPath(
                                    App.getApp(),
                                    (it as MaterialLoadSealed.FileMaterial).filePath
                                )
                            }
                    // Paths that resolve to no Uri are dropped, so the share dialog can open with
                    // fewer images than were selected.
                    val list = uris.filterNotNull()
                    val shareDialog = ShareBottomDialog()
                    shareDialog.shareCallback = ShareImageToPublicDirectoryLambda(
                        shareDialog, this, Ref.ObjectRef<ArrayList<Uri>>().apply { element = ArrayList(list) })
                    shareDialog.show(parentFragmentManager, "shareDialog")
                }
            }
            R.id.iv_image_download -> {
                val checkedData = projectDraftAdapter?.data?.filter { it.select }
                // A null or empty selection is passed through and rejected inside the coroutine.
                downloadImageToPublicDirectory(checkedData)
            }
            R.id.iv_image_delete -> {
                val checkedData = projectDraftAdapter?.data?.filter { it.select }
                // This is null only when the adapter is null; an empty selection still shows the
                // confirmation dialog.
                checkedData ?: return
                val tipsDialog = TipsDialog.newInstance(getString(R.string.a209))
                tipsDialog.sureListener = ProjectDraftDeleteListener(this, checkedData)
                tipsDialog.show(parentFragmentManager, "TipsDialog")
            }

            //点击获取更多的选项
            R.id.cl_get_more -> {
                vipSubscriptionLauncher.launch("")
            }
        }
    }

    /**
     * 释放Banner广告
     */
    fun releaseBannerAd() {
        // Removes the banner view first, then destroys the ad kept under the "home_banner" key,
        // the same key onStart loads.
        AdLoad.removeAdView(ll_ad_content)
        AdLoad.adDestroy("home_banner")
    }

    fun setViewState(state: Int) {
        // The new state is stored before any early return, so viewState changes even when the list
        // is empty.
        viewState = state
        if (state == stateNoNet) {
            //没有网络状态
            cl_vip_content?.setVisible(true)
            // With no network the empty-state view is turned off, so an empty list shows only the
            // retry panel.
            projectDraftAdapter?.isUseEmpty = false
            projectDraftAdapter?.removeEmptyView()
            btn_retry?.visibility = View.VISIBLE
            retry_progress_bar?.visibility = View.INVISIBLE
            cl_no_net?.setVisible(true)
            cl_free_plan?.setVisible(false)
            cl_vip?.setVisible(false)
        } else if (state == stateFreePlan) {
            //免费试用状态
            if (projectDraftAdapter?.data?.isEmpty() == true) {
                projectDraftAdapter?.isUseEmpty = true
                emptyView?.let { projectDraftAdapter?.setEmptyView(it) }
                cl_vip_content?.setVisible(false)
                return
            }
            cl_vip_content?.setVisible(true)
            cl_free_plan?.setVisible(true)
            cl_no_net?.setVisible(false)
            cl_vip?.setVisible(false)
        } else if (state == stateVip) {
            // vip状态
            if (projectDraftAdapter?.data.isNullOrEmpty()) {
                projectDraftAdapter?.isUseEmpty = true
                emptyView?.let { projectDraftAdapter?.setEmptyView(it) }
            }
            cl_vip_content?.setVisible(true)
            cl_no_net?.setVisible(false)
            cl_free_plan?.setVisible(false)
            cl_vip?.setVisible(true)
            AdLoad.removeAdView(ll_ad_content)
            AdLoad.adDestroy("home_banner")
        } else {
            // Any other value hides the three panels but leaves cl_vip_content as it was.
            cl_no_net?.setVisible(false)
            cl_free_plan?.setVisible(false)
            cl_vip?.setVisible(false)
        }
    }

    override fun lazyInit() {

    }

    override fun onResume() {
        super.onResume()
        // The receiver is created once and reused. It is registered on every resume and
        // unregistered in onPause, so each registration is paired with one removal.
        if (networkReceiver == null) {
            networkReceiver = NetworkConnectChangedReceiver().apply {
                connectivityListener = HomeChangeListener(this@HomeFragment)
            }
        }
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        activity?.registerReceiver(networkReceiver!!, filter)
        // Drafts are reloaded on every resume, which picks up any changes made on other screens.
        loadData()
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val freePlanBean = freePlanViewModel.getFreePlanInfo()
            // 处理当可用使用次数为0时的情况
            if (freePlanBean != null && freePlanBean.availableCount() == 0 &&
                App.getApp().freeCount == 1 && !App.getApp().vip
            ) {
                vipPromotionLauncher.launch("")
            }
            // Any image-usage records kept locally are uploaded when the screen resumes.
            if (freePlanViewModel.hasLocalImgUseRecording()) {
                freePlanViewModel.uploadLocalImgUseRecording()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        networkReceiver?.let {
            activity?.unregisterReceiver(it)
        }
        // Saves the current free count into App so the next onResume can detect a drop to zero.
        viewLifecycleOwner.lifecycleScope.launch {
            freePlanViewModel.getFreePlanInfo()?.let {
                App.getApp().freeCount = it.availableCount()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 当前正在展示banner广告时，不执行任何操作
        if (ll_ad_content.isVisible) {
            if (ll_ad_content.childCount > 0) return
        }

        // The ad loads only when an activity is available; the subscription is added to
        // disposables, and load errors go to a consumer that ignores them.
        AdEnv.getActivity()?.let {
            val disposable = AdLoad.loadAd(it, "home_banner")
                .subscribe(AdShowConsumer<Any>(it, this), IgnoreErrorConsumer.INSTANCE)
            disposables.add(disposable)
        }
    }

    override fun onDestroy() {
        // Cancelling before destroy stops listener callbacks from touching views of a fragment
        // that is being torn down.
        animatorSet?.cancel()
        animatorSet = null
        super.onDestroy()
    }

    /**
     * 加载草稿数据
     */
    fun loadData() {
        // Fetches the drafts off the view and replaces the adapter's list with the result.
        launch {
            val drafts = projectDraftViewModel.getProjectDraftLists()
            projectDraftAdapter?.setList(drafts)
        }
    }

    /**
     * 打开相机
     */
    fun startCamera() {
        val activity = this.activity ?: return
        // The Uri is stored before checking for a camera app, so it is overwritten even when no
        // app can take the picture.
        val uri = FileUtil.getOpenCameraUri(activity)
        cameraImageUri = uri
        val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intentCamera.resolveActivity(activity.packageManager) != null) {
            // EXTRA_OUTPUT tells the camera app to write the full image to this Uri, and from API
            // 24 the read grant lets it access a content Uri.
            intentCamera.putExtra(
                MediaStore.EXTRA_OUTPUT,
                uri
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Uses the older request-code API, so the result arrives in onActivityResult rather
            // than through a launcher.
            startActivityForResult(intentCamera, REQUEST_CODE_CAMERA)
        }
    }

    private fun downloadImageToPublicDirectory(list: List<ProjectDraftBean>?) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (list.isNullOrEmpty()) return@launch
            // The toast reports the boolean result of the save; without a context no toast is
            // shown.
            val success = saveImagesToPublicDirectory(list)
            context?.let {
                Toast.makeText(
                    it,
                    if (success) R.string.save_to_pic_success else R.string.save_to_pic_failed,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun requestPermission(
        permission: String,
        granted: () -> Unit = {},
        galleryAction: () -> Unit = {}
    ) {
        // Does nothing while the fragment is detached from its activity.
        val fragmentActivity = activity ?: return
        fragmentActivity.requestPermission(
            permission,
            granted = { granted() },
            refused = {
                val bean = when (permission) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> PermissionExplainBean(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        2131231232,
                        R.string.a098,
                        R.string.allow
                    )
                    Manifest.permission.CAMERA -> PermissionExplainBean(
                        Manifest.permission.CAMERA,
                        2131231096,
                        R.string.a099,
                        R.string.allow
                    )
                    else -> null
                }
                if (bean != null) {
                    RequestPermissionDialog.newInstance(bean, granted, galleryAction)
                        .show(parentFragmentManager, permission)
                }
            },
            refusedForever = {
                this@HomeFragment.activity?.let { currentActivity ->
                    val message = when (permission) {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE -> currentActivity.getString(R.string.a138)
                        Manifest.permission.CAMERA -> currentActivity.getString(R.string.a109)
                        else -> ""
                    }
                    val settingsDialog = AppSettingsDialog.newInstance(message)
                    settingsDialog.confirmListener = View.OnClickListener { settingsDialog.dismiss() }
                    settingsDialog.show(parentFragmentManager, "")
                }
            }
        )
    }

    companion object {
        /**
         * Must match the case in onActivityResult; captures are tied to this value.
         */
        private const val REQUEST_CODE_CAMERA = 30012
    }
}
