/*
 * One-method callback; implementers put their dismiss handling in onDismiss.
 */
package app.ad.listener;

/**
 * 广告关闭回调
 */
public interface AdCloseCallback {
    void onDismiss();
}
