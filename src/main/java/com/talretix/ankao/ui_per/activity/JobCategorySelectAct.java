/*
 * Lets the user pick up to three intended job categories and returns them to the caller through
 * setResult. Categories are loaded from the job-category service and shown in two fragments. Each
 * pick comes back here as a PER_JOB_CATEGORY_SELECTED event on RxBus, which adds the category to
 * cateList and its name to the tag layout. Tapping a tag removes it from both, and the title bar
 * menu returns cateList under "data". The RxBus subscription is made in init and disposed in
 * onDestroy.
 */
package com.talretix.ankao.ui_per.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.JobCategory;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.fragment.JobCategoryChildFragment;
import com.talretix.ankao.ui_per.fragment.JobCategoryFragment;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxBus;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 意向职位选择
 */
public class JobCategorySelectAct extends BaseActivity {

    TitleBar titlebar;
    TagFlowLayout flowLayout;
    TextView jobSelTv;

    private TagAdapter tagAdapter;
    private Disposable disposable;
    /**
     * Holds the categories chosen so far. The event handler caps it at three, and the menu handler
     * returns it as the "data" extra.
     */
    private ArrayList<JobCategory> cateList = new ArrayList<>();

    /**
     * isOnly travels as the "only" extra, and the caller receives the result with request code
     * 8197.
     */
    public static void startAct(Activity activity, boolean isOnly) {
        Intent intent = new Intent(activity, JobCategorySelectAct.class);
        intent.putExtra("only", isOnly);
        activity.startActivityForResult(intent, 8197);
    }

    @Override
    public int getLayoutId() {
        return R.layout.job_category_select_layout;
    }

    {
        // The instance initializer creates the adapter before init passes it to flowLayout. Each
        // tag is inflated from tag_item with its name shown in name_tv.
        tagAdapter = new TagAdapter<String>(new ArrayList<>()) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                View view = LayoutInflater.from(JobCategorySelectAct.this)
                        .inflate(R.layout.tag_item, parent, false);
                TextView textView = view.findViewById(R.id.name_tv);
                textView.setText(name);
                return view;
            }
        };
    }

    @Override
    public void init() {
        // Defaults to true when the extra is absent, which hides the count text and passes
        // single-select mode to the adapter's setOnlySelect.
        boolean isOnly = getIntent().getBooleanExtra("only", true);
        jobSelTv.setVisibility(isOnly ? View.GONE : View.VISIBLE);
        tagAdapter.setOnlySelect(isOnly);
        titlebar.setBackPressListener(v -> finish());
        titlebar.setMenuPressListener((v, menuId) -> {
            // An empty selection keeps the screen open with a toast instead of returning
            // RESULT_OK.
            if (cateList.size() != 0) {
                Intent intent = new Intent();
                intent.putExtra("data", cateList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                showToast("请选择意向职位");
            }
        });
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            tagAdapter.remove(position);
            // The bounds check stops cateList.remove from throwing for a position that cateList
            // does not hold.
            if (position >= 0 && position < cateList.size()) {
                cateList.remove(position);
            }
            // Shows the adapter's tag count over three, for example "2/3" after two picks.
            jobSelTv.setText(tagAdapter.getCount() + "/3");
            return false;
        });
        disposable = RxBus.getDefault().toObservable(EventArgs.class).subscribe(eventArgs -> {
            if (eventArgs.getType() == EventTypes.PER_JOB_CATEGORY_SELECTED) {
                JobCategory category = (JobCategory) eventArgs.getExtra("cate");
                JobCategory parentCategory = (JobCategory) eventArgs.getExtra("cate_parent");
                // The parent's code and name are copied onto the picked category before it is
                // stored, so the returned entries carry their parent.
                category.setParentCode(parentCategory.getCode());
                category.setParentName(parentCategory.getName());
                // contains relies on JobCategory.equals. A duplicate pick, or a fourth pick once
                // three are held, is not added to cateList.
                if (isOnly) {
                    cateList.clear();
                }
                if (!cateList.contains(category) && cateList.size() < 3) {
                    cateList.add(category);
                    tagAdapter.addData(category.getName());
                }
                jobSelTv.setText(tagAdapter.getCount() + "/3");
            }
        });
    }

    @Override
    public void loadData() {
        // AutoDispose ties the request to this activity's lifecycle. onStart shows the loading
        // indicator, and onEnd or onFail closes it.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class).getJobCategory()
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<List<JobCategory>>(this) {
                    @Override
                    protected void onSuccees(List<JobCategory> list) {
                        if (list != null) {
                            // The left pane receives the full list and the right pane starts with
                            // the children of the first category. commitAllowingStateLoss lets the
                            // swap go ahead even if the response arrives after the state was
                            // saved.
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.class_lfl, JobCategoryFragment.getInstance((ArrayList<JobCategory>) list))
                                    .commitAllowingStateLoss();
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.content_fl, JobCategoryChildFragment.getInstance(list.get(0)))
                                    .commitAllowingStateLoss();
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
                        super.onEnd();
                        closeLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The RxBus subscription is not tied to the lifecycle, so it is disposed here; otherwise
        // events would keep reaching this destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
