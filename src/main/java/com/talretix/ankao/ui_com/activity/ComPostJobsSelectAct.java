/*
 * Lets a company user pick from the jobs it has already posted and hand the pick back to the
 * calling screen. loadData fetches the posted jobs for the stored company ID and replaces the list
 * adapter's contents, showing a loading indicator while the request runs. init builds the list and
 * its click handler. A click replaces selList with the job list held in the clicked view's
 * view_tag3 tag. Tapping the title bar menu returns selList under the "data" extra with RESULT_OK
 * and closes.
 */
package com.talretix.ankao.ui_com.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.model.JobPosition;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.adapter.PostJobsAdapter;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.RecylerViewDivider;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择已发布的职位
 */
public class ComPostJobsSelectAct extends BaseActivity {

    TitleBar titlebar;
    RecyclerView recyclerView;
    private PostJobsAdapter adapter;
    /**
     * Starts empty, so tapping the menu before any item click returns an empty list. Each item
     * click replaces the whole list; it never appends to it.
     */
    ArrayList<JobPosition> selList=new ArrayList<>();

    @Override
    public void loadData() {
        HttpDataApi
                .getInstance()
                .getWebService(ApiServiceCompany.class)
                .getJobPosedList (SharePUtils.getCompanyUser().getCompanyId())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<List<JobPosition>>(this) {
                    @Override
                    protected void onSuccees(List<JobPosition> info) {
                        // replaceData swaps the adapter's whole contents for the server list
                        // rather than merging.
                        adapter.replaceData(info);
                    }

                    @Override
                    protected void onFail() {
                        // A failed request only hides the loading indicator. The list keeps
                        // whatever it already showed.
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
    public void init() {
        titlebar.setBackPressListener(new TitleBar.OnBackPressListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        titlebar.setMenuPressListener(new TitleBar.OnMenuPressListener() {
            @Override
            public void OnMenuClick(View view, int button) {
                Intent intent=new Intent();
                // The extra key "data" is what the caller must read. putParcelableArrayListExtra
                // requires JobPosition to be Parcelable.
                intent.putParcelableArrayListExtra("data",selList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(RecylerViewDivider.getDivider(this));
        // The adapter starts with an empty list and is filled when the request in loadData
        // succeeds.
        adapter = new PostJobsAdapter(R.layout.post_job_select_item, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whatever list the adapter stored on the item view becomes the result.
                selList= (ArrayList<JobPosition>) view.getTag(R.id.view_tag3);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.com_post_job_select_layout;
    }
}
