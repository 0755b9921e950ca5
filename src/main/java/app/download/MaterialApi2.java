/*
 * Retrofit endpoints: form-post and query-map calls that return RxJava Observables of theme and
 * theme-package beans, a streaming file download, and a favor post written in the suspend-function
 * shape with a Kotlin Continuation.
 */
package app.download;

import com.sysalor.material.bean.Theme;
import com.sysalor.material.bean.ThemePkg;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;
import kotlin.coroutines.Continuation;

public interface MaterialApi2 {

    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.1/theme")
    Observable<Theme> postTheme(@FieldMap Map<String, String> paramMap);


    @GET("appMagicCutApi/v1.0.0/themePackage")
    Observable<ThemePkg> getThemePackages(@QueryMap Map<String, String> paramMap);


    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);


    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.4/themePackage")
    Observable<ThemePkg> postThemePackages(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/favor")
    Object postFavor(@FieldMap Map<String, String> paramMap, Continuation<? super ResponseBody> continuation);
}
