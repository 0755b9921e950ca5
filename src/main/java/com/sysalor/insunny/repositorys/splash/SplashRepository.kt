package com.sysalor.insunny.repositorys.splash

import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.db.repository.AppDataInfoRepository

class SplashRepository {

    companion object {
        val instance by lazy { SplashRepository() }
    }

    suspend fun showGuidePage(): Boolean {
        val dao = AppDataInfoRepository.getInstance()
        val dataBaseShow = dao.getAppDataInfoList()?.isEmpty() ?: true
        // The guide shows only while the privacy guide is unagreed and the stored app data list is
        // null or empty.
        return !SPUtil.getSP("sp_has_agree_guide_privacy", false) && dataBaseShow
    }
}
