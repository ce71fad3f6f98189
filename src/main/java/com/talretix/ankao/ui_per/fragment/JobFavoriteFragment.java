/*
 * Shows the jobs the logged-in user has favorited, as a paged list with pull-to-refresh and
 * load-more. Both gestures call loadData. That method requests page number page with 15 items per
 * page, and the page field decides whether the result replaces the list or is appended. A page
 * shorter than 15 items turns off further loading. Tapping an item opens its recruit detail
 * screen.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.activity.RecruitDetailActivity;
import com.talretix.ankao.ui_per.adapter.RecruitAdapter;
import com.talretix.ankao.utils.SharePUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

/**
 * 个人中心收藏的岗位
 */
public class JobFavoriteFragment extends BaseFragment {

    XRecyclerView xrecyclerview;
    private RecruitAdapter adapter;
    /**
     * The number of the next page to request; it starts at 1 and only advances after a non-empty
     * page arrives.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.xrecyclerview_layout;
    }

    @Override
    public void init(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xrecyclerview.setLayoutManager(layoutManager);
        adapter = new RecruitAdapter(getActivity(),new ArrayList<>());
        xrecyclerview.setAdapter(adapter);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and lets load-more work again after an earlier end
                // of list.
                page = 1;
                xrecyclerview.setNoMore(false);
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        adapter.setOnItemClickListener((data)->RecruitDetailActivity.startAct(getActivity(),data));
    }

    @Override
    public void loadData() {
        // The size "15" sent here must match the 15 used below to detect the last page. The
        // request is disposed automatically with the activity's lifecycle, not the fragment's.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .favList(SharePUtils.getUserInfo().getUser_id(),String.valueOf(page),"15")
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new BaseObserver<PageData<RecruitInfo>>(getActivity()) {
                    @Override
                    protected void onSuccees(PageData<RecruitInfo> data) {
                        // A null or empty response neither changes the page number nor marks the
                        // end.
                        if (data!=null&&data.getList()!=null&&data.getList().size()>0){
                            if (page == 1) {
                                adapter.setData(data.getList());
                            } else {
                                adapter.addData(data.getList());
                            }
                            // For example, a full page of 15 items leaves loading on and moves
                            // page from 2 to 3, while a page of 7 sets no-more.
                            if (data.getList().size() < 15) {
                                xrecyclerview.setNoMore(true);
                            }
                            page++;
                        } else if (page == 1) {
                            adapter.setData(new ArrayList<>());
                        }

                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        xrecyclerview.loadMoreComplete();
                        xrecyclerview.refreshComplete();
                        closeLoading();
                    }

                    // A failed request changes neither the list nor the page; the spinners are
                    // stopped in onEnd.
                    @Override
                    protected void onFail() {

                    }
                });
    }
}
