/*
 * Robolectric tests drive the home screen that MainActivity hosts, with draft folders written
 * under PreviewCopier.rootDir. openHome runs before each test and prepares a fresh setup: it calls
 * the shared stub server, gives the device a new android id, empties the database, writes two
 * drafts, builds MainActivity and waits for the draft grid to fill. The tests then tap views with
 * the click debounce in mind and poll the main looper until background work posts back. They read
 * the adapter's paths, started-for-result intents, MediaStore inserts and the free plan's count to
 * check each case: opening a draft, importing from the gallery or camera, saving and deleting
 * selected drafts, and the status panel following connectivity.
 */
package com.sysalor.insunny.ui.fragment.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.BitmapStore
import app.export.task.PreviewCopier
import com.sysalor.insunny.R
import com.sysalor.insunny.db.InSunnyDatabase
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.activity.MainActivity
import com.sysalor.insunny.ui.activity.gallery.GalleryActivity
import com.sysalor.insunny.ui.activity.vip.VipPromotionActivity
import com.sysalor.insunny.ui.dialog.TipsDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.UUID
import kotlin.concurrent.thread
import java.util.concurrent.TimeUnit

/** Home as MainActivity hosts it (built as the splash's intent builds it), with two drafts on disk. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Both are rebuilt by openHome before every test, so no activity or fragment carries over from
     * one test to the next.
     */
    private lateinit var main: MainActivity
    private lateinit var home: HomeFragment
    /**
     * The draft folders named 1000 and 2000; their previews are stamped 1,000,000 and 2,000,000
     * ms, so 2000 is the newer one.
     */
    private lateinit var old: File
    private lateinit var new: File

    /**
     * Checks done up to 200 times. Each round runs 100 ms of main-looper time and then sleeps 20
     * ms of real time so worker threads can post back. If the rounds run out it returns without
     * failing, so callers follow it with their own assert or a !!.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Creates the folder, writes a 40×30 PNG preview.png into it and stamps that file with time;
     * apply returns the folder, not the preview.
     */
    private fun draft(name: String, time: Long) = File(PreviewCopier.rootDir, name).apply {
        mkdirs()
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        File(this, "preview.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            .setLastModified(time)
    }

    /** A tap on row [position] of the draft grid (taps on one view within 600 ms count once, as ClickUtil rules). */
    private fun tapDraft(position: Int) {
        Thread.sleep(650)
        val grid = main.findViewById<RecyclerView>(R.id.rv_project_draft)
        // A manual measure and a layout at 1080×1920 create the rows' view holders; without them
        // findViewHolderForAdapterPosition returns null and the !! fails.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Sleeps past the same 600 ms window as tapDraft, clicks the view by id, then runs a second of
     * main-looper time so work posted by the click runs.
     */
    private fun tap(id: Int) {
        Thread.sleep(650)
        main.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The next screen Home starts for a result, once it starts one. */
    private fun started(): ShadowActivity.IntentForResult {
        // nextStartedActivityForResult removes the entry it returns, so each request is read once.
        // The !! fails the test if no request came within idleUntil's rounds.
        var request: ShadowActivity.IntentForResult? = null
        idleUntil { request = shadowOf(main).nextStartedActivityForResult; request != null }
        return request!!
    }

    /**
     * Paths in adapter order. The first entry's path is empty, so the two drafts on disk give
     * three entries.
     */
    private fun drafts() = home.projectDraftAdapter!!.data.map { it.path }

    @Before
    fun openHome() {
        // Called for its effect before the activity is built; the returned value is not used.
        stubs.server.SharedServer.url()
        // A fresh install on a device of its own: the server keeps one user (and free plan) per android id, and the
        // app's database outlives a test, for the whole run.
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        // Room's clearAllTables refuses to run on the main thread, so it runs on its own thread;
        // join makes sure the tables are empty before MainActivity reads them.
        thread { InSunnyDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }.join()
        old = draft("1000", 1_000_000L)
        new = draft("2000", 2_000_000L)
        // setup() takes the activity through create, start, resume and visible, so Home is
        // attached and its loading has begun.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home = main.supportFragmentManager.findFragmentById(R.id.nav_home) as HomeFragment
        // Three entries means the leading empty-path entry and both drafts have loaded.
        idleUntil { home.projectDraftAdapter!!.data.size == 3 }
    }

    @Test
    fun draftsComeNewestFirstAndATapOpensOneInTheEditor() {
        // The empty-path entry comes first, then 2000 before 1000, newer before older.
        assertEquals(listOf("", new.absolutePath, old.absolutePath), drafts())
        // Row 2 is the older draft, 1000.
        tapDraft(2)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(EditorActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // After the tap, PreviewCopier.previewDir names the tapped draft's folder and bitmapA is
        // 40 wide, the width of that draft's preview.
        assertEquals(old.absolutePath, File(PreviewCopier.previewDir).absolutePath)
        assertEquals(40, BitmapStore.bitmapA.width)
    }

    @Test
    fun galleryImportsMakeDraftsAndSpendFreeUsesThenTheVipPromotionRefuses() {
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // runBlocking calls the suspending getter from the test thread; the loop waits until the
        // plan info is loaded.
        idleUntil { runBlocking { home.freePlanViewModel.getFreePlanInfo() } != null }
        val photo = File(main.cacheDir, "photo.png")
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).let { b -> photo.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // free is how many imports the plan still allows; the loop below spends every one of them.
        val free = runBlocking { home.freePlanViewModel.getFreePlanInfo()!!.availableCount() }
        assertTrue(free > 0)
        // Each round taps the leading entry, expects the gallery, returns photo as the pick, waits
        // for one more draft and expects one use fewer. With free = 3 the rounds leave 2, 1 and 0.
        for (used in 1..free) {
            tapDraft(0)
            val request = started()
            assertEquals(GalleryActivity::class.java.name, request.intent.component!!.className)
            // receiveResult delivers the picked Uri back to Home as the gallery's OK result.
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            // 3 + used counts the leading entry, the two drafts and one new draft per import so
            // far.
            idleUntil { drafts().size == 3 + used }
            // The newest draft is the imported photo, in a new draft folder.
            assertTrue(File(drafts()[1], "preview.png").length() > 0)
            assertEquals(free - used, runBlocking { home.freePlanViewModel.getFreePlanInfo()!!.availableCount() })
        }
        // Empties any remaining started-for-result entries, so started() below can only see the
        // request made by the next tap.
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        tapDraft(0)
        // With no free uses left, the same tap starts the VIP promotion instead of the gallery.
        assertEquals(VipPromotionActivity::class.java.name, started().intent.component!!.className)
    }

    @Test
    fun selectedDraftsAreSavedToPicturesAndDeletedAfterTheConfirm() {
        // iv_select turns on selection mode, in which a row tap sets the row's select flag instead
        // of opening the draft.
        tap(R.id.iv_select)
        tapDraft(1)
        // Row 1, the newer draft, is the only one selected.
        assertEquals(listOf(new.absolutePath), home.projectDraftAdapter!!.data.filter { it.select }.map { it.path })
        tap(R.id.iv_image_download)
        idleUntil { ShadowToast.getLatestToast() != null }
        // single() requires exactly one insert. That insert goes to external images, and its
        // display name ends in .png.
        val saved = shadowOf(main.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertTrue(saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".png"))

        // Selection is turned on again and row 1 picked again before the delete.
        tap(R.id.iv_select)
        tapDraft(1)
        tap(R.id.iv_image_delete)
        // The delete asks first through the dialog tagged TipsDialog; the exists check below shows
        // that nothing is removed until tv_sure is clicked.
        val confirm = main.supportFragmentManager.findFragmentByTag("TipsDialog") as TipsDialog
        assertTrue(new.exists())
        confirm.requireView().findViewById<View>(R.id.tv_sure).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // After the confirm, the 2000 folder is gone from disk and the grid keeps only the leading
        // entry and 1000.
        assertFalse(new.exists())
        assertEquals(listOf("", old.absolutePath), drafts())
    }

    /** Which of the status panel's views show. */
    private fun shown() = listOf(R.id.tv_free_plan_title, R.id.btn_retry, R.id.retry_progress_bar).filter { main.findViewById<View>(it).isShown }

    @Test
    fun theStatusPanelShowsThePlanOnlineAndOnlyRetryOffline() {
        // Waits until the title no longer reads "Free plan title", which the test treats as the
        // plan not yet shown.
        idleUntil { main.findViewById<TextView>(R.id.tv_free_plan_title).text != "Free plan title" }
        assertEquals(listOf(R.id.tv_free_plan_title), shown())
        val manager = main.getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so it can be restored after the offline step.
        val online = manager.activeNetworkInfo
        val network = shadowOf(manager)
        // With a null active network, the shadow ConnectivityManager reports the device offline.
        network.setActiveNetworkInfo(null)
        // The connectivity broadcast makes the app re-read the network state; without it the panel
        // would not change.
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Offline, only the retry button shows: neither the plan title nor the progress bar.
        idleUntil { shown() == listOf(R.id.btn_retry) }
        assertEquals(listOf(R.id.btn_retry), shown())
        // Restoring the saved info and broadcasting again brings back the plan title alone.
        network.setActiveNetworkInfo(online)
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleUntil { shown() == listOf(R.id.tv_free_plan_title) }
        assertEquals(listOf(R.id.tv_free_plan_title), shown())
    }

    @Test
    fun photosTakenWithTheCameraBecomeDraftsAndSpendAFreeUseEach() {
        // FileProvider keeps the storage roots of the first test that used it in this JVM; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Grants the camera permission and registers a camera activity, so an ACTION_IMAGE_CAPTURE
        // intent resolves in the shadow package manager.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" }
        })
        idleUntil { runBlocking { home.freePlanViewModel.getFreePlanInfo() } != null }
        val free = runBlocking { home.freePlanViewModel.getFreePlanInfo()!!.availableCount() }
        // Three rounds: a 200×150 photo, a 90×160 photo, then a cancel. After round i there are 4
        // + i entries and free - 1 - i uses left, so rounds 0 and 1 give 4 and 5 entries, and the
        // cancel adds nothing.
        for ((i, size) in listOf(200 to 150, 90 to 160, null).withIndex()) {
            tap(R.id.iv_camera)
            val request = started()
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
            if (size == null) {
                // A cancelled capture returns no data; the loop stops here.
                shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                break
            }
            // The camera app writes its photo into the Uri the app handed it.
            val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // Writes a JPEG of the round's size through the content resolver into the Uri Home put
            // in EXTRA_OUTPUT.
            main.contentResolver.openOutputStream(output)!!.use {
                Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            // The OK result carries an empty Intent, so Home has to read the photo from the Uri it
            // handed out.
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent())
            idleUntil { drafts().size == 4 + i }
            // drafts()[1] is the newest draft, the one just taken.
            val preview = BitmapFactory.decodeFile(File(drafts()[1], "preview.png").path)
            // The preview keeps the photo's size, so the portrait 90×160 photo stays 90 wide and
            // 160 tall.
            assertEquals(size, preview.width to preview.height)
            assertEquals(free - 1 - i, runBlocking { home.freePlanViewModel.getFreePlanInfo()!!.availableCount() })
        }
        // The cancelled round added no draft and spent no use: five entries and two uses spent.
        assertEquals(5, drafts().size)
        assertEquals(free - 2, runBlocking { home.freePlanViewModel.getFreePlanInfo()!!.availableCount() })
    }
}
