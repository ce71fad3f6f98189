/*
 * Shows a paged list of job postings, filtered by a category spinner and an optional keyword.
 * onCreateView wires the views and then fetches the categories. When they arrive the spinner is
 * filled, and any selection calls load(1); if they fail, load(1) runs unfiltered. load sends one
 * of two requests. With no keyword it calls the presenter's list request, whose result comes back
 * through setRefresh. With a keyword it calls searchJob with its own callback. Both paths end in
 * show, which replaces the list on page 1 and appends on later pages.
 */
package com.talretix.ankao.ui_per.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.callback.ApiCallbak;
import com.talretix.ankao.model.JobCategory;
import com.talretix.ankao.model.RecruitBean;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.activity.RecruitDetailActivity;
import com.talretix.ankao.ui_per.adapter.RecruitAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位：按职位大类和关键字查找招聘信息，点击打开详情
 */
public class RecruitFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView {
    /**
     * Sent as the limit of every request; show treats a page shorter than this as the last one.
     */
    private static final int LIMIT = 15;

    private EditText keywordEt;
    private Spinner categorySp;
    private XRecyclerView recyclerView;
    private RecruitAdapter adapter;
    /**
     * Holds the spinner entries shifted by one, because spinner index 0 is the "all jobs" label
     * and has no JobCategory.
     */
    private final List<JobCategory> categories = new ArrayList<>();
    /**
     * Page of the latest request: load sets it before sending, show reads it to choose replace or
     * append, and onLoadMore adds one to it.
     */
    private int page = 1;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recruit, container, false);
        keywordEt = view.findViewById(R.id.recruit_keyword_et);
        categorySp = view.findViewById(R.id.recruit_category_sp);
        recyclerView = view.findViewById(R.id.recruit_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecruitAdapter(getActivity(), new ArrayList<>());
        adapter.setOnItemClickListener(info -> RecruitDetailActivity.startAct(getActivity(), info));
        recyclerView.setAdapter(adapter);
        // Pull refresh is off, so onRefresh stays empty; requests start only from load more, the
        // search button and the spinner.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // For example, after page 2 has loaded this requests page 3.
                load(page + 1);
            }
        });
        // A search restarts at page 1, so show replaces the list instead of appending.
        view.findViewById(R.id.recruit_search_btn).setOnClickListener(v -> load(1));
        // The list is first requested when this response arrives, either through the spinner's
        // selection or through onFail.
        getCategories();
        return view;
    }

    private void getCategories() {
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class).getJobCategory()
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<List<JobCategory>>(getActivity()) {
                    @Override
                    protected void onSuccees(List<JobCategory> list) {
                        List<String> names = new ArrayList<>();
                        names.add("全部职位");
                        // Clearing first keeps repeated responses from duplicating entries and
                        // keeps indices aligned with the spinner.
                        categories.clear();
                        if (list != null) {
                            categories.addAll(list);
                        }
                        for (JobCategory category : categories) {
                            names.add(category.getName());
                        }
                        categorySp.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
                        // 选中大类(含首次显示的“全部职位”)即按该大类查询
                        categorySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                load(1);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }

                    @Override
                    protected void onFail() {
                        // With no adapter the spinner reports position -1, so categoryCode returns
                        // 0 and this first load is unfiltered.
                        load(1);
                    }
                });
    }

    /** 所选大类的code，全部为0 */
    private int categoryCode() {
        int position = categorySp.getSelectedItemPosition();
        // Example: categories [A code 5, B code 9] and spinner position 2 give categories.get(1),
        // so the result is 9.
        return position > 0 ? categories.get(position - 1).getCode() : 0;
    }

    private void load(int page) {
        this.page = page;
        // Trimmed, so a keyword made only of spaces takes the list path.
        String keyword = keywordEt.getText().toString().trim();
        if (keyword.isEmpty()) {
            // 依次为 city、category_code、page、limit、district、trade
            mPresenter.getRecruitList("", categoryCode(), String.valueOf(page), String.valueOf(LIMIT), null, null);
        } else {
            // 依次为 keyword、city、category、page、limit、district、trade
            String category = categoryCode() == 0 ? "" : String.valueOf(categoryCode());
            mPresenter.searchJob(getActivity(), keyword, "", category, page, String.valueOf(LIMIT), "", "", new ApiCallbak() {
                @Override
                public void onSuccess(Object... args) {
                    // The callback must pass a RecruitBean as the first argument, or this cast
                    // throws.
                    show(((RecruitBean) args[0]).getList());
                }

                @Override
                public void onFail() {
                    // On failure only the load-more indicator is stopped; the current list and
                    // page value stay as they are.
                    recyclerView.loadMoreComplete();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onEnd() {
                }
            });
        }
    }

    private void show(List<RecruitInfo> list) {
        if (list == null) {
            // A null page counts as empty, so page 1 then clears the adapter and marks no more.
            list = new ArrayList<>();
        }
        if (page == 1) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        // With LIMIT 15, a 7-item page sets no more; a full 15-item last page still allows one
        // further load, which returns empty and then sets it.
        recyclerView.setNoMore(list.size() < LIMIT);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setRefresh(Object data) {
        // The data must be a BaseEntity holding a RecruitBean, or the cast throws
        // ClassCastException.
        show(((BaseEntity<RecruitBean>) data).getData().getList());
    }

    @Override
    public void refresh(Object data) {
    }

    @Override
    public void error(Object data) {
    }
}
