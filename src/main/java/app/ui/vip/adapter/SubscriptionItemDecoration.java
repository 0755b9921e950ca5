/*
 * Item decoration for the VIP subscription list that gives every item a negative bottom offset
 * equal to the x10 dimension, pulling the next item up over it.
 */
package app.ui.vip.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.insunny.ui.fragment.vip.main.VipMainSubscriptionFragment;
import com.brarazo.gles.R;

public final class SubscriptionItemDecoration extends RecyclerView.ItemDecoration {
    public final VipMainSubscriptionFragment fragment;

    public SubscriptionItemDecoration(VipMainSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Negative bottom offset makes neighbouring items overlap
        outRect.bottom = -(int) fragment.getResources().getDimension(R.dimen.x10);
    }
}
