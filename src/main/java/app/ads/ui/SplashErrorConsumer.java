/*
 * Handles a splash ad error. It prints the trace, calls d() on the disposables when they are set
 * and empties the splash ad container. It then goes home after 3000 ms, longer than the 1000 ms
 * used on the success path.
 */
package app.ads.ui;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import android.widget.LinearLayout;

import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.activity.SplashActivity;

import io.reactivex.functions.Consumer;

public final class SplashErrorConsumer<T> implements Consumer<Throwable> {

    public final SplashActivity activity;

    public SplashErrorConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        th.printStackTrace();
        if (this.activity.disposables != null) {
            Timber.tag(this.activity.logTag).d("定时跳转首页 dispose");
            this.activity.disposables.d();
        }
        ((LinearLayout) this.activity._$_findCachedViewById(R.id.ll_splash_ad_content)).removeAllViews();
        // Child views are removed before leaving, so nothing partly added stays in the container.
        this.activity.toHome2(3000L);
    }
}
