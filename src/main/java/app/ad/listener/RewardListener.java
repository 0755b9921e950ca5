/*
 * Two callbacks for a rewarded ad: one for granting the reward and one for closing the ad.
 */
package app.ad.listener;

public interface RewardListener {
    void onRewarded();

    void onRewardClosed();

}
