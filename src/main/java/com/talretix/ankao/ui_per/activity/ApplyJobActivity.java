/*
 * Lists the positions the signed-in user has applied to, fifteen per page, in an XRecyclerView
 * whose load-more gesture fetches the next page. loadData() requests the current page with the
 * stored user id. Its observer replaces the adapter data for the first page or appends for later
 * ones, then advances page. Pull-to-refresh is off, so paging only moves forward. Tapping an item
 * opens RecruitDetailActivity for that entry.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiService;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.adapter.RecruitAdapter;
import com.talretix.ankao.utils.SharePUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class ApplyJobActivity extends BaseActivity {


    TitleBar titleBar;
    XRecyclerView xrecyclerview;
    private RecruitAdapter adapter;
    private List<RecruitInfo> recruitList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it grows only after a response that holds at least one
     * item.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.title_xrecyclerview_layout;
    }

    @Override
    public void init() {
        titleBar.setTitleText("我投递的职位");
        titleBar.setBackPressListener( (v) -> finish() );
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(mgr);
        adapter = new RecruitAdapter(this, recruitList);
        xrecyclerview.setAdapter(adapter);
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Clears the end-of-list state before each load; the response handler sets it
                // again when a short page comes back.
                xrecyclerview.setNoMore(false);
                loadData();
            }
        });

        adapter.setOnItemClickListener(info -> RecruitDetailActivity.startAct(this, info));
    }

    @Override
    public void loadData() {
        // The subscription is tied to the activity's lifecycle, so callbacks do not reach a
        // destroyed screen.
        HttpDataApi.getInstance().getWebService(ApiService.class)
                .getApplyJob(SharePUtils.getUserInfo().getUser_id(), page, 15)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<PageData<RecruitInfo>>(this) {
                    @Override
                    protected void onSuccees(PageData<RecruitInfo> data) {
                        // An empty or missing list leaves page unchanged, so the next load-more
                        // asks for the same page again.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            if (page == 1) {
                                adapter.setData(data.getList());
                            } else {
                                adapter.addData(data.getList());
                            }
                            // A page shorter than the page size ends paging. For example, 15 items
                            // on page 1 keep load-more open and page becomes 2. Then 7 items on
                            // page 2 are appended, load-more is switched off and page becomes 3.
                            if (data.getList().size() < 15) {
                                xrecyclerview.setNoMore(true);
                            }
                            page++;
                        }
                    }

                    @Override
                    protected void onFail() {
                        // The load-more footer and loading indicator are stopped on failure as
                        // well, so the list is not left spinning.
                        xrecyclerview.loadMoreComplete();
                        closeLoading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        xrecyclerview.loadMoreComplete();
                        closeLoading();
                    }
                });

    }
}
