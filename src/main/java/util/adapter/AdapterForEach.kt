package util.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Changes the adapter's items in place and redraws them without a full rebind. With a [position]
 * only that item changes: [change], then [before] on its bound holder (a rebind when none is
 * bound). With no position every item changes: [change], then [after] with its index and its bound
 * holder, or null when it has none.
 */
@Suppress("UNCHECKED_CAST")
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.forEach(
    recyclerView: RecyclerView,
    change: (T) -> Unit,
    before: (T, VH) -> Unit,
    after: (T, Int, VH?) -> Unit,
    position: Int = -1
): BaseQuickAdapter<T, VH> {
    data.forEachIndexed { index, item ->
        if (position != -1 && index != position) return@forEachIndexed
        val holder = recyclerView.findViewHolderForAdapterPosition(index + headerLayoutCount) as VH?
        change(item)
        if (position == -1) {
            after(item, index, holder)
        } else if (holder != null) {
            before(item, holder)
        } else {
            notifyItemChanged(index + headerLayoutCount)
        }
    }
    return this
}
