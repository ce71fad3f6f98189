/*
 * Shows and edits the signed-in user's resume: base details, lists of work, education,
 * certificate, project and training entries, and a photo album grid. Each time the screen resumes,
 * onResume asks the presenter for the resume. refresh casts the result to
 * BaseEntity<ResumeDetail>, keeps it in resumeEntity and fills the views. Most edit actions read
 * the resume id from resumeEntity, so until it is loaded they show dialogEditBaseInfo. Adding a
 * photo runs through several steps: showPop starts the album or camera picker, onActivityResult
 * uploads the file, addPic stores the returned URL, and getPic reloads the grid.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.FileResponseBean;
import com.talretix.ankao.model.AlbumInfo;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.presenter.FilePresenter;
import com.talretix.ankao.ui_com.adapter.ComJianliCerAdapter;
import com.talretix.ankao.ui_com.adapter.ComJianliEduAdapter;
import com.talretix.ankao.ui_com.adapter.ComJianliProjectAdapter;
import com.talretix.ankao.ui_com.adapter.ComJianliTrainAdapter;
import com.talretix.ankao.ui_com.adapter.ComJianliWorkAdapter;
import com.talretix.ankao.ui_per.adapter.PicGridAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SharePUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.api.file.FileUploadObserver;
import com.brivotra.common.photo.CameraPhotoUtil;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.LogUtil;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * The activity is its own HomeView, and the base class exposes the presenter built by
 * createPresenter as mPresenter.
 */
public class ResumeActivity extends BaseActivity<HomePresenter,HomeView> implements HomeView {

