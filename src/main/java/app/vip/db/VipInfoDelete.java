/*
 * Deletes the row whose product_id matches one bean, using the DAO's deletion adapter inside a
 * database transaction, and returns Unit for a coroutine caller.
 */
package app.vip.db;

import kotlin.Unit;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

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
        this.dao.__db.beginTransaction();
        try {
            // Bind and run the delete, then hand the statement back to the adapter
            EntityDeletionOrUpdateAdapter deletionAdapter = this.dao.__deletionAdapterOfGooglePayVipInfoBean;
            deletionAdapter.handle(this.bean);
            // Marking success before endTransaction commits the delete; if handle throws, this
            // line is skipped and the finally block rolls it back.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
