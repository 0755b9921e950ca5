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
        // An empty list maps to 0. A non-empty list yields the first package's category id, which
        // may itself be null.
        return list.isEmpty() ? Integer.valueOf(0) : ((MaterialPackageBean) list.get(0)).getCategoryId();
    }
}
