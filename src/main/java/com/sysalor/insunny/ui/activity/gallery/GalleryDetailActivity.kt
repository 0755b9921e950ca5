/*
 * Shows the images of one folder in a swipeable pager, opens on the image whose uri came in the
 * intent, and hands the shown image to the editor. onCreate reads the paging extras and loads the
 * images on an io thread, then fills the adapter and jumps to the matching page. Each page change
 * writes its index into currentPosition, whose observer rewrites the "n/total" title. The edit
 * button copies and decodes the current image off the main thread into BitmapStore before it
 * starts the editor.
 */
package com.sysalor.insunny.ui.activity.gallery

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.BitmapUtil
import com.sysalor.insunny.App
import com.sysalor.common.util.ToastUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.gallery.GalleryDetailImageViewPagerAdapter
import com.sysalor.insunny.bean.gallery.GalleryImage
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.viewmodels.freeplan.FreePlanViewModel
import app.bitmap.BitmapStore
import app.export.task.PreviewCopier
import app.viewmodel.gallery.GalleryViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_gallery_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryDetailActivity : BaseActivity() {

    private val freePlanViewModel by viewModels<FreePlanViewModel>()
    private val galleryViewModel by viewModels<GalleryViewModel>()

    /**
     * Holds the zero-based selected page; the title adds one, so position 0 shows "1/size".
     */
    private val currentPosition = MutableLiveData<Int>()
    private var imageAdapter: GalleryDetailImageViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_detail)

        val pageNo = intent.getIntExtra("extra_page_no", 0)
        val pageSize = intent.getIntExtra("extra_page_size", 40)

        val uri = intent.data
        val folderName = intent.getStringExtra("folder_name") ?: ""

        analysis(R.string.anal_clip, R.string.anal_page, R.string.anal_page_start)
        imageAdapter = GalleryDetailImageViewPagerAdapter(null)
        imageAdapter!!.setOpen(true)
        imageAdapter!!.setPreview(true)

        view_pager2.adapter = imageAdapter
        currentPosition.observe(this) {
            tv_title.text = "${it + 1}/${imageAdapter?.data?.size}"
        }
        // Requests pageSize * pageNo images starting at 0, so every page up to the caller's is
        // loaded; for example, pageNo 2 with pageSize 40 asks for 80.
        val disposable = galleryViewModel.loadGalleryImages(folderName, 0, pageSize * pageNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ galleryImages ->
                // Find the position of the image that was opened
                var index = 0
                // There is no break, so if several entries match the uri the last one wins; with
                // no match, index stays 0 and the pager opens on the first image.
                galleryImages.forEachIndexed { i, galleryImage ->
                    if (galleryImage.uri?.equals(uri) == true) {
                        index = i
                    }
                }
                imageAdapter?.setList(galleryImages)
                // Called after setList so the index exists in the adapter; false jumps there
                // without a page animation.
                view_pager2.setCurrentItem(index, false)
            }, {
                ToastUtil.shortTop(this, R.string.request_exception)
            })
        // Kept in the activity's disposables so the subscription can be tied to the activity's
        // lifetime.
        disposables.add(disposable)

        view_pager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition.value = position
            }
        })
        iv_back.setOnClickListener {
            onBackPressed()
        }
        btn_edit.setOnClickListener {
            launch {
                analysis(R.string.anal_clip, R.string.anal_page, R.string.anal_bottom, R.string.anal_click)
                // Counted on every click, even when the current item has no uri and the editor
                // never opens.
                freePlanViewModel.incrementFreePlanUseCount()
                imageAdapter?.let {
                    (it.getItemOrNull(view_pager2.currentItem) as GalleryImage?)?.let {
                        val uri = it.uri
                        if (uri != null) {
                            launch {
                                cl_progress.visibility = View.VISIBLE
                                // The preview copy and the decode run in order on IO; the progress
                                // overlay stays visible until both return.
                                withContext(Dispatchers.IO) {
                                    PreviewCopier.copyPreviewImage(App.getInstance(), uri)
                                    BitmapStore.bitmapA = BitmapUtil.decodeSource(App.getInstance(), uri)
                                }
                                cl_progress.visibility = View.GONE
                                EditorActivity.start(this@GalleryDetailActivity)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Logged before super.onDestroy.
        analysis(R.string.anal_clip, R.string.anal_page, R.string.anal_page_close)
        super.onDestroy()
    }
}
