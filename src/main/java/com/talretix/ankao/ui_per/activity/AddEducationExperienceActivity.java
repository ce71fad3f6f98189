/*
 * Form screen for one education entry on a resume. loadData fills the form from an "educationBean"
 * extra, or takes the resume id from "rId" for a new entry, and a zero entry id hides the delete
 * button. Pickers fill the education and month fields. save checks all five fields and passes them
 * to HomePresenter, whose reply comes back through refresh. delete calls the API directly and
 * finishes on success.
 */
package com.talretix.ankao.ui_per.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.CommonUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Arrays;

/**
 * 添加、修改、删除教育经历：带 educationBean 时为修改，否则按 rId 新增
 */
public class AddEducationExperienceActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    private EditText etSchool;
    private TextView tvEducation;
    private EditText etProfessional;
    private TextView tvBeginTime;
    private TextView tvEndTime;
    /**
     * Resume the entry belongs to. It stays 0 when neither the bean nor the "rId" extra supplies
     * it.
     */
    private int rId;
    /**
     * Entry id. It stays 0 for a new entry, which hides delete and is passed to saveEducation
     * unchanged.
     */
    private int id;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_add_education);
        etSchool = findViewById(R.id.et_school);
        tvEducation = findViewById(R.id.tv_education);
        etProfessional = findViewById(R.id.et_professional);
        tvBeginTime = findViewById(R.id.tv_beginTime);
        tvEndTime = findViewById(R.id.tv_endTime);
        ((TextView) findViewById(R.id.tv_title)).setText("添加教育经历");
        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(v -> save());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_education).setOnClickListener(v -> pickEducation());
        findViewById(R.id.rl_beginTime).setOnClickListener(v -> pickDate(tvBeginTime));
        findViewById(R.id.rl_endTime).setOnClickListener(v -> pickDate(tvEndTime));
        // Delete asks for confirmation first; the negative button has a null listener, so it only
        // dismisses the dialog.
        findViewById(R.id.btn_delete).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_tip)
                .setMessage("确定要删除？")
                .setPositiveButton(R.string.dialog_sure, (dialog, which) -> delete())
                .setNegativeButton(R.string.dialog_cancel, null)
                .show());
    }

    @Override
    protected void createHandler() {

    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        // Extras can be null when the screen starts without any, so the bean lookup is guarded.
        ResumeDetail.EducationBean bean = bundle == null ? null : bundle.getParcelable("educationBean");
        if (bean != null) {
            etSchool.setText(bean.getSchool());
            tvEducation.setText(bean.getEducation());
            etProfessional.setText(bean.getProfessional());
            tvBeginTime.setText(bean.getBeginTime());
            tvEndTime.setText(bean.getEndTime());
            id = bean.getId();
            // When editing, the resume id comes from the bean, and any "rId" extra is ignored.
            rId = bean.getRid();
        } else {
            rId = getIntent().getIntExtra("rId", 0);
        }
        // Delete stays visible only for a bean with a non-zero id; a new entry has no id to pass
        // to deleteEdu.
        if (id == 0) {
            findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }
    }

    private void pickEducation() {
        CommonUtils.hideSoftInput(this);
        // The callback's options1 indexes this same array, so picking the third row sets items[2]
        // as the label.
        String[] items = getResources().getStringArray(R.array.rs_education);
        OptionsPickerView picker = new OptionsPickerView.Builder(mContext,
                (options1, options2, options3, v) -> tvEducation.setText(items[options1])).build();
        picker.setPicker(Arrays.asList(items));
        picker.show();
    }

    private void pickDate(TextView target) {
        CommonUtils.hideSoftInput(this);
        // Only the year and month wheels are enabled, and the pick is written as yyyy-MM into
        // whichever TextView was passed, so one method serves both start and end.
        new TimePickerView.Builder(mContext, (date, v) -> target.setText(CommonUtils.format("yyyy-MM", date)))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", null, null, null, null)
                .build()
                .show();
    }

    private void save() {
        // School and major are trimmed, so input made only of spaces fails the empty checks;
        // picker-filled fields are taken as shown.
        String school = etSchool.getText().toString().trim();
        String education = tvEducation.getText().toString();
        String professional = etProfessional.getText().toString().trim();
        String beginTime = tvBeginTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        // Checks run in form order and stop at the first empty field, so each attempt shows at
        // most one toast.
        if (TextUtils.isEmpty(school)) {
            Toast.makeText(mContext, "学校不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(education)) {
            Toast.makeText(mContext, "请选择学历", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(professional)) {
            Toast.makeText(mContext, "专业不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(beginTime)) {
            Toast.makeText(mContext, "入学时间不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            Toast.makeText(mContext, "毕业时间不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // 参数依次落到 HomeModel.saveEducation 的 id、rid、education、school、endTime、beginTime、professional
        mPresenter.saveEducation(id, rId, education, school, endTime, beginTime, professional);
    }

    private void delete() {
        // Deletion bypasses the presenter. Loading shows from onStart to onEnd, success shows a
        // toast and closes the screen, and onFail does nothing.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .deleteEdu(id)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel emptyModel) {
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

    @Override
    public void refresh(Object data) {
        // The presenter result is cast to BaseEntity. Code 200 means saved and closes the screen;
        // any other code shows the server message and keeps the form open for another try.
        BaseEntity entity = (BaseEntity) data;
        if (entity.getCode() == 200) {
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setRefresh(Object data) {

    }

    @Override
    public void error(Object data) {

    }
}
