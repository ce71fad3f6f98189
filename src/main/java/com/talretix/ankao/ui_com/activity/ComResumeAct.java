/*
 * Shows one candidate's resume to a company user. It reads the list item passed in the starting
 * Intent and fetches the full resume detail from the company API. It then fills the header views
 * and five RecyclerViews from that detail. init must have run before loadData, because the fetch
 * and both favourite requests read resumeListItem. resumeDetail stays null until a fetch succeeds,
 * and every click branch checks it, so taps before the data arrives do nothing.
 */
package com.talretix.ankao.ui_com.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.model.ResumeDetail;
import com.talretix.ankao.model.ResumeListItem;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui.activity.PicsViewActicity;
import com.talretix.ankao.ui_com.adapter.ComJianliCerAdapter;
import com.talretix.ankao.ui_com.adapter.ComJianliEduAdapter;
import com.talretix.ankao.ui_com.adapter.ComJianliProjectAdapter;
import com.talretix.ankao.ui_com.adapter.ComJianliTrainAdapter;
import com.talretix.ankao.ui_com.adapter.ComJianliWorkAdapter;
import com.talretix.ankao.utils.ImageNetUtils;
import com.talretix.ankao.utils.JGUtils;
import com.talretix.ankao.utils.SharePUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;

public class ComResumeAct extends BaseActivity {
    /**
     * These view fields have package access and are assigned by ComResumeAct_ViewBinding, which
     * also routes clicks to onViewClicked.
     */
    TitleBar titlebar;
    ImageView jlDownloadIv;
    ImageView jlFavIv;
    RoundedImageView ivHeader;
    TextView tvName;
    TextView tvLevel;
    TextView tvPhone;
    TextView tvEmail;
    TextView jlJobStatusTv;
    TextView jlWorkyearTv;
    TextView jlEduTv;
    TextView jlJobstatusTv;
    TextView jlClassTv;
    ImageView photoIv;
    TextView jlPersonDespTv;
    RecyclerView workListRv;
    RecyclerView eduListRv;
    RecyclerView cerListRv;
    RecyclerView projectListRv;
    RecyclerView trainListRv;
    ImageView ivSex;
    /**
     * The list item supplied through startAct. Its id and resume id key the detail fetch, and its
     * resume id keys the favourite add and cancel requests.
     */
    private ResumeListItem resumeListItem;
    /**
     * Null until loadData receives a reply whose base section is present. Every click branch is
     * guarded on it.
     */
    private ResumeDetail resumeDetail;

