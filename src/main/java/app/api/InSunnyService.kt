/*
 * Declares Retrofit endpoints whose paths resolve against the client's base URL. GET calls send
 * their map as query parameters, while form POST calls send it as a url-encoded body. Five calls
 * suspend on a coroutine; the image fetch and postReckon return RxJava Singles instead.
 */
package app.api

import com.sysalor.insunny.bean.AdConfigBean
import com.sysalor.insunny.bean.AdisplayReportBean
import com.sysalor.insunny.bean.background.PixaBayImageDataBean
import com.sysalor.insunny.bean.user.BaseBean
import com.sysalor.insunny.bean.user.UserBean
import com.google.gson.JsonObject

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

import io.reactivex.Single

interface InSunnyService {
    @GET
    fun getPixabayImages(@Url str: String): Single<PixaBayImageDataBean>

    @GET("appCameraApi/activeuser")
    suspend fun getActiveUser(@QueryMap map: Map<String, String>): BaseBean

    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/Adconfiguration")
    suspend fun getAdConfig(@FieldMap map: Map<String, String>): AdConfigBean

    @GET("appCameraApi/createuserid")
    suspend fun createUserId(@QueryMap map: Map<String, String>): UserBean

    /**
     * The reply stays a raw Gson JsonObject, so callers read its keys themselves.
     */
    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/abtesting")
    suspend fun getAbTestingConfig(@FieldMap map: Map<String, String>): JsonObject

    /**
     * The map's entries and the three named fields go into one form body together.
     */
    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/reckon")
    fun postReckon(@FieldMap map: Map<String, String>, @Field("mId") str: String, @Field("mType") i: Int, @Field("page") str2: String): Single<BaseBean>

    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/upAdPostion")
    suspend fun postAdPosition(@FieldMap map: Map<String, String>): AdisplayReportBean
}
