/*
 * Holds one Retrofit instance, built on the first getInstance call, whose OkHttp client logs full
 * request and response bodies, times out connecting or reading after 15 seconds, parses JSON with
 * Gson and supports RxJava2 return types. createService yields typed API implementations.
 */
package com.sysalor.insunny.api

import com.sysalor.common.util.BaseContext
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitClient private constructor() {

    companion object {
        /**
         * The default synchronized lazy builds one client even when first calls happen
         * concurrently, and the base URL is read only at that moment.
         */
        private val INSTANCE by lazy { RetrofitClient() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
    private val retrofit = Retrofit.Builder()
            .client(OkHttpClient.Builder().apply {
                val interceptor = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
                addInterceptor(interceptor)
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(BaseContext.instance.getBaseUrl())
            .build()

    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
