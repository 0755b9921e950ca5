package com.sysalor.insunny

import app.export.task.PreviewCopier
import com.sysalor.common.util.BaseContext
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.api.InSunnyApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SharedServer
import java.io.File

/** The app's start: App sets up the server identity and folders, then the anonymous user id is made once and kept. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            SharedServer.url()
        }
    }

    @Test
    fun startPointsTheAppAtItsServerAndTheUserIdIsCreatedOnceThenActivated() = runBlocking {
        assertEquals(SharedServer.url(), BaseContext.getInstance().baseUrl)
        assertTrue(File(PreviewCopier.rootDir).isDirectory)

        val id = InSunnyApi.getUserId()
        assertTrue(id.isNotEmpty())
        assertEquals(id, SPUtil.getSP("SP_USER_ID", ""))
        assertEquals(id, InSunnyApi.getUserId())
        assertEquals(id, InSunnyApi.activeUser())
    }
}
