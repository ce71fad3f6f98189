/*
 * Shows and changes the user's résumé visibility setting and manages a list of blocked companies.
 * loadData fetches the résumé; on success its openType goes into type, and init runs again to mark
 * the matching option. When that request ends, getComBlack loads the block list into blackAdapter.
 * Tapping an option calls save, which updates the marks at once and posts the new type. Adding a
 * company goes through ComSearchAct and onActivityResult, and removing one goes through the
 * adapter's delete listener; after either request succeeds, the list is fetched again.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.ComBlack;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.activity.ComSearchAct;
import com.talretix.ankao.ui_per.adapter.ComBlackAdapter;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.RecylerViewDivider;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class PrivacySettingAct extends BaseActivity {
    TitleBar titlebar;
    ImageView resumeStatus1Img;
    ImageView resumeStatus2Img;
    ImageView resumeStatus3Img;
    RecyclerView recyclerView;

    /**
     * Visibility option from the server: 0, 1 or 2 selects one of the three marks. The starting -1
     * matches no case, so no mark shows until the résumé request succeeds.
     */
    private int type = -1;
    /**
     * Shared between init, which creates it, and getComBlack, which replaces its contents.
     */
    private ComBlackAdapter blackAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.privacy_setting_layout;
    }

    @Override
    public void init() {
        titlebar.setBackPressListener(v -> finish());
        // Only the mark for the current type is made visible; the other marks keep their existing
        // visibility.
        switch (type) {
            case 0:
                resumeStatus1Img.setVisibility(View.VISIBLE);
                break;
            case 1:
                resumeStatus2Img.setVisibility(View.VISIBLE);
                break;
            case 2:
                resumeStatus3Img.setVisibility(View.VISIBLE);
                break;
        }

        // A fresh adapter is created on each call. Because the résumé success handler calls init
        // again, the list that getComBlack fills later goes into the adapter that is current at
        // that time.
        blackAdapter = new ComBlackAdapter(R.layout.company_black_item, new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecylerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.window_bg)));
        recyclerView.setAdapter(blackAdapter);

        blackAdapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the row's ComBlack to be stored on the clicked view under the view_tag1
                // key.
                ComBlack data = (ComBlack) v.getTag(R.id.view_tag1);
                deleteComBlack(data);
            }
        });
    }

    @Override
    public void loadData() {
        getResumeStatus();
    }

    /**
     * Maps each of the three option rows to type 0, 1 or 2.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.resume_status1_cl:
                save(0);
                break;
            case R.id.resume_status2_cl:
                save(1);
                break;
            case R.id.resume_status3_cl:
                save(2);
                break;
        }
    }

    /**
     * Opens the company search; the chosen name comes back in onActivityResult.
     */
    public void onViewClicked() {
        ComSearchAct.startActForResult(this);
    }

    private void getResumeStatus() {
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .getResume(SharePUtils.getUserInfo().getUser_id())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ResumeDetail>(this) {
                    @Override
                    protected void onSuccees(ResumeDetail respData) {
                        // Both respData and its base must be present; otherwise type stays as it
                        // was and the marks are not refreshed.
                        if (respData != null && respData.getBase() != null) {
                            type = respData.getBase().getOpenType();
                            init();
                        }
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        // The block list is requested from onEnd, so it loads only after the
                        // résumé request has finished.
                        super.onEnd();
                        closeLoading();
                        getComBlack();
                    }
                });
    }

    private void getComBlack() {
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .blackComList(SharePUtils.getUserInfo().getUser_id(), 1, 100)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<PageData<ComBlack>>(this) {
                    @Override
                    protected void onSuccees(PageData<ComBlack> respData) {
                        // A null response or null list leaves the adapter untouched; an empty list
                        // replaces the rows with a new empty list, clearing them.
                        if (respData != null && respData.getList() != null) {
                            if (respData.getList().size() > 0) {
                                blackAdapter.replaceData(respData.getList());
                            } else {
                                blackAdapter.replaceData(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }
                });
    }

    private void save(int type) {
        // All three marks are hidden first, so exactly one shows after the switch. This happens
        // before the request, so the screen shows the new choice even if the save fails.
        resumeStatus1Img.setVisibility(View.GONE);
        resumeStatus2Img.setVisibility(View.GONE);
        resumeStatus3Img.setVisibility(View.GONE);
        switch (type) {
            case 0:
                resumeStatus1Img.setVisibility(View.VISIBLE);
                break;
            case 1:
                resumeStatus2Img.setVisibility(View.VISIBLE);
                break;
            case 2:
                resumeStatus3Img.setVisibility(View.VISIBLE);
                break;
        }
        // Request body holds the user id and the chosen type, for example {user_id: <id>, type:
        // 1}.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("type", type);
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .resumeStatus(map)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel respData) {
                        showToast("设置成功");
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }
                });
    }

    private void addComBlack(String comName) {
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .addComBlack(SharePUtils.getUserInfo().getUser_id(), comName)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel respData) {
                        // Reloads the whole list so the new company appears in it.
                        getComBlack();
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }
                });
    }

    private void deleteComBlack(ComBlack blackCom) {
        // The endpoint takes a JSON array of ids; a single delete sends a one-element array such
        // as [42].
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(blackCom.getBlackId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonArray.toString());
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .deleteComBlack(body)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel respData) {
                        // Refetches the list rather than removing the row locally, so the rows
                        // always follow the server.
                        getComBlack();
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code used by ComSearchAct.startActForResult
        if (requestCode == 4145 && resultCode == RESULT_OK) {
            String companyName = data.getStringExtra("data");
            // An empty or missing name is ignored, and no request is made.
            if (!TextUtils.isEmpty(companyName)) {
                addComBlack(companyName);
            }
        }
    }
}
