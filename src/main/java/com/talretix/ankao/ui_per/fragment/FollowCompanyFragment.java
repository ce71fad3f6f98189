/*
 * Shows the user's followed companies in a pull-to-refresh XRecyclerView, loading them fifteen at
 * a time from ApiServicePerson.followCompanyList. The page field is shared by the refresh and
 * load-more callbacks and the response handler: refresh resets it to 1, and each non-empty
 * response replaces or appends rows and advances it. Tapping a row opens CompanyInfoActivity for
 * that company's id.
 */
package com.talretix.ankao.ui_per.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.FollowInfo;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui.adapter.FollowCompanyAdapter;
import com.talretix.ankao.ui_com.activity.CompanyInfoActivity;
import com.talretix.ankao.utils.SharePUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

public class FollowCompanyFragment extends BaseFragment{

    private FollowCompanyAdapter adapter;
    /**
     * Next page to request, starting at 1; advanced only after a non-empty response.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.xrecyclerview_layout;
    }

    @Override
    public void init(View mView) {
        // xrecyclerview must already be bound when init runs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xrecyclerview.setLayoutManager(layoutManager);
        adapter = new FollowCompanyAdapter(getActivity(),new ArrayList<>());

        xrecyclerview.setAdapter(adapter);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and clears the no-more state a short page may have
                // set.
                page = 1;
                xrecyclerview.setNoMore(false);
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        adapter.setOnItemClickListener(info -> CompanyInfoActivity.startAct(getActivity(), info.getId(), false));

    }

    @Override
    public void loadData() {
        // The user id comes from the stored user info, and the subscription is tied to the
        // activity lifecycle through AutoDispose.
        HttpDataApi.getInstance()
                .getWebService(ApiServicePerson.class)
                .followCompanyList(SharePUtils.getUserInfo().getUser_id(),String.valueOf(page),"15")
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new BaseObserver<PageData<FollowInfo>>(getActivity()) {

                    @Override
                    protected void onSuccees(PageData<FollowInfo> response) {
                        // Page 1 replaces the rows and later pages append. Example: a page of 15
                        // rows moves page from 2 to 3 and allows more, while 9 rows also advance
                        // it but mark the end.
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            if (page == 1) {
                                adapter.setData(response.getList());
                            } else {
                                adapter.addData(response.getList());
                            }
                            if (response.getList().size() < 15) {//当前页少于分页大小。表示没有下一页了
                                xrecyclerview.setNoMore(true);
                            }
                            page = page + 1;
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

                    @Override
                    protected void onFail() {

                    }
                });
    }


    /**
     * Bound from R.id.xrecyclerview by FollowCompanyFragment_ViewBinding.
     */
    XRecyclerView xrecyclerview;


}