    /**
     * ButterKnife fills these view fields in initComponent, so they are null until
     * ButterKnife.bind has run.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_tag_nan)
    ImageView ivSex;
    @BindView(R.id.iv_header)
    RoundedImageView ivHeader;
    @BindView(R.id.ll_work_year)
    LinearLayout llWorkYear;
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.ll_education)
    LinearLayout llEducation;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_old)
    TextView tvOld;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_work_year)
    TextView tvWorkYear;
    /**
     * Despite the view id, this text shows the hoped-for job from the base bean.
     */
    @BindView(R.id.tv_position)
    TextView tvLevel;
    @BindView(R.id.tv_now_state)
    TextView tvNowState;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_eamil)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @BindView(R.id.rv_recycler1)
    RecyclerView rvRecycler1;
    @BindView(R.id.rv_recycler2)
    RecyclerView rvRecycler2;
    @BindView(R.id.train_recyclerView)
    RecyclerView trainRecyclerView;
    @BindView(R.id.project_recyclerView)
    RecyclerView projectRecyclerView;
    @BindView(R.id.ngv_gridview)
    GridView gridView;
    /**
     * Holds the resume from the last refresh. It stays null until the first load, and the click
     * handlers check it before they use the resume id.
     */
    private BaseEntity<ResumeDetail> resumeEntity;
    /**
     * The bottom popup currently on screen. closePopupWindow sets it to null, so each showPop
     * builds a new one.
     */
    private PopupWindow pop;
    /**
     * The local file path that CameraPhotoUtil resolves for the last picked or captured photo.
     */
    private String photoPath;//图片路径
    /**
     * The URL returned by the upload; addPic sends it to the album endpoint.
     */
    private String picUrl;
    /**
     * Set only when getPic receives a non-empty list.
     */
    private List<AlbumInfo> albumList;
    /**
     * Created empty in initAlbum; getPic fills it and deletePic removes entries from it.
     */
    private PicGridAdapter gridAdapter;

    @Override
    protected HomePresenter createPresenter() {
        // mContext comes from the base activity; the presenter gets it for its own use.
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_resume);
        // The bind has to follow setContentView, because the bound ids must already exist in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        titleBar.setBackPressListener(v -> finish());
        titleBar.setMenuPressListener(new TitleBar.MenuPressedListener() {
            @Override
            public void onMenuPressed(View view, int id) {
                // The preview opens only after a resume has loaded, since the page address is
                // built from the base id.
                if (resumeEntity != null && resumeEntity.getData() != null) {
                    WebViewActvity.openUrl(mContext,"我的简历预览", "https://resume.example/#/positionDetail?userId=" + resumeEntity.getData().getBase().getId());
                }
            }
        });
        // The adapter is created here, so getPic's success callback always has a gridAdapter to
        // fill.
        initAlbum();
    }

    /**
     * Left empty because onResume does the loading, which also reloads the screen after any child
     * editor closes.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Every branch except tv_edit needs a loaded resume. If none is loaded, the user is sent to
     * dialogEditBaseInfo. If data is loaded but its base is null, the tap does nothing.
     */
    @OnClick({R.id.my_desp_ll, R.id.tv_edit, R.id.work_status_ll, R.id.rs_add_job, R.id.rs_add_edu, R.id.rs_add_cer,
    R.id.project_add_edu, R.id.train_add_edu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_desp_ll:
                if (resumeEntity != null && resumeEntity.getData() != null) {
                    if (resumeEntity.getData().getBase() != null) {
                        Intent intent = new Intent(mContext, EditDescriptionActivity.class);
                        intent.putExtra("id", resumeEntity.getData().getBase().getId());
                        intent.putExtra("introducation", resumeEntity.getData().getBase().getIntroduction());
                        startActivity(intent);
                    }
                } else {
                    dialogEditBaseInfo();
                }
                break;
            case R.id.tv_edit:
                // This always opens the base-info editor. It passes the current base bean as
                // "resumeBean", or a null extra when nothing is loaded yet.
                if (resumeEntity != null && resumeEntity.getData() != null) {
                    Intent intent = new Intent(mContext, ResumePersonActivity.class);
                    Bundle args = new Bundle();
                    args.putParcelable("resumeBean", resumeEntity.getData().getBase());
                    intent.putExtras(args);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ResumePersonActivity.class);
                    Bundle args = new Bundle();
                    args.putParcelable("resumeBean", null);
                    intent.putExtras(args);
                    startActivity(intent);
                }
                break;
            case R.id.work_status_ll:
                if (resumeEntity != null && resumeEntity.getData() != null) {
                    if (resumeEntity.getData().getBase() != null) {
                        // This is reached only with a loaded base, because pickJobState reads the
                        // base id without checking it.
                        pickJobState();
                    }
                } else {
                    dialogEditBaseInfo();
                }
                break;
            case R.id.rs_add_job:
                //新增工作经验
                if (resumeEntity != null && resumeEntity.getData() != null) {
                    if (resumeEntity.getData().getBase() != null) {
                        Intent intent = new Intent(mContext, AddJobExperienceActivity.class);
                        intent.putExtra("rId", resumeEntity.getData().getBase().getId());
                        // Work experience uses request code 3. Education, project and training use
                        // 2.
                        startActivityForResult(intent, 3);
                    }
                } else {
                    dialogEditBaseInfo();
                }
                break;
            case R.id.rs_add_cer:
                //新增证书
                if (resumeEntity != null && resumeEntity.getData() != null) {
                    if (resumeEntity.getData().getBase() != null) {
                        Intent intent = new Intent(mContext, AddFireCardActivity.class);
                        intent.putExtra("rId", resumeEntity.getData().getBase().getId());
                        // Certificates open with startActivity, so no result comes back here; the
                        // next onResume reloads the list.
                        startActivity(intent);
                    }
                } else {
                    dialogEditBaseInfo();
                }
                break;
            case R.id.rs_add_edu:
                if (resumeEntity != null && resumeEntity.getData() != null) {
                    if (resumeEntity.getData().getBase() != null) {
                        Intent intent = new Intent(mContext, AddEducationExperienceActivity.class);
                        intent.putExtra("rId", resumeEntity.getData().getBase().getId());
                        startActivityForResult(intent, 2);
                    }
                } else {
                    dialogEditBaseInfo();
                }
                break;
            case R.id.project_add_edu:
                if (resumeEntity != null && resumeEntity.getData() != null) {
                    if (resumeEntity.getData().getBase() != null) {
                        Intent intent = new Intent(mContext, AddProjectExperienceActivity.class);
                        intent.putExtra("rId", resumeEntity.getData().getBase().getId());
                        startActivityForResult(intent, 2);
                    }
                } else {
                    dialogEditBaseInfo();
                }
                break;
            case R.id.train_add_edu:
                if (resumeEntity != null && resumeEntity.getData() != null) {
                    if (resumeEntity.getData().getBase() != null) {
                        Intent intent = new Intent(mContext, AddTrainExperienceActivity.class);
                        intent.putExtra("rId", resumeEntity.getData().getBase().getId());
                        startActivityForResult(intent, 2);
                    }
                } else {
                    dialogEditBaseInfo();
                }
                break;
        }
    }

    /**
     * 提示先编辑简历基本信息
     */
    private void dialogEditBaseInfo() {
        // Confirming opens the base-info editor with no extras. Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_tip)
                .setMessage("请先编辑您的简历基本信息")
                .setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(mContext, ResumePersonActivity.class));
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    @Override
    public void refresh(Object o) {
        // The cast is unchecked. A null argument leaves every view as it was.
        resumeEntity = (BaseEntity<ResumeDetail>) o;
        if (resumeEntity != null) {
            ResumeDetail.BaseBean resumeBean = resumeEntity.getData().getBase();
            // Loads the album for this resume id in parallel with filling the text fields.
            getPic(resumeBean.getId());
            tvName.setText(resumeBean.getName());
            // The education row is hidden when the value is empty; otherwise only its text is set.
            if (TextUtils.isEmpty(resumeBean.getEducation())) {
                llEducation.setVisibility(View.GONE);
            } else {
                tvEducation.setText(resumeBean.getEducation());
            }
            tvEmail.setText(resumeBean.getEmail());
            // Adds the age suffix shown in the layout's language, so an age of 25 is shown as
            // "25岁".
            tvOld.setText(resumeBean.getAge() + "岁");
            tvPhone.setText(resumeBean.getPhone());
            tvSex.setText(resumeBean.getSex());
            // Only the exact value "男" picks the male icon. Any other non-empty value picks the
            // female icon, and an empty value keeps the current icon.
            if (!TextUtils.isEmpty(resumeBean.getSex())) {
                if (resumeBean.getSex().equals("男")) {
                    ivSex.setImageResource(R.mipmap.icon_nan);
                } else {
                    ivSex.setImageResource(R.mipmap.icon_nv);
                }
            }
            tvWorkYear.setText(resumeBean.getWorkYear() + "工作经验");
            tvNowState.setText(resumeBean.getNowState());
            tvIntroduction.setText(resumeBean.getIntroduction());
            //工作经历
            initWork(resumeEntity.getData().getJobWorkHistory());
            //教育经历
            initEdu(resumeEntity.getData().getEducation());
            //证书
            initCer(resumeEntity.getData().getCerts());
            //项目
            initProject(resumeEntity.getData().getProjects());
            //培训经历
            initTrain(resumeEntity.getData().getTraining());

            // Glide loads the avatar only when an image URL is present, so the layout's default
            // image stays otherwise.
            if (!TextUtils.isEmpty(resumeBean.getImage())) {
                Glide.with(mContext)
                        .load(resumeBean.getImage())
                        .into(ivHeader);
            }
            tvLevel.setText(resumeBean.getHope_job());
        }
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void setRefresh(Object o) {

    }

    /**
     * Errors are ignored here; the observers in this class show their own messages.
     */
    @Override
    public void error(Object o) {

    }

    /**
     * 教育经历
     *
     * @param eduBeans
     */
    private void initEdu(List<ResumeDetail.EducationBean> eduBeans) {
        // A null list leaves the old adapter in place. The click handler captures this list, so a
        // position always maps to an entry of the same refresh.
        if (eduBeans != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvRecycler1.setLayoutManager(mLayoutManager);
            ComJianliEduAdapter eduAdapter = new ComJianliEduAdapter(R.layout.com_jianli_edu_item, eduBeans);
            rvRecycler1.setAdapter(eduAdapter);
            eduAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, AddEducationExperienceActivity.class);
                    Bundle args = new Bundle();
                    // The editor receives the tapped entry as a Parcelable under "educationBean"
                    // and is started without a request code.
                    args.putParcelable("educationBean", eduBeans.get(position));
                    intent.putExtras(args);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 工作经历
     *
     * @param jobWorkHistoryBeans
     */
    private void initWork(List<ResumeDetail.JobWorkHistoryBean> jobWorkHistoryBeans) {
        // Built the same way as initEdu, with the tapped entry passed to the job editor under
        // "workHistoryBean".
        if (jobWorkHistoryBeans != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvRecycler.setLayoutManager(mLayoutManager);
            ComJianliWorkAdapter workAdapter = new ComJianliWorkAdapter(R.layout.com_jianli_work_item, jobWorkHistoryBeans);
            rvRecycler.setAdapter(workAdapter);
            workAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, AddJobExperienceActivity.class);
                    Bundle args = new Bundle();
                    args.putParcelable("workHistoryBean", jobWorkHistoryBeans.get(position));
                    intent.putExtras(args);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 项目经验
     *
     * @param projectBeans
     */
    private void initProject(List<ResumeDetail.ProjectBean> projectBeans) {
        // Projects reuse the work item layout. Tapping an entry opens the editor through its
        // static startAct helper.
        if (projectBeans != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            projectRecyclerView.setLayoutManager(mLayoutManager);
            ComJianliProjectAdapter projectAdapter = new ComJianliProjectAdapter(R.layout.com_jianli_work_item, projectBeans);
            projectRecyclerView.setAdapter(projectAdapter);
            projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AddProjectExperienceActivity.startAct(mContext, projectBeans.get(position));
                }
            });
        }
    }

    /**
     * 培训经历
     *
     * @param trainBeans
     */
    private void initTrain(List<ResumeDetail.TrainBean> trainBeans) {
        // Training entries also reuse the work item layout and open through the editor's startAct
        // helper.
        if (trainBeans != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            trainRecyclerView.setLayoutManager(mLayoutManager);
            ComJianliTrainAdapter trainAdapter = new ComJianliTrainAdapter(R.layout.com_jianli_work_item, trainBeans);
            trainRecyclerView.setAdapter(trainAdapter);
            trainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AddTrainExperienceActivity.startAct(mContext, trainBeans.get(position));
                }
            });
        }
    }

    /**
     * 证书
     *
     * @param certsBeans
     */
    private void initCer(List<ResumeDetail.CertsBean> certsBeans) {
        // Certificates get no click listener, so listed certificates are display-only on this
        // screen.
        if (certsBeans != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvRecycler2.setLayoutManager(mLayoutManager);
            ComJianliCerAdapter cerAdapter = new ComJianliCerAdapter(R.layout.com_jianli_cer_item, certsBeans);
            rvRecycler2.setAdapter(cerAdapter);
        }
    }

    /**
     * 选择工作状态
     */
    private void pickJobState() {
        // Choices come from the job_state array resource. Passing -1 means nothing starts
        // selected.
        String[] workState = getResources().getStringArray(R.array.job_state);
        new AlertDialog.Builder(this).setTitle("求职状态")
                .setSingleChoiceItems(workState, -1, (dialog, which) -> {
                    // The label changes before the server call returns, so it shows the choice
                    // even if the save fails.
                    tvNowState.setText(workState[which]);
                    // Sends only the job state: the resume id, four empty strings, the chosen
                    // state, and seven more empty strings. What each position means is defined by
                    // the presenter.
                    mPresenter.setResumeInfo(resumeEntity.getData().getBase().getId(),
                            "","","","",
                            workState[which],"","","","","","","");
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from an editor, so refresh always gets fresh
        // server data.
        mPresenter.getResume();
    }

    private void initAlbum() {
        gridAdapter = new PicGridAdapter(this, new ArrayList<AlbumInfo>());
        gridAdapter.setItemListener(v -> {
            // The adapter tags each clickable view with its grid position under view_tag1 and, for
            // the delete icon, with its AlbumInfo under view_tag2.
            int pos = (int) v.getTag(R.id.view_tag1);
            switch (v.getId()) {
                case R.id.grid_img:
                    // Only the adder cell reacts to image taps. Tapping an existing photo does
                    // nothing.
                    if (gridAdapter.isAddItem(pos)) {
                        if (resumeEntity != null && resumeEntity.getData() != null && resumeEntity.getData().getBase() != null) {
                            //显示选择图片的弹窗
                            showPop();
                        } else {
                            // No picker is shown without a base id, because the later addPic call
                            // needs it.
                            dialogEditBaseInfo();
                        }
                    }
                    break;
                case R.id.grid_close_img:
                    AlbumInfo albumInfo = (AlbumInfo) v.getTag(R.id.view_tag2);
                    deletePic(pos, albumInfo);
                    break;
                default:
                    LogUtil.d("album item");
                    break;
            }
        });
        gridView.setAdapter(gridAdapter);
    }

    /**
     * 显示底部框
     */
    private void showPop() {
        // The popup is inflated fresh on each call, and the window is dimmed to half opacity while
        // it shows.
        View contentView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView photoTv = contentView.findViewById(R.id.tv_album);
        TextView cameraTv = contentView.findViewById(R.id.tv_camera);
        TextView cancelTv = contentView.findViewById(R.id.tv_cancel);
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // Restoring full opacity in the dismiss listener covers every way the popup closes: an
        // outside tap, back, or closePopupWindow.
        pop.setOnDismissListener(() -> {
            WindowManager.LayoutParams restored = getWindow().getAttributes();
            restored.alpha = 1.0f;
            getWindow().setAttributes(restored);
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // 相册、拍照、取消三个按钮共用的点击处理
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.tv_album:
                    //从相册选择
                    CameraPhotoUtil.photo(this);
                    break;
                case R.id.tv_camera:
                    //拍照
                    CameraPhotoUtil.camera(this, "com.talretix.ankao.picprovider");
                    break;
                default:
                    break;
            }
            closePopupWindow();
        };
        photoTv.setOnClickListener(listener);
        cameraTv.setOnClickListener(listener);
        cancelTv.setOnClickListener(listener);
    }

    /**
     * 取消弹窗
     */
    public void closePopupWindow() {
        // The check makes repeat calls do nothing. Clearing pop lets the next showPop start clean.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handed to CameraPhotoUtil with its request code to resolve a photo
        // path, which is then uploaded.
        if (resultCode == RESULT_OK) {
            photoPath = CameraPhotoUtil.getCameraPhoto(this, requestCode, data);
            FilePresenter.uploadImage(this, new File(photoPath), new FileUploadObserver<ResponseBody>() {
                @Override
                public void onUpLoadResponse(ResponseBody body) {
                    try {
                        Gson gson = new Gson();
                        // The raw body is parsed with Gson. Reading it can throw IOException,
                        // which is only printed.
                        FileResponseBean bean = gson.fromJson(body.string(), FileResponseBean.class);
                        // A code of 200 means success. Any other code shows the upload-failed
                        // toast and stores nothing.
                        if (bean.getCode() == 200) {
                            picUrl = bean.getData().getUrl();
                            // This reads the base id from resumeEntity, which was non-null when
                            // showPop was allowed to open.
                            addPic(resumeEntity.getData().getBase().getId());
                        } else {
                            Toast.makeText(ResumeActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUpLoadFail(Throwable t) {
                    // Network or upload errors show the same message as a non-200 code.
                    Toast.makeText(ResumeActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * 获取个人图片
     * @param resumeId 简历id
     */
    private void getPic(int resumeId) {
        // Sends the stored user id and the resume id. RxUtils sets the threads, and AutoDispose
        // ends the request with the activity's lifecycle.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .resumePics(SharePUtils.getUserInfo().getUser_id(),resumeId)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<List<AlbumInfo>>(this) {
                    @Override
                    protected void onSuccees(List<AlbumInfo> albums) {
                        //获取成功
                        if (albums != null && albums.size() > 0) {
                            albumList = albums;
                            gridAdapter.setData(albums);
                        }
                    }

                    @Override
                    protected void onFail() {
                        // A failed fetch only hides the loading indicator; the grid keeps its
                        // previous contents.
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        // The loading indicator is shown when the request starts and hidden in
                        // onEnd or onFail.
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
     * 添加图片到相册
     */
    private void addPic(int resumeId) {
        // Sends the user id, the resume id and the uploaded picUrl. On success the whole album is
        // fetched again rather than appended locally.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .resumePicAdd(SharePUtils.getUserInfo().getUser_id(),resumeId,picUrl)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel t) {
                        //成功
                        getPic(resumeId);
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
     * 删除相册中的图片
     */
    private void deletePic(int pos, AlbumInfo info) {
        // The server takes a JSON array of album ids, so deleting the photo with id 17 sends the
        // body [17].
        JSONArray array = new JSONArray();//创建JSONArray对象
        array.put(info.getAlbumId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), array.toString());
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .resumePicDelete(requestBody)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel t) {
                        // Removes the photo locally by grid position instead of reloading the
                        // album.
                        gridAdapter.removeItem(pos);
                    }

                    @Override
                    protected void onFail() {
                        // On failure the photo stays in the grid and only the loading indicator is
                        // hidden.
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
