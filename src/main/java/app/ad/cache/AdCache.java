/*
 * In-memory store of successful ad results, keyed by placement id, with one AdResult.Success per
 * placement and the lookup, membership and removal that the Cache interface defines. The class
 * defines no insert of its own, so entries can only enter through the public map. A later write
 * for the same placement replaces the earlier one.
 */
package app.ad.cache;

import kotlin.jvm.internal.Intrinsics;

import app.ad.config.AdResult;

import com.sysalor.ad.adbase.bean.AdBean;

import java.util.HashMap;

import app.util2.CommonUtil;

/**
 * 广告缓存类
 */
public final class AdCache implements Cache<AdResult.Success> {

    public HashMap<String, AdResult.Success> cache = new HashMap<>();

    @Override
    public AdResult.Success remove(String adPlacementId) {
        Intrinsics.checkNotNullParameter(adPlacementId, "adPlacementId");
        AdResult.Success ret = cache.remove(adPlacementId);
        // The removed result is null when the placement was absent. The log line then prints null
        // for both the placement and the advertiser.
        AdBean adBean = ret != null ? ret.getAdBean() : null;
        CommonUtil.i("广告数据", ("从集合中移除"
                + (adBean != null ? adBean.getPlacement() : null) + " , 广告商:"
        + (adBean != null ? adBean.getAdvertiser() : null)));
        return ret;

    }

    @Override
    public AdResult.Success get(String adPlacementId) {
        Intrinsics.checkNotNullParameter(adPlacementId, "adPlacementId");
        AdResult.Success ret = cache.get(adPlacementId);
        return ret;

    }

    @Override
    public boolean contains(String adPlacementId) {
        Intrinsics.checkNotNullParameter(adPlacementId, "adPlacementId");
        // Uses containsKey, so a placement mapped to a null value still counts as present, while
        // get returns null for it.
        boolean ret = cache.containsKey(adPlacementId);
        return ret;

    }




}
