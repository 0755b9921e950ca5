/*
 * Feeds a looping carousel of VIP feature tiles: it reports an effectively unbounded count, maps
 * each position back onto the feature list, loads each tile's image with Glide and sets the title
 * from a string resource.
 */
package app.ui.loop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.insunny.App;
import com.sysalor.insunny.R;
import com.sysalor.insunny.bean.vip.VipFunctionBean;

import java.util.List;

import kotlin.text.StringsKt;

public final class VipFunctionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<VipFunctionBean> vipFunctions;

    public VipFunctionAdapter(List<VipFunctionBean> list) {
        this.vipFunctions = list;
    }

    // Effectively endless list; positions wrap around the data.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        BaseViewHolder baseViewHolder2 = baseViewHolder;
        // The position wraps modulo the list size, so with three features position 7 shows index
        // 1; the list must be non-empty, because a size of zero makes the modulo throw.
        VipFunctionBean vipFunctionBean = this.vipFunctions.get(i % this.vipFunctions.size());
        try {
            Glide.with(baseViewHolder2.itemView.getContext()).load(vipFunctionBean.getImageResId()).into((ImageView) baseViewHolder2.getView(R.id.iv_item));
            // The matting tile's title gets a "100+" prefix and keeps its line breaks, while every
            // other title has its newlines removed.
            if (vipFunctionBean.getImageResId() == R.drawable.ic_matting_vip) {
                baseViewHolder2.setText(R.id.tv_item, "100+" + App.Companion.getApp().getString(vipFunctionBean.getTitle()));
                return;
            }
            String string = App.Companion.getApp().getString(vipFunctionBean.getTitle());
            baseViewHolder2.setText(R.id.tv_item, StringsKt.replace(string, "\n", "", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_vip_function_item, viewGroup, false);
        return new BaseViewHolder(view);
    }
}
