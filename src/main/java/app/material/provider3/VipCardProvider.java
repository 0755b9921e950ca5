/*
 * VIP card row in the material list, view type 1, with a fixed layout; neither binding nor
 * clicking reads the item.
 */
package app.material.provider3;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.material.R;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;

public final class VipCardProvider extends BaseItemProvider<MaterialCenterMutipleEntity> {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {

        return R.layout.material_material_center_vip_card;
    }

    /**
     * Binds nothing: the card has no per-item content, so only the null checks run.
     */
    @Override
    public void convert(BaseViewHolder helper, MaterialCenterMutipleEntity item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
    }

    /**
     * A click on the card takes no action here beyond the parameter null checks.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, MaterialCenterMutipleEntity data, int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
