package app.db.dao;

import a0.m;
import a0.p.c;

import androidx.lifecycle.LiveData;

import com.sysalor.insunny.db.bean.FreePlanInfoBean;

/**
 * get and getLiveData both return at most one plan, or null when the table is empty.
 */
public interface FreePlanDao {
    Object get(c<? super FreePlanInfoBean> continuation);

    LiveData<FreePlanInfoBean> getLiveData();

    Object insert(FreePlanInfoBean freePlanInfoBean, c<? super m> continuation);

    void deleteAll();
}
