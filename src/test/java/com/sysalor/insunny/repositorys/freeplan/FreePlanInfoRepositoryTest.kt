package com.sysalor.insunny.repositorys.freeplan

import com.sysalor.insunny.App
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.bean.vip.FreePlanBean
import com.sysalor.insunny.repositorys.remote.InSunnyRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SharedServer

/** The free plan: its size comes from the server's A/B config, its window and uses from the free-plan server. */
@RunWith(RobolectricTestRunner::class)
class FreePlanInfoRepositoryTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            SharedServer.url()
        }
    }

    @Test
    fun thePlanFollowsTheConfigAndEachUseIsCountedOnTheServer() = runBlocking {
        InSunnyApi.getUserId()
        val remote = InSunnyRemoteConfig.getInstance()
        assertTrue(remote.getRemoteListByService().isNotEmpty())
        val config = remote.getAsBean("free_plan", FreePlanBean::class.java)!!

        // The start's install attribution has answered: the plan is built from the config and the server's record.
        assertTrue(App.getInstance().firstRun)
        val repository = FreePlanInfoRepository.getInstance()
        repository.updateFreePlanConfig()
        val plan = repository.getFreePlanInfoData()!!
        assertEquals(config.free_count, plan.freeCount)
        assertEquals(config.is_week, plan.isWeek)
        assertTrue(plan.planEndDate > plan.planStartDate)

        repository.updateFreePlanUseCount()
        val used = repository.getFreePlanInfoData()!!
        assertEquals(plan.useCount + 1, used.useCount)
        assertEquals(maxOf(plan.availableCount() - 1, 0), used.availableCount())
    }
}
