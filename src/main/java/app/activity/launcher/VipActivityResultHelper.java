/*
 * Fixes the contract to VipActivityContract for one VIP screen class, so callers pass only the
 * caller and the class. launch then takes a String input and a Boolean callback, both inherited
 * from ActivityResultHelper.
 */
package app.activity.launcher;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResultCaller;

import com.sysalor.insunny.ui.activity.vip.BaseVipActivity;

import app.activity.contract.VipActivityContract;

/**
 * Launches the given VIP activity; the result is the app's VIP state.
 */
public final class VipActivityResultHelper<T extends BaseVipActivity> extends ActivityResultHelper<String, Boolean> {
    public VipActivityResultHelper(ActivityResultCaller caller, Class<T> activityClass) {
        super(caller, new VipActivityContract<>(activityClass));
        // These checks run after super, which has already built the contract and registered it.
        Intrinsics.checkNotNullParameter(caller, "caller");
        Intrinsics.checkNotNullParameter(activityClass, "activityClass");
    }
}
