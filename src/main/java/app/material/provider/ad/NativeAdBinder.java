/*
 * View holder for a native ad layout. When bound, it registers the layout's root, media container,
 * icon, title, description and call-to-action views with the inherited content view, plus a Glide
 * loader for ad images.
 */
package app.material.provider.ad;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ViewGroup;

import com.sysalor.material.R;
import com.sysalor.material.adapter.GlideImageLoader;

import app.ad.cache.AdViewHolder;
import app.ad.cache.NativeAdViewHolder;

public final class NativeAdBinder extends NativeAdViewHolder {

    public NativeAdBinder(Context context, int layoutId) {
        super(context,layoutId);
    }

    @Override
    public void bindHolder(AdViewHolder baseViewHolder) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "baseViewHolder");
        contentView.setContentView(baseViewHolder.itemView);
        // The media slot must be a ViewGroup, so fl_ad_media_container has to be a container in
        // the ad layout; any other view type fails this cast.
        contentView.setMediaViewContent((ViewGroup) baseViewHolder.findView(R.id.fl_ad_media_container));
        contentView.setIconView(baseViewHolder.findView(R.id.iv_ad_media_icon));
        contentView.setTitleView(baseViewHolder.findView(R.id.tv_ad_title));
        contentView.setTitleDescView(baseViewHolder.findView(R.id.tv_ad_title_desc));
        contentView.setCallActionView(baseViewHolder.findView(R.id.btn_call_action));
        contentView.setImageLoader(new GlideImageLoader());
    }
}
