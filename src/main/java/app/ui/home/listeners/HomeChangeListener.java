/*
 * Boolean callback that ignores its argument and, for either result, refreshes the home fragment's
 * VIP info content through switchVipInfoContent.
 */
package app.ui.home.listeners;

import app.callbacks.BooleanCallback;

import com.sysalor.insunny.ui.fragment.home.HomeFragment;
import com.sysalor.insunny.ui.fragment.home.SwitchVipInfoContentKt;

public final class HomeChangeListener implements BooleanCallback {
    public final HomeFragment fragment;

    public HomeChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isPinked) {
        SwitchVipInfoContentKt.switchVipInfoContent(fragment);
    }
}
