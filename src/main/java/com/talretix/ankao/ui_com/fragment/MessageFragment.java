/*
 * Shows the company side's chat conversation list and a red unread marker. init registers this
 * fragment with EventBus and puts a ConversationListFragment into frameLayout. loadData logs into
 * JMessage and, on success, puts a fresh list in its place so it loads under the new session.
 * MessageEvent posts only toggle the red point from the shared HomeCompanyActivity.unReadMsg
 * count, and onDestroyView unregisters from EventBus.
 */
package com.talretix.ankao.ui_com.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.talretix.ankao.R;
import com.talretix.ankao.bean.MessageEvent;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_com.activity.MessageListAct;
import com.talretix.ankao.utils.JGUtils;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.utils.LogUtil;
import com.brivotra.common.view.TitleBar;

import jiguang.chat.activity.fragment.ConversationListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {

	TitleBar titlebar;
	ImageView redPoint;

	@Override
	public void init(View mRootView) {
		// EventBus throws when a subscriber registers twice, so this check lets init run again for
		// the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		getChildFragmentManager().beginTransaction()
				.replace(R.id.frameLayout, new ConversationListFragment()).commitAllowingStateLoss();
	}

	public void onViewClicked() {
		MessageListAct.startAct(getActivity(), true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.message_frag_layout;
	}

	@Override
	public void loadData() {
		loginChat();
	}

	/**
	 * The event's content is ignored and visibility follows the static count, e.g. a count of 0
	 * hides the dot and 3 shows it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void messageUnread(MessageEvent event) {
		//小红点
		redPoint.setVisibility(HomeCompanyActivity.unReadMsg > 0 ? View.VISIBLE : View.GONE);
	}

	private void loginChat() {
		int user_id;
		// The saved company user's id takes precedence, and the personal user info is used only
		// when no company user is stored; the id then feeds JGUtils for both account and password.
		if (SharePUtils.getCompanyUser() == null)
			user_id = SharePUtils.getUserInfo().getUser_id();
		else user_id = SharePUtils.getCompanyUser().getUserId();
		JMessageClient.login(JGUtils.getAcc(user_id, true), JGUtils.getPass(user_id), new BasicCallback() {
			@Override
			public void gotResult(int responseCode, String responseMessage) {
				LogUtil.d("login company im " + responseCode + ", " + responseMessage);
				// A nonzero code is only logged; isAdded keeps the transaction from running once
				// the fragment has left its activity.
				if (responseCode == 0 && isAdded()) {
					getChildFragmentManager().beginTransaction()
							.replace(R.id.frameLayout, new ConversationListFragment()).commitAllowingStateLoss();
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
