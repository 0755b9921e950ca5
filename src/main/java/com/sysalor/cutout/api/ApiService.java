/*
 * Declares the Retrofit endpoints for the cutout server. Every method takes its full target
 * through @Url instead of a fixed path. Methods returning Object with a trailing Continuation are
 * Kotlin suspend functions, while the Observable ones are RxJava streams.
 */
package com.sysalor.cutout.api;

import kotlin.coroutines.Continuation;

import com.sysalor.cutout.bean.CutoutBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface ApiService {


    @Multipart
    @POST
    Observable<CutoutBean> uploadCutoutImage(@Url() String url, @Part() List<MultipartBody.Part> parts);

    @Multipart
    @POST
    Object uploadCutoutImageKt(@Url() String url,
                                   @Part() List<MultipartBody.Part> parts, Continuation<? super CutoutBean> continuation);


    @POST
    Observable<CutoutBean> getServiceCutoutImage(@Url() String url);

    @FormUrlEncoded
    @POST
    Object getAiServiceUUID(@Url() String url, @FieldMap Map<String, String> param, Continuation<? super CutoutBean> continuation);

    @Streaming
    @GET
    Object downLoadFile(@Url() String url, Continuation<? super ResponseBody> continuation);

    @POST
    Object getServiceResult(@Url() String urlString, Continuation<? super CutoutBean> continuation);

}
