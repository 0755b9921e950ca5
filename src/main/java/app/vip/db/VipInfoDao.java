package app.vip.db;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions seen from Java.
 */
public interface VipInfoDao {
    Object getAll(Continuation<? super List<GooglePayVipInfoBean>> continuation);

    Object query(String productId, Continuation<? super GooglePayVipInfoBean> continuation);

    /** The most recent purchase, or null when none is stored. */
    Object queryAccountHoldStatus(Continuation<? super GooglePayVipInfoBean> continuation);

    Object insert(GooglePayVipInfoBean bean, Continuation<? super Unit> continuation);

    Object save(GooglePayVipInfoBean bean, Continuation<? super Unit> continuation);
}
