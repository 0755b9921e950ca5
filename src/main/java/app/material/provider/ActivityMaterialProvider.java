/*
 * Binds an inflated native ad layout to the inherited content view, mapping title, description and
 * media container by view id and supplying a Glide image loader.
 */
package app.material.provider;

import android.app.Activity;
import android.view.ViewGroup;

import com.sysalor.insunny.R;
import com.sysalor.material.adapter.GlideImageLoader;

import app.ad.cache.AdViewHolder;
import app.ad.cache.NativeAdViewHolder;

public final class ActivityMaterialProvider extends NativeAdViewHolder {
    /**
     * Kept so bindHolder can pass the hosting activity to the content view, which the card variant
     * does not do.
     */
    public Activity activity;

    public ActivityMaterialProvider(Activity activity, int i) {
        super(activity, i);
        this.activity = activity;
    }

    @Override
    public void bindHolder(AdViewHolder adViewHolder) {
        this.contentView.setContentView(adViewHolder.itemView);
        this.contentView.setTitleView(adViewHolder.findView(R.id.tv_title));
        this.contentView.setTitleDescView(adViewHolder.findView(R.id.tv_content));
        this.contentView.setMediaViewContent((ViewGroup) adViewHolder.findView(R.id.rl_media_view));
        this.contentView.setImageLoader(new GlideImageLoader());
        this.contentView.setActivity(this.activity);
    }
}
