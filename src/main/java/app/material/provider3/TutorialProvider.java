/*
 * Binds a tutorial row, view type 102, from the item's material package. Only the first material
 * in the package is shown: its favor count, a center-cropped rounded icon, and a title and
 * optional description split out of its theme description. The package's main picture is loaded
 * into iv_level on every bind, whatever the package holds.
 */
package app.material.provider3;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.material.R;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class TutorialProvider extends BaseItemProvider<MaterialCenterMutipleEntity> {

    @Override
    public int getItemViewType() {
        return 102;
    }

    @Override
    public int getLayoutId() {

        return R.layout.material_rv_item_material_item_tutorial;
    }

    @Override
    public void convert(BaseViewHolder helper, MaterialCenterMutipleEntity item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");

        // When the package, its material list or the first material is missing, the count, icon
        // and texts stay as the recycled holder had them.
        MaterialPackageBean materialPackageBean = item.getMaterialPackageBean();
        if (materialPackageBean != null) {
            List<MaterialDbBean> materialBeans = materialPackageBean.getMaterialBeans();
            if (materialBeans != null && !materialBeans.isEmpty()) {
                MaterialDbBean materialDbBean = materialBeans.get(0);
                if (materialDbBean != null) {
                    helper.setText(R.id.tv_favorite_count, String.valueOf(materialDbBean.getFavor()));
                    // The corner radius is the x30 dimension cut to whole pixels, e.g. 22.5
                    // becomes 22, with a margin of 0.
                    Glide.with(getContext()).load(materialDbBean.getIconPath())
                            .transform(new CenterCrop(),
                                    new RoundedCornersTransformation((int) getContext().getResources().getDimension(R.dimen.x30), 0)).into((ImageView) helper.getView(R.id.iv_image));
                    String themeDescription = materialDbBean.getThemeDescription();
                    // 描述格式为 "标题#说明"
                    List list;
                    if (themeDescription != null) {
                        list = StringsKt.split(themeDescription, new String[]{"#"}, false, 0);
                    } else {
                        // A null description becomes an empty list, so the title and description
                        // stay unchanged.
                        list = EmptyList.INSTANCE;
                    }
                    if (!(list == null || list.isEmpty())) {
                        helper.setText(R.id.tv_title, (CharSequence) list.get(0));
                        if (list.size() >= 2) {
                            helper.setText(R.id.tv_desc, (CharSequence) list.get(1));
                            helper.setVisible(R.id.tv_desc, true);
                        } else {
                            helper.setVisible(R.id.tv_desc, false);
                        }
                    }
                }
            }
        }
        // Runs even when there is no package, passing a null URL to Glide.
        String url = materialPackageBean != null ? materialPackageBean.getThemePackageMainPic() : null;
        Glide.with(getContext()).load(url).into((ImageView) helper.getView(R.id.iv_level));
    }

}
