package com.sysalor.insunny

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sysalor.insunny.camera.ui.activity.CameraActivity
import com.sysalor.insunny.ui.activity.MainActivity
import com.sysalor.insunny.ui.activity.SplashActivity
import com.sysalor.insunny.ui.activity.vip.VipPropagandaActivity
import com.sysalor.insunny.ui.fragment.splash.GuideFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The README's start command: the app from its launcher, as the host runs it. Robolectric builds each screen the app
 * asks for (the App comes from the manifest; insunny.server points the app at the tests' local server), time passes on
 * the main looper, the guide is clicked through as a user would, and each screen's activity and visible texts are
 * printed. No app class is created or called by hand.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTour {

    /** Lets time pass (main looper plus real time for background work) until [done] holds or about 15 s went by. */
    private fun passUntil(done: () -> Boolean): Boolean {
        for (i in 0 until 150) {
            if (done()) return true
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return done()
    }

    private fun texts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun show(screens: MutableList<String>, name: String, activity: Activity) {
        screens += name
        val out = mutableListOf<String>()
        texts(activity.window.decorView, out)
        println("[start] ${activity.javaClass.name}${if (name != activity.javaClass.simpleName) " ($name)" else ""}: $out")
    }

    /** The next screen [from] asks for, once it asks. */
    private fun nextIntent(from: Activity): Intent? {
        var next: Intent? = null
        passUntil { next = shadowOf(from).nextStartedActivity; next != null }
        return next
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The user leaves the VIP offer (and any free-trial offer it shows) with back; its result goes to [caller]. */
    private fun leaveVip(screens: MutableList<String>, caller: Activity, request: Intent, vip: Activity) {
        show(screens, "VipPropaganda", vip)
        vip.onBackPressed()
        passUntil { vip.isFinishing || shadowOf(vip).peekNextStartedActivity() != null }
        val offer = shadowOf(vip).nextStartedActivity
        if (offer != null) {
            val trial = open(offer)
            show(screens, "FreeTrialOffer", trial)
            trial.onBackPressed()
            passUntil { trial.isFinishing }
            shadowOf(vip).receiveResult(offer, shadowOf(trial).resultCode, shadowOf(trial).resultIntent)
            passUntil { vip.isFinishing }
        }
        shadowOf(caller).receiveResult(request, shadowOf(vip).resultCode, shadowOf(vip).resultIntent)
    }

    /** One launch from the launcher: returns the screens it went through, ending with MainActivity. */
    private fun launch(): List<String> {
        val screens = mutableListOf<String>()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(screens, "Splash", splash)
        var next: Intent? = null
        passUntil {
            next = shadowOf(splash).nextStartedActivity
            next != null || (splash as FragmentActivity).supportFragmentManager.fragments.any { it is GuideFragment }
        }
        if (next == null) {
            show(screens, "Guide", splash)
            // The guide's pages, clicked through with its own button until it opens the next screen.
            for (page in 0 until 8) {
                splash.findViewById<View>(R.id.btn_next).performClick()
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                next = nextIntent(splash)
                if (next != null) break
                show(mutableListOf(), "Guide page ${page + 2}", splash)
            }
        }
        assertNotNull("the splash opens no next screen", next)
        if (next!!.component!!.className == VipPropagandaActivity::class.java.name) {
            leaveVip(screens, splash, next!!, open(next!!))
            next = nextIntent(splash)
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        val main = open(next!!)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        show(screens, "Main", main)
        return screens
    }

    @Test
    fun firstLaunchThenLaterLaunch() {
        println("[start] first launch")
        assertEquals(listOf("Splash", "Guide", "VipPropaganda", "Main"), launch().filter { it != "FreeTrialOffer" })
        println("[start] later launch")
        val later = launch().filter { it != "FreeTrialOffer" }
        // A later launch goes home without the guide (through the VIP offer when the code's day rule says so).
        assertEquals("Splash", later.first())
        assertEquals("Main", later.last())
        assertEquals(false, later.contains("Guide"))
        // The in-app camera, which no screen opens: the host starts it by its intent.
        val camera = open(Intent(org.robolectric.RuntimeEnvironment.getApplication(), CameraActivity::class.java))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        show(mutableListOf(), "Camera", camera)
    }
}
