/*
 * Binds a template text row from only the first material of a package: its icon with rounded
 * corners, a lock badge and the delete icon. The icon and the lock level come from that material,
 * not from the package. It registers as view type 15 with its own layout. A package with no usable
 * first material binds nothing, so a recycled row keeps what it showed before.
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


import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class TemplateTextProvider extends BaseItemProvider<MaterialCenterMutipleEntity> {

    @Override
    public void convert(BaseViewHolder helper, MaterialCenterMutipleEntity bean) {

        MaterialPackageBean packageBean = bean.getMaterialPackageBean();
        List<MaterialDbBean> materialBeans;
        // Nothing is bound when the package or its material list is null or empty.
        if (packageBean != null && (materialBeans = packageBean.getMaterialBeans()) != null && !materialBeans.isEmpty()) {
            // Only the first material is shown.
            MaterialDbBean item = materialBeans.get(0);

            // A null first element also skips all binding, including the delete icon.
            if (item != null) {
                if (AppConfig.placeholder.placeholderResIdCorner5 != 0) {
                    helper.setBackgroundResource(R.id.iv_image, AppConfig.placeholder.placeholderResIdCorner5);
                }

                // The radius uses the x20 dimension truncated to whole pixels, which matches the
                // package rows.
                Glide.with(this.getContext()).load(item.getIconPath()).transform(new CenterCrop(),
                        new RoundedCornersTransformation((int) this.getContext().getResources().getDimension(R.dimen.x20), 0)).into((ImageView) helper.getView(R.id.iv_image));

                // adLock：0：免费；1：视频；2：VIP
                switch (item.getAdLock()) {
                    // 0 hides the badge, 1 and 2 show the video or VIP drawable, and any other
                    // adLock leaves the badge as it was.
                    case 0:
                        helper.setGone(R.id.iv_vip_tag, true);
                        break;
                    case 1:
                        helper.setGone(R.id.iv_vip_tag, false).setImageResource(R.id.iv_vip_tag, R.drawable.material_tag_video);
                        break;
                    case 2:
                        helper.setGone(R.id.iv_vip_tag, false).setImageResource(R.id.iv_vip_tag, R.drawable.material_tag_vip);
                }

                // Set only when a first material exists; otherwise the icon of the reused view
                // stays.
                helper.setImageResource(R.id.iv_download, R.drawable.material_ic_mange_delete);
            }
        }
    }

    // Layout id
    @Override
    public int getLayoutId() {
        return R.layout.material_rv_item_manage_template_text_item;
    }

    // Item view type
    @Override
    public int getItemViewType() {
        return 15;
    }
}
