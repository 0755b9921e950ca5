/*
 * Helpers for building requests. addParts copies multipart parts into a builder in list order, and
 * jsonObjectValueOf turns key/value pairs into a Gson JsonObject, as ServiceConfigs does when it
 * nests objects for the encrypted payload.
 */
package com.sysalor.cutout.api;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import kotlin.Pair;

import okhttp3.MultipartBody;

/**
 * 服务扩展
 */
public final class MultipartExtKt {


    /**
     * 添加分段
     */
    public static void addParts(MultipartBody.Builder builder, List<MultipartBody.Part> parts) {
        Intrinsics.checkNotNullParameter(builder, "$this$addParts");
        Intrinsics.checkNotNullParameter(parts, "parts");
        for (MultipartBody.Part part : parts) {
            builder.addPart(part);
        }
    }

    /**
     * 创建jsonObject
     */
    public static JsonObject jsonObjectValueOf(Pair<String, ? extends Object>... pairs) {
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        JsonObject jsonObject = new JsonObject();
        for (Pair<String, ? extends Object> pair : pairs) {
            String key = pair.component1();
            Object data = pair.component2();
            // Only JsonElement, String, Number, Character and Boolean values are stored; a null
            // value or a value of any other type is skipped without an error.
            if (data instanceof JsonElement) {
                // A repeated key replaces the earlier value, since JsonObject keeps one entry per
                // key.
                jsonObject.add(key, (JsonElement) data);
            } else if (data instanceof String) {
                jsonObject.addProperty(key, (String) data);
            } else if (data instanceof Number) {
                jsonObject.addProperty(key, (Number) data);
            } else if (data instanceof Character) {
                jsonObject.addProperty(key, (Character) data);
            } else if (data instanceof Boolean) {
                jsonObject.addProperty(key, (Boolean) data);
            }
        }
        return jsonObject;
    }


}
