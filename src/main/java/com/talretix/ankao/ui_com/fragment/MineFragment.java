/*
 * Company account page showing the company user's name, company, counts and verification state,
 * with taps on menu rows routed to other screens. companyIndex is the single source for the view:
 * setCompanyIndex or getData fill it, and updateUserInfo renders it. Every onResume refetches it,
 * saves the company user into SharePUtils, and re-renders. Several rows check isRenzheng first, so
 * they stay blocked until the latest data says the company is verified.
 */
package com.talretix.ankao.ui_com.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.model.CompanyIndex;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui.activity.SettingAct;
import com.talretix.ankao.ui_com.activity.AccountSettingAct;
import com.talretix.ankao.ui_com.activity.ComRenzhengAct;
import com.talretix.ankao.ui_com.activity.CompanyEditAct;
import com.talretix.ankao.ui_com.activity.ResumeFavAct;
import com.talretix.ankao.ui_com.activity.UserInfoAct;
import com.talretix.ankao.ui_com.activity.ZhiwuAct;
import com.talretix.ankao.ui_per.activity.EditAgreementActivity;
import com.talretix.ankao.ui_per.activity.RoleChangePerAct;
import com.talretix.ankao.utils.SharePUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class MineFragment extends BaseFragment {

	/**
	 * Null until setCompanyIndex or a successful getData; while null, updateUserInfo draws nothing
	 * and isRenzheng refuses.
	 */
	private CompanyIndex companyIndex;
	RoundedImageView mHeadIv;
	TextView mNickTv;
	TextView mRzTv;
	TextView mDespTv;
	TextView mNumYulanTv;
	TextView mNumZhiwuTv;
	TextView mNumToudiTv;
	TextView mRenzhengTv;
	TitleBar titlebar;

	@Override
	public void init(View mRootView) {
		// Only menu position 0 has an action; other positions are ignored.
		titlebar.setMenuPressListener((v, position) -> {
			if (position == 0) {
				startActivity(new Intent(getActivity(), SettingAct.class));
			}
		});
		// Renders any companyIndex already set; with none this does nothing until getData returns.
		updateUserInfo();
	}

	public void setCompanyIndex(CompanyIndex companyIndex) {
		this.companyIndex = companyIndex;
	}

	@Override
	public int getLayoutId() {
		return R.layout.c_mine_layout;
	}

	public void updateUserInfo() {
		if (companyIndex != null) {
			mNickTv.setText(companyIndex.getCompanyUser().getRealname());//真实名称
			mDespTv.setText(companyIndex.getCompanyUser().getCompany());
			mNumToudiTv.setText(String.valueOf(companyIndex.getDeliveryCount()));
			mNumYulanTv.setText(String.valueOf(companyIndex.getViewCount()));
			mNumZhiwuTv.setText(String.valueOf(companyIndex.getPostCount()));
			// Falls back to def_head_company when the image fails to load.
			Glide.with(this).load(companyIndex.getCompanyUser().getImage()).error(R.drawable.def_head_company).fitCenter().into(mHeadIv);
			// Verified codes: 3 unverified, 2 under review, 0 rejected, 1 verified. mRzTv changes
			// only for 3 (gray) and 1 (green); for 2 and 0 it keeps its previous text and
			// background.
			if (companyIndex.getCompanyUser().getVerified() == 3) {
				mRenzhengTv.setText("未认证");
				mRzTv.setText("未认证");
				mRzTv.setBackgroundResource(R.drawable.rect_circle_gray);
			} else if (companyIndex.getCompanyUser().getVerified() == 2) {
				mRenzhengTv.setText("审核中");
			} else if (companyIndex.getCompanyUser().getVerified() == 0) {
				mRenzhengTv.setText("已拒绝");
			} else if (companyIndex.getCompanyUser().getVerified() == 1) {
				mRenzhengTv.setText("已认证");
				mRzTv.setText("已认证");
				mRzTv.setBackgroundResource(R.drawable.rect_circle_green);
			}
		}
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.linearLayout3://职位管理
				// Position management, favourites, company home page and company change all go
				// through isRenzheng, which shows a toast and blocks the action unless verified is
				// 1.
				if (isRenzheng()) startActivity(new Intent(getActivity(), ZhiwuAct.class));
				break;
			case R.id.m_user_cl://个人信息
				startActivity(new Intent(getActivity(), UserInfoAct.class));
				break;
			case R.id.m_favourite_cl://收藏顾问
				if (isRenzheng()) startActivity(new Intent(getActivity(), ResumeFavAct.class));
				break;
			case R.id.m_zhuye_cl://企业首页
				// Reads the company id from the company user that getData saved.
				if (isRenzheng()) CompanyEditAct.startAct(getActivity(), SharePUtils.getCompanyUser().getCompanyId());
				break;
			case R.id.m_renzheng_cl://企业认证
				// Code 3 opens the verification form, 1 only shows a toast, and 2 or 0 do nothing.
				if (companyIndex != null && companyIndex.getCompanyUser() != null) {
					if (companyIndex.getCompanyUser().getVerified() == 3) {//未认证
						startActivity(new Intent(getActivity(), ComRenzhengAct.class));
					} else if (companyIndex.getCompanyUser().getVerified() == 2) {//审核中
					} else if (companyIndex.getCompanyUser().getVerified() == 0) {
					} else if (companyIndex.getCompanyUser().getVerified() == 1) {
						showToast("已认证");
					}
				}
				break;
			case R.id.m_shenfen_cl://身份切换
				Intent intent = new Intent(getActivity(), RoleChangePerAct.class);
				// Opens the role switch screen with request code 4113.
				startActivityForResult(intent, 4113);
				break;
			case R.id.m_anquan_cl://账号安全
				startActivity(new Intent(getActivity(), AccountSettingAct.class));
				break;
			case R.id.m_change_cl://变更企业
				// The dialog warns that changing company requires verifying again; only the
				// positive button opens the company search.
				if (isRenzheng())
					new AlertDialog.Builder(getActivity())
							.setTitle(R.string.dialog_title_tip)
							.setMessage("变更企业需要您重新认证，确定变更？")
							.setPositiveButton(R.string.dialog_sure, (dialog, which) -> {
								CompanyEditAct.startAct4Search(getActivity());
							})
							.setNegativeButton(R.string.dialog_cancel, null).show();
				break;
			case R.id.m_yijian_cl://意见反馈
				startActivity(new Intent(getActivity(), EditAgreementActivity.class));
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetching here keeps counts and verification state current after returning from any of
		// the screens opened above.
		getData();
	}

	public void getData() {
		// Queries by the personal user id; AutoDispose ties the request to this fragment's
		// lifecycle, so a request made in onResume is disposed at the matching pause.
		HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
				.getVerfiedStatus(SharePUtils.getUserInfo().getUser_id())
				.compose(RxUtils.applySchedulers())
				.as(AutoDispose.<BaseEntity<CompanyIndex>>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
				.subscribe(new BaseObserver<CompanyIndex>(getActivity()) {
					@Override
					protected void onSuccees(CompanyIndex data) {
						// A null payload leaves the current view unchanged, as does a failure,
						// since onFail is empty.
						if (data != null) {
							SharePUtils.saveCompanyUser(data.getCompanyUser());
							companyIndex = data;
							updateUserInfo();
						}
					}

					@Override
					protected void onStart() {
						super.onStart();
					}

					@Override
					protected void onEnd() {
						super.onEnd();
					}

					@Override
					protected void onFail() {
					}
				});
	}

	public boolean isRenzheng() {
		// True only for a loaded companyIndex with verified equal to 1; every other case,
		// including no data yet, shows a toast and returns false.
		if (companyIndex != null && companyIndex.getCompanyUser().getVerified() == 1)
			return true;
		showToast("您需要认证后才能操作，请先认证。");
		return false;
	}
}
