/*
 * Builds the multipart form parts for a cutout request from a bitmap and service options. The
 * bitmap is encoded as WEBP in memory and sent as "head_img". Alongside it go a generated file
 * name, a decrypt/sign pair from ServiceConfigs and a fixed mattingType. The VIP flag in the
 * options picks the code passed to getDecryptAndSign. The fields are public and mutable, so the
 * parts reflect whatever bitmap and options are set when getMultipartBodyParts is called.
 */
package com.sysalor.cutout.repository.multipart;

import android.graphics.Bitmap;

import com.sysalor.cutout.api.ServiceConfigs;
import com.sysalor.cutout.bean.AiServiceOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Volcengine 抠图接口请求部分参数实现
 */
public final class CutoutMultipartImpl implements VolcMultipart {

    public Bitmap bitmap;

    public AiServiceOptions options;

    public CutoutMultipartImpl(
            Bitmap bitmap,
            AiServiceOptions options
    ) {
        this.bitmap = bitmap;
        this.options = options;
    }

    /**
     * Each call encodes the bitmap again and asks ServiceConfigs for a new decrypt/sign pair.
     * Parts are added in a fixed order: imageFileName, head_img, decrypt, sign, mattingType.
     */
    @Override
    public List<MultipartBody.Part> getMultipartBodyParts() {

        List<MultipartBody.Part> list = new ArrayList<>();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        String commonType;

        // VIP selects "80", any other user "40". Only this string differs between the two cases.
        if (options.isVip()) {
            commonType = "80";
        } else {
            commonType = "40";
        }

        Bitmap bmp = bitmap;

        // Quality 100 with WEBP; the whole encoded image is held in outputStream and its byte
        // array becomes the request body.
        bmp.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);

        // The name has the form "<current millis>_cutout.webp". The same string is sent both as
        // the imageFileName field and as the filename of the head_img part, so the two always
        // match.
        String fileName = String.valueOf(System.currentTimeMillis()) + "_cutout.webp";

        MultipartBody.Part imageFileName = MultipartBody.Part.createFormData("imageFileName", fileName);
        list.add(imageFileName);

        MultipartBody.Part headImage = MultipartBody.Part.createFormData(
                "head_img",
                fileName,
                RequestBody.create(MediaType.parse("application/octet-stream"), outputStream.toByteArray())
        );
        list.add(headImage);

        // The pair's first value is sent as "decrypt" and its second as "sign".
        Pair<String, String> decryptAndSign = ServiceConfigs.INSTANCE.getDecryptAndSign(commonType);

        MultipartBody.Part decrypt = MultipartBody.Part.createFormData("decrypt", decryptAndSign.getFirst());
        list.add(decrypt);

        MultipartBody.Part sign = MultipartBody.Part.createFormData("sign", decryptAndSign.getSecond());
        list.add(sign);

        MultipartBody.Part mattingType = MultipartBody.Part.createFormData("mattingType", "6");
        list.add(mattingType);

        return list;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final AiServiceOptions getOptions() {
        return options;
    }

    public final void setOptions(AiServiceOptions options) {
        this.options = options;
    }
}
