package com.sysalor.net

import com.sysalor.common.util.BaseContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The shared Retrofit of the library modules (cutout): Gson bodies, RxJava 2 or suspend calls.
 * Their services pass whole URLs, so the base URL (the app's, from BaseContext) only anchors
 * relative ones.
 */
object RetrofitClient {

    private val client: Retrofit by lazy {
        Retrofit.Builder()
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(BaseContext.instance.baseUrl ?: "http://localhost/")
            .build()
    }

    @JvmStatic
    fun getInstance(): Retrofit = client

    @JvmStatic
    fun getRetrofit(): Retrofit = client
}
