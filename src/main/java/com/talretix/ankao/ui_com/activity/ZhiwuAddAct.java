/*
 * Form screen for creating or editing a job posting, entered through zhiwuAdd for a new post or
 * zhiwuEdit with a RecruitInfo for an existing one. init reads the optional "data" extra, and when
 * it is present updateUi prefills every view from it. Each choice field opens a single-choice
 * dialog. Work years, job type, education and salary come from a dictionary endpoint that is
 * fetched on first tap and cached. Age comes from a string resource and district from two fixed
 * parallel arrays. On submit, create mode validates the picked indices and calls postJob, while
 * edit mode sends ids held in recruitInfo through updateJob; either one finishes the screen on
 * success.
 */
package com.talretix.ankao.ui_com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.model.DictItem;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.JobCategory;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.activity.JobCategorySelectAct;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The views are bound by ButterKnife from R.layout.zhiwu_layout, and clicks on the row containers
 * and the submit button all arrive in onViewClicked.
 */
public class ZhiwuAddAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.zw_zhiwei_tv)
    TextView zwZhiweiTv;
    @BindView(R.id.zw_workyear_tv)
    TextView zwWorkyearTv;
    @BindView(R.id.zw_xingzhi_tv)
    TextView zwXingzhiTv;
    @BindView(R.id.zw_edu_tv)
    TextView zwEduTv;
    @BindView(R.id.zw_age_tv)
    TextView zwAgeTv;
    @BindView(R.id.zw_salary_tv)
    TextView zwSalaryTv;
    @BindView(R.id.zw_people_num_et)
    EditText zwPeopleNumEt;
    @BindView(R.id.zw_province_tv)
    TextView zwProvinceTv;
    @BindView(R.id.zw_address_et)
    EditText zwAddressEt;
    @BindView(R.id.zw_job_desp_et)
    EditText zwJobDespEt;
    @BindView(R.id.zw_job_note_et)
    EditText zwJobNoteEt;
    @BindView(R.id.zw_wel1_cb)
    CheckBox zwWel1Cb;
    @BindView(R.id.zw_wel2_cb)
    CheckBox zwWel2Cb;
    @BindView(R.id.zw_wel3_cb)
    CheckBox zwWel3Cb;
    @BindView(R.id.zw_zizhi_rg)
    RadioGroup zwZizhiRg;

    /**
     * Set only in onActivityResult after the category picker returns, so it stays null until a
     * category is chosen; setData refuses to submit while it is null.
     */
    private JobCategory jobCategory;
    /**
     * Holds the String tag of the checked radio button in zwZizhiRg, or the server value in edit
     * mode; submission sends it only when it is non-empty.
     */
    private String certificateLevel;
    /**
     * Dictionary lists stay null until their first successful fetch, and each is paired with an
     * index field that starts at -1.
     */
    private List<DictItem> workyearList;
    /**
     * An index of -1 means nothing has been picked; AlertDialog shows no preselected row for -1,
     * and setData treats -1 as a missing field.
     */
    private int indexWorkyear = -1;
    private List<DictItem> xingzhiList;
    private int indexXingzhi = -1;
    private List<DictItem> eduList;
    private int indexEdu = -1;
    private List<DictItem> salaryList;
    private int indexSalary = -1;
    private String[] ageArr;
    /**
     * Indexes ageArr, which is loaded lazily in dialogAge rather than at construction.
     */
    private int indexAge = -1;
    /**
     * Display labels for the district dialog; position i here and position i in areaCodeArr
     * describe the same district, so the two arrays must keep equal length and order.
     */
    private String[] areaArr={"上海市-黄浦区","上海市-卢湾区","上海市-徐汇区","上海市-长宁区","上海市-静安区","上海市-普陀区","上海市-虹口区","上海市-杨浦区","上海市-闵行区","上海市-宝山区",
            "上海市-嘉定区","上海市-浦东新区","上海市-金山区","上海市-松江区","上海市-青浦区","上海市-奉贤区","上海市-崇明区",};
    // district codes, in the same order as areaArr
    private int[] areaCodeArr={310101,310103,310104,310105,310106,310107,310109,310110,310112,310113,310114,310115,310116,310117,310118,310120,310151};
    /**
     * One index shared by areaArr for the label and areaCodeArr for the code that is sent.
     */
    private int indexProvince = -1;

    /**
     * Null in create mode. When it is non-null, every dialog pick also writes its id into this
     * object, and submit goes to updateData instead of setData.
     */
    private RecruitInfo recruitInfo;


    /**
     * Starts the screen with no "data" extra, so init leaves recruitInfo null and the form runs in
     * create mode.
     */
    public static void zhiwuAdd(Context context) {
        context.startActivity(new Intent(context, ZhiwuAddAct.class));
    }

    /**
     * The key "data" must match the key that init reads back with getParcelableExtra.
     */
    public static void zhiwuEdit(Context context, RecruitInfo recruitInfo) {
        Intent intent = new Intent(context, ZhiwuAddAct.class);
        intent.putExtra("data", recruitInfo);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.zhiwu_layout;
    }

    @Override
    public void init() {
        // getParcelableExtra returns null when the extra is absent, which is what selects create
        // mode.
        recruitInfo = getIntent().getParcelableExtra("data");

        titlebar.setBackPressListener(view -> finish());
        // The listener is registered before updateUi, so the setChecked call made during prefill
        // fires it and reassigns certificateLevel to the same tag it already holds.
        zwZizhiRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton btn = radioGroup.findViewById(checkedId);
                // The cast requires every radio button in the group to carry a String tag; that
                // tag is the value sent to the server.
                certificateLevel = (String) btn.getTag();
            }
        });

        updateUi();

    }

    /**
     * Runs only in edit mode. It fills the visible text, but the index fields stay -1, so dialogs
     * open with nothing preselected even when a value is shown; the server ids stay in recruitInfo
     * until a new pick overwrites them.
     */
    private void updateUi() {
        if (recruitInfo == null) {
            return;
        }

        zwZhiweiTv.setText(recruitInfo.getName());
        zwWorkyearTv.setText(recruitInfo.getWorkYear());
        zwXingzhiTv.setText(recruitInfo.getNature());
        zwEduTv.setText(recruitInfo.getEdu());
        zwAgeTv.setText(recruitInfo.getAge());
        certificateLevel = recruitInfo.getCertificateLevelId();

        // Compares the stored id with each button's tag and checks the match; if no tag matches,
        // no button is checked, but certificateLevel keeps the stored id.
        if (!TextUtils.isEmpty(certificateLevel)) {
            for (int i = 0; i < zwZizhiRg.getChildCount(); i++) {
                RadioButton btn = (RadioButton) zwZizhiRg.getChildAt(i);
                if (certificateLevel.equals(btn.getTag())) {
                    btn.setChecked(true);
                }
            }
        }
        zwSalaryTv.setText(recruitInfo.getSalary());
        // headCount is written as its decimal text, so Integer.parseInt on submit reads back the
        // same number unless the user edits it.
        zwPeopleNumEt.setText(String.valueOf(recruitInfo.getHeadCount()));
        // Prefilled text is "city district" joined by a space, while a later pick from
        // dialogProvince replaces it with the "city-district" label from areaArr.
        zwProvinceTv.setText(recruitInfo.getCity() + " " + recruitInfo.getDistrict());
        zwAddressEt.setText(recruitInfo.getAddress());
        zwJobDespEt.setText(recruitInfo.getDescription());
        zwJobNoteEt.setText(recruitInfo.getRemarks());

        // Each welfare string is matched exactly against three fixed labels, each tied to one
        // checkbox, and strings that match none are ignored. The second label maps to zwWel1Cb and
        // the first to zwWel2Cb, so the label order here differs from the checkbox order.
        if (recruitInfo.getWelfare() != null && recruitInfo.getWelfare().size() > 0) {
            for (int i = 0; i < recruitInfo.getWelfare().size(); i++) {
                if ("年底双薪".equals(recruitInfo.getWelfare().get(i))) {
                    zwWel2Cb.setChecked(true);
                } else if ("五险一金".equals(recruitInfo.getWelfare().get(i))) {
                    zwWel1Cb.setChecked(true);
                } else if ("带薪年假".equals(recruitInfo.getWelfare().get(i))) {
                    zwWel3Cb.setChecked(true);

                }
            }
        }
    }


    @OnClick({R.id.zw_zhiwei_cl, R.id.zw_workyear_cl, R.id.zw_xingzhi_cl, R.id.zw_edu_cl, R.id.zw_age_cl,
            R.id.zw_salary_cl, R.id.zw_province_cl, R.id.submmit_bt})
    public void onViewClicked(View view) {
        // Every row except the job row opens a local dialog, fetching its list first when needed;
        // the job row hands off to another activity.
        switch (view.getId()) {
            case R.id.zw_zhiwei_cl:
                // The chosen category comes back through onActivityResult, not through a return
                // value here.
                JobCategorySelectAct.startAct(this, true);
                break;
            case R.id.zw_workyear_cl:
                getWorkyear();
                break;
            case R.id.zw_xingzhi_cl:
                getXingzhi();
                break;
            case R.id.zw_edu_cl:
                getEdu();
                break;
            case R.id.zw_age_cl:
                dialogAge();
                break;
            case R.id.zw_salary_cl:
                getSalary();
                break;
            case R.id.zw_province_cl:
                dialogProvince();
                break;
            case R.id.submmit_bt:
                // The mode is decided by whether an existing posting was passed in, not by which
                // fields were filled.
                if (recruitInfo == null) {
                    setData();
                } else {
                    updateData();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the job category selection
        if (requestCode == 8197 && resultCode == Activity.RESULT_OK) {
            // Only the first returned category is used, so a multi-item result keeps just its
            // head.
            List<JobCategory> categories = data.getParcelableArrayListExtra("data");
            jobCategory = categories.get(0);

            zwZhiweiTv.setText(jobCategory.getName());

            // In edit mode updateData reads category, name and trade from recruitInfo, so they are
            // copied there, with the codes stored as strings; in create mode setData reads
            // jobCategory directly.
            if (recruitInfo != null) {
                recruitInfo.setCategoryCode(String.valueOf(jobCategory.getCode()));
                recruitInfo.setName(jobCategory.getName());
                recruitInfo.setTradeId(String.valueOf(jobCategory.getParentCode()));
            }
        }
    }


    /**
     * Fetches the work-year dictionary once and caches it. A later tap goes straight to the
     * dialog, and an empty or failed response leaves the cache empty so the next tap retries. The
     * loading indicator opens in onStart and closes in onEnd or onFail.
     */
    private void getWorkyear() {
        if (workyearList == null || workyearList.size() == 0) {
            HttpDataApi.getInstance()
                    .getWebService(ApiServiceCompany.class)
                    .getDict("job_work_year")
                    .compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<List<DictItem>>(this) {
                        @Override
                        protected void onSuccees(List<DictItem> data) {
                            // With an empty result no dialog appears and nothing is cached; for
                            // example, a reply of zero items leaves workyearList null.
                            if (data != null && data.size() > 0) {
                                workyearList = data;
                                dialogWorkyear();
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
        } else {
            dialogWorkyear();
        }
    }

    /**
     * Labels are copied in list order, so the dialog position which is also the index into
     * workyearList; for example, tapping the third row sets indexWorkyear to 2 and reads
     * workyearList.get(2).
     */
    private void dialogWorkyear() {
        if (workyearList != null && workyearList.size() > 0) {
            String[] arr = new String[workyearList.size()];
            for (int i = 0; i < workyearList.size(); i++) {
                arr[i] = workyearList.get(i).getDictLabel();
            }

            new AlertDialog.Builder(this)
                    .setTitle("请选择工作年限")
                    .setSingleChoiceItems(arr, indexWorkyear, (dialog, which) -> {
                        indexWorkyear = which;
                        zwWorkyearTv.setText(workyearList.get(which).getDictLabel());

                        if (recruitInfo != null) {
                            // Stores the dictionary value, not the label, because updateData sends
                            // recruitInfo.getWorkYearId as the work-year field.
                            recruitInfo.setWorkYearId(workyearList.get(indexWorkyear).getDictValue());
                        }

                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * Same fetch-once pattern as getWorkyear, using the "job_type" dictionary for the nature
     * field.
     */
    private void getXingzhi() {
        if (xingzhiList == null || xingzhiList.size() == 0) {
            HttpDataApi.getInstance()
                    .getWebService(ApiServiceCompany.class)
                    .getDict("job_type")
                    .compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<List<DictItem>>(this) {
                        @Override
                        protected void onSuccees(List<DictItem> data) {
                            if (data != null && data.size() > 0) {
                                xingzhiList = data;
                                dialogXingzhi();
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
        } else {
            dialogXingzhi();
        }
    }

    /**
     * Same dialog pattern as dialogWorkyear; the picked dictionary value becomes the nature id in
     * edit mode.
     */
    private void dialogXingzhi() {
        if (xingzhiList != null && xingzhiList.size() > 0) {
            String[] arr = new String[xingzhiList.size()];
            for (int i = 0; i < xingzhiList.size(); i++) {
                arr[i] = xingzhiList.get(i).getDictLabel();
            }

            new AlertDialog.Builder(this)
                    .setTitle("请选择工作性质")
                    .setSingleChoiceItems(arr, indexXingzhi, (dialog, which) -> {
                        indexXingzhi = which;
                        zwXingzhiTv.setText(xingzhiList.get(which).getDictLabel());

                        if (recruitInfo != null) {
                            recruitInfo.setNatureId(xingzhiList.get(indexXingzhi).getDictValue());
                        }

                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * The age options come from a string array resource that is read once and cached. The pick is
     * kept as the label text itself, which both submit paths send as "age".
     */
    private void dialogAge() {
        if (ageArr == null) {
            ageArr = getResources().getStringArray(R.array.zw_age_requare);
        }
        new AlertDialog.Builder(this)
                .setTitle("请选择年龄要求")
                .setSingleChoiceItems(ageArr, indexAge, (dialog, which) -> {
                    indexAge = which;
                    zwAgeTv.setText(ageArr[which]);

                    if (recruitInfo != null) {
                        // In edit mode this update is not what gets sent, because updateData reads
                        // age back from zwAgeTv, which was set just above to the same text.
                        recruitInfo.setAge(ageArr[indexAge]);
                    }

                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Same fetch-once pattern using the "job_education" dictionary.
     */
    private void getEdu() {
        if (eduList == null || eduList.size() == 0) {
            HttpDataApi.getInstance()
                    .getWebService(ApiServiceCompany.class)
                    .getDict("job_education")
                    .compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<List<DictItem>>(this) {
                        @Override
                        protected void onSuccees(List<DictItem> data) {
                            if (data != null && data.size() > 0) {
                                eduList = data;
                                dialogEdu();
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
        } else {
            dialogEdu();
        }
    }

    /**
     * Same dialog pattern; the position maps straight into eduList.
     */
    private void dialogEdu() {
        if (eduList != null && eduList.size() > 0) {
            String[] arr = new String[eduList.size()];
            for (int i = 0; i < eduList.size(); i++) {
                arr[i] = eduList.get(i).getDictLabel();
            }

            new AlertDialog.Builder(this)
                    .setTitle("请选择学历要求")
                    .setSingleChoiceItems(arr, indexEdu, (dialog, which) -> {
                        indexEdu = which;
                        zwEduTv.setText(eduList.get(indexEdu).getDictLabel());

                        if (recruitInfo != null) {
                            recruitInfo.setEduId(eduList.get(indexEdu).getDictValue());
                        }

                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * Same fetch-once pattern using the "job_salary_range" dictionary.
     */
    private void getSalary() {
        if (salaryList == null || salaryList.size() == 0) {
            HttpDataApi.getInstance()
                    .getWebService(ApiServiceCompany.class)
                    .getDict("job_salary_range")
                    .compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<List<DictItem>>(this) {
                        @Override
                        protected void onSuccees(List<DictItem> data) {
                            if (data != null && data.size() > 0) {
                                salaryList = data;
                                dialogSalary();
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
        } else {
            dialogSalary();
        }
    }

    /**
     * Same dialog pattern; the salary dictionary value, not its label, is what gets submitted.
     */
    private void dialogSalary() {
        if (salaryList != null && salaryList.size() > 0) {
            String[] arr = new String[salaryList.size()];
            for (int i = 0; i < salaryList.size(); i++) {
                arr[i] = salaryList.get(i).getDictLabel();
            }

            new AlertDialog.Builder(this)
                    .setTitle("请选择薪资")
                    .setSingleChoiceItems(arr, indexSalary, (dialog, which) -> {
                        indexSalary = which;
                        zwSalaryTv.setText(salaryList.get(indexSalary).getDictLabel());

                        if (recruitInfo != null) {
                            recruitInfo.setSalaryId(salaryList.get(indexSalary).getDictValue());
                        }
                        dialog.dismiss();
                    })
                    .show();
        }
    }


    /**
     * Needs no network because both arrays are fixed. For example, picking row 0 shows areaArr[0]
     * and, in edit mode, stores "310101" as the district id.
     */
    private void dialogProvince() {

        new AlertDialog.Builder(this)
                .setTitle("请选择工作省份")
                .setSingleChoiceItems(areaArr, indexProvince, (dialog, which) -> {

                    indexProvince = which;
                    zwProvinceTv.setText(areaArr[which]);

                    if (recruitInfo != null) {
                        recruitInfo.setDistrictId(String.valueOf(areaCodeArr[indexProvince]));
                    }

                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Checks the fields in a fixed order and toasts only the first one missing, so the user sees
     * one message per tap. When every index is set, the matching list must have been non-empty,
     * because the index is only assigned inside a dialog that needs a non-empty list, so each get
     * below stays in range.
     */
    private void setData() {
        if (jobCategory == null) {
            showToast("请选择工作职位");
        } else if (indexWorkyear == -1) {
            showToast("请选择工作年限");
        } else if (indexXingzhi == -1) {
            showToast("请选择工作性质");
        } else if (indexEdu == -1) {
            showToast("请选择学历要求");
        } else if (indexAge == -1) {
            showToast("请选择年龄要求");
        } else if (indexSalary == -1) {
            showToast("请选择薪资待遇");
        } else if (indexProvince == -1) {
            showToast("请选择工作省份");
        } else if (TextUtils.isEmpty(zwPeopleNumEt.getText())) {
            showToast("请输入招聘人数");
        } else if (TextUtils.isEmpty(zwAddressEt.getText())) {
            showToast("请输入详细地址");
        } else if (TextUtils.isEmpty(zwJobDespEt.getText())) {
            showToast("请输入职位描述");
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            // The user and company ids come from the stored company user, not from the form.
            paramsMap.put("user_id", SharePUtils.getCompanyUser().getUserId());
            paramsMap.put("companyId", SharePUtils.getCompanyUser().getCompanyId());

            paramsMap.put("categoryCode", jobCategory.getCode());
            paramsMap.put("name", jobCategory.getName());
            paramsMap.put("trade", jobCategory.getParentCode());
            // Each dictionary field sends getDictValue at the picked index, while age sends the
            // label text.
            paramsMap.put("workYear", workyearList.get(indexWorkyear).getDictValue());
            paramsMap.put("nature", xingzhiList.get(indexXingzhi).getDictValue());
            paramsMap.put("edu", eduList.get(indexEdu).getDictValue());
            paramsMap.put("age", ageArr[indexAge]);
            paramsMap.put("salary", salaryList.get(indexSalary).getDictValue());
            // The count is parsed to an int before sending; the emptiness check above only
            // guarantees at least one character.
            paramsMap.put("headCount", Integer.parseInt(zwPeopleNumEt.getText().toString()));

            paramsMap.put("address", zwAddressEt.getText().toString());
            // The city is always the fixed string, while the district is sent as the int code that
            // shares its position with the picked label.
            paramsMap.put("city", "上海市");
            paramsMap.put("district", areaCodeArr[indexProvince]);

            if (!TextUtils.isEmpty(certificateLevel)) {
                paramsMap.put("certificateLevel", certificateLevel);
            }

            // Joins the checked checkbox tags in the fixed order 1, 2, 3 with commas and no
            // leading comma; for example, boxes 1 and 3 checked give "tag1,tag3". With none
            // checked the "welfare" key is left out.
            StringBuilder stringBuilder = new StringBuilder();
            if (zwWel1Cb.isChecked()) {
                stringBuilder.append((String) zwWel1Cb.getTag());
            }
            if (zwWel2Cb.isChecked()) {
                if (stringBuilder.toString().isEmpty()) {
                    stringBuilder.append((String) zwWel2Cb.getTag());
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append((String) zwWel2Cb.getTag());
                }
            }
            if (zwWel3Cb.isChecked()) {
                if (stringBuilder.toString().isEmpty()) {
                    stringBuilder.append((String) zwWel3Cb.getTag());
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append((String) zwWel3Cb.getTag());
                }
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
                paramsMap.put("welfare", stringBuilder.toString());
            }

            paramsMap.put("description", zwJobDespEt.getText().toString());

            // Remarks are optional and sent only when non-empty, while the description was already
            // required above.
            if (!TextUtils.isEmpty(zwJobNoteEt.getText())) {
                paramsMap.put("remarks", zwJobNoteEt.getText().toString());
            }


            // On success the screen shows a toast and finishes. On failure only the loading
            // indicator closes and the form stays open for another try.
            HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                    .postJob(paramsMap)
                    .compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<EmptyModel>(this) {
                        @Override
                        protected void onSuccees(EmptyModel data) {
                            showToast("成功");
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

    /**
     * Only the head count is checked here; every other id comes from recruitInfo, which holds the
     * server values unless a dialog or onActivityResult overwrote them. The extra "id" key names
     * the posting being changed.
     */
    private void updateData() {

        if (TextUtils.isEmpty(zwPeopleNumEt.getText())) {
            showToast("请输入招聘人数");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", SharePUtils.getCompanyUser().getUserId());
        paramsMap.put("id", recruitInfo.getId());
        paramsMap.put("companyId", SharePUtils.getCompanyUser().getCompanyId());

        paramsMap.put("categoryCode", recruitInfo.getCategoryCode());
        paramsMap.put("name", recruitInfo.getName());
        paramsMap.put("trade", recruitInfo.getTradeId());
        paramsMap.put("workYear", recruitInfo.getWorkYearId());
        paramsMap.put("nature", recruitInfo.getNatureId());
        paramsMap.put("edu", recruitInfo.getEduId());
        paramsMap.put("salary", recruitInfo.getSalaryId());
        // Age is read from the visible text, which holds the prefilled value or the last dialog
        // pick.
        paramsMap.put("age", zwAgeTv.getText().toString());
        paramsMap.put("headCount", Integer.parseInt(zwPeopleNumEt.getText().toString()));

        paramsMap.put("address", zwAddressEt.getText().toString());
        paramsMap.put("city", "上海市");
        // District is sent as the stored id string, which is the server value or the code written
        // by dialogProvince.
        paramsMap.put("district", recruitInfo.getDistrictId());

        if (!TextUtils.isEmpty(certificateLevel)) {
            paramsMap.put("certificateLevel", certificateLevel);
        }

        // Builds the same comma-joined welfare tags as setData, so the boxes prefilled by updateUi
        // are sent back unless the user unchecks them.
        StringBuilder stringBuilder = new StringBuilder();
        if (zwWel1Cb.isChecked()) {
            stringBuilder.append((String) zwWel1Cb.getTag());
        }
        if (zwWel2Cb.isChecked()) {
            if (stringBuilder.toString().isEmpty()) {
                stringBuilder.append((String) zwWel2Cb.getTag());
            } else {
                stringBuilder.append(",");
                stringBuilder.append((String) zwWel2Cb.getTag());
            }
        }
        if (zwWel3Cb.isChecked()) {
            if (stringBuilder.toString().isEmpty()) {
                stringBuilder.append((String) zwWel3Cb.getTag());
            } else {
                stringBuilder.append(",");
                stringBuilder.append((String) zwWel3Cb.getTag());
            }
        }
        if (!TextUtils.isEmpty(stringBuilder)) {
            paramsMap.put("welfare", stringBuilder.toString());
        }

        paramsMap.put("description", zwJobDespEt.getText().toString());

        if (!TextUtils.isEmpty(zwJobNoteEt.getText())) {
            paramsMap.put("remarks", zwJobNoteEt.getText().toString());
        }

        // Mirrors the create request but posts to updateJob, and finishes the screen after the
        // success toast.
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .updateJob(paramsMap)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel data) {
                        showToast("成功");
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
