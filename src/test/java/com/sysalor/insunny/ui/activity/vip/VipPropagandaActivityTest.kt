/*
 * Builds the VIP offer page with no extras, checks its content fragment, then presses back and
 * expects a request for VipFreeTrialActivity.
 */
package com.sysalor.insunny.ui.activity.vip

import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.vip.propaganda.VipPropagandaSubFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A non-buyer sees the VIP offer; leaving it offers the free trial first (no trial shown yet today). */
@RunWith(RobolectricTestRunner::class)
class VipPropagandaActivityTest {
    @Test
    fun nonBuyerSeesTheOfferAndLeavingItOffersTheFreeTrial() {
        val page = Robolectric.buildActivity(VipPropagandaActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fl_content) is VipPropagandaSubFragment)

        page.onBackPressed()
        // The trial request comes after posted work, so the loop checks, sleeps 100 ms and idles,
        // up to 50 times, about 5 s.
        var next = shadowOf(page).nextStartedActivityForResult
        for (i in 0 until 50) {
            if (next != null) break
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            next = shadowOf(page).nextStartedActivityForResult
        }
        // If no request came, next is null and !! fails the test.
        assertEquals(VipFreeTrialActivity::class.java.name, next!!.intent.component!!.className)
    }
}
