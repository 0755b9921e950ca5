package app.payment.vip;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions seen from Java; each returns its
 * result or the coroutine suspension marker.
 */
public interface GooglePayVipRepository {
    Object clearAll(Continuation<? super Unit> continuation);

    Object insertVip(GooglePayVipInfoBean googlePayVipInfoBean, Continuation<? super Unit> continuation);

    Object insertAll(List<GooglePayVipInfoBean> list, Continuation<? super Unit> continuation);

    Object queryPurchases(Continuation<? super Unit> continuation);

    Object isVip(Continuation<? super Boolean> continuation);

    LiveData<GooglePayVipInfoBean> observeVipInfo();

    void showPayDialog(Context context, FragmentManager fragmentManager, GooglePayVipInfoBean googlePayVipInfoBean);

    void startPurchase(Context context, GooglePayVipInfoBean googlePayVipInfoBean);
}
