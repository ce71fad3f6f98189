/*
 * Shows one job posting. startAct packs a RecruitInfo parcelable into the intent, and
 * createHandler fills the views straight from it and asks the presenter for the full job detail.
 * That detail arrives in setRefresh, which fills in the company, description, favorite and follow
 * state, and keeps a JobBean. onViewClicked reads both objects: recruitInfo supplies the ids for
 * requests, while the favorite and follow toggles read jobBean's flags and update them only after
 * the server confirms. Other taps hand off to the company page, chat, sharing, reporting and map
 * navigation.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.ShareUtils;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.callback.ApiCallbak;
import com.talretix.ankao.model.CompanyInfo;
import com.talretix.ankao.model.JobBean;
import com.talretix.ankao.model.RecruitInfo;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.ui.activity.JubaoAct;
import com.talretix.ankao.ui_com.activity.CompanyInfoActivity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.JGUtils;
import com.talretix.ankao.utils.MapUtils;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.utils.HtmlUtils;
import com.brivotra.common.view.TitleBar;

import jiguang.chat.activity.ChatActivity;

/**
 * 招聘信息详情页
 */
public class RecruitDetailActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    /**
     * Bound by ButterKnife.bind in initComponent, so these are valid from createHandler onward.
     */
    TitleBar titlebar;
    TextView titleTv;
    ImageView jobCompanyImg;
    TextView jobCompanyTv;
    TextView jobCompanyInfoTv;
    WebView jobInfoWeb;
    TextView jobTitleTv;
    TextView jobSalaryTv;
    TextView jobDateTv;
    TextView jobWorkyearTv;
    TextView jobEduTv;
    TextView jobWorktimeTv;
    TextView jobClassTv;
    TextView jobCityTv;
    TextView jobCompanyAddressTv;
    ImageView jobFavIv;
    TextView jobCareTv;

    /**
     * recruitInfo comes from the intent in createHandler. jobBean stays null until setRefresh
     * succeeds, which is why the actions that read it check for null first.
     */
    private RecruitInfo recruitInfo;
    private JobBean jobBean;

    /**
     * The "recruitInfo" key must match the one read in createHandler.
     */
    public static void startAct(Context context, RecruitInfo info) {
        Intent intent = new Intent(context, RecruitDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recruitInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_job_detail2);
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        // The title bar's back button closes the screen.
        titlebar.setBackPressListener(view -> finish());
        // getExtras is dereferenced directly, so the activity expects to be opened through
        // startAct.
        recruitInfo = getIntent().getExtras().getParcelable("recruitInfo");
        if (recruitInfo != null) {
            titleTv.setText(recruitInfo.getName());
            // The detail request is asynchronous. Its result reaches setRefresh later and replaces
            // the company name and logo set below.
            mPresenter.getJobDetail(recruitInfo.getId());
            jobTitleTv.setText(recruitInfo.getName());
            jobSalaryTv.setText(recruitInfo.getSalary());
            jobDateTv.setText(recruitInfo.getCreateTime());
            jobWorkyearTv.setText(recruitInfo.getWorkYear());
            jobEduTv.setText(recruitInfo.getEdu());
            jobWorktimeTv.setText(recruitInfo.getNature());
            // A null or empty certificate level hides the tag entirely instead of showing a blank
            // view.
            if (TextUtils.isEmpty(recruitInfo.getCertificateLevel())) {
                jobClassTv.setVisibility(View.GONE);
            } else {
                jobClassTv.setVisibility(View.VISIBLE);
                jobClassTv.setText(recruitInfo.getCertificateLevel());
            }
            jobCompanyTv.setText(recruitInfo.getCompanyName());
            // The city shown is the city and district joined with no separator; for example, city
            // "X" and district "Y" give "XY".
            String city = recruitInfo.getCity() + recruitInfo.getDistrict();
            jobCityTv.setText(city);
            // This avoids repeating the prefix. With city "XY", the address "XY 5 Road" is shown
            // as it is, while "5 Road" becomes "XY5 Road". An empty address falls to the else
            // branch and shows just "XY".
            if (!TextUtils.isEmpty(recruitInfo.getAddress()) && recruitInfo.getAddress().startsWith(city)) {
                jobCompanyAddressTv.setText(recruitInfo.getAddress());
            } else {
                jobCompanyAddressTv.setText(city + recruitInfo.getAddress());
            }
            // The list item's logo is shown right away and is replaced by the company logo once
            // setRefresh runs.
            Glide.with(this).load(recruitInfo.getLogo()).into(jobCompanyImg);
        }
    }

    @Override
    public void refresh(Object data) {
        // The presenter's result entity: code 200 shows a toast saying the résumé was delivered,
        // and any other code shows the server's msg.
        BaseEntity rst = ((BaseEntity) data);
        if (rst.getCode() == 200) {
            Toast.makeText(mContext, "简历投递成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, rst.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void error(Object data) {
    }

    @Override
    public void setRefresh(Object data) {
        BaseEntity entity = (BaseEntity) data;
        // A failed entity leaves the views filled from recruitInfo, and jobBean stays null.
        if (entity.isSuccess()) {
            // Kept for later clicks: the company page and the favorite and follow toggles depend
            // on it.
            jobBean = (JobBean) entity.getData();
            CompanyInfo companyInfo = jobBean.getCompany();
            // Shows stage and scale joined by a slash, for example "A/B".
            jobCompanyInfoTv.setText(companyInfo.getStage() + "/" + companyInfo.getScale());
            if (jobBean.isFavorite()) {
                jobFavIv.setImageResource(R.drawable.ico_job_faved);
            } else {
                jobFavIv.setImageResource(R.drawable.ico_job_fav);
            }
            if (jobBean.isFollowCompany()) {
                Drawable drawable = getResources().getDrawable(R.drawable.ico_job_cared);
                // setCompoundDrawables does not size the drawable, so its bounds are set to its
                // minimum size first, or it would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                jobCareTv.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ico_job_uncare);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                jobCareTv.setCompoundDrawables(null, drawable, null, null);
            }
            // Newlines are turned into br tags because HTML collapses them. The same style prefix
            // sets the font size and colour.
            String html = "<style>* {font-size:16px;line-height:20px;}p {color:#2f2f2f;}</style>" + jobBean.getPosition().getDescription().replace("\n", "<br>");
            jobInfoWeb.loadDataWithBaseURL(null, HtmlUtils.buildHtmlStr(html), "text/html", "UTF-8", null);
            // The company name and logo from the detail replace the values taken from the list
            // item.
            jobCompanyTv.setText(companyInfo.getName());
            Glide.with(this).load(companyInfo.getLogo()).into(jobCompanyImg);
        }
    }

    /**
     * Handles taps by view id. Actions that change server state first require a login through
     * isLogined.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.job_company_cl:
                // Does nothing until the detail has loaded, because the company page needs
                // jobBean's CompanyInfo.
                if (jobBean != null)
                    CompanyInfoActivity.startAct(RecruitDetailActivity.this, jobBean.getCompany(), false);
                break;
            case R.id.job_get_tv:
                // Sends the job id, the company id and the poster's user id, all taken from
                // recruitInfo.
                if (isLogined())
                    mPresenter.sendJob(recruitInfo.getId(),recruitInfo.getCompanyId(),recruitInfo.getUserId());
                break;
            case R.id.job_msg_tv:
                if (isLogined()) {
                    if (recruitInfo != null) {
                        // Messaging needs stored user info with isVerified equal to 1; otherwise a
                        // toast asks the user to finish real-name verification first. The chat
                        // peer comes from JGUtils.getAcc applied to the poster's user id.
                        if (SharePUtils.getUserInfo() != null && SharePUtils.getUserInfo().getIsVerified() == 1) {
                            ChatActivity.openChat(RecruitDetailActivity.this, JGUtils.getAcc(recruitInfo.getUserId(), true), recruitInfo.getCompanyName());
                        } else {
                            showToast("请先去完成实名认证，认证通过后才能发送消息");
                        }
                    }
                }
                break;
            case R.id.job_fav_iv:
                // The current jobBean flag decides between cancelling and adding the favorite.
                if (isLogined() && jobBean != null) {
                    if (jobBean.isFavorite()) {
                        // The argument order differs: cancelFavJob takes the user id before the
                        // job id, while favJob takes the job id first.
                        mPresenter.cancelFavJob(this, SharePUtils.getUserInfo().getUser_id(), recruitInfo.getId(), new ApiCallbak() {
                            @Override
                            public void onStart() {
                                loading();
                            }

                            @Override
                            public void onFail() {
                                closeLoading();
                            }

                            @Override
                            public void onEnd() {
                                closeLoading();
                            }

                            @Override
                            public void onSuccess(Object... objects) {
                                showToast("已取消收藏");
                                jobFavIv.setImageResource(R.drawable.ico_job_fav);
                                // The icon and the flag change only in onSuccess. A failed request
                                // leaves both as they were, so the next tap repeats the same
                                // action.
                                jobBean.setFavorite(false);
                            }
                        });
                    } else {
                        mPresenter.favJob(this, recruitInfo.getId(), SharePUtils.getUserInfo().getUser_id(), new ApiCallbak() {
                            @Override
                            public void onStart() {
                                loading();
                            }

                            @Override
                            public void onFail() {
                                closeLoading();
                            }

                            @Override
                            public void onEnd() {
                                closeLoading();
                            }

                            @Override
                            public void onSuccess(Object... objects) {
                                showToast("收藏成功");
                                jobFavIv.setImageResource(R.drawable.ico_job_faved);
                                jobBean.setFavorite(true);
                            }
                        });
                    }
                }
                break;
            case R.id.job_share_iv:
                // Shares a link built from the job id, using the job name as the title, a fixed
                // recommendation text and the list item's logo.
                ShareUtils.openShare(this, "https://www.jobshare.example/#/jobDetail?jobId=" + recruitInfo.getId(), recruitInfo.getName(), "我在安考消防APP发现了一个合适的职位，推荐给你哦。", recruitInfo.getLogo());
                break;
            case R.id.job_company_address_tv:
                // return has the same effect as break here, since nothing follows the switch.
                if (recruitInfo == null)
                    return;
                // openNav turns the address into coordinates. Its callback has no onEnd, so
                // onSuccess and onFail each hide the loader themselves.
                MapUtils.openNav(RecruitDetailActivity.this, recruitInfo.getAddress(), new MapUtils.MapNavCallback() {
                    @Override
                    public void onStart() {
                        loading();
                    }

                    @Override
                    public void onSuccess(double lat, double lon) {
                        closeLoading();
                        // The map dialog receives the coordinates that were resolved from the
                        // address.
                        MapUtils.mapDialog(RecruitDetailActivity.this, lat, lon);
                    }

                    @Override
                    public void onFail() {
                        closeLoading();
                    }
                });
                break;
            case R.id.job_jubao_iv:
                if (isLogined()) {
                    // Opens the report screen for this job id.
                    JubaoAct.startAct(RecruitDetailActivity.this, recruitInfo.getId());
                }
                break;
            case R.id.job_care_tv:
                if (isLogined() && jobBean != null) {
                    // Follow works like favorite: the flag picks follow or unfollow, and only a
                    // successful request changes the icon and the flag. The drawable swap matches
                    // the one in setRefresh, so both places must stay in step.
                    if (!jobBean.isFollowCompany()) {
                        mPresenter.followCompany(this, recruitInfo.getCompanyId(), new ApiCallbak() {
                            @Override
                            public void onStart() {
                                loading();
                            }

                            @Override
                            public void onFail() {
                                closeLoading();
                            }

                            @Override
                            public void onEnd() {
                                closeLoading();
                            }

                            @Override
                            public void onSuccess(Object... objects) {
                                showToast("关注成功");
                                Drawable drawable = getResources().getDrawable(R.drawable.ico_job_cared);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                jobCareTv.setCompoundDrawables(null, drawable, null, null);
                                jobBean.setFollowCompany(true);
                            }
                        });
                    } else {
                        mPresenter.cancelFollowCompany(this, recruitInfo.getCompanyId(), new ApiCallbak() {
                            @Override
                            public void onStart() {
                                loading();
                            }

                            @Override
                            public void onFail() {
                                closeLoading();
                            }

                            @Override
                            public void onEnd() {
                                closeLoading();
                            }

                            @Override
                            public void onSuccess(Object... objects) {
                                showToast("已取消关注");
                                Drawable drawable = getResources().getDrawable(R.drawable.ico_job_uncare);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                jobCareTv.setCompoundDrawables(null, drawable, null, null);
                                jobBean.setFollowCompany(false);
                            }
                        });
                    }
                }
                break;

        }
    }
}
