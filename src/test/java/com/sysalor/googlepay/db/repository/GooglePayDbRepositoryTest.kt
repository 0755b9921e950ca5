/*
 * Inserts purchase rows through GooglePayDbRepository and follows their account-hold state. With
 * notification type 5 the user is VIP and on hold, and a hold-tip flag set once survives a
 * repeated insert of that type. An insert with type 4 clears the flag and ends the hold. Every
 * insert uses the same order and token, and getAllVipInfo holds a single row throughout.
 */
package com.sysalor.googlepay.db.repository

import app.vip.state.AppSingleton
import com.sysalor.googlepay.db.GooglePayLibDatabase
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Stored purchases: VIP state, account hold (notification 5) and the once-shown hold tip. */
@RunWith(RobolectricTestRunner::class)
class GooglePayDbRepositoryTest {

    /**
     * Every call builds the same purchase; only notificationType varies, so each insert lands on
     * the one stored row.
     */
    private fun purchase(notificationType: Int) = GooglePayVipInfoBean().apply {
        productId = "vip.month"; productType = 2; orderId = "GPA.1"; purchaseTime = 1000L
        purchaseToken = "token"; vipStatus = 1; this.notificationType = notificationType
    }

    /** The stored purchase makes this test's user VIP: no later test may inherit it. */
    @After
    fun clearPurchases() {
        // Clearing all tables removes the VIP row, so no later test starts as a paying user.
        GooglePayLibDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()
    }

    @Test
    fun holdTipIsRememberedOnlyWhileTheHoldLasts() = runBlocking {
        AppSingleton.instance.context = RuntimeEnvironment.getApplication()
        val repository = GooglePayDbRepository.getInstance()
        // The repository calls run on the IO dispatcher, off the test thread.
        withContext(Dispatchers.IO) {
            repository.insertProductInfo(purchase(5))
            assertTrue(repository.isVip())
            assertTrue(repository.isAccountHoldStatus())

            repository.updateHasShowAccountHoldTips()
            assertTrue(repository.getAllVipInfo().single().hasShowAccountHoldTips)

            // Re-inserting the same hold keeps the flag, so the tip counts as already shown.
            repository.insertProductInfo(purchase(5))
            assertTrue(repository.getAllVipInfo().single().hasShowAccountHoldTips)

            // Type 4 replaces the hold: the flag resets and isAccountHoldStatus turns false.
            repository.insertProductInfo(purchase(4))
            val row = repository.getAllVipInfo().single()
            assertFalse(row.hasShowAccountHoldTips)
            assertEquals(4, row.notificationType)
            assertFalse(repository.isAccountHoldStatus())
        }
    }
}
