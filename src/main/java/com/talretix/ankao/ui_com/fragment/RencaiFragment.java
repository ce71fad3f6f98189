/*
 * Company talent page built from a two-tab pager of recommended candidates and received
 * applications, a position filter chosen through the title bar, and an unread marker. The tab
 * strip and the pager drive each other, and rcShouqiTv shows only on the second page. Position
 * choices and filter toggles are broadcast on RxBus as EventArgs. Each onResume requests the
 * received-resume list to decide whether messageIv shows.
 */
package com.talretix.ankao.ui_com.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.entity.TabEntity;
import com.talretix.ankao.entity.TabPagerAdapter;
import com.talretix.ankao.model.JobPosition;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.model.ResumeListItem;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.activity.ComPostJobsSelectAct;
import com.talretix.ankao.utils.SharePUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxBus;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.brivotra.common.view.ViewPagerSlide;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

public class RencaiFragment extends BaseFragment {

	TitleBar titlebar;
	CommonTabLayout tablayout;
	ViewPagerSlide viewPager;
	TextView rcShouqiTv;
	ImageView messageIv;

	@Override
	public void init(View mRootView) {
		titlebar.setMenuPressListener((v, position) -> {
			// Request code 12289 must match the check in onActivityResult.
			startActivityForResult(new Intent(getActivity(), ComPostJobsSelectAct.class), 12289);
		});
		// The titles mean Recommended and Delivery records; their order must match mFragments, so
		// index 0 is RencaiRecommendFragment and 1 is RencaiReceivedFragment.
		String[] mTitles = {"推荐", "投递记录"};
		ArrayList<Fragment> mFragments = new ArrayList<>();
		ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
		for (int i = 0; i < mTitles.length; i++) {
			tabEntities.add(new TabEntity(mTitles[i], 0, 0));
		}
		mFragments.add(new RencaiRecommendFragment());
		mFragments.add(new RencaiReceivedFragment());
		tablayout.setTabData(tabEntities);
		viewPager.setSlide(true);
		// A limit equal to the page count, 2, keeps both pages alive so switching tabs does not
		// recreate them.
		viewPager.setOffscreenPageLimit(mFragments.size());
		viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
		tablayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Tab taps move the pager, and onPageSelected below moves the tab back after
				// swipes; both set the same rcShouqiTv visibility.
				viewPager.setCurrentItem(position, true);
				if (position == 0)
					rcShouqiTv.setVisibility(View.GONE);
				else rcShouqiTv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				tablayout.setCurrentTab(position);
				if (position == 0)
					rcShouqiTv.setVisibility(View.GONE);
				else rcShouqiTv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.c_rencai_layout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 12289 && resultCode == Activity.RESULT_OK) {
			// The list comes from the "data" extra and is broadcast even when empty, so listeners
			// also see a cleared selection.
			ArrayList<JobPosition> posList = data.getParcelableArrayListExtra("data");
			//通知刷新
			RxBus.getDefault().post(new EventArgs(EventTypes.COM_POST_JOB_SEL).putExtra("data", posList));
			// Names are joined with "/", e.g. A, B and C give "A/B/C"; an empty list restores the
			// title 人才库.
			if (posList.size() > 0) {
				StringBuffer titles = new StringBuffer();
				for (int i = 0; i < posList.size(); i++) {
					titles.append(posList.get(i).getName());
					if (i != posList.size() - 1)
						titles.append("/");
				}
				titlebar.setTitleText(titles.toString());
			} else
				titlebar.setTitleText("人才库");
		}
	}

	public void onFilter(View view) {
		// The view's tag holds the state. "0" collapses: text 筛选, tag "1" and a SHOUQI event. Any
		// other tag, including none, expands: text 收起, tag "0" and a SHAIXUAN event. Taps
		// therefore alternate, starting from whatever tag the view already has.
		if ("0".equals(view.getTag())) {//变为收起
			rcShouqiTv.setText("筛选");
			view.setTag("1");
			RxBus.getDefault().post(new EventArgs(EventTypes.COM_RENCAI_SHOUQI));
		} else {//变为筛选
			rcShouqiTv.setText("收起");
			view.setTag("0");
			RxBus.getDefault().post(new EventArgs(EventTypes.COM_RENCAI_SHAIXUAN));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getUnreadJob();
	}

	private void getUnreadJob() {
		// Uses the saved company user's company id, and the other arguments are passed through as
		// given. Disposal follows the host activity's lifecycle, not this fragment's.
		HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
				.getJobReceivedList(SharePUtils.getCompanyUser().getCompanyId(), null, "0", "1", "15")
				.compose(RxUtils.applySchedulers())
				.as(AutoDispose.<BaseEntity<PageData<ResumeListItem>>>autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
				.subscribe(new BaseObserver<PageData<ResumeListItem>>(getActivity()) {
					@Override
					protected void onSuccees(PageData<ResumeListItem> data) {
						// Any item in the returned page shows messageIv and an empty list hides
						// it; null data or a failure leaves it as it was.
						if (data != null && data.getList() != null) {
							int count = data.getList().size();
							messageIv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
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
}
