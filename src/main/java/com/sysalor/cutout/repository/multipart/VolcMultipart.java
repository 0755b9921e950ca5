package com.sysalor.cutout.repository.multipart;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * 火山引擎参数封装接口
 */
public interface VolcMultipart {
    /**
     * 火山引擎参数封装接口
     *
     * @return 请求参数
     */
    List<MultipartBody.Part> getMultipartBodyParts();
}
