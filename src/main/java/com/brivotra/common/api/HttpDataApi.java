/*
 * Builds one shared Retrofit client and hands out service interfaces created from it. The private
 * constructor sets up OkHttp with 30 s connect and read timeouts and a 60 s write timeout. It adds
 * BaseUrlInterceptor ahead of ParamsInterceptor, then points Retrofit at NetContants.API_URL with
 * Gson conversion and RxJava 2 call adapters. getInstance creates the single instance on first
 * use, and getWebService turns any annotated interface into a working service.
 */
package com.brivotra.common.api;

import com.talretix.ankao.api.NetContants;
import com.talretix.ankao.api.ParamsInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口(RxJava 2)：getWebService 取得接口实例
 */
public class HttpDataApi {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile HttpDataApi instance;

    private final Retrofit retrofit;

    private HttpDataApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new BaseUrlInterceptor())
                .addInterceptor(new ParamsInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(NetContants.API_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building a client.
     */
    public static HttpDataApi getInstance() {
        if (instance == null) {
            synchronized (HttpDataApi.class) {
                if (instance == null) {
                    instance = new HttpDataApi();
                }
            }
        }
        return instance;
    }

    /**
     * Every returned service shares this one OkHttp client, so its timeouts and interceptors apply
     * to all of its requests.
     */
    public <T> T getWebService(Class<T> service) {
        return retrofit.create(service);
    }
}
