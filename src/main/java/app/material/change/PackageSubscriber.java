/*
 * Runs a paged query of package beans, filtered by category ids and ad lock values, and emits the
 * result as one JSON string followed by completion. Before the query runs, the normal local data
 * instance must exist and both filter lists must be non-null.
 */
package app.material.change;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.data.local.MaterialLocalDataByNormal;
import com.sysalor.material.repositorys.material.MaterialDbRepository;
import com.google.gson.Gson;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PackageSubscriber<T> implements ObservableOnSubscribe<String> {
    public final List categoryIds;
    public final List adLocks;
    public final int pageNo;
    public final int pageSize;

    public PackageSubscriber(List categoryIds, List adLocks, int pageNo, int pageSize) {
        this.categoryIds = categoryIds;
        this.adLocks = adLocks;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override // x.a.n
    public final void subscribe(ObservableEmitter<String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        MaterialLocalDataByNormal normal = MaterialLocalDataByNormal.Companion.getInstance();
        if (normal == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(this.categoryIds, "categoryIds");
        Intrinsics.checkNotNullParameter(this.adLocks, "adLocks");
        // Page numbers start at 1; the query takes a row offset
        int pageIndex = this.pageNo - 1;
        // Example: pageNo 3 with pageSize 20 gives offset 40 and limit 20, so rows 41 to 60 of the
        // result are asked for.
        List<MaterialPackageBean> list = MaterialDbRepository.Companion.getInstance().getPackageBeansByCategoryIds(this.categoryIds, this.adLocks, pageIndex * this.pageSize, this.pageSize);
        String json = new Gson().toJson(list);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(list)");
        // Exactly one item is emitted before completion, so an empty result arrives as the JSON
        // text [] rather than as no item.
        it.onNext(json);
        it.onComplete();
    }
}
