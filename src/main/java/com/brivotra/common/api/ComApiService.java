package com.brivotra.common.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 通用接口：文件上传、下载
 */
public interface ComApiService {

    //上传文件
    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(
            @Url String url,
            @Part MultipartBody.Part file
    );

    //下载文件
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(
            @Url String url
    );
}
