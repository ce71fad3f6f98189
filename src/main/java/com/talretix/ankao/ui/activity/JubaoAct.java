/*
 * Screen for reporting a job: it loads the list of report reasons, lets the user pick one and type
 * a description, then submits both with the job id. startAct passes the job id as the "id" extra,
 * init reads it and wires up the list, and loadData fetches the reasons into the adapter. Tapping
 * a reason stores its dict sort value in reasonType. The submit button reaches submitData through
 * onViewClicked, which checks the input and closes the screen after a successful report.
 */
package com.talretix.ankao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.JubaoReason;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui.adapter.JubaoAdapter;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.RecylerViewDivider;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

/**
 * The three view fields are package visible so JubaoAct_ViewBinding can assign them.
 */
public class JubaoAct extends BaseActivity {
    TitleBar titlebar;
    RecyclerView recyclerview;
    EditText contentEt;

    /**
     * 0 marks that no reason has been picked yet; submitData treats 0 as unset and refuses to
     * send.
     */
    private int reasonType = 0;
    /**
     * The job being reported, read from the "id" extra; it is 0 when the extra is absent.
     */
    private int jobId;

    private JubaoAdapter adapter;

    /**
     * The extra key "id" must match the key read in init.
     */
    public static void startAct(Context context, int jobId){
        Intent intent = new Intent(context, JubaoAct.class);
        intent.putExtra("id", jobId);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        jobId = getIntent().getIntExtra("id", 0);
        titlebar.setBackPressListener(v -> finish());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(RecylerViewDivider.getDivider(this));
        // Starts with an empty list; getReasons fills it later through replaceData.
        adapter = new JubaoAdapter(R.layout.jubao_reason_item, new ArrayList<>());
        recyclerview.setAdapter(adapter);

        // Each tap overwrites reasonType, so the last tapped reason is the one submitted.
        adapter.setClickListener(reason -> reasonType = reason.getDictSort());
    }

    @Override
    public void loadData() {
        getReasons();
    }


    /**
     * Bound to the submit button's click by JubaoAct_ViewBinding.
     */
    public void onViewClicked() {
        submitData();
    }

    /**
     * 举报原因
     */
    private void getReasons(){
        // Requests the dictionary entries of type "report_reason_type"; the loading indicator
        // shows on start and is closed on end or on failure.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .jubaoReasons("report_reason_type")
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ArrayList<JubaoReason>>(this) {
                    @Override
                    protected void onSuccees(ArrayList<JubaoReason> t) {
                        // replaceData swaps the whole list, so loading again does not duplicate
                        // rows.
                        adapter.replaceData(t);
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

    private void submitData(){
        // Validation runs in order, reason first and description second; each failed check shows a
        // toast and returns without sending anything.
        if (reasonType == 0){
            showToast("请选择举报原因");
            return;
        }
        // TextUtils.isEmpty rejects only zero length, so a description made of spaces still
        // passes.
        if (TextUtils.isEmpty(contentEt.getText())){
            showToast("请输入问题描述");
            return;
        }

        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .jobJubao(SharePUtils.getUserInfo().getUser_id(), jobId,reasonType,contentEt.getText().toString())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel t) {
                        // On success, a toast is shown and the screen closes, returning the user
                        // to the previous page.
                        showToast("举报成功");
                        finish();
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

    @Override
    public int getLayoutId() {
        return R.layout.jubao_layout;
    }

}
