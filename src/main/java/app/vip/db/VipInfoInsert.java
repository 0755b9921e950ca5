/*
 * Inserts or replaces one bean's row through the DAO's insertion adapter inside a transaction and
 * returns Unit; both insert and save in VipInfoDaoImpl run it.
 */
package app.vip.db;

import kotlin.Unit;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class VipInfoInsert implements Callable {
    public final GooglePayVipInfoBean bean;
    public final VipInfoDaoImpl dao;

    public VipInfoInsert(VipInfoDaoImpl dao, GooglePayVipInfoBean GooglePayVipInfoBean) {
        this.dao = dao;
        this.bean = GooglePayVipInfoBean;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfGooglePayVipInfoBean.insert(this.bean);
            // Without this call endTransaction rolls the insert back, and an exception from insert
            // skips it.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
