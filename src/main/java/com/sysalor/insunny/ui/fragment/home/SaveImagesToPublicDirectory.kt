/*
 * Copies each draft's preview image file to the public image directory on the IO dispatcher. If
 * every copy succeeds, it shows a toast, clears the draft list selection and leaves select mode.
 */
package com.sysalor.insunny.ui.fragment.home

import android.net.Uri
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.util.copyImageToPublicDirectory
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.home.ProjectDraftBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeFragment.saveImagesToPublicDirectory(imageUris: List<ProjectDraftBean>): Boolean {
    val isSuccess = withContext(Dispatchers.IO) {
        try {
            val appContext = App.instance
            val uriList = ArrayList<Uri>()
            for (uri in imageUris) {
                // Assumes every preview is a FileMaterial; any other type throws, which the catch
                // turns into false.
                val tmpUri = copyImageToPublicDirectory(appContext, (uri.previewImage as MaterialLoadSealed.FileMaterial).filePath)
                if (tmpUri != null) {
                    uriList.add(tmpUri)
                }
            }
            // Success means no copy returned null: 3 drafts with 2 copied gives false, and an
            // empty list gives true.
            return@withContext uriList.size == imageUris.size
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext false
        }
    }
    if (isSuccess) {
        ToastUtil.longTop(requireContext(), com.brarazo.gles.R.string.a189)
        projectDraftAdapter?.resetSelect(requireView().findViewById(R.id.rv_project_draft))
        setSelectMode(false)
    }
    return isSuccess
}
