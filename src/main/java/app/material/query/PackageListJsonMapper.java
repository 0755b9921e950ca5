/*
 * Maps a list to its Gson JSON text as an RxJava function; INSTANCE is a shared singleton with no
 * state.
 */
package app.material.query;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import java.util.List;

import io.reactivex.functions.Function;

public final class PackageListJsonMapper<T, R> implements Function {
    public static final PackageListJsonMapper INSTANCE = new PackageListJsonMapper<>();

    @Override // x.a.a0.h
    public Object apply(Object obj) {
        List list = (List) obj;
        // A null list fails this check.
        Intrinsics.checkNotNullParameter(list, "it");
        return new Gson().toJson(list);
    }
}
