/*
 * Sets the app context on AppSingleton and calls GooglePayApi.verifyPurchaseVip against the local
 * server with an order, product, time string and token. The answer must be a successful call that
 * reports the VIP as invalid and echoes the product id.
 */
package com.sysalor.googlepay.api

import app.vip.state.AppSingleton
import com.sysalor.googlepay.bean.VerifyPurchaseVipInfoBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.SharedServer

/** The purchase server's encrypted verification, through the app's own API, answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class PurchaseServerTest {

    @Test
    fun verificationOfAPurchaseAnswersUnpaid() = runBlocking {
        SharedServer.url()
        AppSingleton.instance.context = RuntimeEnvironment.getApplication()
        val answer = GooglePayApi.verifyPurchaseVip("order-1", "insunny_week", "1700000000000", "token-1")

        assertEquals(VerifyPurchaseVipInfoBean.RET_CODE_SUCCESS, answer.retCode)
        assertEquals(VerifyPurchaseVipInfoBean.VIP_STATUS_INVALID, answer.vip_status)
        assertEquals("insunny_week", answer.product_id)
    }
}
