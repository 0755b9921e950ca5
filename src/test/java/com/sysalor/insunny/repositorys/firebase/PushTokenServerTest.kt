package com.sysalor.insunny.repositorys.firebase

import app.util.UuidPoller
import com.sysalor.common.util.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SharedServer

/**
 * Once the device is registered, a new push token goes, encrypted, to the push server; the same version, language
 * and uuid send no second one.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenServerTest {

    @Test
    fun tokenIsReportedOnceForTheSameVersionLanguageAndUuid() {
        SharedServer.url()
        // The splash's device registration, which gives the uuid the report carries.
        UuidPoller { uuid: Any? -> uuid }.run()
        FirebaseMessageRepository.getInstance().uploadPushToken("push-token-1")
        assertNotNull(SharedServer.pushTokenUser("push-token-1"))
        assertEquals("push-token-1", SPUtil.getSP("sp_firebase_message_token", ""))

        FirebaseMessageRepository.getInstance().uploadPushToken("push-token-2")
        assertNull(SharedServer.pushTokenUser("push-token-2"))
    }
}
