/*
 * A form screen for adding or editing one work-history entry of a resume. When the intent carries
 * a "workHistoryBean", loadData copies it into the form and keeps its ids and dates; otherwise
 * only the resume id "rId" is read and the entry stays new. The date pickers write both the shown
 * "yyyy.MM" text and the separate year and month fields. saveJob checks the text fields, then
 * sends those stored year and month fields through the presenter, whose reply arrives in refresh.
 * Deleting calls the web service directly with the entry id.
 */
package com.talretix.ankao.ui_per.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddJobExperienceActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {
    TextView tvTitle;
    TextView tvSave;
    EditText tvCompany;
    TextView tvProfessional;
    TextView tvBeginTime;
    TextView tvEndTime;
    TextView tvJobType;
    EditText tvJob;
    EditText tvDepartment;
    EditText tvContent;
    Button deleteBtn;
    /**
     * The start date that save actually sends, kept apart from the shown text; set by loadData or
     * by the start picker.
     */
    private String beginYear;
    private String beginMonth;
    /**
     * The end date sent on save; endYear can be the text "至今" with endMonth empty.
     */
    String endYear;
    String endMonth;
    /**
     * Kept as a field because the custom layout's buttons, wired inside the builder, must reach
     * the built picker; they only run after show, when this is set.
     */
    TimePickerView pvEndTime;
    /**
     * rId names the resume; id stays 0 for a new entry and is the existing entry's id when
     * editing, used by both save and delete.
     */
    private int rId;
    private int id;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_add_job);
        // Binding must follow setContentView, because the view lookups search the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        tvTitle.setText("添加工作经历");
        tvSave.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // A non-null bean means edit mode: the form and both ids come from it.
            ResumeDetail.JobWorkHistoryBean bean = bundle.getParcelable("workHistoryBean");
            if(bean != null){
                tvCompany.setText(bean.getCompany());
                tvBeginTime.setText(bean.getBeginYeartime()+"."+bean.getBeginMonthtime());
                // An empty end month means the end year holds text such as "至今", so it is shown
                // alone without the dot.
                if(TextUtils.isEmpty(bean.getEndMonthtime())){
                    tvEndTime.setText(bean.getEndYeartime());
                }else{
                    tvEndTime.setText(bean.getEndYeartime()+"."+bean.getEndMonthtime());
                }

                tvJob.setText(bean.getJob());
                tvContent.setText(bean.getDescription());
                tvDepartment.setText(bean.getBranch());
                beginYear = bean.getBeginYeartime();
                beginMonth = bean.getBeginMonthtime();
                endYear = bean.getEndYeartime();
                endMonth = bean.getEndMonthtime();

                this.rId = bean.getRid();
                this.id = bean.getId();
            }else{
                // Without a bean, rId falls back to 0 if the extra is missing.
                rId = getIntent().getIntExtra("rId",0);
            }
        }else{
            rId = getIntent().getIntExtra("rId",0);
        }

        // id 0 means a new entry, so there is nothing to delete.
        if(id == 0){
            deleteBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void error(Object data) {
    }

    @Override
    public void refresh(Object data) {
        // The cast assumes the presenter passes a BaseEntity; code 200 counts as success, and any
        // other code shows the server message and keeps the screen open.
        BaseEntity model = (BaseEntity) data;
        if (model.getCode() == 200) {
            Toast.makeText(mContext,"添加成功",Toast.LENGTH_LONG).show();
            finish();
        }else{
            Toast.makeText(mContext,model.getMsg(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setRefresh(Object data) {
    }

    /**
     * Checks each field in order and stops at the first empty one with a toast. Dates are checked
     * by their shown text, but the values sent are the stored year and month fields.
     */
    public void saveJob() {
        String beginTime = tvBeginTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String company = tvCompany.getText().toString();
        String professional = tvProfessional.getText().toString();
        String jobType = tvJobType.getText().toString();
        String job = tvJob.getText().toString();
        String department = tvDepartment.getText().toString();
        String content = tvContent.getText().toString();

        if(TextUtils.isEmpty(company)){
            Toast.makeText(mContext,"公司不能为空",Toast.LENGTH_LONG).show();
            return;
        }

        if(TextUtils.isEmpty(beginTime)){
            Toast.makeText(mContext,"入职时间不能为空",Toast.LENGTH_LONG).show();
            return;
        }

        if(TextUtils.isEmpty(endTime)){
            Toast.makeText(mContext,"离职时间不能为空",Toast.LENGTH_LONG).show();
            return;
        }


        if(TextUtils.isEmpty(job)){
            Toast.makeText(mContext,"职位不能为空",Toast.LENGTH_LONG).show();
            return;
        }

        if(TextUtils.isEmpty(department)){
            Toast.makeText(mContext,"所属部门不能为空",Toast.LENGTH_LONG).show();
            return;
        }

        if(TextUtils.isEmpty(content)){
            Toast.makeText(mContext,"工作内容不能为空",Toast.LENGTH_LONG).show();
            return;
        }



        // Argument order matters: id, rId, job, department, company, then begin and end years
        // before begin and end months.
        mPresenter.saveWorkInfo(id,rId,job,department,company,beginYear,endYear,beginMonth,endMonth,content);
    }

    public void onBeginTime() {
        CommonUtils.hideSoftInput(this);
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
              // The round trip through Calendar gives back the same instant as the picked date.
              Calendar  calendar = toCalendar(date);
                Date convertedDate  = calendar.getTime();
                // For a date in March 2020 this shows "2020.03", and the next two lines store
                // "2020" and "03".
                String time = CommonUtils.format("yyyy.MM",convertedDate);
                tvBeginTime.setText(time);
                beginYear = CommonUtils.format("yyyy",convertedDate);
                beginMonth = CommonUtils.format("MM",convertedDate);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月", null, null, null, null).build();
        pvTime.show();
    }

    public void onEndTime() {
        CommonUtils.hideSoftInput(this);
        //添加时间
        pvEndTime = new TimePickerView.Builder(mContext, (date, v) -> {
            Calendar  calendar = toCalendar(date);
            Date convertedDate  = calendar.getTime();
            String time = CommonUtils.format("yyyy.MM",convertedDate);
            tvEndTime.setText(time);
            endYear = CommonUtils.format("yyyy",convertedDate);
            endMonth = CommonUtils.format("MM",convertedDate);
        }).setLayoutRes(R.layout.pickerview_custom_date, (v) -> {
            v .findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pvEndTime.dismiss();
                }
            });
            v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData fires the time-select callback above, which writes the end
                    // fields, before the picker closes.
                    pvEndTime.returnData();
                    pvEndTime.dismiss();
                }
            });
            v.findViewById(R.id.tv_today).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Today" skips the callback: it stores the text "至今" with an empty month, the
                    // same form loadData shows without a dot.
                    endYear = "至今";
                    endMonth = "";
                    tvEndTime.setText(endYear);

                    pvEndTime.dismiss();
                }
            });
        }).setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月", null, null, null, null).build();
        pvEndTime.show();
    }


    /**
     * Wraps a Date in a Calendar for the default time zone and locale.
     */
    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     *  设置工作性质
     */
    public void setJobType() {
        // Fixed choices shown by the picker; the index picked maps straight back into this array.
        final String[] jobTypes = {"员工", "部门经理", "总监","总经理",};


        //条件选择器
        List<String> data = Arrays.asList(jobTypes);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvJobType.setText(jobTypes[options1]);

            }
        }).build();

        pvOptions.setPicker(data);


        pvOptions.show();
    }

    /**
     * Single click handler that the binding class attaches to every clickable view, dispatched by
     * view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveJob();
                break;
            case R.id.rl_professional:

                break;
            case R.id.rl_beginTime:
                onBeginTime();
                break;
            case R.id.rl_endTime:
                onEndTime();
                break;
            case R.id.rl_job_type:
                setJobType();
                break;
            case R.id.btn_delete:
                // Asks for confirmation first; only the positive button calls delete.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_title_tip)
                        .setMessage("确定要删除？")
                        .setPositiveButton(R.string.dialog_sure, (dialog, which) -> {
                            delete();
                        }).setNegativeButton(R.string.dialog_cancel, null)
                        .show();
                break;
        }
    }

    /**
     * Deletes the entry by id. AutoDispose ties the request to this activity's lifecycle, onStart
     * and onEnd show and hide the loading indicator, success shows a toast and closes the screen,
     * and failure does nothing here.
     */
    private void delete() {
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .deleteWork(id)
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
}
