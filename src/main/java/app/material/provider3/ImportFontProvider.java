/*
 * List row with view type 14, shown with the import-font layout.
 */
package app.material.provider3;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.material.R;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;

/**
 * 导入字体
 */
public final class ImportFontProvider extends BaseItemProvider<MaterialCenterMutipleEntity> {
    /**
     * Binds nothing from the item: the row has no per-item data, and the checks only reject nulls.
     */
    @Override
    public void convert(BaseViewHolder helper, MaterialCenterMutipleEntity item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
    }

    @Override
    public int getItemViewType() {
        return 14;
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_rv_item_import_font;
    }
}
