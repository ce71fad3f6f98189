/*
 * Edits the basic section of a resume and saves it through HomePresenter.setResumeInfo. loadData
 * fills the form from a ResumeDetail.BaseBean passed as the "resumeBean" extra and keeps its id.
 * Sex and education come from option pickers and the two dates from time pickers, each writing
 * display text straight into a TextView that save later reads back. A code-200 reply passed to
 * setRefresh closes the screen; any other code shows the server message.
 */
package com.talretix.ankao.ui_per.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.CommonUtils;

import java.util.Arrays;

/**
 * 编辑简历基本信息：没有简历时(resumeBean 为空或 id 为 0)保存即创建简历
 */
public class ResumePersonActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    private EditText etName;
    private TextView tvSex;
    private TextView tvBirth;
    private TextView tvEducation;
    private TextView tvEntryDate;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etTitle;
    private EditText etHopeJob;
    /**
     * Resume id sent with every save; it stays 0 unless loadData finds a bean.
     */
    private int id;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_resume_person);
        etName = findViewById(R.id.et_name);
        tvSex = findViewById(R.id.tv_sex);
        tvBirth = findViewById(R.id.tv_birth);
        tvEducation = findViewById(R.id.tv_education);
        tvEntryDate = findViewById(R.id.tv_entry_date);
        etPhone = findViewById(R.id.et_phone);
        etEmail = findViewById(R.id.et_email);
        etTitle = findViewById(R.id.et_title);
        etHopeJob = findViewById(R.id.et_hope_job);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑基本信息");
        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(v -> save());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Each row opens a picker whose choice lands as text in the row's TextView; save sends
        // that text, not a picker index.
        findViewById(R.id.rl_sex).setOnClickListener(v -> pick(new String[]{"男", "女"}, tvSex));
        findViewById(R.id.rl_education).setOnClickListener(v -> pick(getResources().getStringArray(R.array.rs_education), tvEducation));
        // The boolean arrays pick which of year, month, day, hour, minute and second the picker
        // shows: birth uses year, month and day with yyyy-MM-dd, entry date only year and month
        // with yyyy-MM.
        findViewById(R.id.rl_birth).setOnClickListener(v -> pickDate(tvBirth, "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false}));
        findViewById(R.id.rl_entry_date).setOnClickListener(v -> pickDate(tvEntryDate, "yyyy-MM", new boolean[]{true, true, false, false, false, false}));
    }

    @Override
    protected void createHandler() {

    }

    @Override
    protected void loadData() {
        // The extras bundle may be missing, so it is checked before getParcelable; with no bean
        // every field stays empty and id stays 0.
        ResumeDetail.BaseBean bean = getIntent().getExtras() == null ? null
                : getIntent().getExtras().getParcelable("resumeBean");
        if (bean != null) {
            id = bean.getId();
            etName.setText(bean.getName());
            tvSex.setText(bean.getSex());
            tvBirth.setText(bean.getBirth());
            tvEducation.setText(bean.getEducation());
            tvEntryDate.setText(bean.getEntryDate());
            etPhone.setText(bean.getPhone());
            etEmail.setText(bean.getEmail());
            etTitle.setText(bean.getTitle());
            etHopeJob.setText(bean.getHope_job());
        }
    }

    /**
     * Hides the keyboard so it does not cover the picker; options1 is the index of the chosen
     * entry, so picking the second of the two sex entries writes items[1].
     */
    private void pick(String[] items, TextView target) {
        CommonUtils.hideSoftInput(this);
        OptionsPickerView picker = new OptionsPickerView.Builder(mContext,
                (options1, options2, options3, v) -> target.setText(items[options1])).build();
        picker.setPicker(Arrays.asList(items));
        picker.show();
    }

    /**
     * Hands pattern and the chosen date to CommonUtils.format and writes the result into target;
     * labels exist only for year, month and day, the widest type array used here.
     */
    private void pickDate(TextView target, String pattern, boolean[] type) {
        CommonUtils.hideSoftInput(this);
        new TimePickerView.Builder(mContext, (date, v) -> target.setText(CommonUtils.format(pattern, date)))
                .setType(type)
                .setLabel("年", "月", "日", null, null, null)
                .build()
                .show();
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // Sex and birth come from picker TextViews and are not trimmed; they are empty only until
        // a choice is made or a bean filled them.
        String sex = tvSex.getText().toString();
        String birth = tvBirth.getText().toString();
        String phone = etPhone.getText().toString().trim();
        // Only name, sex, birth and phone are required, checked in that order with the first
        // failure stopping the save; education, email, title, entry date and hope job may be
        // empty, and nowState, image and introduction are sent as empty strings.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            Toast.makeText(mContext, "请选择性别", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(birth)) {
            Toast.makeText(mContext, "请选择出生日期", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // 参数依次落到 HomeModel.setResumeInfo 的 birth、education、email、name、nowState、phone、sex、title、
        // entryDate、image、introduction、hopeJob
        mPresenter.setResumeInfo(id, birth, tvEducation.getText().toString(), etEmail.getText().toString().trim(),
                name, "", phone, sex, etTitle.getText().toString().trim(), tvEntryDate.getText().toString(),
                "", "", etHopeJob.getText().toString().trim());
    }

    @Override
    public void setRefresh(Object data) {
        // Only code 200 counts as saved and closes the screen; any other code keeps the form open
        // and shows the server message.
        BaseEntity entity = (BaseEntity) data;
        if (entity.getCode() == 200) {
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void refresh(Object data) {

    }

    @Override
    public void error(Object data) {

    }
}
