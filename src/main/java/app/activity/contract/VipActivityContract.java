/*
 * Starts the BaseVipActivity subclass it was built with and, once that screen returns, reports
 * whether the app is VIP at that moment. Because the result code and intent are ignored, a
 * cancelled screen still reports the current flag.
 */
package app.activity.contract;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.insunny.App;
import com.sysalor.insunny.ui.activity.vip.BaseVipActivity;

public final class VipActivityContract<T extends BaseVipActivity> extends ActivityResultContract<String, Boolean> {

    /**
     * Set once in the constructor and used by createIntent as the intent's target class.
     */
    public Class<T> activityClass;

    public VipActivityContract(Class<T> tClass) {
        this.activityClass = tClass;
    }

    @Override
    public Intent createIntent(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, this.activityClass);
        return intent;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // The result is the app's current VIP state, not read from the intent
        return App.Companion.getInstance().vip;
    }
}
