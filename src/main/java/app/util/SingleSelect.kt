package app.util

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Single choice in a list: every other item is handed to unselect (with its holder while it is on
 * screen), then the item at position is selected and rebound, or refreshed when it is off screen.
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.singleSelect(
    recyclerView: RecyclerView?,
    position: Int,
    select: (T) -> Unit,
    rebind: (T, VH) -> Unit,
    unselect: (T, Int, VH?) -> Unit
) {
    data.forEachIndexed { index, item ->
        if (index != position) {
            @Suppress("UNCHECKED_CAST")
            val holder = recyclerView?.findViewHolderForAdapterPosition(index + headerLayoutCount) as? VH
            unselect(item, index, holder)
        }
    }
    val item = data.getOrNull(position) ?: return
    select(item)
    @Suppress("UNCHECKED_CAST")
    val holder = recyclerView?.findViewHolderForAdapterPosition(position + headerLayoutCount) as? VH
    if (holder != null) rebind(item, holder) else notifyItemChanged(position + headerLayoutCount)
}

/**
 * Clears a choice: unselect changes the data and answers the position it cleared, which is then
 * rebound in place while on screen, or refreshed; a negative position changes nothing.
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.singleDeselect(
    recyclerView: RecyclerView?,
    unselect: (List<T>) -> Int,
    rebind: (T, VH) -> Unit
) {
    val position = unselect(data)
    val item = data.getOrNull(position) ?: return
    @Suppress("UNCHECKED_CAST")
    val holder = recyclerView?.findViewHolderForAdapterPosition(position + headerLayoutCount) as? VH
    if (holder != null) rebind(item, holder) else notifyItemChanged(position + headerLayoutCount)
}
