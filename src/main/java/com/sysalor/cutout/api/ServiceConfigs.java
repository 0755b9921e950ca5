/*
 * Builds the common request data for the cutout service. getPublicParams collects app fields from
 * CutoutLib and CutoutAppUtil, and getPublicMultipartBodyBuilder turns them into form parts. The
 * two DecryptAndSign methods pack the stored service id, a priority and a timestamp into
 * RSA-encrypted JSON, together with an MD5 signature. All of these read CutoutLib state, so
 * CutoutLib.init must have run first, and a failed encryption yields an empty string instead of an
 * exception.
 */
package com.sysalor.cutout.api;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import com.sysalor.common.util.SPUtil;
import com.sysalor.cutout.CutoutLib;
import com.sysalor.cutout.util.Base64Utils;
import com.sysalor.cutout.util.CutoutAppUtil;
import com.sysalor.common.util.Md5Util;
import com.sysalor.cutout.util.RSAUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.security.PublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.text.StringsKt;

import okhttp3.MultipartBody;

/**
 * 服务配置文件
 *
 */
public final class ServiceConfigs {
    public static final ServiceConfigs INSTANCE = new ServiceConfigs();
    public static final String TAG = "AiService";
    /**
     * Fifteen minutes in milliseconds: 15 * 60 * 1000 = 900000.
     */
    public static final int MAX_TIME_INTERVAL = 15 * 60 * 1000;
    public static final String SP_PRE_GET_UUID_TIME = "sp_pre_get_uuid_time";
    /**
     * Priority strings for the priority argument of the DecryptAndSign methods.
     */
    public static final String VIP_PRIORITY = "80";
    public static final String NORMAL_PRIORITY = "40";

    /**
     * 获取通用参数
     */
    public final HashMap<String, String> getPublicParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("pkgName", CutoutAppUtil.INSTANCE.getPackageName(CutoutLib.INSTANCE.getContext()));
        paramsMap.put("lang", CutoutLib.INSTANCE.getLang());
        paramsMap.put("channelName", CutoutLib.INSTANCE.getChannelName());
        String appVersionName = CutoutAppUtil.INSTANCE.getAppVersionName(CutoutLib.INSTANCE.getContext());
        // A null version name becomes an empty string, so the key always has a value.
        paramsMap.put("appVersion", appVersionName != null ? appVersionName : "");
        paramsMap.put("version", String.valueOf(CutoutAppUtil.INSTANCE.getAppVersionCode(CutoutLib.INSTANCE.getContext())));
        // Read fresh on each call, so two calls give different appTime values.
        paramsMap.put("appTime", String.valueOf(System.currentTimeMillis()));
        return paramsMap;
    }


    /**
     * 获取通用参数
     */
    public final MultipartBody.Builder getPublicMultipartBodyBuilder() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entry : this.getPublicParams().entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * 获取服务id
     */
    public final String getServiceUUID() {
        // The current base URL is the preferences key, so each server keeps its own id; when
        // nothing is stored, the result is an empty string.
        String serviceUUID = SPUtil.getSP(CutoutLib.INSTANCE.getCutoutBaseUrl(), "");
        return serviceUUID != null ? serviceUUID : "";
    }

    /**
     * 获取服务id与时间控制
     */
    public final Pair<String, String> getDecryptAndSign(String priority) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        String uuid = this.getServiceUUID();
        // uuid and time are read once and used in both the payload and the signature, so the two
        // always agree.
        String time = String.valueOf(System.currentTimeMillis());
        String pkgName = CutoutAppUtil.INSTANCE.getPackageName(CutoutLib.INSTANCE.getContext());
        Map map = MapsKt.hashMapOf(new Pair<>("priority", priority), new Pair<>("uId", uuid),
                new Pair<>("appTime", time), new Pair<>("mattingType", "6"));
        Gson gson = new Gson();
        String jsonString = gson.toJson(map);
        String encrypt;
        try {
            Intrinsics.checkNotNullExpressionValue(jsonString, "content");
            encrypt = this.rsaEncrypt(jsonString);
        } catch (Throwable ignored) {
            encrypt = "";
        }
        // The signature is the MD5 of the plain concatenation pkgName + uuid + time; for example,
        // package "p", id "u" and time "5" sign the string "pu5".
        String sign = Md5Util.encoderByMd5(pkgName + uuid + time);
        return new Pair(encrypt, sign);
    }

    /**
     * 获取服务id与时间控制
     */
    public final Pair<String, String> getVolcanoDecryptAndSign(String priority, Pair<String, String>... params) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(params, "params");
        String uuid = this.getServiceUUID();
        String time = String.valueOf(System.currentTimeMillis());
        String pkgName = CutoutAppUtil.INSTANCE.getPackageName(CutoutLib.INSTANCE.getContext());
        // Produces {"original":{priority,uId,appTime},"volcengine":{params}}; unlike
        // getDecryptAndSign, this payload carries no mattingType.
        JsonObject content = MultipartExtKt.jsonObjectValueOf(new Pair<>("original", MultipartExtKt.jsonObjectValueOf(new Pair<>("priority", priority),
                new Pair<>("uId", uuid), new Pair<>("appTime", time)))
                , new Pair<>("volcengine", MultipartExtKt.jsonObjectValueOf(Arrays.copyOf(params, params.length))));
        String jsonString = content.toString();
        String encrypt;
        try {
            Intrinsics.checkNotNullExpressionValue(jsonString, "content.toString()");
            encrypt = this.rsaEncrypt(jsonString);
        } catch (Throwable ignored) {
            encrypt = "";
        }
        String sign = Md5Util.encoderByMd5(pkgName + uuid + time);
        return new Pair(encrypt, sign);
    }

    /**
     * 非对称加密算法 RSA
     */
    public final String rsaEncrypt(String content) {
        String result = "";
        try {
            String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8lOG7IZvz23OkRhWL8k2ST657nhGN7nMfe3AiFvvZKzlV7TkgvNwy43C3To5WuS+TK71jLoed1zAm7zvt6PdIPQAVn3a+P55XYt92sUsUVARYm1liaste+btGQgaDWYWnDWE13H54uDd1hQ4QT8b+5hp5qHqVPdKNYdPmav9JYwIDAQAB";
            PublicKey publicKey = RSAUtils.loadPublicKey(key);
            // The UTF-8 bytes of the JSON are encrypted by RSAUtils with the embedded public key
            // and then Base64-encoded.
            byte[] beforeEncrypt = content.getBytes(Charsets.UTF_8);
            byte[] afterEncrypt = RSAUtils.encryptData(beforeEncrypt, publicKey);
            String afterencrypt = Base64Utils.encode(afterEncrypt);
            Intrinsics.checkNotNullExpressionValue(afterencrypt, "afterencrypt");
            // Removes any line breaks the Base64 encoder inserts, so the result is a single line.
            result = StringsKt.replace(afterencrypt, "\n", "", false);

        } catch (Throwable exp) {
            // Any failure is printed, and the method returns the initial empty string.
            exp.printStackTrace();
        }

        return result;
    }

}
