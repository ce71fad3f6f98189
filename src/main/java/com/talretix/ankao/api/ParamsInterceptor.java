/*
 * OkHttp interceptor that adds a Bearer Authorization header to each outgoing request while a user
 * is stored, then passes the rebuilt request down the chain.
 */
package com.talretix.ankao.api;

import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.utils.SharePUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsInterceptor implements Interceptor {
    private String content;
    private static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The stored user only decides whether the header is added; the token itself comes from
        // SettingConfig.
        if (SharePUtils.getUserInfo() != null)
            builder.addHeader("Authorization", "Bearer " + SettingConfig.getToken());
        Request request = builder.build();

        return chain.proceed(request);
    }
}
