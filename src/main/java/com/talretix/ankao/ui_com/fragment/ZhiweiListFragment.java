/*
 * Shows the current company user's positions as a list, fetched from the company API in pages of
 * 15, and lets each row be edited or taken offline. The page field is shared by all loading paths:
 * reload() sets it to 1 and fetches, and onLoadMore() raises it by one before fetching. onSuccees
 * replaces the adapter's rows for page 1 and appends them for later pages. A page with fewer than
 * 15 rows ends further loading. reload() runs in onResume, when the fragment becomes visible while
 * added, and after a successful offline request.
 */
package com.talretix.ankao.ui_com.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui.adapter.ZhiweiListAdapter;
import com.talretix.ankao.ui_com.activity.ZhiwuAddAct;
import com.talretix.ankao.utils.SharePUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhiweiListFragment extends BaseFragment {
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    /**
     * 1-based page number sent to the server; only reload() (back to 1) and onLoadMore() (plus
     * one) change it, so it names the page of the latest request.
     */
    private int page=1;
    /**
     * Built in init() with an empty list; onSuccees replaces or extends its rows, so it holds
     * every page loaded since the last reload.
     */
    private ZhiweiListAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.xrecyclerview_layout;
    }
    @Override
    public void init(View view) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xrecyclerview.setLayoutManager(layoutManager);
        // The final flag is true here, while the offline list builds the same adapter with false;
        // what the flag changes is decided inside the adapter.
        adapter = new ZhiweiListAdapter(getActivity(), new ArrayList<RecruitInfo>(), true);
        xrecyclerview.setAdapter(adapter);
        // Pull-to-refresh is off, so onRefresh stays empty; refreshing happens only through
        // reload().
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is raised before loadData() so the request asks for the next page, and
                // setNoMore(false) keeps the footer able to load again.
                page++;
                xrecyclerview.setNoMore(false);
                loadData();
            }
        });
        adapter.setOnItemClickListener(new ZhiweiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecruitInfo recruitInfo) {
            }

            @Override
            public void onEditClick(RecruitInfo recruitInfo) {
                // Opens the edit screen for this row; when the fragment resumes afterwards,
                // onResume reloads page 1.
                ZhiwuAddAct.zhiwuEdit(getActivity(),recruitInfo);
            }

            @Override
            public void onOperateClick(RecruitInfo recruitInfo) {
                offline(recruitInfo);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint may be called before the fragment is attached, when xrecyclerview is
        // not yet bound, so reload() waits for isAdded().
        if (isVisibleToUser && isAdded()) {
            reload();
        }
    }
    @Override
    public void loadData() {
        // Company id and user id are read from stored session data on each call; the page goes as
        // a string with a fixed size of "15".
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class).getZhiweiList(SharePUtils.getCompanyUser().getCompanyId(), SharePUtils.getUserInfo().getUser_id(),
                String.valueOf(page),"15")
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new BaseObserver<PageData<RecruitInfo>>(getActivity()) {
                    @Override
                    protected void onSuccees(PageData<RecruitInfo> pageData) {
                        // Example: page 1 with 15 rows replaces the list and keeps loading on;
                        // page 2 with 7 rows appends them for 22 in all, and 7 < 15 sets no more.
                        // An empty or null result clears the list only on page 1.
                        if (pageData != null && pageData.getList() != null && pageData.getList().size() > 0) {
                            if (page == 1) {
                                adapter.setData(pageData.getList());
                            } else {
                                adapter.addData(pageData.getList());
                            }
                            if (pageData.getList().size() < Integer.valueOf("15")) {
                                xrecyclerview.setNoMore(true);
                            }
                        } else if (page == 1) {
                            adapter.clear();
                        }
                    }

                    @Override
                    protected void onFail() {
                        // Both failure and end stop the load-more footer and close the loading
                        // dialog, so neither path leaves the list shown as loading.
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
    /**
     * Sends an operate request of type "1" for the tapped row and current user; a loading dialog
     * shows from onStart until onFail or onEnd, and success reloads page 1 so the list matches the
     * server.
     */
    private void offline(RecruitInfo recruitInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", recruitInfo.getId());
        map.put("user_id", SharePUtils.getUserInfo().getUser_id());
        map.put("type", "1");
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class).zhiweiOperate(map)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new BaseObserver<EmptyModel>(getActivity()) {
                    @Override
                    protected void onSuccees(EmptyModel data) {
                        reload();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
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
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, including on return from the edit
        // screen.
        reload();
    }

    /** Asks for the positions again from the first page. */
    private void reload() {
        // Resetting page before loadData() makes onSuccees take the setData or clear branch, and
        // setNoMore(false) re-enables loading after a short page ended it.
        page = 1;
        xrecyclerview.setNoMore(false);
        loadData();
    }

}
