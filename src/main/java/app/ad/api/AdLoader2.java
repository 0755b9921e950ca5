/*
 * Contract for loading one ad described by an AdBean as an RxJava Observable of AdResult.
 */
package app.ad.api;

import android.content.Context;

import app.ad.config.AdResult;

import com.sysalor.ad.adbase.bean.AdBean;

import io.reactivex.Observable;

public interface AdLoader2 {
    Observable<AdResult> loadAd(Context context, AdBean adBean);
}