    /**
     * The list item goes in as a Parcelable extra under the key "data", the same key init reads
     * back.
     */
    public static void startAct(Context context, ResumeListItem data) {
        Intent intent = new Intent(context, ComResumeAct.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // Callers must start this screen through startAct so the extra is present; loadData reads
        // its ids.
        resumeListItem = getIntent().getParcelableExtra("data");
        titlebar.setBackPressListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.c_jianli_layout;
    }

    /**
     * Single click handler for the four views wired in ComResumeAct_ViewBinding, with the branch
     * chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jl_download_iv:
                if (resumeDetail != null && resumeDetail.getBase() != null) {
                    // Opens a download address built from the candidate's user id with
                    // ACTION_VIEW, which leaves the request to whatever app handles the link.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.jobsite.example/api/resume/pdf/download/" + resumeDetail.getBase().getUser_id()));
                    startActivity(intent);
                }
                break;
            case R.id.jl_fav_iv:
                if (resumeDetail != null) {
                    // The current favourite flag picks the request: true sends a cancel, false
                    // sends an add. The flag changes only in those requests' success callbacks.
                    if (resumeDetail.isFavorite()) {
                        cancelFavResume();
                    } else {
                        favResume();
                    }
                }
                break;
            case R.id.photo_iv:
                if (resumeDetail != null && resumeDetail.getAlbums().size() > 0) {
                    // Collects every album photo URL in order and opens the viewer at index 0. For
                    // example, three albums give a three-item list that opens on the first photo.
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int i = 0; i < resumeDetail.getAlbums().size(); i++) {
                        imageList.add(resumeDetail.getAlbums().get(i).getPhoto());
                    }
                    PicsViewActicity.startAct(this, imageList, 0);
                }
                break;
            case R.id.submmit_bt:
                if (resumeDetail != null && resumeDetail.getBase() != null) {
                    // The chat target is the account JGUtils derives from the candidate's user id
                    // with false as the second argument. The candidate's name is passed alongside
                    // it.
                    ChatActivity.openChat(this, JGUtils.getAcc(resumeDetail.getBase().getUser_id(), false), resumeDetail.getBase().getName());
                }
                break;
        }
    }

    @Override
    public void loadData() {
        // AutoDispose ties the subscription to this activity's lifecycle, so it is disposed at the
        // matching end event and the callbacks stop touching the views after that.
        HttpDataApi.getInstance()
                .getWebService(ApiServiceCompany.class)
                .getResumeInfo(resumeListItem.getId(), resumeListItem.getResumeId())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ResumeDetail>(this) {
                    @Override
                    protected void onSuccees(ResumeDetail data) {

                        // A reply with no base section is ignored entirely. resumeDetail then
                        // stays null and the click handlers stay inactive.
                        if (data == null || data.getBase() == null) {
                            return;
                        }

                        resumeDetail = data;

                        // The sex icon is left untouched when the value is empty. A value equal to
                        // "男" shows icon_nan, and any other non-empty value shows icon_nv.
                        if (!TextUtils.isEmpty(data.getBase().getSex())) {
                            if (data.getBase().getSex().equals("男")) {
                                ivSex.setImageResource(R.mipmap.icon_nan);
                            } else {
                                ivSex.setImageResource(R.mipmap.icon_nv);
                            }
                        }
                        // The favourite icon starts in the server's state, and favResume or
                        // cancelFavResume swap it afterwards.
                        if (data.isFavorite()) {
                            jlFavIv.setImageResource(R.drawable.ico_job_faved);
                        } else {
                            jlFavIv.setImageResource(R.drawable.ico_job_fav);
                        }
                        tvName.setText(data.getBase().getName());
                        tvLevel.setText(data.getBase().getHope_job());
                        tvEmail.setText(data.getBase().getEmail());
                        tvPhone.setText(data.getBase().getPhone());
                        ImageNetUtils.loadImg(ComResumeAct.this, data.getBase().getImage(), ivHeader);
                        // The same state text goes to two views. jlJobStatusTv always receives it,
                        // while jlJobstatusTv is hidden when the text is empty.
                        jlJobStatusTv.setText(data.getBase().getNowState());
                        if (TextUtils.isEmpty(data.getBase().getNowState())) {
                            jlJobstatusTv.setVisibility(View.GONE);
                        } else {
                            jlJobstatusTv.setText(data.getBase().getNowState());
                        }
                        // Each optional tag (work years, title, education) is hidden when its
                        // value is empty. Nothing here makes a hidden view visible again, so these
                        // views must start out visible in the layout.
                        if (TextUtils.isEmpty(data.getBase().getWorkYear())) {
                            jlWorkyearTv.setVisibility(View.GONE);
                        } else {
                            jlWorkyearTv.setText(data.getBase().getWorkYear());
                        }
                        if (TextUtils.isEmpty(data.getBase().getTitle())) {
                            jlClassTv.setVisibility(View.GONE);
                        } else {
                            jlClassTv.setText(data.getBase().getTitle());
                        }
                        if (TextUtils.isEmpty(data.getBase().getEducation())) {
                            jlEduTv.setVisibility(View.GONE);
                        } else {
                            jlEduTv.setText(data.getBase().getEducation());
                        }

                        jlPersonDespTv.setText(data.getBase().getIntroduction());
                        // Each section builder skips a null list, which leaves that RecyclerView
                        // without an adapter.
                        initEdu(data.getEducation());
                        initWork(data.getJobWorkHistory());
                        initCer(data.getCerts());
                        initProject(data.getProjects());
                        initTrain(data.getTraining());
                        // Only the first album photo is shown inline; the full list opens from the
                        // photo_iv click.
                        if (data.getAlbums().size()>0) {
                            ImageNetUtils.loadImg(ComResumeAct.this,data.getAlbums().get(0).getPhoto(),photoIv);
                        }
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
                    }
                });
    }

    /**
     * Each section builder gives its RecyclerView a new LinearLayoutManager, which is vertical by
     * default, and an adapter built from an item layout and the entries. setShowEnter(false) is
     * applied in every section except certificates.
     */
    private void initEdu(List<ResumeDetail.EducationBean> educationBeans) {
        if (educationBeans != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            eduListRv.setLayoutManager(layoutManager);
            ComJianliEduAdapter adapter = new ComJianliEduAdapter(R.layout.com_jianli_edu_item, educationBeans);
            adapter.setShowEnter(false);
            eduListRv.setAdapter(adapter);
        }
    }

    private void initWork(List<ResumeDetail.JobWorkHistoryBean> jobWorkHistoryBeans) {
        if (jobWorkHistoryBeans != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            workListRv.setLayoutManager(layoutManager);
            ComJianliWorkAdapter adapter = new ComJianliWorkAdapter(R.layout.com_jianli_work_item, jobWorkHistoryBeans);
            adapter.setShowEnter(false);
            workListRv.setAdapter(adapter);
        }

    }

    private void initProject(List<ResumeDetail.ProjectBean> projectBeans) {
        if (projectBeans != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            projectListRv.setLayoutManager(layoutManager);
            // Projects and training reuse the com_jianli_work_item layout but each has its own
            // adapter.
            ComJianliProjectAdapter adapter = new ComJianliProjectAdapter(R.layout.com_jianli_work_item, projectBeans);
            adapter.setShowEnter(false);
            projectListRv.setAdapter(adapter);
        }
    }

    private void initTrain(List<ResumeDetail.TrainBean> trainBeans) {
        if (trainBeans != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            trainListRv.setLayoutManager(layoutManager);
            ComJianliTrainAdapter adapter = new ComJianliTrainAdapter(R.layout.com_jianli_work_item, trainBeans);
            adapter.setShowEnter(false);
            trainListRv.setAdapter(adapter);
        }
    }

    private void initCer(List<ResumeDetail.CertsBean> certsBeans) {
        if (certsBeans != null) {
            // only verified certificates are shown
            List<ResumeDetail.CertsBean> certsBeanList = new ArrayList<>();
            // Only a getVerified() value of exactly 1 is kept. For example, flags 1, 0, 1 keep the
            // first and third certificates. If none are verified, an adapter with an empty list is
            // still installed.
            for (int i = 0; i < certsBeans.size(); i++) {
                if (certsBeans.get(i).getVerified() == 1) {
                    certsBeanList.add(certsBeans.get(i));
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            cerListRv.setLayoutManager(layoutManager);
            ComJianliCerAdapter adapter = new ComJianliCerAdapter(R.layout.com_jianli_cer_item, certsBeanList);
            cerListRv.setAdapter(adapter);
        }
    }

    /**
     * Adds this resume to the logged-in company user's favourites, keyed by the user id from
     * SharePUtils and the list item's resume id. On success it sets resumeDetail's flag and the
     * icon, so the next tap sends a cancel.
     */
    private void favResume() {
        HttpDataApi.getInstance()
                .getWebService(ApiServiceCompany.class)
                .favResume(SharePUtils.getCompanyUser().getUserId(), resumeListItem.getResumeId())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel data) {
                        resumeDetail.setFavorite(true);
                        jlFavIv.setImageResource(R.drawable.ico_job_faved);
                        showToast("收藏成功");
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
     * Mirrors favResume with the same ids but calls the cancel endpoint. On success it clears the
     * flag and resets the icon, so the next tap adds the resume again.
     */
    private void cancelFavResume() {
        HttpDataApi.getInstance()
                .getWebService(ApiServiceCompany.class)
                .cancelFavResume(SharePUtils.getCompanyUser().getUserId(), resumeListItem.getResumeId())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel data) {
                        resumeDetail.setFavorite(false);
                        jlFavIv.setImageResource(R.drawable.ico_job_fav);
                        showToast("已取消收藏");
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
