/*
 * Shows the signed-in company user's favorited resumes, 15 per page, with load-more paging driven
 * by the page field. loadData() serves both as the adapter's load-more callback and as the reload
 * run from onRestart, which resets page to 1 first. Each response replaces the rows (page 1) or
 * appends to them (later pages). A page shorter than 15 items turns load-more off, and a full page
 * moves page forward. Unlike the message list, an empty first page clears the list without a
 * toast.
 */
package com.talretix.ankao.ui_com.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.ResumeFav;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.adapter.ResumeFavAdapter;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

public class ResumeFavAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ResumeFavAdapter adapter;
    /**
     * Next page to request. It is reset to 1 in onRestart and advanced only after a full page of
     * 15.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.title_recyclerview_layout;
    }

    @Override
    public void init() {
        titlebar.setTitleText("收藏的简历");
        titlebar.setBackPressListener(v -> finish());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        adapter = new ResumeFavAdapter(R.layout.recommend_item, new ArrayList<>());
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        adapter.openLoadAnimation();
        // Load-more calls loadData() with the current page value.
        adapter.setOnLoadMoreListener(this::loadData, recyclerview);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The company user id comes from SharePUtils, and the page size "15" must match the
        // last-page check below.
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .favedResumeList(SharePUtils.getCompanyUser().getUserId(), page, "15")
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<PageData<ResumeFav>>(this) {
                    @Override
                    protected void onSuccees(PageData<ResumeFav> resumeFavPageData) {
                        if (resumeFavPageData == null || resumeFavPageData.getList() == null ||
                                resumeFavPageData.getList().size() <= 0) {
                            // An empty first page clears the rows, and any empty page ends
                            // loading.
                            if (page == 1) {
                                adapter.replaceData(new ArrayList<ResumeFav>());
                            }
                            adapter.loadMoreEnd();
                            return;
                        }
                        if (page == 1) {
                            adapter.replaceData(resumeFavPageData.getList());
                        } else {
                            adapter.addData(resumeFavPageData.getList());
                        }

                        // For example, 15 items on page 1 move page to 2, and a later response of
                        // 4 items turns load-more off.
                        if (resumeFavPageData.getList().size() < Integer.valueOf("15")) {
                            adapter.setEnableLoadMore(false);
                        } else
                            page++;
                        adapter.loadMoreComplete();

                    }

                    @Override
                    protected void onFail() {
                        // page stays as it was on failure, so a retry requests the same page.
                        adapter.loadMoreFail();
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
    protected void onRestart() {
        super.onRestart();
        page = 1;
        adapter.setEnableLoadMore(true);
        loadData();
    }
}
