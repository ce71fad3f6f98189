/*
 * Maps a request failure to a ResponeThrowable whose Chinese message suits showing to the user,
 * checking the exception types in a fixed order and keeping the original as cause.
 */
package com.brivotra.common.api;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * 把请求异常转换成可提示给用户的信息
 */
public class ExceptionHandle {

    public static ResponeThrowable handleException(Throwable e) {
        // An HTTP error status puts its code in the text; for example, 404 gives 网络错误(404).
        if (e instanceof HttpException) {
            return new ResponeThrowable(e, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException) {
            return new ResponeThrowable(e, "数据解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, "连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, "连接失败，请检查网络");
        } else if (e instanceof SSLException) {
            return new ResponeThrowable(e, "证书验证失败");
        }
        // Any other exception, including a null argument, gets the generic message.
        return new ResponeThrowable(e, "未知错误");
    }

    public static class ResponeThrowable extends Exception {
        public String message;

        public ResponeThrowable(Throwable throwable, String message) {
            // The text goes both to the superclass, for getMessage, and to the public field.
            super(message, throwable);
            this.message = message;
        }
    }
}
