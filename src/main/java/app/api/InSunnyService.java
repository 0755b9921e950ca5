package app.api;

import com.sysalor.insunny.bean.AdConfigBean;
import com.sysalor.insunny.bean.AdisplayReportBean;
import com.sysalor.insunny.bean.background.PixaBayImageDataBean;
import com.sysalor.insunny.bean.user.BaseBean;
import com.sysalor.insunny.bean.user.UserBean;
import com.google.gson.JsonObject;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Single;

public interface InSunnyService {
    @GET
    Single<PixaBayImageDataBean> getPixabayImages(@Url String str);

    @GET("appCameraApi/activeuser")
    Object activeUser(@QueryMap Map<String, String> map, Continuation<? super BaseBean> continuation);

    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/Adconfiguration")
    Object getAdConfig(@FieldMap Map<String, String> map, Continuation<? super AdConfigBean> continuation);

    @GET("appCameraApi/createuserid")
    Object createUserId(@QueryMap Map<String, String> map, Continuation<? super UserBean> continuation);

    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/abtesting")
    Object getAbTesting(@FieldMap Map<String, String> map, Continuation<? super JsonObject> continuation);

    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/reckon")
    Single<BaseBean> postReckon(@FieldMap Map<String, String> map, @Field("mId") String str, @Field("mType") int i, @Field("page") String str2);

    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/upAdPostion")
    Object uploadAdPosition(@FieldMap Map<String, String> map, Continuation<? super AdisplayReportBean> continuation);
}
