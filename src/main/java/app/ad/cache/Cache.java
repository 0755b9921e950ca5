package app.ad.cache;

/**
 * Per-placement store of ad results. get leaves the entry in place, while remove takes it out.
 */
public interface Cache<T> {

    /**
     * 移除并返回缓存
     *
     * @param adPlacementId 广告标识
     * @return 广告
     */
    T remove(String adPlacementId);

    /**
     * 获取联结结果
     *
     * @param adPlacementId 广告标识
     * @return 广告联结结果，存在时为联结结果，不存在时为空
     */
    T get(String adPlacementId);

    /**
     * 是否有该广告标识
     *
     * @param adPlacementId 广告标识
     * @return true 表示存在，false 表示不存在
     */
    boolean contains(String adPlacementId);

}
