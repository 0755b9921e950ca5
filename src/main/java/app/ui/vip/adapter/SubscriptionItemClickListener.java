/*
 * Item click handler for the VIP subscription list. It reads the clicked item from the fragment's
 * adapter and makes it the single selected entry through singleSelect with three adapter-specific
 * helpers. It then sets that item's SKU detail as the value of the view model's mutable SKU
 * details.
 */
package app.ui.vip.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.vip.VipMainSubAdapter;
import com.sysalor.insunny.adapter.vip.VipMainSubAdapterSelect1;
import com.sysalor.insunny.adapter.vip.VipMainSubAdapterSelect2;
import com.sysalor.insunny.adapter.vip.VipMainSubAdapterSelect3;
import com.sysalor.insunny.bean.vip.VipSubItemBean;
import com.sysalor.insunny.ui.fragment.vip.main.VipMainSubscriptionFragment;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.util.SingleSelectKt;

public final class SubscriptionItemClickListener implements OnItemClickListener {
    public final VipMainSubscriptionFragment fragment;

    public SubscriptionItemClickListener(VipMainSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        VipSubItemBean vipSubItemBean;
        BaseQuickAdapter adapter2 = fragment.adapter;
        if (adapter2 != null) {
            // The position i is applied to the fragment's adapter, not to the adapter argument
            // passed in.
            vipSubItemBean = (VipSubItemBean) adapter2.getData().get(i);
        } else {
            vipSubItemBean = null;
        }
        if (vipSubItemBean != null) {
            VipMainSubAdapter adapter3 = fragment.adapter;
            if (adapter3 != null) {
                // requireView throws IllegalStateException when the fragment has no view, so the
                // selection step needs the fragment's view to exist at click time.
                RecyclerView rv_vip = (RecyclerView) fragment.requireView().findViewById(R.id.rv_vip);
                SingleSelectKt.singleSelect(adapter3, rv_vip, i, VipMainSubAdapterSelect1.INSTANCE, new VipMainSubAdapterSelect2(adapter3), new VipMainSubAdapterSelect3(adapter3));
            }
            fragment.getViewModel().getMutableSkuDetails().setValue(vipSubItemBean.getMagiCutSkuDetail());
        }
    }
}
