/*
 * Runs the atmosphere editing panel. It shows a horizontal list of atmosphere materials, downloads
 * any that are missing and applies the selected texture through the presenter. Three sliders push
 * their values into presenter callbacks, and the title, status and disabled overlays are restyled
 * from the shared atmosphere params. Type 0 with path origin/ori_atmosphere.png counts as the
 * "origin" state throughout, and refreshStatusViews, updateSeekBars and refreshList each re-read
 * those params instead of caching them. initView must run before the other view helpers, because
 * several of them dereference views with !!.
 */
package com.sysalor.insunny.ui.fragment.eglimage.atmosphere

import android.graphics.Color
import android.view.View
import com.sysalor.common.extensions.setVisible
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.addHalfPositionListener
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.atmosphere.AtmosphereAdapter
import app.bitmap.BitmapStore
import com.sysalor.insunny.manager.layoutmanager.ScrollDurationLinearLayoutManager
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.base.BaseController
import app.ui.viewmodel.atmosphere.AtmosphereViewModel
import com.sysalor.insunny.viewmodels.atmosphere.loadAtmosphereBitmap
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.download.MaterialDownloadManager
import com.brarazo.gles.params.AtmosphereParams
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import io.reactivex.internal.functions.Functions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.sysalor.common.util.bg
import com.sysalor.common.util.cornerBg
import io.reactivex.functions.Consumer
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.atmosphere.callbacks.AtmosphereDataConsumer
import app.ui.atmosphere.callbacks.AtmosphereLoader
import app.ui.atmosphere.callbacks.AtmosphereResetListener
import app.ui.atmosphere.callbacks.ErrorIgnoringConsumer

class AtmosphereController : BaseController(), GreatSeekBar.OnSeekBarChangeListener {

    /**
     * Scoped to this fragment by viewModels(), so its materials stream lasts as long as the
     * controller does.
     */
    val mViewModel: AtmosphereViewModel by viewModels()
    @JvmField
    var mAdapter: AtmosphereAdapter? = null
    @JvmField
    var mMode: Int = 1

    /**
     * Written only by faceTrackListener and read by refreshStatusViews, so both compute the
     * portrait overlay from the same last-known detection result.
     */
    var faceDetected = true

