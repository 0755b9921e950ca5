/*
 * Callbacks for an ad's lifecycle: loaded (with its AdBean), failed, shown, opened and closed.
 */
package app.ad.listener;

import com.sysalor.ad.adbase.bean.AdBean;

public interface AdEventListener {
    void onAdLoaded(AdBean adBean);

    void onAdFailed();

    void onAdShown();

    void onAdOpened();

    void onClose();
}
