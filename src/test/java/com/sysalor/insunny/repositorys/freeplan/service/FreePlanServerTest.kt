/*
 * Walks the free-plan server through two users in turn. The current user changes whenever
 * SP_USER_ID is rewritten between calls. The first user counts two uses and then resets them; the
 * second arrives with the first as its referrer. BaseContextInit runs before the repository is
 * used.
 */
package com.sysalor.insunny.repositorys.freeplan.service

import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.init.BaseContextInit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.SharedServer

/** The free-plan server's encrypted requests, through the app's own repository, answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class FreePlanServerTest {

    @Test
    fun usesAreCountedPerUserAResetStartsANewWindowAndAnInviteCreditsTheInviterOnce() = runBlocking {
        SharedServer.url()
        BaseContextInit().init(RuntimeEnvironment.getApplication())
        val repo = ServiceFreePlanInfoRepository.instance
        SPUtil.setSP("SP_USER_ID", "free-user-1")
        val first = repo.getNewUserInfo()!!
        assertEquals("success", first.status)
        assertEquals(0, first.imgNumber)
        repo.updateFreePlanImageCount()
        // Each update adds one use and returns the new count, so the second call gives 2.
        assertEquals(2, repo.updateFreePlanImageCount()!!.imgNumber)
        assertEquals(2, repo.getFreePlanImageCount()!!.imgNumber)
        val reset = repo.resetFreePlanImageCount()!!
        assertEquals(0, reset.imgNumber)
        // A reset sets the count to zero and starts a window no earlier than the first one.
        assertTrue(reset.startTime >= first.startTime && reset.currentTime >= reset.startTime)

        SPUtil.setSP("SP_USER_ID", "free-user-2")
        SPUtil.setSP("SP_APPS_FLYER_REFERRER_CUSTOM_ID", "free-user-1")
        repo.getNewUserInfo()
        // The invited user is registered twice. The inviter's credit below is still 1, so the
        // repeat adds nothing.
        repo.getNewUserInfo()
        SPUtil.setSP("SP_USER_ID", "free-user-1")
        assertEquals(1, repo.getFreePlanImageCount()!!.excitationNumber)
    }
}
