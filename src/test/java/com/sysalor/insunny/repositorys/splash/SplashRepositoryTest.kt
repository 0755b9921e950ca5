package com.sysalor.insunny.repositorys.splash

import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.db.repository.AppDataInfoRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The splash's first-launch decision: the guide shows until its consent is given and a usage day is kept. */
@RunWith(RobolectricTestRunner::class)
class SplashRepositoryTest {
    @Test
    fun theGuideShowsOnlyBeforeConsent() = runBlocking {
        val splash = SplashRepository.getInstance()
        if (AppDataInfoRepository.getInstance().getAppDataInfoList().isEmpty()) {
            assertTrue(splash.showGuidePage())
        }
        SPUtil.setSP("sp_has_agree_guide_privacy", true)
        AppDataInfoRepository.getInstance().initTodayInfo()
        assertFalse(splash.showGuidePage())
        // A stored usage day alone keeps the guide away even if the consent flag is lost.
        SPUtil.setSP("sp_has_agree_guide_privacy", false)
        assertFalse(splash.showGuidePage())
    }
}
