package com.sysalor.insunny.repositorys.firebase

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.sysalor.common.util.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.SharedServer
import timber.log.Timber

/** The push token report, encrypted, through the app's own repository, answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class PushTokenServerTest {

    @Test
    fun aTokenIsReportedOnceForTheDevicesUuidAndTheServersAnswerIsTaken() {
        SharedServer.url()
        SPUtil.setSP("SP_USER_ID", "push-user")
        val sta = EnjoyStaInternal.getInstance()
        sta.init(RuntimeEnvironment.getApplication(), 1)
        sta.eventRegisterDevice(null)
        for (i in 0 until 100) if (sta.getUuid(true).isEmpty()) Thread.sleep(50)
        val answers = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (tag == "firebase" && message.startsWith("{")) answers.add(message)
            }
        }
        Timber.plant(tree)
        try {
            FirebaseMessageRepository.getInstance().uploadPushToken("token-1")
            // nothing changed since (version, language, uuid): no second report
            FirebaseMessageRepository.getInstance().uploadPushToken("token-1")
        } finally {
            Timber.uproot(tree)
        }

        assertEquals(1, answers.size)
        assertTrue(answers[0], answers[0].contains("\"msg\":\"success\""))
        assertEquals("token-1", SPUtil.getSP("sp_firebase_message_token", ""))
    }
}
