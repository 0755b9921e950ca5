/*
 * Decides whether the first-run guide appears and lists its four page picture pairs, through one
 * lazily created instance.
 */
package com.sysalor.insunny.repositorys.splash

import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.db.repository.AppDataInfoRepository

class SplashRepository {

    companion object {
        /**
         * Renames the getter for Java callers so it does not clash with getInstance below.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { SplashRepository() }

        fun getInstance() = instance
    }

    suspend fun showGuidePage(): Boolean {
        val dao = AppDataInfoRepository.getInstance()
        // A null list counts as empty, so the guide shows when no app data is stored and the
        // agreement preference is still false.
        val dataBaseShow = dao.getAppDataInfoList()?.isEmpty() ?: true
        return !SPUtil.getSP("sp_has_agree_guide_privacy", false) && dataBaseShow
    }

    /**
     * The guide's pages in order: each page's picture and its edited version.
     */
    fun getSplashImageIds(): List<Pair<Int, Int>> = listOf(
        R.drawable.guide_page_1 to R.drawable.guide_page_1_edited,
        R.drawable.guide_page_2 to R.drawable.guide_page_2_edited,
        R.drawable.guide_page_3 to R.drawable.guide_page_3_edited,
        R.drawable.guide_page_4 to R.drawable.guide_page_4_edited
    )
}
