/*
 * Shows a repeating strip of drawable images in a RecyclerView. An item count of Int.MAX_VALUE,
 * with positions wrapped onto items, makes the list appear endless. Each bound image is sized to
 * the screen width and loaded with Glide.
 */
package app.ui.loop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.util.DimenUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.R

class ImageLoopAdapter(data: List<Int> = arrayListOf(R.mipmap.bg_home_top_9_16)) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Int> = data

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always returns a BaseViewHolder.
        holder as BaseViewHolder
        // Position 7 with 3 items shows index 1. items must not be empty, or the modulo throws.
        val resId = items[position % items.size]
        // Keeps a 720 by 654 ratio against the screen width, so 1080 pixels wide gives 981 high,
        // rounded up.
        val height = (654f / 720f * DimenUtil.getScreenWidth(App.getApp()))

        try {
            val view = holder.getView<View>(R.id.iv_image)
            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.height = Math.ceil(height.toDouble()).toInt()
                view.layoutParams = this
            }

            Glide.with(holder.itemView.context)
                .load(resId)
                .into(holder.getView<ImageView>(R.id.iv_image))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.loop_item, parent, false)
        )
    }
}
