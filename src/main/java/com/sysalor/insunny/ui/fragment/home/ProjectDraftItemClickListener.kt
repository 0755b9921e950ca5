/*
 * Handles taps on the home screen's project list and tells the add-picture entry (item type 1)
 * apart from saved drafts (item type 2). The add entry asks for storage permission and then opens
 * the gallery. A tapped draft either toggles its selection while select mode is on, or prepares
 * the preview folder and the source bitmap on the IO dispatcher and then starts the editor.
 * Selection is kept in two places, the adapter's view state and the fragment's draft view model,
 * and each toggle updates both.
 */
package com.sysalor.insunny.ui.fragment.home

import android.Manifest
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.BitmapStore
import app.export.task.PreviewCopier
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sysalor.common.analytics.analysis
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.home.ProjectDraftBean
import com.sysalor.insunny.ui.activity.EditorActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectDraftItemClickListener(private val fragment: HomeFragment) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A repeat click on the same view id that ClickUtil reports within the 300 limit is
        // dropped, so one tap cannot open the gallery or the editor twice.
        if (ClickUtil.isFastDoubleClick(view.id, 300)) {
            return
        }
        // A missing adapter or data list gives a null bean, and the click is then ignored. An item
        // of any other class would fail the cast.
        val bean = fragment.projectDraftAdapter?.data?.get(position) as ProjectDraftBean?
        bean?.let {
            when (it.itemType) {
                // Add-picture entry
                1 -> {
                    // While the list is in select mode, the add entry does nothing.
                    if (bean.isSelectMode) return
                    fragment.context?.analysis(
                        R.string.anal_home,
                        R.string.anal_add,
                        R.string.anal_click
                    )
                    //Check storage permission
                    fragment.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, {
                        fragment.startToGallery()
                    })
                }
                // Saved draft
                2 -> {
                    if (bean.isSelectMode) {
                        fragment.projectDraftAdapter?.let { adapter ->
                            val mRecyclerView: RecyclerView =
                                fragment.requireView().findViewById(R.id.rv_project_draft)
                            // The adapter updates the row and passes back a flag that shows or
                            // hides the image status group. The view model's selection is toggled
                            // after that.
                            adapter.selectItem(mRecyclerView, position) {
                                val imageStatusGroup: Group =
                                    fragment.requireView().findViewById(R.id.image_status_group)
                                if (it) {
                                    imageStatusGroup.visibility = View.VISIBLE
                                } else {
                                    imageStatusGroup.visibility = View.GONE
                                }
                            }
                        }
                        fragment.projectDraftViewModel.toggleSelect(bean)

                    } else {
                        // This runs in the view's lifecycle scope, so the work is cancelled if the
                        // fragment's view is destroyed before it finishes.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.context?.analysis(
                                R.string.anal_home,
                                R.string.anal_draft,
                                R.string.anal_click
                            )
                            
                            // Execute all file operations on IO thread
                            val success = withContext(Dispatchers.IO) {
                                // Only drafts whose preview is a file can be reopened. Any other
                                // kind returns false, and the editor is not started.
                                if (bean.previewImage !is MaterialLoadSealed.FileMaterial) {
                                    return@withContext false
                                }
                                val sourceImage = bean.sourceImage
                                val previewImage = bean.previewImage
                                val file = File(bean.path)
                                // The preview folder is named after the last part of the draft
                                // path, so a path ending in abc maps to rootDir/abc. An existing
                                // folder is reused as previewDir; otherwise PreviewCopier creates
                                // a new one.
                                val currentDirPath =
                                    "${PreviewCopier.rootDir}${File.separator}${file.name}"
                                if (!File(currentDirPath).exists()) {// Current preview folder does not exist
                                    PreviewCopier.createPreviewDir()
                                } else {// Currently there is a preview folder
                                    PreviewCopier.previewDir = currentDirPath
                                }
                                // The editor's input is placed in BitmapStore.bitmapA. When the
                                // source image file no longer exists, the preview file is decoded
                                // in its place.
                                if (File(sourceImage).exists()) {
                                    BitmapStore.bitmapA = (
                                        BitmapUtil.decodeSource(
                                            App.getInstance(),
                                            sourceImage
                                        )
                                    )
                                } else {
                                    // Attempt to restore
                                    previewImage as MaterialLoadSealed.FileMaterial
                                    BitmapStore.bitmapA = (
                                        BitmapUtil.decodeSource(
                                            App.getInstance(),
                                            previewImage.filePath
                                        )
                                    )
                                }
                                true
                            }
                            
                            if (success) {
                                // If the fragment has lost its context by this point, the
                                // coroutine ends without opening the editor.
                                EditorActivity.start(context = fragment.context ?: return@launch)
                            }
                        }
                    }
                }
            }
        }
    }
}
