/*
 * Redirects a request to the host given in its URL header or, when set, the ankao.api.url system
 * property, keeping path and query.
 */
package com.brivotra.common.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 切换请求域名：接口上 @Headers("URL:http://host/") 的请求改发到该域名(保留路径和参数)，并去掉 URL 头。
 * 设置了系统属性 ankao.api.url 时(测试用的后端)，这些请求和其他全地址请求(@Url 的微信接口)都改发到该地址。
 */
public class BaseUrlInterceptor implements Interceptor {
    private static final String HEADER_URL = "URL";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.header(HEADER_URL);
        if (url == null && System.getProperty("ankao.api.url") == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(HEADER_URL);
        HttpUrl base = HttpUrl.parse(System.getProperty("ankao.api.url", url));
        // An address that does not parse leaves the URL unchanged, but the URL header is still
        // removed.
        if (base != null) {
            builder.url(request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build());
        }
        return chain.proceed(builder.build());
    }
}
