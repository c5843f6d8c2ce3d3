/*
 * Builds one Retrofit instance for the app's API base URL on an OkHttp client with two
 * interceptors and 30-second connect, read and write timeouts. A lazily created singleton hands
 * out service proxies from it.
 */
package io.ubt.alaeat.customer.api;

import io.ubt.alaeat.customer.Constants;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Static, but assigned only in the constructor, which getInstance runs once; createService can
     * only be reached through that instance, so the field is set before it is used.
     */
    private static Retrofit retrofit;
    private static volatile ApiClient instance;

    private ApiClient(String server) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new CommonParamsInterceptor());
        // Interceptors run in the order they are added, so the logging interceptor sees the
        // request after the common-params interceptor has changed it.
        builder.addInterceptor(new LoggingInterceptor());
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(server);
        retrofitBuilder.client(client);
        retrofit = retrofitBuilder.build();
    }

    public static ApiClient getInstance() {
        // Double-checked locking keeps construction to one thread; the field is volatile, so a
        // thread that sees the instance also sees the Retrofit set in its constructor.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if(instance==null) {
                    instance = new ApiClient(Constants.getApiBaseUrl());
                }
            }
        }
        return instance;
    }

    public ApiService createService(Class<ApiService> apiClass) {
        return retrofit.create(apiClass);
    }
}
