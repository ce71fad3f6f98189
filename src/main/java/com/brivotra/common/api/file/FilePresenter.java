/*
 * Uploads one image as a multipart form part through ComApiService.uploadFile, running the request
 * on the IO scheduler and delivering the result or error to the observer on the main thread.
 */
package com.brivotra.common.api.file;

import com.brivotra.common.api.ComApiService;
import com.brivotra.common.api.HttpDataApi;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * 文件上传
 */
public class FilePresenter {

    /** 以表单字段 file 上传图片到 url，结果和进度回调给 observer(主线程) */
    public static void uploadImage(String url, File file, FileUploadObserver observer) {
        // The observer also receives byte progress from the request body while OkHttp writes the
        // file.
        UploadFileRequestBody body = new UploadFileRequestBody(file, MediaType.parse("image/*"), observer);
        // "file" and the file's own name become the form-data field name and filename the server
        // receives.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        HttpDataApi.getInstance().getWebService(ComApiService.class)
                .uploadFile(url, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
