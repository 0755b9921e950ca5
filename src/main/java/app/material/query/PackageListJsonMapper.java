package app.material.query;

import a0.s.b.o;

import com.google.gson.Gson;

import java.util.List;

import x.a.a0.h;

/**
 * A stateless mapper from a package list to JSON, so one shared INSTANCE is enough.
 */
public final class PackageListJsonMapper<T, R> implements h {
    public static final PackageListJsonMapper INSTANCE = new PackageListJsonMapper<>();

    @Override // x.a.a0.h
    public Object apply(Object obj) {
        List list = (List) obj;
        o.e(list, "it");
        return new Gson().toJson(list);
    }
}
