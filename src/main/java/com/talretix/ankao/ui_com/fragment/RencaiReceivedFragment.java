/*
 * Shows a paged list of received resumes for the logged-in company, with pull-to-refresh and
 * automatic load-more. It has two filters: read state, chosen with three checkable buttons, and a
 * set of job ids delivered over RxBus. Every trigger (refresh, load-more, filter change, job
 * selection, onResume) ends in getData, which reads the shared page, jobIds and queryType fields.
 * Triggers that start over set page to 1 and re-enable load-more first. The response handler
 * replaces the list on page 1, appends on later pages, and advances page only after a full page of
 * 15 arrives.
 */
package com.talretix.ankao.ui_com.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.model.JobPosition;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.ResumeListItem;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.adapter.RecommendAdapter;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxBus;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class RencaiReceivedFragment extends BaseFragment {

  CheckedTextView rcReadAll;
  CheckedTextView rcUnread;
  CheckedTextView rcReaded;
  LinearLayout filterLl;
  SwipeRefreshLayout refreshLayout;
  RecyclerView recyclerview;

  /**
   * 1-based number of the next page getData requests; reset to 1 whenever the list starts over.
   */
  private int page = 1;
  private RecommendAdapter adapter;
  private Disposable disposable;
  /**
   * Comma-separated job ids sent with each request, or null when no job is selected.
   */
  private String jobIds = null;
  /**
   * Read-state filter set by onViewClicked: null for all, "0" for the unread button, "1" for the
   * read button.
   */
  private String queryType = null;

  @Override
  public int getLayoutId() {
    return R.layout.rencai_received_layout;
  }

  @Override
  public void init(View view) {
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    recyclerview.setLayoutManager(mLayoutManager);
    adapter = new RecommendAdapter(R.layout.recommend_item, new ArrayList<>());
    adapter.setPreLoadNumber(3);
    adapter.setEnableLoadMore(true);//开启自动加载功能
    adapter.openLoadAnimation();
    // When the list nears its end, load-more calls getData with the current page, so page must
    // already point to the next one.
    adapter.setOnLoadMoreListener(this::getData, recyclerview);
    recyclerview.setAdapter(adapter);
    /**
     * 设置刷新
     */
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        page = 1;
        adapter.setEnableLoadMore(true);//开启自动加载功能
        getData();
      }
    });

    disposable = RxBus.getDefault()
        .toObservable(EventArgs.class)
        .subscribe(event -> {
          // Example: a selection of jobs with ids 7, 12 and 30 yields jobIds "7,12,30". The comma
          // is skipped after the last item, and an empty selection sends null.
          if (event.getType() == EventTypes.COM_POST_JOB_SEL) {
            ArrayList<JobPosition> jobList = (ArrayList<JobPosition>) event.getExtra("data");
            if (jobList.size() > 0) {
              StringBuilder stringBuilder = new StringBuilder();
              for (int i = 0; i < jobList.size(); i++) {
                stringBuilder.append(jobList.get(i).getJobId());
                if (i != jobList.size() - 1) {
                  stringBuilder.append(",");
                }
              }
              jobIds = stringBuilder.toString();
            } else {
              jobIds = null;
            }
            page = 1;
            adapter.setEnableLoadMore(true);
            getData();
          } else if (event.getType() == EventTypes.COM_RENCAI_SHOUQI) {
            filterLl.setVisibility(View.GONE);
          } else if (event.getType() == EventTypes.COM_RENCAI_SHAIXUAN) {
            filterLl.setVisibility(View.VISIBLE);
          }
        });

  }

  public void getData() {
    HttpDataApi.getInstance()
        .getWebService(ApiServiceCompany.class)
        .getJobReceivedList(SharePUtils.getCompanyUser().getCompanyId(),
            jobIds, queryType, String.valueOf(page), "15")
        .compose(RxUtils.applySchedulers())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
        .subscribe(new BaseObserver<PageData<ResumeListItem>>(getActivity()) {

          @Override
          protected void onSuccees(PageData<ResumeListItem> data) {
            // page is read here, after the response arrives, so it still holds the number that was
            // requested.
            if (data != null && data.getList() != null && data.getList().size() > 0) {
              if (page == 1) {
                adapter.replaceData(data.getList());
              } else {
                adapter.addData(data.getList());
              }
              // Example with a page size of 15: 15 items advance page to 2 and allow another load.
              // 9 items mean this was the last page, so load-more is switched off and page stays
              // put.
              if (data.getList().size() < Integer.valueOf("15")) {//如果不够一页,显示没有更多数据布局
                adapter.setEnableLoadMore(false);
              } else {
                page++;
                adapter.loadMoreComplete();
              }
            } else {
              adapter.loadMoreEnd();
              if (page == 1) {//第一页没有数据时清空列表
                adapter.replaceData(new ArrayList<>());
              }
            }
          }

          @Override
          protected void onFail() {
            adapter.loadMoreFail();
            closeLoading();
          }

          @Override
          protected void onStart() {
            super.onStart();
          }

          @Override
          protected void onEnd() {
            super.onEnd();
            closeLoading();
            // Stops the pull-to-refresh spinner, whether or not the request came from a swipe.
            refreshLayout.setRefreshing(false);
          }
        });
  }


  public void onViewClicked(View view) {
    // All three buttons are cleared first so that only the clicked one ends up checked.
    rcReadAll.setChecked(false);
    rcUnread.setChecked(false);
    rcReaded.setChecked(false);
    switch (view.getId()) {
      case R.id.rc_read_all:
        queryType=null;
        rcReadAll.setChecked(true);
        break;
      case R.id.rc_unread:
        queryType="0";
        rcUnread.setChecked(true);
        break;
      case R.id.rc_readed:
        queryType="1";
        rcReaded.setChecked(true);
        break;
    }
    page = 1;
    adapter.setEnableLoadMore(true);
    getData();
  }


  @Override
  public void onResume() {
    super.onResume();
    // Reloads from page 1 on every resume, discarding any pages loaded before.
    page = 1;
    adapter.setEnableLoadMore(true);
    getData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Ends the RxBus subscription made in init, so events stop reaching a destroyed view.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }
}
