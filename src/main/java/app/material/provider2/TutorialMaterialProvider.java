/*
 * Binds a tutorial row from a package and its first material: the favourite count, a rounded icon,
 * and a title with an optional description split from the theme description. The level image and
 * the delete icon are set for every row, even when the package or the first material is missing.
 * It registers as view type 102.
 */
package app.material.provider2;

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

public final class TutorialMaterialProvider extends BaseItemProvider<MaterialCenterMutipleEntity> {

    @Override
    public void convert(BaseViewHolder helper, MaterialCenterMutipleEntity item) {

        MaterialPackageBean packageBean = item.getMaterialPackageBean();
        List<MaterialDbBean> materialBeans;
        MaterialDbBean materialDbBean;
        // The text and the icon are bound only when a non-null first material exists.
        if (packageBean != null && (materialBeans = packageBean.getMaterialBeans()) != null
                && !materialBeans.isEmpty() && (materialDbBean = materialBeans.get(0)) != null) {
            helper.setText(R.id.tv_favorite_count, String.valueOf(materialDbBean.getFavor()));
            // The corner radius comes from the x30 dimension, truncated to whole pixels.
            Glide.with(this.getContext()).load(materialDbBean.getIconPath()).transform(new CenterCrop(),
                    new RoundedCornersTransformation(
                            (int) this.getContext().getResources().getDimension(R.dimen.x30),
                            0)).into((ImageView) helper.getView(R.id.iv_image));

            // The description holds "title#desc"
            String themeDescription = materialDbBean.getThemeDescription();
            // Limit 0 splits at every '#'. Example: "Tips#Use a grid" gives ["Tips", "Use a
            // grid"], and "A#B#C" gives three parts of which C is ignored.
            List params = themeDescription != null
                    ? StringsKt.split(themeDescription, new String[]{"#"}, false, 0)
                    : EmptyList.INSTANCE;

            // An empty description still splits into one empty part, so the title is cleared and
            // the description hidden.
            if (!(params == null || params.isEmpty())) {
                helper.setText(R.id.tv_title, (CharSequence) params.get(0));
                // With a single part the description view is hidden, so no text left from a
                // recycled row stays visible.
                if (params.size() >= 2) {
                    helper.setText(R.id.tv_desc, (CharSequence) params.get(1));
                    helper.setVisible(R.id.tv_desc, true);
                } else {
                    helper.setVisible(R.id.tv_desc, false);
                }
            }

        }
        // This runs outside the material check; when there is no package, Glide is given null.
        Glide.with(this.getContext()).load(packageBean != null ? packageBean.getThemePackageMainPic() : null).into((ImageView) helper.getView(R.id.iv_level));

        helper.setImageResource(R.id.iv_download, R.drawable.material_ic_mange_delete);
    }

    // Layout id
    @Override
    public int getLayoutId() {
        return R.layout.material_rv_item_material_item_tutorial;
    }

    // Item view type
    @Override
    public int getItemViewType() {
        return 102;
    }
}
