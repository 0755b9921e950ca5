/*
 * Exercises settings as reached from Home: the start-with-camera switch against the free plan's
 * remaining uses, a language pick that restarts Home, and the feedback web page served from
 * SharedServer. settingsFromHome gives each test a new device id and an empty database, waits for
 * Home's free plan, taps settings and returns Home's fragment with the built SettingsActivity.
 * next polls an activity for its next started intent, asserts its class and builds it, so screens
 * chain as the system would start them.
 */
package com.sysalor.insunny.ui.activity.settings

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.util.LanguageSPUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.db.InSunnyDatabase
import com.sysalor.insunny.bean.language.LanguageBean
import com.sysalor.insunny.ui.activity.MainActivity
import com.sysalor.insunny.ui.activity.SettingsLanguageActivity
import com.sysalor.insunny.ui.activity.vip.VipPromotionActivity
import com.sysalor.insunny.ui.fragment.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.util.UUID
import kotlin.concurrent.thread
import java.util.concurrent.TimeUnit

/** Settings as Home opens it (MainActivity built as the splash's intent builds it, then its settings button). */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Each of up to 200 rounds runs 100 ms of looper time and sleeps 20 ms of wall time; a timeout
     * returns quietly, leaving the caller's assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each started activity is taken
        // once.
        idleUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Home with its free plan in place, and the settings it opens. */
    private fun settingsFromHome(): Pair<HomeFragment, SettingsActivity> {
        stubs.server.SharedServer.url()
        // A fresh install on a device of its own: the server keeps one user (and free plan) per android id, and the
        // app's database outlives a test, for the whole run.
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        // clearAllTables runs on another thread, as Room does not allow it on the main thread;
        // join makes it finish before MainActivity is built.
        thread { InSunnyDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }.join()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_home) as HomeFragment
        // runBlocking calls the suspend getter from the test thread each round until the plan
        // exists.
        idleUntil { runBlocking { home.freePlanViewModel.getFreePlanInfo() } != null }
        main.findViewById<View>(R.id.iv_setting).performClick()
        return home to next(main, SettingsActivity::class.java)
    }

    @Test
    fun startWithCameraNeedsAFreeUseElseTheVipPromotion() {
        val (home, settings) = settingsFromHome()
        val switch = settings.findViewById<SwitchCompat>(R.id.switch_camera)
        settings.findViewById<View>(R.id.cl_camera).performClick()
        // With free uses left, the first tap turns the switch on, saved under
        // sp_start_with_camera; a second tap turns it off at once.
        idleUntil { SPUtil.getSP("sp_start_with_camera", false) }
        assertTrue(SPUtil.getSP("sp_start_with_camera", false))
        settings.findViewById<View>(R.id.cl_camera).performClick()
        assertFalse(SPUtil.getSP("sp_start_with_camera", false))

        // The free uses spent (as each import counts one), turning it on is refused.
        runBlocking { repeat(home.freePlanViewModel.getFreePlanInfo()!!.availableCount()) { home.freePlanViewModel.incrementFreePlanUseCount() } }
        // Spending one use per available count left none; the loop then pops every pending
        // for-result request, so the poll below sees only the new tap's.
        while (shadowOf(settings).nextStartedActivityForResult != null) Unit // Home's request for the settings
        settings.findViewById<View>(R.id.cl_camera).performClick()
        var promotion: Intent? = null
        idleUntil { promotion = shadowOf(settings).nextStartedActivityForResult?.intent; promotion != null }
        assertEquals(VipPromotionActivity::class.java.name, promotion!!.component!!.className)
        // Refused, the switch stays off and nothing is saved.
        assertFalse(switch.isChecked)
        assertFalse(SPUtil.getSP("sp_start_with_camera", false))
    }

    @Test
    fun aLanguageTapSavesItAndRestartsHome() {
        val (_, settings) = settingsFromHome()
        settings.findViewById<View>(R.id.cl_select_language).performClick()
        val languages = next(settings, SettingsLanguageActivity::class.java)
        val list = languages.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        list.measure(0, 0)
        // A 10000 tall layout puts position 1 on screen, so it has a view holder.
        list.layout(0, 0, 1080, 10000)
        val bean = languages.languageAdapter!!.data[1] as LanguageBean
        // Item 1 must differ from the saved code, so the tap is a real change.
        assertNotEquals(bean.getCode(), LanguageSPUtil.getLanguageCode(languages, ""))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(bean.getCode(), LanguageSPUtil.getLanguageCode(languages, ""))
        val restart = shadowOf(languages).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Exactly NEW_TASK and CLEAR_TASK: Home starts over in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
    }

    @Test
    fun feedbackPageComesFromTheServerAndItsBackClosesIt() {
        val server = stubs.server.SharedServer.url()
        SPUtil.setSP("SP_USER_ID", "u1")
        val feedback = Robolectric.buildActivity(FeedbackWebActivity::class.java).setup().get()
        val web = feedback.findViewById<WebView>(R.id.webView)
        val url = shadowOf(web).lastLoadedUrl
        // The URL starts with the server's base, the chat path and user=u1 from SP_USER_ID, with
        // more parameters after &.
        assertTrue(url, url.startsWith(server + "appChatApi/mobileIm?user=u1&"))
        // The page is fetched from the server for real, and its form must post back to the same
        // path with the same user.
        assertTrue(URL(url).readText().contains("<form method=\"post\" action=\"mobileIm?user=u1\">"))
        (shadowOf(web).getJavascriptInterface("android") as app.util.BackJsInterface).back()
        // Calling back() on the bridge the WebView registered as android, as a script in the page
        // would, finished the page.
        assertTrue(feedback.isFinishing)
    }
}
