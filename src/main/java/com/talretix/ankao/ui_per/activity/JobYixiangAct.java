/*
 * Lets the signed-in user view and edit a job preference: wanted job categories, work nature,
 * current status, arrival time and salary range. loadData calls getData, which fills the form and
 * stores the loaded record in jobYixiang. The title bar menu then saves the form, as a new record
 * through setData when nothing was loaded, or as an update through updateData. The three
 * single-choice dialogs each store an index that is read later when the request is built. The
 * category picker returns its list through onActivityResult into cateList. Every request shows a
 * loading indicator while it runs, and both save requests close the activity on success.
 */
package com.talretix.ankao.ui_per.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.JobCategory;
import com.talretix.ankao.model.JobYixiang;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JobYixiangAct extends BaseActivity {

    TitleBar titlebar;
    TextView yxPositionTv;
    TextView yxXingzhiTv;
    TextView yxCityTv;
    EditText yxSalaryL;
    EditText yxSalaryH;
    TextView yxStatusTv;
    TextView yxDaogangTv;

    /**
     * A value of -1 means nothing has been chosen yet. setData refuses to send while any of these
     * is -1. updateData falls back to the loaded record's value instead. Passed to
     * setSingleChoiceItems, -1 shows no item checked.
     */
    private int jobStateIndex = -1;
    private int jobArriveIndex = -1;
    private int jobNatureIndex = -1;
    /**
     * The categories currently chosen. getData rebuilds it from the server's code-to-name map, and
     * the picker result replaces it. Names are shown joined by "/", and codes are sent joined by
     * ";".
     */
    private ArrayList<JobCategory> cateList = new ArrayList<>();
    /**
     * The plain arrays hold the labels shown in the dialogs, and the "No" arrays hold the codes
     * sent to the server. For nature and arrival, a label and its code share a position, so one
     * index selects both and the paired arrays must be the same length. Status has no code array,
     * so its label text itself is sent.
     */
    private String[] jobStateArr, jobNatureArr, jobArriveArr, jobNatureNoArr, jobArriveNoArr;

    /**
     * Stays null until getData returns a record. Whether it is null decides between adding and
     * updating.
     */
    private JobYixiang jobYixiang;

    @Override
    public void init() {
        titlebar.setBackPressListener(v -> finish());
        // The menu saves the form. With no loaded record it posts a new one, and otherwise it
        // updates the loaded one, so what the menu does depends on whether getData has already
        // succeeded.
        titlebar.setMenuPressListener((v, index) -> {
            if (jobYixiang == null) {
                setData();
            } else {
                updateData();
            }

        });
        // The picker dialogs and getData's callback index into these arrays, so they must be
        // loaded before either runs.
        jobStateArr = getResources().getStringArray(R.array.job_state);
        jobNatureArr = getResources().getStringArray(R.array.job_nature);
        jobNatureNoArr = getResources().getStringArray(R.array.job_nature_no);
        jobArriveArr = getResources().getStringArray(R.array.job_arrive);
        jobArriveNoArr = getResources().getStringArray(R.array.job_arrive_no);
    }

    @Override
    public int getLayoutId() {
        return R.layout.job_yixiang_layout;
    }

    @Override
    public void loadData() {
        getData();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.constraintLayout1:
                JobCategorySelectAct.startAct(this, false);
                break;
            case R.id.constraintLayout2:
                pickJobNature();
                break;
            case R.id.constraintLayout6:
                //选择当前状态
                pickJobState();
                break;
            case R.id.constraintLayout7:
                //选择到岗时间
                pickJobArrive();
                break;
            default:
                break;
        }

    }

    private void pickJobState() {
        new android.support.v7.app.AlertDialog.Builder(JobYixiangAct.this)
                .setTitle("请选择当前状态")
                .setSingleChoiceItems(jobStateArr, jobStateIndex, (dialog, which) -> {
                    jobStateIndex = which;
                    yxStatusTv.setText(jobStateArr[which]);
                    dialog.dismiss();
                })
                .show();
    }

    private void pickJobNature() {
        new android.support.v7.app.AlertDialog.Builder(JobYixiangAct.this)
                .setTitle("请选择工作性质")
                .setSingleChoiceItems(jobNatureArr, jobNatureIndex, (dialog, which) -> {
                    jobNatureIndex = which;
                    yxXingzhiTv.setText(jobNatureArr[which]);
                    dialog.dismiss();
                })
                .show();
    }

    private void pickJobArrive() {
        new android.support.v7.app.AlertDialog.Builder(JobYixiangAct.this)
                .setTitle("请选择工作性质")
                .setSingleChoiceItems(jobArriveArr, jobArriveIndex, (dialog, which) -> {
                    jobArriveIndex = which;
                    yxDaogangTv.setText(jobArriveArr[which]);
                    dialog.dismiss();
                })
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8197: request code of the job category picker
        if (requestCode == 8197 && resultCode == Activity.RESULT_OK) {
            cateList.clear();
            cateList = data.getParcelableArrayListExtra("data");
            showJobTitle();
        }
    }

    /**
     * Joins category names with "/". For example, names "Sales" and "Design" show as
     * "Sales/Design". An empty list clears the text.
     */
    private void showJobTitle() {
        if (cateList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < cateList.size(); i++) {
                stringBuilder.append(cateList.get(i).getName());
                if (i < cateList.size() - 1) {
                    stringBuilder.append("/");
                }
            }
            yxPositionTv.setText(stringBuilder.toString());
        } else {
            yxPositionTv.setText("");
        }

    }

    /**
     * Checks run in a fixed order: categories, nature, status, arrival. The first missing one
     * shows its toast and returns, so no request is sent until all four are set.
     */
    private void setData() {
        if (cateList.size() == 0) {
            showToast("请选择意向职位");
            return;
        }
        if (jobNatureIndex == -1) {
            showToast("请选择工作性质");
            return;
        }
        if (jobStateIndex == -1) {
            showToast("请选择当前状态");
            return;
        }
        if (jobArriveIndex == -1) {
            showToast("请选择到岗时间");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", SharePUtils.getUserInfo().getUser_id());
        params.put("city", "上海市");
        // Codes are joined with ";" and no trailing separator. For example, codes 101 and 205
        // become "101;205".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cateList.size(); i++) {
            stringBuilder.append(cateList.get(i).getCode());
            if (i < cateList.size() - 1) {
                stringBuilder.append(";");
            }
        }
        params.put("category_code", stringBuilder.toString());
        // The index picked from the label dialog selects the code at the same position in the code
        // array.
        params.put("nature", jobNatureNoArr[jobNatureIndex]);
        params.put("arrivalTime", jobArriveNoArr[jobArriveIndex]);
        params.put("nowState", jobStateArr[jobStateIndex]);
        // Salary fields are sent as raw text and may be empty; no numeric or low-versus-high check
        // is made here.
        params.put("salary_low", yxSalaryL.getText().toString());
        params.put("salary_high", yxSalaryH.getText().toString());

        HttpDataApi.getInstance()
                .getWebService(ApiServicePerson.class)
                .addJobHope(params)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel emptyModel) {
                        showToast("添加成功");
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

    private void getData() {
        HttpDataApi.getInstance()
                .getWebService(ApiServicePerson.class)
                .getJobHope(SharePUtils.getUserInfo().getUser_id())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<JobYixiang>(this) {
                    @Override
                    protected void onSuccees(JobYixiang jobYixiang) {
                        // A null result leaves the form empty and jobYixiang null, so the menu
                        // will add a new record.
                        if (jobYixiang != null) {
                            JobYixiangAct.this.jobYixiang = jobYixiang;
                            cateList.clear();
                            Map<Integer, String> job = jobYixiang.getJob();
                            if (job != null) {
                                // Each map entry becomes a JobCategory holding both code and name,
                                // so a later update sends the same codes the server returned.
                                for (int code : job.keySet()) {
                                    JobCategory jobCategory = new JobCategory();
                                    jobCategory.setCode(code);
                                    jobCategory.setName(job.get(code));
                                    cateList.add(jobCategory);
                                }
                            }
                            showJobTitle();
                            // These loops do not break, so if several entries match, the last one
                            // wins. With no match the index keeps its earlier value, which is -1
                            // on a first load, and updateData then sends the server's own id.
                            for (int i = 0; i < jobNatureNoArr.length; i++) {
                                if (jobNatureNoArr[i].equals(jobYixiang.getNatureId())) {
                                    jobNatureIndex = i;
                                }
                            }
                            // Nature and status show the server's text directly, whether or not a
                            // matching index was found.
                            yxXingzhiTv.setText(jobYixiang.getNature());
                            yxCityTv.setText(jobYixiang.getCity());
                            yxSalaryL.setText(jobYixiang.getSalary_low());
                            yxSalaryH.setText(jobYixiang.getSalary_high());
                            for (int i = 0; i < jobStateArr.length; i++) {
                                if (jobStateArr[i].equals(jobYixiang.getNowState())) {
                                    jobStateIndex = i;
                                }
                            }
                            yxStatusTv.setText(jobYixiang.getNowState());
                            for (int i = 0; i < jobArriveNoArr.length; i++) {
                                if (jobArriveNoArr[i].equals(jobYixiang.getArrivalTimeId())) {
                                    jobArriveIndex = i;
                                }
                            }
                            // Arrival is the exception: it shows a local label only when the
                            // server's id matched one, and otherwise the text is left unchanged.
                            if (jobArriveIndex >= 0) {
                                yxDaogangTv.setText(jobArriveArr[jobArriveIndex]);
                            }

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

    /**
     * Runs only from the menu when jobYixiang is non-null, which it requires. Unlike setData it
     * does no validation, so an empty cateList is sent as an empty category_code. The city is
     * taken from the loaded record.
     */
    private void updateData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", jobYixiang.getId());
        params.put("user_id", SharePUtils.getUserInfo().getUser_id());
        params.put("city", jobYixiang.getCity());
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cateList.size(); i++) {
            stringBuilder.append(cateList.get(i).getCode());
            if (i < cateList.size() - 1) {
                stringBuilder.append(";");
            }
        }
        params.put("category_code", stringBuilder.toString());
        // The fallback keeps unchanged fields as loaded. For example, with jobNatureIndex at -1
        // the request carries jobYixiang.getNatureId().
        params.put("nature", jobNatureIndex >= 0 ? jobNatureNoArr[jobNatureIndex] : jobYixiang.getNatureId());
        params.put("arrivalTime", jobArriveIndex >= 0 ? jobArriveNoArr[jobArriveIndex] : jobYixiang.getArrivalTimeId());
        params.put("nowState", jobStateIndex >= 0 ? jobStateArr[jobStateIndex] : jobYixiang.getNowState());
        params.put("salary_low", yxSalaryL.getText().toString());
        params.put("salary_high", yxSalaryH.getText().toString());

        HttpDataApi.getInstance()
                .getWebService(ApiServicePerson.class)
                .updateJobHope(params)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel emptyModel) {
                        showToast("更新成功");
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
}
