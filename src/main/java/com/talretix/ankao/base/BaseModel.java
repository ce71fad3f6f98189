/*
 * Each new model builds its own OkHttp client, with 30-second connect, read and write timeouts and
 * two interceptors, and its own Retrofit instance. That instance points at NetContants.API_URL,
 * parses with Gson and returns RxJava 1 calls.
 */
package com.talretix.ankao.base;

import com.talretix.ankao.api.NetContants;
import com.talretix.ankao.api.ParamsInterceptor;
import com.brivotra.common.api.BaseUrlInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 旧版Model：持有 {@link Retrofit}（RxJava 1）
 */
public class BaseModel {
    protected Retrofit retrofit;

    public BaseModel() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new BaseUrlInterceptor())
                .addInterceptor(new ParamsInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(NetContants.API_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
