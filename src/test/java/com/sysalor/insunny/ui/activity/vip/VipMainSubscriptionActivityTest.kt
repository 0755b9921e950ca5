/*
 * Opens the VIP screen from Home's get-more button, then checks its header fragment and that the
 * first cell of its function strip names one of seven features. It also checks that a restore with
 * no billing store shows the not-member toast and leaves the user unpaid.
 */
package com.sysalor.insunny.ui.activity.vip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.activity.MainActivity
import com.sysalor.insunny.ui.fragment.vip.VipHeaderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The VIP screen as Home opens it: the header's function strip, and a restore that finds no purchase. */
@RunWith(RobolectricTestRunner::class)
class VipMainSubscriptionActivityTest {
    @Test
    fun headerShowsTheFunctionsAndRestoreWithoutBillingLeavesTheUserUnpaid() {
        stubs.server.SharedServer.url()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idle runs what setup posted before the click.
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.cl_get_more).performClick()
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(VipMainSubscriptionActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(VipMainSubscriptionActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragment_vip_head) is VipHeaderFragment)
        val strip = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Exact 1080 x 400 measure specs let the strip lay out children, so getChildAt(0) exists.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 1080, 400)
        val first = strip.getChildAt(0).findViewById<TextView>(R.id.tv_item).text.toString()
        // Any of the seven is accepted, so the test does not fix the strip's order.
        assertTrue(first in listOf(R.string.hundred_filter, R.string.e_sticker, R.string.a005, R.string.edit_tool_frame,
            R.string.edit_list_background, R.string.p159, R.string.a316).map { page.getString(it) })

        val restore = page.findViewById<View>(R.id.tv_resume_equity)
        assertEquals(View.VISIBLE, restore.visibility)
        restore.performClick()
        // Billing reaches no store here: the restore waits its two seconds (wall clock) for the client, then answers.
        for (i in 0 until 50) {
            // Checked before each round; up to 50 rounds of 100 ms looper time plus a 100 ms sleep
            // give about 5 s of wall time, room for the two-second wait.
            if (ShadowToast.getLatestToast() != null) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        // The toast's text sits in its own view, read through the message id.
        val message = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.sysalor.common.R.id.message).text
        assertEquals(page.getString(R.string.not_member), message)
        assertFalse(App.instance.isVip)
    }
}
