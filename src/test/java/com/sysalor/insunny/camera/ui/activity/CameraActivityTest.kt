/*
 * Drives CameraActivity on a 360 x 780 dp screen with DeviceAssetList shadowed. It taps the
 * activity's real views, then checks what reaches the renderer's recorded settings, EffectManager,
 * the RatioViewModel, the GL image and the activities it starts. Each test begins with open(). The
 * helpers find the menu detail fragment in frag_menu_container and its pages among that fragment's
 * children, so a menu button must be tapped before they are used. Work that ends on other threads
 * or later looper turns is polled for through EditorKit.idleUntil rather than assumed done.
 */
package com.sysalor.insunny.camera.ui.activity

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.BitmapStore
import app.camera.viewmodel.RatioViewModel
import app.effect.params.EffectManager
import app.export.task.PreviewCopier
import com.sysalor.common.util.IMAGE_SAVE_FOLDER
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.bean.FilterEffect
import com.sysalor.insunny.camera.bean.RatioBean
import com.sysalor.insunny.camera.ui.dialog.CameraRatioDialog
import com.sysalor.insunny.camera.ui.fragment.CameraBeautyFragment
import com.sysalor.insunny.camera.ui.fragment.CameraBeautySkinFragment
import com.sysalor.insunny.camera.ui.fragment.CameraEffectsFragment
import com.sysalor.insunny.camera.ui.fragment.CameraFilterFragment
import com.sysalor.insunny.camera.ui.fragment.CameraMenuDetailFragment
import com.sysalor.insunny.camera.ui.fragment.CameraPostureFragment
import com.sysalor.insunny.camera.ui.fragment.CameraThemeFragment
import com.sysalor.insunny.camera.view.CameraButton
import com.sysalor.insunny.db.InSunnyDatabase
import com.sysalor.insunny.repositorys.freeplan.service.ServiceFreePlanInfoRepository
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.fragment.eglimage.EditorKit
import com.sysalor.insunny.ui.fragment.eglimage.theme.DeviceAssetList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.UUID
import kotlin.concurrent.thread

