package app.material.provider3;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.material.R;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;

/**
 * 导入字体
 */
public final class ImportFontProvider extends BaseItemProvider {
    /**
     * Nothing from the item reaches the view; this entry shows its layout exactly as inflated.
     */
    @Override
    public void a(BaseViewHolder helper, Object entity) {
        MaterialCenterMutipleEntity item = (MaterialCenterMutipleEntity) entity;
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
    }

    @Override
    public int c() {
        // 14 differs from the values the other providers here return: 1, 2, 6 and 102.
        return 14;
    }

    @Override
    public int d() {
        return R.layout.material_rv_item_import_font;
    }
}
