/*
 * List item provider that shows a native ad inside the fl_ad_content frame. On bind it reuses the
 * ad view already cached on the item. Otherwise it builds one from the item's successful ad
 * request, using a NativeAdBinder inflated from adLayoutId, and stores the view on the item so
 * that later binds of that item skip the build. An item with neither an ad view nor a request adds
 * nothing.
 */
package app.material.provider.ad;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.ad.AdLoad;
import com.sysalor.ad.adbase.NativeAdContentView;
import com.sysalor.material.R;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;

import app.ad.config.AdResult;

public final class AdProvider extends BaseItemProvider<MaterialCenterMutipleEntity> {

    public final int itemType;
    public final int layoutId;
    /**
     * Layout given to NativeAdBinder for the ad's own content, separate from layoutId, which is
     * the row layout.
     */
    public int adLayoutId;
    public AdProvider(int itemType, int layoutId, int adLayoutId) {
        this.itemType = itemType;
        this.layoutId = layoutId;
        this.adLayoutId = adLayoutId;
    }

    @Override
    public int getItemViewType() {
        return itemType;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder helper, MaterialCenterMutipleEntity item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        FrameLayout adContent = helper.getView(R.id.fl_ad_content);

        View adView = item.getAdView();
        if (adView != null) {
            AdLoad.INSTANCE.addAdView(adContent, adView);
        } else {
            AdResult.Success adRequest = item.getAdRequest();

            // 创建holder
            NativeAdContentView contentView = new NativeAdBinder(getContext(), adLayoutId).contentView;

            if (adRequest != null) {
                View view = AdLoad.INSTANCE.getNativeAdView(adRequest, contentView);
                item.setAdView(view);
                AdLoad.INSTANCE.addAdView(adContent, view);
            }
        }

    }
}
