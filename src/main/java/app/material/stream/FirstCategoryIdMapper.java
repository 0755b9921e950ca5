package app.material.stream;

import a0.s.b.o;

import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.List;

import x.a.a0.h;

public final class FirstCategoryIdMapper<T, R> implements h {
    public static final FirstCategoryIdMapper INSTANCE = new FirstCategoryIdMapper();
    @Override
    public Object apply(Object input) {
        List list = (List) input;
        o.e(list, "it");
        // An empty list maps to 0. A non-empty list yields the first package's category id, which
        // may itself be null.
        return list.isEmpty() ? Integer.valueOf(0) : ((MaterialPackageBean) list.get(0)).getCategoryId();
    }
}
