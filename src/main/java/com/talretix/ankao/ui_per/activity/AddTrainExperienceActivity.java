/*
 * Lets the user create or edit one training-experience entry and then submit it to the server or
 * delete it there. init fills school, times, course and description from a parcelable TrainBean
 * when one is passed; otherwise it reads only an rId extra. The id and rId kept there feed
 * saveData and delete. onViewClicked sends each tap to a month picker that fills a time field, to
 * validation followed by addTrain, or to a confirm dialog before deleteTrain. Success in either
 * request closes the screen.
 */
package com.talretix.ankao.ui_per.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.utils.CommonUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Calendar;
import java.util.Date;

public class AddTrainExperienceActivity extends BaseActivity {
    /**
     * The view fields are package-private and must be assigned before init runs, because init uses
     * tvTitle, tvSave and deleteBtn directly.
     */
    TextView tvTitle;
    TextView tvSave;
    EditText tvSchool;
    TextView tvBeginTime;
    TextView tvEndTime;
    EditText tvCourse;
    EditText tvTrainDesp;
    Button deleteBtn;
    private String beginYear;
    private String beginMonth;
    private String endYear;
    private String endMonth;
    /**
     * rId and id stay 0 unless init loads them. An id of 0 hides the delete button, and 0 is
     * passed unchanged to addTrain.
     */
    private int rId;
    private int id;

    /**
     * The bean is stored under "data" even when it is null. In that case init falls back to the
     * "rId" extra, which this method does not set.
     */
    public static void startAct(Context context, ResumeDetail.TrainBean bean) {
        Intent intent = new Intent(context, AddTrainExperienceActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        tvTitle.setText("添加培训经历");
        tvSave.setVisibility(View.VISIBLE);
        // With no extras, or with no bean under "data", rId comes from the intent with 0 as the
        // default. Only a bean sets id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ResumeDetail.TrainBean data = extras.getParcelable("data");
            if (data != null) {
                tvSchool.setText(data.getTrainingSchool());
                tvBeginTime.setText(data.getBeginTime());
                tvEndTime.setText(data.getEndTime());
                tvCourse.setText(data.getTrainingCourse());
                tvTrainDesp.setText(data.getTrainingDescription());
                rId = data.getRid();
                id = data.getId();
            } else {
                rId = getIntent().getIntExtra("rId", 0);
            }
        } else {
            rId = getIntent().getIntExtra("rId", 0);
        }

        // Deleting needs an existing entry, so the button is hidden when no bean with a nonzero id
        // was loaded.
        if (id == 0) {
            deleteBtn.setVisibility(View.GONE);
        }
    }

    public void saveData() {
        // Times are read from the field text. A prefilled time goes out in the bean's format, and
        // a picked one goes out as yyyy.MM.
        String beginTime = tvBeginTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String school = tvSchool.getText().toString();
        String course = tvCourse.getText().toString();
        String trainDesp = tvTrainDesp.getText().toString();

        // Unlike the project screen, the times are checked before the school, so an all-empty form
        // first asks for the start time. Each failure shows a long toast and returns before any
        // request.
        if (TextUtils.isEmpty(beginTime)) {
            Toast.makeText(AddTrainExperienceActivity.this, "请输入开始时间", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            Toast.makeText(AddTrainExperienceActivity.this, "请输入结束时间", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(school)) {
            Toast.makeText(AddTrainExperienceActivity.this, "请输入培训机构", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(course)) {
            Toast.makeText(AddTrainExperienceActivity.this, "请输入培训课程", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(trainDesp)) {
            Toast.makeText(AddTrainExperienceActivity.this, "请输入培训内容", Toast.LENGTH_LONG).show();
            return;
        }

        // Course is passed before school here, the reverse of the form order. The arguments are
        // positional, so swapping them would send each value in the other's position.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class).addTrain(id, rId, beginTime, endTime, course, school, trainDesp)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {

                    // The toast and finish run only on success. The loading indicator is bracketed
                    // by the onStart and onEnd hooks below.
                    @Override
                    protected void onSuccees(EmptyModel model) {
                        showToast("提交成功");
                        finish();
                    }

                    @Override
                    protected void onStart() {
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        closeLoading();
                    }

                    @Override
                    protected void onFail() {

                    }
                });
    }

    public void onBeginTime() {
        // Closes the soft keyboard first so it does not cover the picker.
        CommonUtils.hideSoftInput(this);
        // A fresh picker is built for each tap. The type flags show only the year and month
        // columns, labelled 年 and 月.
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked month is formatted as a four-digit year, a dot and a two-digit month.
                // That string is what saveData later sends as beginTime.
                Calendar calendar = toCalendar(date);
                Date time = calendar.getTime();
                String format = CommonUtils.format("yyyy.MM", time);
                tvBeginTime.setText(format);
                beginYear = CommonUtils.format("yyyy", time);
                beginMonth = CommonUtils.format("MM", time);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年","月",
                        null,null,
                        null,null)
                .build();
        timePickerView.show();
    }

    /**
     * Same as onBeginTime, but the result goes to the end field and to endYear and endMonth.
     */
    public void onEndTime() {
        CommonUtils.hideSoftInput(this);
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = toCalendar(date);
                Date time = calendar.getTime();
                String format = CommonUtils.format("yyyy.MM", time);
                tvEndTime.setText(format);
                endYear = CommonUtils.format("yyyy", time);
                endMonth = CommonUtils.format("MM", time);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月",
                        null, null,
                        null, null)
                .build();
        timePickerView.show();
    }

    /**
     * Returns a Calendar for the default time zone and locale, set to the given instant.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }


    @Override
    public int getLayoutId() {
        // This layout must provide every view id that onViewClicked switches on and that the view
        // fields are bound to.
        return R.layout.activity_add_train;
    }

    /**
     * Dispatches on the clicked view's id. An id without a case does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                // Only the positive button calls delete. The negative button has no listener and
                // just dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_title_tip)
                        .setMessage("确定要删除？")
                        .setPositiveButton(R.string.dialog_sure, (dialog, which) -> delete())
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveData();
                break;
            case R.id.rl_beginTime:
                onBeginTime();
                break;
            case R.id.rl_endTime:
                onEndTime();
                break;
        }
    }

    /**
     * Deletes by id only. It is reachable only through the dialog, whose button is hidden when id
     * is 0.
     */
    private void delete() {
        // AutoDispose binds the subscription to this activity's lifecycle, so the callbacks stop
        // once the matching lifecycle event passes.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class).deleteTrain(id)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {

                    @Override
                    protected void onSuccees(EmptyModel model) {
                        showToast("删除成功");
                        finish();
                    }

                    @Override
                    protected void onStart() {
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        closeLoading();
                    }

                    @Override
                    protected void onFail() {

                    }
                });
    }
}
