package com.sysalor.insunny.ui.fragment.eglimage.theme

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.BitmapStore
import app.export.task.PreviewCopier
import com.sysalor.insunny.adapter.MaterialAdapter
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens the editor as the gallery's Edit does (a new draft dir, BitmapStore.bitmapA) and taps its panels. */
object EditorPanel {
    fun open(tab: Int): EditorActivity {
        stubs.server.SharedServer.url()
        PreviewCopier.createPreviewDir()
        BitmapStore.bitmapA = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val a = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        idleUntil { a.supportFragmentManager.findFragmentByTag("GLImage")?.isAdded == true }
        a.findViewById<android.view.View>(tab).performClick()
        return a
    }

    fun gl(a: EditorActivity) = a.supportFragmentManager.findFragmentByTag("GLImage") as GLImageFragment

    fun idleUntil(what: () -> Boolean) {
        if (what()) return
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (what()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", what())
    }

    /** Waits for the row matching [row] in the list [listId] of the panel [tag], taps it, and returns it. */
    fun tap(a: EditorActivity, tag: String, listId: Int, row: (BaseMaterial) -> Boolean): BaseMaterial {
        fun rv() = a.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<RecyclerView>(listId)
        fun data() = (rv()?.adapter as? MaterialAdapter<*>)?.data.orEmpty()
        idleUntil { data().any { it is BaseMaterial && row(it) } }
        val pos = data().indexOfFirst { it is BaseMaterial && row(it) }
        rv()!!.scrollToPosition(pos)
        idleUntil { rv()!!.findViewHolderForAdapterPosition(pos) != null }
        rv()!!.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        return data()[pos] as BaseMaterial
    }
}
