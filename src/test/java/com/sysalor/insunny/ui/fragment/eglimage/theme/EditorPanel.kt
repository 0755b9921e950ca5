package com.sysalor.insunny.ui.fragment.eglimage.theme

import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.adapter.MaterialAdapter
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.fragment.eglimage.EditorKit
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment

/** Opens the editor (EditorKit) on a panel's tab and taps the rows of the panel's list. */
object EditorPanel {
    fun open(tab: Int): EditorActivity =
        EditorKit.open().also { it.findViewById<android.view.View>(tab).performClick() }

    fun gl(a: EditorActivity) = a.supportFragmentManager.findFragmentByTag("GLImage") as GLImageFragment

    /** Waits for the row matching [row] in the list [listId] of the panel [tag], taps it, and returns it. */
    fun tap(a: EditorActivity, tag: String, listId: Int, row: (BaseMaterial) -> Boolean): BaseMaterial {
        fun rv() = a.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<RecyclerView>(listId)
        fun data() = (rv()?.adapter as? MaterialAdapter<*>)?.data.orEmpty()
        EditorKit.idleUntil { data().any { it is BaseMaterial && row(it) } }
        val pos = data().indexOfFirst { it is BaseMaterial && row(it) }
        rv()!!.scrollToPosition(pos)
        EditorKit.idleUntil { rv()!!.findViewHolderForAdapterPosition(pos) != null }
        rv()!!.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        return data()[pos] as BaseMaterial
    }
}
