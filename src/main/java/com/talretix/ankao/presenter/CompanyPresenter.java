/*
 * Sends three user and company requests through the shared HTTP service and reports their progress
 * to an ApiCallbak. Each call reads the current user id from SharePUtils and runs on the
 * schedulers from RxUtils.applySchedulers. Each is also bound with AutoDispose to the given
 * activity's lifecycle, so the subscription is disposed as that activity ends. A BaseObserver
 * built with the activity receives the result; its onStart and onEnd run the base handling first
 * and then forward to the listener. The two calls that return a LoginInfo write it back to
 * SharePUtils before reporting success, so later reads of the stored user see the refreshed data.
 */
package com.talretix.ankao.presenter;

import android.support.v4.app.SupportActivity;

import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.callback.ApiCallbak;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Holds no state; every method builds a fresh request, so one instance can be shared or created
 * per call.
 */
public class CompanyPresenter {

    /**
     * Sends the current user id, a role code and the fixed string "mobile" to the userChange
     * endpoint, then stores the LoginInfo that comes back.
     */
    public void userChange(SupportActivity activity, ApiCallbak listener){

        // A user must already be stored, because getUserInfo() is dereferenced directly to read
        // the id.
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .userChange(SharePUtils.getUserInfo().getUser_id(), SettingConfig.isCompany()?1:2,"mobile")
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new BaseObserver<LoginInfo>(activity) {
                    @Override
                    protected void onSuccees(LoginInfo t) {
                        // The returned LoginInfo is saved only when a listener was passed;
                        // onSuccess is then called with no arguments, and callers read the new
                        // data from SharePUtils.
                        if (listener != null){
                            SharePUtils.saveUserInfo(t);
                            listener.onSuccess();
                        }
                    }

                    @Override
                    protected void onFail() {
                        if (listener != null){
                            listener.onFail();
                        }
                    }

                    @Override
                    protected void onStart() {
                        // super.onStart runs before the listener, so the base observer's own start
                        // handling happens first; onEnd follows the same order.
                        super.onStart();
                        if (listener != null){
                            listener.onStart();
                        }
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        if (listener != null){
                            listener.onEnd();
                        }
                    }
                });
    }

    /**
     * 数据刷新
     * @param activity
     * @param listener
     */
    public void getUserInfo(SupportActivity activity, ApiCallbak listener){

        // Reloads the stored user's record by id and overwrites the saved LoginInfo with the
        // response.
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .getUserInfo(SharePUtils.getUserInfo().getUser_id())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new BaseObserver<LoginInfo>(activity) {
                    @Override
                    protected void onSuccees(LoginInfo t) {
                        if (listener != null){
                            SharePUtils.saveUserInfo(t);
                            listener.onSuccess();
                        }
                    }

                    // listener.onFail is not called for this request, so a caller sees only its
                    // start and end callbacks around a failed refresh.
                    @Override
                    protected void onFail() {

                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (listener != null){
                            listener.onStart();
                        }
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        if (listener != null){
                            listener.onEnd();
                        }
                    }
                });
    }

    /**
     * 公司认证
     * @param activity
     * @param companyId   公司id
     * @param compPhone  公司电话
     * @param compEmail  公司邮箱
     * @param companyName  公司名称
     * @param businessLogo  公司图片
     * @param legalPerson   公司法人
     * @param locationLat   纬度
     * @param locationLon   经度
     * @param address   地址
     * @param listener
     */
    public void comRenzheng(SupportActivity activity, int companyId, String compPhone, String compEmail,
                            String companyName, String businessLogo, String legalPerson, String locationLat, String locationLon,
                            String address, ApiCallbak listener){

        // The arguments go to ApiServiceCompany.comRenzheng in this exact order after the user id:
        // latitude comes before longitude, and both travel as strings.
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .comRenzheng(SharePUtils.getUserInfo().getUser_id(), companyId, compPhone,compEmail,companyName,businessLogo, legalPerson,locationLat,locationLon,address)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new BaseObserver<EmptyModel>(activity) {
                    @Override
                    protected void onSuccees(EmptyModel model) {
                        if (listener != null){
                            // Nothing is stored locally here; the EmptyModel is handed to
                            // listener.onSuccess(model) instead of the no-argument form.
                            listener.onSuccess(model);
                        }
                    }

                    @Override
                    protected void onFail() {
                        if (listener != null){
                            listener.onFail();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (listener != null){
                            listener.onStart();
                        }
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        if (listener != null){
                            listener.onEnd();
                        }
                    }
                });
    }

}
