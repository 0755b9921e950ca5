package app.db.dao;

import kotlin.coroutines.Continuation;

import app.db.bean.RemoteBean;

import java.util.List;

/**
 * getValue looks up a single value by remoteKey and returns it through the continuation.
 */
public interface RemoteDao {
    void clear();

    Object getValue(String remoteKey, Continuation<? super String> continuation);

    void insertAll(List<RemoteBean> list);
}
