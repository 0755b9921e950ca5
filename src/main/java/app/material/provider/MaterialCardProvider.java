/*
 * Wires the views of a native ad card into the inherited content view: install button, icon, media
 * container, title and body text, each found by id in the holder, plus a Glide-backed image
 * loader.
 */
package app.material.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.sysalor.insunny.R;
import com.sysalor.material.adapter.GlideImageLoader;

import app.ad.cache.AdViewHolder;
import app.ad.cache.NativeAdViewHolder;

public final class MaterialCardProvider extends NativeAdViewHolder {
    public MaterialCardProvider(Context context, int i) {
        super(context, i);
    }

    @Override
    public void bindHolder(AdViewHolder adViewHolder) {
        this.contentView.setContentView(adViewHolder.itemView);
        this.contentView.setCallActionView(adViewHolder.findView(R.id.bt_admob_install));
        this.contentView.setIconView(adViewHolder.findView(R.id.iv_admob_icon));
        // The media view id must refer to a ViewGroup in the inflated layout, or this cast fails.
        this.contentView.setMediaViewContent((ViewGroup) adViewHolder.findView(R.id.media_view));
        this.contentView.setTitleView(adViewHolder.findView(R.id.tv_title));
        this.contentView.setTitleDescView(adViewHolder.findView(R.id.tv_admob_body));
        this.contentView.setImageLoader(new GlideImageLoader());
    }
}
