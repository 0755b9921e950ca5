package app.vip.db;

import a0.m;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

import v.a0.j;
import v.c0.a.f;

@SuppressWarnings("unchecked")
public class VipInfoDelete implements Callable {
    public final GooglePayVipInfoBean bean;
    public final VipInfoDaoImpl dao;

    public VipInfoDelete(VipInfoDaoImpl dao, GooglePayVipInfoBean GooglePayVipInfoBean) {
        this.dao = dao;
        this.bean = GooglePayVipInfoBean;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.__db.c();
        try {
            // Bind and run the delete, then hand the statement back to the adapter
            j deletionAdapter = this.dao.__deletionAdapterOfGooglePayVipInfoBean;
            f statement = deletionAdapter.a();
            try {
                deletionAdapter.e(statement, this.bean);
                statement.executeUpdateDelete();
            } catch (Throwable e) {
                deletionAdapter.d(statement);
                throw e;
            }
            if (statement == deletionAdapter.c) {
                deletionAdapter.a.set(false);
            }
            this.dao.__db.p();
            return m.a;
        } finally {
            this.dao.__db.f();
        }
    }
}
