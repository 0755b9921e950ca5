/*
 * Base class for native ad layouts. The constructor inflates the layout resource without a parent,
 * wraps the root view in an AdViewHolder, creates a fresh NativeAdContentView and at once hands
 * the holder to the subclass's bindHolder.
 */
package app.ad.cache;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sysalor.ad.adbase.NativeAdContentView;

public abstract class NativeAdViewHolder {
    public Context context;
    public int layoutId;

    public NativeAdContentView contentView;

    public abstract void bindHolder(AdViewHolder adViewHolder);

    public AdViewHolder holder;

    public NativeAdViewHolder(Context context, int layoutId) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.layoutId = layoutId;
        contentView = new NativeAdContentView();

        // Inflated with a null parent, so the root view's layout_ attributes are not applied here.
        View view = LayoutInflater.from(this.context).inflate(layoutId, null);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…).inflate(layoutId, null)");
        holder = new AdViewHolder(view);
        // Called from inside the constructor, so a subclass's own field initializers have not run
        // yet when bindHolder executes. Holder and contentView are already set at this point.
        bindHolder(holder);
    }

}
