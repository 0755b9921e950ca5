/*
 * Runs a horizontal theme picker in an image-editing screen. It fills a RecyclerView with local
 * theme materials from the view model, downloads a package on tap when it is not yet present, and
 * hands a chosen theme to the presenter's image renderer. Views are looked up once and kept in an
 * id-keyed cache that initView, updateStatusStyle and scrollToTheme all read; since lookups go
 * through getView(), the non-null assertions fail if these run without a view. After a theme is
 * applied or pushed in through applyThemeParams, the title and status block are restyled and the
 * list selection is matched to the current ThemeParams.
 */
package com.sysalor.insunny.ui.fragment.eglimage.theme

import android.graphics.Color
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.addHalfPositionListener
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.theme.ThemeAdapter
import app.bitmap.BitmapStore
import com.sysalor.insunny.manager.layoutmanager.ScrollDurationLinearLayoutManager
import com.sysalor.insunny.ui.base.BaseController
import com.sysalor.common.util.bg
import com.sysalor.common.util.cornerBg
import com.sysalor.insunny.viewmodels.theme.ThemeViewModel
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.download.MaterialDownloadManager
import com.brarazo.gles.params.ThemeParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.launch
import app.theme.controller.IgnoreErrorConsumer
import app.theme.controller.ThemeClickListener
import app.theme.controller.ThemeListConsumer
import app.theme.controller.ThemeLoader

class ThemeController : BaseController() {

    /**
     * Map from view id to found view, created on first use by getCachedView and emptied by
     * releaseResources.
     */
    private var viewCache: HashMap<Int, View>? = null

    private val viewModelLazy = createViewModelLazy(ThemeViewModel::class, { viewModelStore })
    fun getViewModel() = viewModelLazy.value

    override fun getLayoutId() = R.layout.f_layout_eglimage_theme

    override fun releaseResources() {
        // Drops views of the old hierarchy so a recreated view is looked up afresh instead of
        // handing back stale instances; called from onDestroyView.
        viewCache?.clear()
    }

    override fun lazyInit() {
        // Same event number that the click handler dispatches after each applied theme.
        dispatchEvent(18)
    }

