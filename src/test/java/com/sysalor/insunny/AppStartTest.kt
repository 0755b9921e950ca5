package com.sysalor.insunny

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import app.export.task.PreviewCopier
import com.appsflyer.AppsFlyerLib
import com.sysalor.ad.AdLoad
import com.sysalor.common.util.BaseContext
import com.sysalor.common.util.SPUtil
import com.sysalor.googlepay.db.GooglePayLibDatabase
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import com.sysalor.googlepay.db.repository.GooglePayDbRepository
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.db.InSunnyDatabase
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.insunny.ui.activity.MainActivity
import com.sysalor.insunny.ui.activity.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.SharedServer
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The app's start: App sets up the server identity and folders, then the anonymous user id is made once and kept; what
 * App hands on (the app-open ad on a return, an inviter's id, the user id of the purchase checks) reaches the local server.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            SharedServer.url()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The databases outlive a test: the installs made here leave no plan or purchase behind. */
    @After
    fun uninstall() {
        thread { InSunnyDatabase.getInstance(app).clearAllTables(); GooglePayLibDatabase.getInstance(app).clearAllTables() }.join()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** A fresh install on a device of its own (the server keeps one user per android id; the app database outlives a test). */
    private fun newDevice() {
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        SPUtil.setSP("SP_USER_ID", "")
        thread { InSunnyDatabase.getInstance(app).clearAllTables() }.join()
    }

    /** A first launch from the launcher on a new device, until its free plan is on record: the user id it made. */
    private fun install(): String {
        newDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { runBlocking { FreePlanInfoRepository.getInstance().getFreePlanInfoData() } != null }
        splash.pause().stop().destroy()
        return SPUtil.getSP("SP_USER_ID", "")!!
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

    @Test
    fun aReturnAfter9sShowsTheCachedAppOpenAdAndReportsItA2sReturnShowsNothing() {
        newDevice()
        val user = runBlocking { InSunnyApi.getUserId() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { AdLoad.hasCacheAd("appOpenAD_switch") }
        // While the app is away, the launcher's home screen is the front task.
        val home = ComponentName("launcher.home", "launcher.home.Home")
        shadowOf(app.packageManager).addActivityIfNotPresent(home)
        shadowOf(app.packageManager).addIntentFilterForActivity(home,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = home; baseActivity = home }))
        val shows = { SharedServer.record("adPositions").filterKeys { it.startsWith("$user|") && it.endsWith("|appOpenAD_switch") }.values.sumOf { it as Int } }
        for (away in listOf(2L, 9L)) {
            main.pause().stop()
            ShadowLooper.idleMainLooper(away, TimeUnit.SECONDS)
            main.restart().resume()
            ShadowLooper.idleMainLooper()
            // Shown then closed, the ad is released (MainActivity caches the next one later).
            assertEquals(away == 2L, AdLoad.hasCacheAd("appOpenAD_switch"))
        }
        idleUntil { shows() > 0 }
        assertEquals(1, shows())
    }

    @Test
    fun anInstallFromAnInviteNamesTheInviterWhomTheServerCreditsAnOrganicOneNamesNone() {
        val inviter = install()
        assertEquals(null, SharedServer.record("invitedBy")[inviter])
        AppsFlyerLib.getInstance().installedFrom("https://app.onelink.me/invite?pid=af_app_invites&af_referrer_customer_id=$inviter")
        val invited = install()
        assertEquals(inviter, SharedServer.record("invitedBy")[invited])
    }

    @Test
    fun aFirstLaunchVerifiesThePurchaseOnRecordUnderTheUserIdItCreated() {
        val order = "order-" + UUID.randomUUID()
        // A purchase on record (the store has none here; only a test puts one in).
        runBlocking { GooglePayDbRepository.getInstance().insertProductInfo(GooglePayVipInfoBean().apply { orderId = order; productId = "insunny_week" }) }
        newDevice()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { SharedServer.record("verifiedFor")[order] != null }
        val user = SPUtil.getSP("SP_USER_ID", "")!!
        assertTrue(user.isNotEmpty())
        assertEquals(user, SharedServer.record("verifiedFor")[order])
    }
}