    /**
     * Registered with the presenter in initView and removed in onDestroyView. The work is launched
     * on Dispatchers.Main so the field and the overlay view are changed on the main thread
     * whatever thread reports the result.
     */
    val faceTrackListener: (Boolean) -> Unit = { detected ->
        launch(Dispatchers.Main) {
            faceDetected = detected

            // Falls back to a default AtmosphereParams when the presenter, fragment or params are
            // null, so the origin test below still has something to compare.
            val params = presenter?.fragment?.params?.atmosphereParams ?: AtmosphereParams()
            val isOrigin = params.type == 0 && params.path == "origin/ori_atmosphere.png"

            val isPortrait = (activity as? EditorActivity)?.isPortrait ?: false

            view?.findViewById<View>(R.id.view_portrait_disabled)?.let {
                // The overlay shows unless a non-origin atmosphere is applied and a face is
                // detected or the activity is portrait. For example, a non-origin material with
                // detected=false and isPortrait=false gives !(true && false) = true, so it is
                // shown.
                it.setVisible(!(!isOrigin && (detected || isPortrait)))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_people_atmosphere

    override fun lazyInit() {
        // Same event that is dispatched after a material is applied and when a slider is released.
        dispatchEvent(14)
    }

    override fun initView(rootView: View) {
        view?.findViewById<AppCompatTextView>(R.id.tv_title)?.setText(R.string.a230)
        // The preview thumbnail is center-cropped first, then given 20-pixel rounded corners on
        // the top edge only.
        Glide.with(requireContext()).load(BitmapStore.bitmapA).transform(
                CenterCrop(),
            RoundedCornersTransformation(
                20,
                0,
                RoundedCornersTransformation.CornerType.TOP
            )
        ).into(view?.findViewById<NoCrashImageView>(R.id.iv_icon)!!)

        // 预览列表
        view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)
            ?.setLayoutManager(ScrollDurationLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))

        val adapter = AtmosphereAdapter(arrayListOf())
        // Auto load-more asks AtmosphereLoader for the next page once scrolling comes within 5
        // items of the list end.
        adapter.loadMoreModule.apply {
            loadMoreView = HorizontalMaterialLoadMoreView()
            setOnLoadMoreListener(AtmosphereLoader(this@AtmosphereController))
            isAutoLoadMore = true
            preLoadNumber = 5
        }
        // Stored before the listeners below are attached, because they read mAdapter rather than
        // the local variable.
        mAdapter = adapter

        view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)?.setAdapter(adapter)
        view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)
            ?.let {
                // For the position passed back by the listener, an item of itemType 1 leaves the
                // label untouched. An empty or null description hides the label with INVISIBLE, so
                // the layout keeps its space, and any other value shows it.
                it.addHalfPositionListener(adapter) { pos ->
                    val description = mAdapter?.data?.get(pos)?.materialPackageBean?.themePackageDescription
                    if (mAdapter?.data?.get(pos)?.itemType == 1) {
                        return@addHalfPositionListener
                    } else if (description.isNullOrEmpty()) {
                        view?.findViewById<ConstraintLayout>(R.id.cl_type_name)
                            ?.setVisibility(View.INVISIBLE)
                    } else {
                        view?.findViewById<ConstraintLayout>(R.id.cl_type_name)
                            ?.setVisibility(View.VISIBLE)
                        view?.findViewById<AppCompatTextView>(R.id.tv_type_name)?.text = description
                    }
                }
            }

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val atmosphereAdapter = adapter as AtmosphereAdapter
                val material = atmosphereAdapter.data[position]
                // Only materials already on disk, as assets or files, are selected. Everything
                // else goes through the download path below.
                if (material.exist && (material.materialLoadSealed is MaterialLoadSealed.AssetsMaterial || material.materialLoadSealed is MaterialLoadSealed.FileMaterial)) {
                    // selectItem decides whether the selection changed, and nothing is applied
                    // when it did not.
                    val needRefresh = atmosphereAdapter.selectItem(
                        position, this@AtmosphereController.view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)!!
                    )
                    if (needRefresh) {
                        launch {
                            AnalyticsCache.getInstance().addMaterialAnal(
                                MaterialCategory.ATMOSPHERE.name,
                                MaterialCategory.ATMOSPHERE.categoryid,
                                material.materialPackageBean?.themeId ?: "",
                                true
                            )

                            // The analytics record is added before the bitmap loads. If loading
                            // returns null, the mask, texture and views are left unchanged.
                            val bitmap = loadAtmosphereBitmap(material)
                            if (bitmap != null) {
                                presenter?.maskBitmap = bitmap
                                val assetsMaterial = material.materialLoadSealed is MaterialLoadSealed.AssetsMaterial
                                // Texture type 0 marks an assets material and 1 a file material,
                                // the same two values refreshList accepts. A package without a
                                // first picture falls back to the origin path.
                                presenter?.setTexturePath(
                                    if (assetsMaterial) 0 else 1,
                                    material.materialPackageBean
                                        ?.materialBeans
                                        ?.get(0)
                                        ?.pic ?: "origin/ori_atmosphere.png"
                                )

                                refreshStatusViews()
                                dispatchEvent(14)
                            }
                        }
                    }
                    return
                }

                val materialPackageBean = material.materialPackageBean
                if (materialPackageBean != null) {
                    // Guards against starting a second download for an item whose download is
                    // still in flight.
                    if (material.isDownloading) {
                        return
                    }

                    // The download runs on the io scheduler and delivers results on the main
                    // thread. The subscription is kept in disposables together with the view-model
                    // one.
                    disposables.add(
                        MaterialDownloadManager.newBuilder()
                            .setMaterialPackageBean(materialPackageBean)
                            .startDownload()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(Consumer {
                                // Marks the item as downloading before any progress arrives and
                                // redraws it.
                                material.isDownloading = true
                                mAdapter?.notifyItemChanged(position)
                            })
                            .subscribe(Consumer {
                                // Each emitted value is passed to updateProgress for that row.
                                mAdapter?.run {
                                    updateProgress(
                                        it,
                                        position,
                                        this@AtmosphereController.view?.findViewById<RecyclerView>(
                                            R.id.rv_atmosphere_list
                                        )
                                    )
                                }
                            }, Consumer {
                                // A failed download only clears the flag, so the item can be
                                // tapped again to retry.
                                material.isDownloading = false
                                mAdapter?.run { notifyItemChanged(position) }
                            }, Action {
                                material.isDownloading = false
                                mAdapter?.run { notifyItemChanged(position) }

                                // On completion the item becomes selectable only when its first
                                // picture path is non-empty and the file exists. It is then
                                // switched to FileMaterial with exist = true, so the next tap
                                // takes the selection branch above.
                                materialPackageBean.materialBeans?.get(0)
                                    ?.pic?.let {
                                        if (it.isNotEmpty() && FileUtil.isFileExist(it)) {
                                            material.materialLoadSealed = MaterialLoadSealed.FileMaterial(it)
                                            material.exist = true

                                            mAdapter?.run { notifyItemChanged(position) }
                                        }
                                    }
                            }, Functions.emptyConsumer())
                    )
                }

            }
        })

        presenter?.addReadyListener(faceTrackListener)

        // Material pages from the view model go to AtmosphereDataConsumer, and errors go to
        // ErrorIgnoringConsumer.INSTANCE.
        disposables.add(mViewModel.atmosphereMaterials.subscribe(AtmosphereDataConsumer<Any>(this), ErrorIgnoringConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        view?.findViewById<View>(R.id.include_origin)?.setOnClickListener(AtmosphereResetListener(this))

        view?.findViewById<GreatSeekBar>(R.id.sb_hue)?.setOnSeekBarChangeListener(this)
        view?.findViewById<GreatSeekBar>(R.id.sb_portrait)?.setOnSeekBarChangeListener(this)
        view?.findViewById<GreatSeekBar>(R.id.sb_alpha)?.setOnSeekBarChangeListener(this)
        // Syncs the sliders to the current params after the listeners are attached. This is safe
        // because onProgressChanged ignores changes that did not come from the user.
        updateSeekBars()
    }

    override fun onDestroyView() {
        presenter?.removeReadyListener(faceTrackListener)

        super.onDestroyView()
    }

    override fun onProgressChanged(seekBar: GreatSeekBar, progress: Int, fromUser: Boolean) {
        // Without this check, the setProgress calls in updateSeekBars would echo values back into
        // the presenter.
        if (!fromUser) {
            return
        }
        // Each branch matches the touched bar against the view found by id.
        when (seekBar) {
            view?.findViewById<GreatSeekBar>(R.id.sb_hue) -> {
                presenter?.let {
                    // The hue slider is the inverse of updateSeekBars: progress 50 sends 50 * 1.8
                    // = 90 to setLipAlpha.
                    it.makeupCallback?.setLipAlpha(progress * 1.8f)
                }

                view?.findViewById<AppCompatTextView>(R.id.tv_hue_progress)?.text = progress.toString()
            }
            view?.findViewById<GreatSeekBar>(R.id.sb_portrait) -> {
                presenter?.let {
                    // Progress is inverted and scaled to 0..1, so progress 70 sends 0.3, matching
                    // 100 - portrait * 100 in updateSeekBars.
                    it.makeupCallback?.setEyeShadow((100f - progress) / 100)
                }

                view?.findViewById<AppCompatTextView>(R.id.tv_portrait_progress)?.text = progress.toString()
            }
            view?.findViewById<GreatSeekBar>(R.id.sb_alpha) -> {
                presenter?.let {
                    it.makeupCallback?.setCheekAlpha((100f - progress) / 100)
                }

                view?.findViewById<AppCompatTextView>(R.id.tv_alpha_progress)?.text = progress.toString()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: GreatSeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: GreatSeekBar?) {
        // Fired once when the finger lifts, not on every progress step.
        dispatchEvent(14)
    }

    /**
     * Requires the view to exist: the !! calls throw if this runs before initView or after the
     * view is destroyed.
     */
    fun refreshStatusViews() {
        val params = presenter?.fragment?.params?.atmosphereParams ?: AtmosphereParams()
        val isOrigin = params.type == 0 && params.path == "origin/ori_atmosphere.png"

        // The colours swap with the state: the origin state gets a dark-gray title background with
        // white text, and any other state gets white with dark-gray text.
        view?.findViewById<View>(R.id.tv_title_bg)!!.bg(if (isOrigin) Color.DKGRAY else Color.WHITE, CornerType.ALL, 20f)
        view?.findViewById<AppCompatTextView>(R.id.tv_title)!!.setTextColor(if (isOrigin) Color.WHITE else Color.DKGRAY)

        view?.findViewById<ConstraintLayout>(R.id.cl_status)!!.setVisibility(if (isOrigin) View.VISIBLE else View.INVISIBLE)
        view?.findViewById<ConstraintLayout>(R.id.cl_status)!!.cornerBg(if (isOrigin) ContextCompat.getColor(requireContext(), R.color.darker_gray_40_trans) else ContextCompat.getColor(requireContext(), R.color.gray_99),
            CornerType.ALL,
            20f
        )

        val isPortrait = (activity as? EditorActivity)?.isPortrait ?: false

        view?.findViewById<View>(R.id.view_portrait_disabled)?.let {
            it.setVisible(!(!isOrigin && (faceDetected || isPortrait)))
        }
        // The "other" overlay shows exactly when the origin atmosphere is active, the opposite of
        // most cases of the portrait overlay.
        view?.findViewById<View>(R.id.view_other_disabled)?.let {
            it.setVisible(isOrigin)
        }
    }

    fun applyParams(params: AtmosphereParams) {
        // Copies the values into the shared params object. If any link in the presenter chain is
        // null the copy is skipped, and the refreshes below then work from default params.
        presenter?.fragment?.params?.atmosphereParams?.set(params)
        refreshStatusViews()
        updateSeekBars()
        refreshList(true)
    }

    fun updateSeekBars() {
        val params = presenter?.fragment?.params?.atmosphereParams ?: AtmosphereParams()

        // Maps hue onto a 0..100 slider, so the 1.8 factor in onProgressChanged reverses it.
        val hue = params.hue / 180 * 100f
        view?.findViewById<GreatSeekBar>(R.id.sb_hue)?.setProgress(hue)
        view?.findViewById<GreatSeekBar>(R.id.sb_hue)?.setProgress(0.5f, hue)
        view?.findViewById<AppCompatTextView>(R.id.tv_hue_progress)?.text = hue.toInt().toString()

        // The alpha and portrait sliders show the inverse of the stored value, so an alpha of 0.3
        // displays as 70.
        val alpha = 100f - params.alpha * 100f
        view?.findViewById<GreatSeekBar>(R.id.sb_alpha)?.setProgress(alpha)
        view?.findViewById<AppCompatTextView>(R.id.tv_alpha_progress)?.text = alpha.toInt().toString()

        val portrait = 100f - params.portrait * 100f
        view?.findViewById<GreatSeekBar>(R.id.sb_portrait)?.setProgress(portrait)
        view?.findViewById<AppCompatTextView>(R.id.tv_portrait_progress)?.text = portrait.toInt().toString()
    }

    /**
     * The rules in order: the origin state, or any type other than 0 or 1, clears the selection.
     * Otherwise the first item whose first picture path equals params.path is scrolled to (when
     * scroll is true) and selected. With no match, the list scrolls to 0 and the selection is
     * cleared.
     */
    fun refreshList(scroll: Boolean) {
        val params = presenter?.fragment?.params?.atmosphereParams ?: AtmosphereParams()

        val adapter = mAdapter
        val type = params.type

        if (type == 0 && params.path == "origin/ori_atmosphere.png") {
            adapter?.unSelectAll(view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)!!)
            return
        }

        if (type != 0 && type != 1) {
            adapter?.unSelectAll(view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)!!)
            return
        }

        val path = params.path
        var position = -1
        adapter?.data?.let { materials ->
            materials.forEachIndexed { index, material ->
                val materialPath = material.materialPackageBean?.materialBeans?.get(0)?.pic
                if (materialPath == path) {
                    position = index
                    // Returning from let stops the forEachIndexed at the first match, so duplicate
                    // paths resolve to the lowest index.
                    return@let
                }
            }
        }

        if (position >= 0) {
            if (scroll) {
                view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)?.scrollToPosition(position)
            }
            adapter?.selectItem(position, view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)!!)
            return
        }

        if (scroll) {
            view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)
                ?.scrollToPosition(0)
        }
        adapter?.unSelectAll(view?.findViewById<RecyclerView>(R.id.rv_atmosphere_list)!!)
    }
}
