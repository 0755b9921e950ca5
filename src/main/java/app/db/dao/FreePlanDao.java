package app.db.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;

import com.sysalor.insunny.db.bean.FreePlanInfoBean;

/**
 * get and getLiveData both return at most one plan, or null when the table is empty.
 */
public interface FreePlanDao {
    Object get(Continuation<? super FreePlanInfoBean> continuation);

    LiveData<FreePlanInfoBean> getLiveData();

    Object insert(FreePlanInfoBean freePlanInfoBean, Continuation<? super Unit> continuation);

    void deleteAll();
}
