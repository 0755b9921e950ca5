package app.material.stream;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.List;

import io.reactivex.functions.Function;

public final class FirstCategoryIdMapper<T, R> implements Function {
    public static final FirstCategoryIdMapper INSTANCE = new FirstCategoryIdMapper();
    @Override
    public Object apply(Object input) {
        List list = (List) input;
        Intrinsics.checkNotNullParameter(list, "it");
        // An empty list maps to 0. A non-empty list yields the first package's category id, or 0
        // when that id is unset.
        Object categoryId = list.isEmpty() ? null : ((MaterialPackageBean) list.get(0)).getCategoryId();
        return categoryId != null ? categoryId : Integer.valueOf(0);
    }
}
