/*
 * Moves files between the device and the server with RxJava. uploadImage compresses one image with
 * Luban off the main thread and gives the first compressed file to the common upload helper, which
 * reports through the caller's FileUploadObserver. Both download methods fetch a response body and
 * write it to filePath on an io thread through the observer's own saveFile. They then deliver the
 * saved File to that same observer on the main thread.
 */
package com.talretix.ankao.presenter;

import android.support.v4.app.SupportActivity;

import com.talretix.ankao.api.ApiServiceCompany;
import com.brivotra.common.api.ComApiService;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.api.file.FileDownLoadObserver;
import com.brivotra.common.api.file.FileUploadObserver;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;

public class FilePresenter {


    /**
     * Wraps the single file in a list because Luban loads lists; only index 0 of the compressed
     * result is uploaded, to NetContants.URL_UPLOAD_IMAGE.
     */
    public static void uploadImage(SupportActivity activity, File file, FileUploadObserver observer){

        List<File> origins = new ArrayList<>();
        origins.add(file);
        Observable.just(origins)
                .map(files -> Luban.with(activity).load(files).get())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(compressFiles -> com.brivotra.common.api.file.FilePresenter.uploadImage(com.talretix.ankao.api.NetContants.URL_UPLOAD_IMAGE,compressFiles.get(0) , observer));
    }


    /**
     * 下载pdf简历
     * @param userId
     * @param fileDownLoadObserver
     */
    public static void downloadResume(int userId, String filePath, FileDownLoadObserver<File> fileDownLoadObserver){
        // The second observeOn(io) keeps saveFile, and so the disk write, on a background thread;
        // the final observeOn hands the File to the observer on the main thread.
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .pdfResume(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        return fileDownLoadObserver.saveFile(responseBody,filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileDownLoadObserver);
    }


    /**
     * Same pipeline as downloadResume, but the body comes from an arbitrary url through
     * ComApiService.
     */
    public static void downloadFile(String url,String filePath, FileDownLoadObserver<File> fileDownLoadObserver){
        HttpDataApi.getInstance().getWebService(ComApiService.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(responseBody -> fileDownLoadObserver.saveFile(responseBody,filePath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileDownLoadObserver);
    }
}