    override fun initView(rootView: View) {
        getCachedView<AppCompatTextView>(R.id.tv_title)!!.setText(R.string.a230)

        // Crops the bitmap to fill the icon and rounds only the top corners with radius 20 and no
        // margin.
        Glide.with(requireContext())
            .load(BitmapStore.bitmapA)
            .transform(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                RoundedCornersTransformation(
                    20,
                    0,
                    RoundedCornersTransformation.CornerType.TOP
                )
            )
            .into(getCachedView<NoCrashImageView>(R.id.iv_icon)!!)

        getCachedView<RecyclerView>(R.id.rv_theme_list)!!.run {
            layoutManager = ScrollDurationLinearLayoutManager(this@ThemeController.context, RecyclerView.HORIZONTAL, false)
        }

        // The adapter starts empty and rows come from ThemeListConsumer; auto load-more calls
        // ThemeLoader when scrolling nears the end, with a look-ahead of 5 items.
        themeAdapter = ThemeAdapter(ArrayList()).also {
            it.loadMoreModule.loadMoreView = HorizontalMaterialLoadMoreView()
            it.loadMoreModule.setOnLoadMoreListener(ThemeLoader(this))
            it.loadMoreModule.isAutoLoadMore = true
            it.loadMoreModule.preLoadNumber = 5
        }

        getCachedView<RecyclerView>(R.id.rv_theme_list)!!.adapter = themeAdapter
        // Shows the package description of the item at the reported position in the type label; a
        // null or empty description hides the label with INVISIBLE, so the layout keeps its space.
        getCachedView<RecyclerView>(R.id.rv_theme_list)!!.addHalfPositionListener(themeAdapter) { position ->
            val themePackageDescription =
                themeAdapter?.data?.get(position)?.materialPackageBean?.themePackageDescription
            // item type 1 leaves the type name label unchanged
            if (themeAdapter?.data?.get(position)?.itemType == 1) {
                return@addHalfPositionListener
            }
            if (themePackageDescription.isNullOrEmpty()) {
                getCachedView<ConstraintLayout>(R.id.cl_type_name)!!.visibility = View.INVISIBLE
            } else {
                getCachedView<ConstraintLayout>(R.id.cl_type_name)!!.visibility = View.VISIBLE
                getCachedView<AppCompatTextView>(R.id.tv_type_name)!!.text = themePackageDescription
            }
        }

        // Items already on disk are selected and applied; others start a download unless one is
        // already running for that item.
        themeAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter as ThemeAdapter).data[position].let { bean ->
                if (bean.exist) {
                    // The theme is loaded only when selectItem reports true.
                    if (adapter.selectItem(position, getCachedView(R.id.rv_theme_list)!!)) {
                        launch {
                            // The callback records analytics, falling back to category 0 and an
                            // empty theme id, builds the theme, gives it to the renderer, then
                            // dispatches the event and restyles the status area.
                            getViewModel().getCameraThemeData(bean) { path, templateBean ->
                                AnalyticsCache.getInstance().addMaterialAnal(
                                    MaterialCategory.TEMPLATE_FRAME.name,
                                    bean.materialPackageBean?.categoryId ?: 0,
                                    bean.materialPackageBean?.themeId ?: "", true
                                )

                                val theme = getViewModel().buildTheme(path, templateBean)

                                presenter?.imageRenderer?.setTheme(theme)

                                dispatchEvent(18)

                                updateStatusStyle()
                            }
                        }
                    }
                } else {
                    // The isDownloading check keeps repeated taps from starting a second download
                    // of the same package.
                    bean.materialPackageBean?.let { packBean ->
                        if (bean.isDownloading) {
                            return@let
                        }
                        // Kept in disposables together with the local list load.
                        disposables.add(
                            MaterialDownloadManager.newBuilder()
                                .setMaterialPackageBean(packBean)
                                .startDownload()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe {
                                    // Marks the row as downloading and redraws it before any
                                    // progress arrives.
                                    bean.isDownloading = true
                                    themeAdapter?.notifyItemChanged(position)
                                }
                                .subscribe(Consumer {
                                    // Each emitted value is passed to the adapter as progress for
                                    // this row.
                                    themeAdapter?.updateProgress(
                                        it,
                                        position,
                                        getCachedView(R.id.rv_theme_list)!!
                                    )
                                }, Consumer {
                                    // On error the flag is cleared, so another tap can retry the
                                    // download.
                                    bean.isDownloading = false
                                    themeAdapter?.notifyItemChanged(position)
                                }, Action {
                                    // On completion the first material's picBgImage, if non-empty
                                    // and FileUtil.isFolderExist accepts it, becomes pic and the
                                    // row's file source, and the row is marked existing so the
                                    // next tap applies it; scrollToTheme later matches themes
                                    // against this pic.
                                    bean.isDownloading = false
                                    themeAdapter?.notifyItemChanged(position)
                                    packBean.materialBeans?.let {
                                        it[0]?.run {
                                            picBgImage?.let { pngPath ->
                                                if (pngPath.isNotEmpty() && FileUtil.isFolderExist(
                                                        pngPath
                                                    )
                                                ) {
                                                    pic = pngPath
                                                    bean.materialLoadSealed =
                                                        MaterialLoadSealed.FileMaterial(pngPath)
                                                    bean.exist = true
                                                    themeAdapter?.notifyItemChanged(position)
                                                }
                                            }
                                        }
                                    }
                                })
                        )
                    }
                }
            }
        }

        // Reads local theme materials on the io scheduler and delivers them on the main thread to
        // ThemeListConsumer; errors go to IgnoreErrorConsumer and completion does nothing.
        disposables.add(
            getViewModel().getLocalThemeMaterials()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThemeListConsumer<Any>(this), IgnoreErrorConsumer.INSTANCE, Action {

                }, Functions.emptyConsumer())
        )

        // Taps on the origin row are handled by ThemeClickListener.
        getCachedView<View>(R.id.include_origin)!!.setOnClickListener(ThemeClickListener(this))
    }

    /**
     * Returns the cached view when present, otherwise finds it under the current root and caches
     * it; a failed lookup is not cached and is tried again next call. The cast is unchecked, so
     * callers must ask for the type the id really has.
     */
    fun <T : View> getCachedView(@IdRes id: Int): T? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        val cacheView = viewCache?.get(id)
        return if (cacheView == null) {
            getView()?.findViewById<T>(id)?.also {
                viewCache?.set(id, it)
            }
        } else {
            cacheView as T?
        }
    }

    /**
     * Assigned in initView, so it is null before the view is built and the ?. calls on it do
     * nothing then.
     */
    @JvmField
    var themeAdapter: ThemeAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view cache after the base class has torn down the view.
        releaseResources()
    }

    @JvmField
    var pageIndex = 1

    fun updateStatusStyle() {
        // With no presenter chain a fresh ThemeParams is read instead. A null theme counts as the
        // origin state.
        val themeParams = presenter?.fragment?.params?.themeParams ?: ThemeParams()

        val isOrigin = themeParams.theme == null
        getCachedView<View>(R.id.tv_title_bg)!!.let {
            // Origin: dark grey title background, white title text, status block shown on
            // black_181818. Any theme inverts the title colours and hides the status block on a
            // transparent background. All corners use radius 20.
            it.bg(
                if (isOrigin) Color.DKGRAY else Color.WHITE, CornerType.ALL,
                20f
            )
        }
        getCachedView<AppCompatTextView>(R.id.tv_title)!!.setTextColor(if (isOrigin) Color.WHITE else Color.DKGRAY)

        getCachedView<ConstraintLayout>(R.id.cl_status)!!.visibility =
            if (isOrigin) View.VISIBLE else View.INVISIBLE
        getCachedView<ConstraintLayout>(R.id.cl_status)!!.let {
            it.cornerBg(
                if (isOrigin) ContextCompat.getColor(requireContext(), R.color.black_181818) else
                    ContextCompat.getColor(requireContext(), R.color.color_transparent), CornerType.ALL,
                20f
            )
        }
    }


    fun applyThemeParams(params: ThemeParams) {
        // If the presenter chain is null nothing is stored, but restyling and scrolling still run
        // against the fallback params.
        presenter?.fragment?.params?.themeParams?.set(params)
        updateStatusStyle()
        scrollToTheme(true)
    }


    fun scrollToTheme(isSmoothScroll: Boolean) {
        val themeParams =
            presenter?.fragment?.params?.themeParams ?: ThemeParams()
        if (themeParams.theme == null) {
            // No theme means no item is selected.
            themeAdapter?.unSelectAll(getCachedView(R.id.rv_theme_list)!!)
        } else {
            val theme = themeParams.theme
            // The theme is re-read into a local so the compiler can treat it as non-null; the
            // earlier check was on a property of another object.
            if (theme == null) {
                return
            }

            val path = theme.path
            if (theme.resType == 0 || theme.resType == 1) {
                // Matches by substring: a theme path such as /a/themes/t1/bg.png matches the first
                // item whose first material's pic is /a/themes/t1.
                val index = themeAdapter?.data?.indexOfFirst {
                    path.contains(it.materialPackageBean?.materialBeans?.get(0)?.pic + "")
                } ?: -1
                if (index >= 0) {
                    // The flag only decides whether the list jumps; scrollToPosition moves without
                    // animation.
                    if (isSmoothScroll) {
                        getCachedView<RecyclerView>(R.id.rv_theme_list)?.scrollToPosition(index)
                    }
                    themeAdapter?.selectItem(
                        index, getCachedView(R.id.rv_theme_list)!!
                    )
                } else {
                    // No match resets the list to the start and clears the selection.
                    if (isSmoothScroll) {
                        getCachedView<RecyclerView>(R.id.rv_theme_list)?.scrollToPosition(0)
                    }
                    themeAdapter?.unSelectAll(getCachedView(R.id.rv_theme_list)!!)
                }
            } else {
                // Themes with a resType other than 0 or 1 are never matched to a list item.
                themeAdapter?.unSelectAll(getCachedView(R.id.rv_theme_list)!!)
            }
        }
    }

}
