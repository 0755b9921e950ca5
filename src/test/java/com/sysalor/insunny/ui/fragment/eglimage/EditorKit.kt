/*
 * Shared setup for the editor tests. open seeds BitmapStore.bitmapA with a 40 by 30 red bitmap,
 * creates the preview dir, builds EditorActivity and waits for it to settle. idleUntil polls a
 * condition while advancing the main looper; tap and drag feed clicks and touch sequences to views
 * and then drain the looper.
 */
package com.sysalor.insunny.ui.fragment.eglimage

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.bitmap.BitmapStore
import app.export.task.PreviewCopier
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.ui.activity.EditorActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens the editor as the gallery's Edit does (a draft dir, BitmapStore.bitmapA) and drives its views. */
object EditorKit {
    fun open(): EditorActivity {
        stubs.server.SharedServer.url()
        PreviewCopier.createPreviewDir()
        BitmapStore.bitmapA = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val a = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        // Both are polled: the editor must not be busy and the adjust controller must hold a
        // presenter before a test taps panels.
        idleUntil { !a.isBusy && a.adjustController.presenter != null }
        return a
    }

    fun idleUntil(cond: () -> Boolean) {
        // Up to 300 rounds, each advancing looper time by 100 ms and sleeping 20 ms of wall time,
        // so about 30 s of looper time before it fails; the condition is checked before each idle.
        repeat(300) {
            if (cond()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    fun tap(v: View?) {
        v!!.performClick()
        idleUntil { true }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Drags the bar's thumb by dx pixels, as a finger does. */
    fun drag(bar: GreatSeekBar, dx: Float) {
        val x = bar.thumbPosition
        val y = bar.defaultBackStartPosition.y + 1
        val t = SystemClock.uptimeMillis()
        // Actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP: press at the thumb, move
        // by dx, release there.
        for ((action, px) in listOf(0 to x, 2 to x + dx, 1 to x + dx)) {
            val e = MotionEvent.obtain(t, t, action, px, y, 0)
            bar.dispatchTouchEvent(e)
            e.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