/** The in-app camera opened by its intent: its menu pages, ratio dialog and shutter, through to the screens they open. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAssetList::class], qualifiers = "w360dp-h780dp")
class CameraActivityTest {
    private fun open(): CameraActivity {
        // The returned URL is dropped; the call only makes sure the shared stub server exists
        // before create, start and resume run.
        stubs.server.SharedServer.url()
        return Robolectric.buildActivity(CameraActivity::class.java).setup().get()
    }

    /**
     * Searches the whole activity window, so ids inside the menu pages are found as well as those
     * in the camera's own layout.
     */
    private fun tap(camera: Activity, id: Int) = EditorKit.tap(camera.findViewById(id))

    /**
     * The cast throws if the container holds another fragment or none, so it works only after a
     * menu button has opened the detail.
     */
    private fun detail(camera: CameraActivity) =
        camera.supportFragmentManager.findFragmentById(R.id.frag_menu_container) as CameraMenuDetailFragment

    /**
     * single requires exactly one child of type F and throws on none or on more than one, so a
     * page that was added twice fails here too.
     */
    private inline fun <reified F : Fragment> page(camera: CameraActivity) =
        detail(camera).childFragmentManager.fragments.single { it is F } as F

    private fun tapRow(list: RecyclerView, position: Int) {
        // A RecyclerView only creates holders for rows it has laid out, so the row is scrolled in
        // first and the wait covers the layout pass that binds it.
        list.scrollToPosition(position)
        EditorKit.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        EditorKit.tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    private fun touch(view: View, action: Int) {
        // Down time and event time are both now, at 10,10 in the view's own coordinates. Idling
        // the main looper runs whatever the view posted before the next event.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun postureMenuShowsThePickedPostureOverThePreviewAndFoldHidesTheDetail() {
        val camera = open()
        tap(camera, R.id.btn_posture)
        val posture = page<CameraPostureFragment>(camera)
        // Opening the posture menu must show both the detail container and the posture page inside
        // it.
        assertFalse(detail(camera).isHidden || posture.isHidden)
        val list = posture.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The test expects two posture rows once they load; tapping earlier could hit a list that
        // is still empty.
        EditorKit.idleUntil { list.adapter!!.itemCount == 2 }
        tapRow(list, 0)
        val overlay = camera.findViewById<ImageView>(R.id.iv_posture_preview)
        EditorKit.idleUntil { overlay.visibility == View.VISIBLE }
        assertNotNull(overlay.drawable)

        tap(camera, R.id.btn_fold)
        // Folding hides the detail fragment rather than removing it, so it is still found by its
        // container.
        assertTrue(detail(camera).isHidden)
    }

    @Test
    fun themePickReachesTheRendererAndGivesThePreviewItsRatio() {
        val camera = open()
        // Opening the posture menu first means there is an earlier page for the theme page to
        // hide.
        tap(camera, R.id.tv_posture)
        tap(camera, R.id.btn_theme)
        // The page shown before is hidden.
        assertTrue(page<CameraPostureFragment>(camera).isHidden)
        val theme = page<CameraThemeFragment>(camera)
        EditorKit.idleUntil { theme.adapter!!.data.any { it.exist } }
        // indexOfFirst gives -1 when no entry has exist set, so the wait above is a precondition
        // of this tap.
        tapRow(theme.requireView().findViewById(R.id.rv_camera_frame_list), theme.adapter!!.data.indexOfFirst { it.exist })
        EditorKit.idleUntil { camera.themeFilter.theme != null }
        val picked = camera.themeFilter.theme!!
        // The renderer holds the very object the activity picked, not an equal copy.
        assertSame(picked, EffectManager.themeParams.theme)
        // The preview ratio is built straight from the picked theme's width and height.
        assertEquals(RatioBean(picked.width, picked.height), ViewModelProvider(camera)[RatioViewModel::class.java].ratio.value)
        val frame = camera.glImageView.glImage.image
        // The frame keeps its width and takes the theme's aspect, multiplying before dividing so
        // integer truncation happens once. For example, a 3 x 4 theme on a frame 720 wide gives 4
        // * 720 / 3 = 960.
        assertEquals(picked.height * frame.width / picked.width, frame.height)
    }

    @Test
    fun filterPickReachesTheRenderer() {
        val camera = open()
        tap(camera, R.id.btn_effects)
        // The filter list sits one level deeper, in a child of the effects page, and is found by
        // its tag.
        val filters = page<CameraEffectsFragment>(camera).childFragmentManager.findFragmentByTag("CameraFilterFragment") as CameraFilterFragment
        tapRow(filters.requireView().findViewById(R.id.rv_camera_filter_list), 0)
        // The adapter's list holds a wider type, so the first row is cast to FilterEffect to read
        // its filter and level.
        val picked = filters.filterAdapter!!.data[0] as FilterEffect
        assertTrue(picked.isSelected)
        assertEquals(picked.filter, EffectManager.faceParams.filterName)
        // The renderer's settings are keyed by the callback that set them, so name and level are
        // checked separately.
        assertEquals(picked.filter, camera.faceFilter.faceRenderer.settings["onFilterNameSelected"])
        assertEquals(picked.level, camera.faceFilter.faceRenderer.settings["onFilterLevelSelected"])

        // reset on the filter tab takes the filter off the preview
        val effects = page<CameraEffectsFragment>(camera).requireView()
        // The filter tab is selected before img_recover, so the reset acts on the filter.
        EditorKit.tap(effects.findViewById(R.id.tv_camera_filter))
        EditorKit.tap(effects.findViewById(R.id.img_recover))
        assertFalse(picked.isSelected)
        // After the reset the renderer is sent "origin" as the filter name.
        assertEquals("origin", camera.faceFilter.faceRenderer.settings["onFilterNameSelected"])
    }

    @Test
    fun beautyLevelReachesTheRenderer() {
        val camera = open()
        tap(camera, R.id.btn_beauty)
        val beauty = page<CameraBeautyFragment>(camera)
        // The skin tab opens by itself; its first effect is the smoothing.
        EditorKit.idleUntil { beauty.requireView().findViewById<View>(R.id.tv_skin).isSelected }
        // The skin list lives in a child fragment of the beauty page, found by its tag.
        val skin = beauty.childFragmentManager.findFragmentByTag("CameraBeautySkinFragment") as CameraBeautySkinFragment
        tapRow(skin.requireView().findViewById(R.id.rv_skin_list), 0)
        val bar = beauty.getSeekBar()!!
        // The drag position is a fraction of the bar's width, so the bar must be laid out with a
        // non-zero width first.
        EditorKit.idleUntil { bar.visibility == View.VISIBLE && bar.width > 0 }
        EditorKit.drag(bar, bar.width / 3f)
        val level = skin.skinEffectAdapter!!.getSelected()!!.level
        // Only inequality with 0.3f is required. The level actually stored is read back from the
        // adapter's selected item and must match both EffectManager and the renderer.
        assertNotEquals(0.3f, level)
        assertEquals(level, EffectManager.faceParams.blurLevel)
        assertEquals(level, camera.faceFilter.faceRenderer.settings["onBlurLevelSelected"])
    }

    @Test
    fun ratioDialogNarrowsThePreviewAndTheMenuFollows() {
        val camera = open()
        tap(camera, R.id.btn_camera_ratio)
        val dialog = camera.supportFragmentManager.findFragmentByTag("CameraRatioDialog") as CameraRatioDialog
        // The dialog opens with 3:4 marked. The 960-pixel height fits a frame 720 wide: 720 * 4 /
        // 3 = 960.
        assertTrue(dialog.requireView().findViewById<View>(R.id.img_ratio_3_4).isSelected)
        assertEquals(960, camera.glImageView.glImage.image.height)

        EditorKit.tap(dialog.requireView().findViewById(R.id.img_ratio_9_16))
        // Picking a ratio dismisses the dialog by itself.
        assertFalse(dialog.isAdded)
        assertEquals(RatioBean(9, 16), ViewModelProvider(camera)[RatioViewModel::class.java].ratio.value)
        // The same 720-pixel width at 9:16 gives 720 * 16 / 9 = 1280.
        assertEquals(1280, camera.glImageView.glImage.image.height)
        assertTrue(camera.findViewById<View>(R.id.tv_posture).isSelected)
        // The menu follows the taller preview: tv_posture becomes selected and the shutter
        // switches to style 1.
        assertEquals(1, camera.findViewById<CameraButton>(R.id.btn_take_photo).style)
    }

    @Test
    fun shutterTapGivesAPhotoThatIsSavedIntoADraftForOneFreeUseThenOpensInTheEditor() {
        // A fresh install for a new user: the server keeps one free plan per user.
        val app = RuntimeEnvironment.getApplication()
        // A random device id and user id make the run look like a device and user the server has
        // not seen, so the free-use count starts from nothing.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        SPUtil.setSP("SP_USER_ID", UUID.randomUUID().toString())
        // Room rejects clearAllTables on the main thread, so it runs on its own thread and the
        // test joins it before going on.
        thread { InSunnyDatabase.getInstance(app).clearAllTables() }.join()
        val camera = open()
        val shutter = camera.findViewById<View>(R.id.btn_take_photo)
        touch(shutter, MotionEvent.ACTION_DOWN)
        // Down then up with no pause is a tap, which takes a photo instead of recording.
        touch(shutter, MotionEvent.ACTION_UP)
        // The photo review is started for a result; its answer is passed back to the camera
        // further down.
        EditorKit.idleUntil { shadowOf(camera).peekNextStartedActivityForResult() != null }
        val request = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(CameraPreviewActivity::class.java.name, request.component!!.className)
        val source = File(request.getStringExtra("source_picture_path")!!)
        val taken = source.readBytes()
        // The saved photo has the preview's 3:4 height of 960.
        assertEquals(960, BitmapFactory.decodeFile(source.path).height)

        val controller = Robolectric.buildActivity(CameraPreviewActivity::class.java, request).setup()
        // A rotation keeps the photo.
        controller.recreate()
        assertTrue(source.exists())
        val review = controller.get()
        // The draft directory is noted beforehand so that a new draft can be told apart by a
        // changed path.
        val before = PreviewCopier.previewDir
        review.findViewById<View>(R.id.iv_camera_save).performClick()
        // The wait needs both the new directory and the toast, so the save has finished before the
        // files are read.
        EditorKit.idleUntil { PreviewCopier.previewDir != before && ShadowToast.getLatestToast() != null }
        val draft = File(PreviewCopier.previewDir)
        // The draft's source.png holds exactly the bytes of the photo the camera took.
        assertArrayEquals(taken, File(draft, "source.png").readBytes())
        assertTrue(File(draft, "preview.png").exists())
        // The save counts one free use on the server for the new user.
        assertEquals(1, runBlocking { ServiceFreePlanInfoRepository.instance.getFreePlanImageCount() }!!.imgNumber)

        // Edit after the save makes no second draft; its result opens the draft in the editor.
        review.findViewById<View>(R.id.iv_camera_edit).performClick()
        EditorKit.idleUntil { review.isFinishing }
        // The draft path is the same as after the save, so Edit made no second directory.
        assertEquals(draft.absolutePath, PreviewCopier.previewDir)
        // Hands the review's result code and data back to the camera, as if the review had
        // returned. The camera then starts the editor.
        shadowOf(camera).receiveResult(request, shadowOf(review).resultCode, shadowOf(review).resultIntent)
        val editor = shadowOf(camera).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, editor.component!!.className)
        assertTrue(editor.getBooleanExtra("extra_from_camera", false))
        // bitmapA keeps the 3:4 shape: 4 * width equals 3 * height, for example 720 x 960 gives
        // 2880 on both sides.
        assertEquals(4 * BitmapStore.bitmapA.width, 3 * BitmapStore.bitmapA.height)
        // The photo's temporary files go with its preview.
        controller.pause().stop().destroy()
        // Destroying the review deletes the photo file it was given.
        assertFalse(source.exists())
    }

    @Test
    fun longPressRecordsAClipThatTheVideoPreviewSavesToThePublicFolder() {
        val camera = open()
        val shutter = camera.findViewById<View>(R.id.btn_take_photo)
        touch(shutter, MotionEvent.ACTION_DOWN)
        // The button times its long press by the wall clock.
        Thread.sleep(ViewConfiguration.getLongPressTimeout() + 50L)
        touch(shutter, MotionEvent.ACTION_MOVE)
        touch(shutter, MotionEvent.ACTION_UP)
        // The clip preview is started with plain startActivity, not for a result.
        EditorKit.idleUntil { shadowOf(camera).peekNextStartedActivity() != null }
        val intent = shadowOf(camera).nextStartedActivity
        assertEquals(CameraVideoPreviewActivity::class.java.name, intent.component!!.className)
        val clip = File(intent.getStringExtra("camera_video_path")!!)
        assertNotNull(BitmapFactory.decodeFile(clip.path))

        // The device's player: calls out of order report an error as on a phone, and the clip plays for 1 s.
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        val preview = Robolectric.buildActivity(CameraVideoPreviewActivity::class.java, intent).setup().get()
        preview.findViewById<View>(R.id.iv_save).performClick()
        EditorKit.idleUntil { ShadowToast.getLatestToast() != null }
        // The loading view is hidden again once the save reports through its toast.
        assertEquals(View.GONE, preview.findViewById<View>(R.id.view_loading).visibility)
        // single requires exactly one insert into the content resolver. Its values give the clip's
        // MIME type and folder.
        val row = shadowOf(preview.contentResolver).insertStatements.single().contentValues
        assertEquals("video/mp4", row.getAsString(MediaStore.Video.Media.MIME_TYPE))
        assertEquals(IMAGE_SAVE_FOLDER, row.getAsString(MediaStore.Video.Media.RELATIVE_PATH))
    }
}
