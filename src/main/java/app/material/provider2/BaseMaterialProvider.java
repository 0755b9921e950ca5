/*
 * Binds one material package row: a rounded cover image, the description as title, a material
 * count with the category name, a lock badge and a delete icon. Subclasses supply only the view
 * type and layout, so each layout they name must contain the view ids used here. An entity without
 * a package binds nothing.
 */
package app.material.provider2;

import android.widget.ImageView;

import app.config.AppConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.material.R;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.bean.db.MaterialPackageExpanKtKt;


import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public abstract class BaseMaterialProvider extends BaseItemProvider<MaterialCenterMutipleEntity> {

    @Override
    public void convert(BaseViewHolder helper, MaterialCenterMutipleEntity data) {

        MaterialPackageBean item = data.getMaterialPackageBean();
        if (item != null) {
            // A zero id means no placeholder is configured, so the background is left unchanged.
            if (AppConfig.placeholder.placeholderResIdCorner5 != 0) {
                helper.setBackgroundResource(R.id.iv_image, AppConfig.placeholder.placeholderResIdCorner5);
            }

            // The x20 dimension comes back as a float and is truncated to whole pixels for the
            // corner radius.
            int cornerRadius = (int) this.getContext().getResources().getDimension(R.dimen.x20);
            Glide.with(this.getContext()).load(item.getThemeImage())
                    .transform(new CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0)).into((ImageView) helper.getView(R.id.iv_image));
            helper.setText(R.id.tv_title, item.getThemePackageDescription());
            // A null or empty description hides the title, and any other description shows it
            // again. The visibility is set both ways because recycled rows keep their earlier
            // state.
            helper.setGone(R.id.tv_title, item.getThemePackageDescription() == null || item.getThemePackageDescription().length() == 0);
            List<MaterialDbBean> materialBeans = item.getMaterialBeans();
            // For example, 3 materials give "3 " followed by the category name. A null list gives
            // 0 as the count.
            helper.setText(R.id.tv_desc, String.valueOf(materialBeans != null ? materialBeans.size() : 0) + " " + MaterialPackageExpanKtKt.getMaterialNameByCategoryId(item));

            //0：免费；1：视频；2：VIP
            switch (item.getAdLock()) {
                // The badge is hidden for 0, shows the video drawable for 1 and the VIP drawable
                // for 2; any other value matches no case and leaves the badge untouched.
                case 0:
                    helper.setGone(R.id.iv_material_tag, true);
                    break;
                case 1:
                    helper.setGone(R.id.iv_material_tag, false).setImageResource(R.id.iv_material_tag, R.drawable.material_tag_video);
                    break;
                case 2:
                    helper.setGone(R.id.iv_material_tag, false).setImageResource(R.id.iv_material_tag, R.drawable.material_tag_vip);
            }

            // Every bound package row shows the delete icon in the download slot.
            helper.setImageResource(R.id.iv_download, R.drawable.material_ic_mange_delete);
        }
    }
}
