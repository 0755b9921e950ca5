/*
 * Abstract ad source holding a pending and a ready AdCache. Only the ready one is returned as its
 * ad cache.
 */
package app.ad.cache;

import app.ad.config.AdResult;

import app.ads.provider.AdProvider;

/**
 * 广告源基类
 */
public abstract class BaseAdSource implements AdProvider {
    public AdCache pendingCache = new AdCache();
    public AdCache readyCache = new AdCache();

    @Override
    public Cache<AdResult.Success> getAdCache() {
        return readyCache;
    }

}
