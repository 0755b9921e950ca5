/*
 * Tracks which project drafts are selected and decides whether the app should open straight into
 * the camera. toggleSelect adds or removes drafts in the shared projectDrafts list.
 * getProjectDraftLists reads that list to carry each draft's select flag over to freshly fetched
 * drafts. startWithCamera runs on the IO dispatcher and combines a stored preference with VIP
 * status and free plan availability.
 */
package com.sysalor.insunny.viewmodels.home

import androidx.lifecycle.ViewModel
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.home.ProjectDraftBean
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.insunny.repositorys.home.HomeDraftProjectRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeProjectDraftViewModel : ViewModel() {

    val projectDrafts = mutableListOf<ProjectDraftBean>()

    fun toggleSelect(projectDraftBean: ProjectDraftBean) {
        // The contains and remove checks use ProjectDraftBean equality, so a second toggle of an
        // equal bean undoes the first.
        if (projectDrafts.contains(projectDraftBean)) {
            projectDrafts.remove(projectDraftBean)
        } else {
            projectDrafts.add(projectDraftBean)
        }
    }

    suspend fun getProjectDraftLists(): List<ProjectDraftBean> {
        val serviceDataList = HomeDraftProjectRepository.getInstance().getProjectDraftLists()

        // Carry the selection state of already known drafts over to the fresh list
        val newList = ArrayList<ProjectDraftBean>()
        serviceDataList.forEach {
            // Drafts are matched by path, not by equality, and the first match wins; a draft with
            // no match, or one whose match has select unset, gets false.
            val oldItem = projectDrafts.find { itemData -> it.path == itemData.path }
            it.select = oldItem?.select ?: false
            newList.add(it)
        }
        return newList.toList()
    }

    suspend fun startWithCamera(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val startWithCameraLocal: Boolean =
                    SPUtil.getSP("sp_start_with_camera", false)
                // A VIP user gets the stored preference as it is, without loading free plan info.
                if (App.instance.vip) {
                    startWithCameraLocal
                } else {
                    val freePlanInfo = FreePlanInfoRepository.getInstance().getFreePlanInfoData()
                        ?: return@withContext false
                    // Both conditions must hold: a preference of true with an unavailable plan
                    // still yields false.
                    if (startWithCameraLocal && (App.instance.vip || freePlanInfo.availableStatus())) {
                        true
                    } else {
                        false
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading the preference or plan data falls back to not starting
                // with the camera.
                false
            }
        }
    }
}
