/*
 * Lazily builds one shared Retrofit instance and returns a MaterialApi2 proxy from it. Both
 * accessors run the same double-checked build under the class lock. The build wires in the RxJava2
 * call adapter, the Gson converter and the OkHttp client from HttpClientFactory. After that, each
 * call creates a new proxy from the shared instance. The first build fixes the base URL until the
 * public field is set back to null.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

import app.config.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class MaterialApiFactory {

    public static final MaterialApi2 getApiClient() {
        // The base URL is read on every call but only used while the instance is still null; after
        // that this value is ignored.
        String service_api = AppConfig.INSTANCE.getBaseUrl();

        if (MaterialApiFactory.retrofit == null) {
            synchronized (MaterialApiFactory.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                if (MaterialApiFactory.retrofit == null) {
                    MaterialApiFactory.retrofit = new Retrofit.Builder()
                            .baseUrl(service_api)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            // 添加转化器,配合gson返回json对象
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(HttpClientFactory.getClient())
                            .build();
                }
            }
        }
        Retrofit retrofit = MaterialApiFactory.retrofit;
        Intrinsics.checkNotNull(retrofit);

        Object create = retrofit.create(MaterialApi2.class);
        Intrinsics.checkNotNullExpressionValue(create, "getInstance(MaterialConf…alApiService::class.java)");
        return (MaterialApi2) create;
    }
    /**
     * Same steps and same result as getApiClient.
     */
    public static final MaterialApi2 getApi() {
        String service_api = AppConfig.INSTANCE.getBaseUrl();
        if (MaterialApiFactory.retrofit == null) {
            synchronized (MaterialApiFactory.class) {
                if (MaterialApiFactory.retrofit == null) {
                    MaterialApiFactory.retrofit = new Retrofit.Builder()
                            .baseUrl(service_api)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            // 添加转化器,配合gson返回json对象
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(HttpClientFactory.getClient())
                            .build();
                }
            }
        }
        Retrofit retrofit = MaterialApiFactory.retrofit;
        Intrinsics.checkNotNull(retrofit);

        Object create = retrofit.create(MaterialApi2.class);
        Intrinsics.checkNotNullExpressionValue(create, "getInstance(MaterialConf…alApiService::class.java)");
        return (MaterialApi2) create;
    }

    /**
     * Public and shared by both accessors; setting it to null makes the next call rebuild with the
     * current base URL.
     */
    public static Retrofit retrofit;
}
