/*
 * Shows the message center: a conversation list fragment fills the frame, two rows open the notice
 * list and the job-application screen, and a red dot reflects the unread system message count
 * fetched on every resume.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.activity.MessageListAct;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import jiguang.chat.activity.fragment.ConversationListFragment;

public class MessageAct extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.red_point_iv)
    ImageView redPoint;
    @Override
    public int getLayoutId() {
        return R.layout.message_layout;
    }

    /**
     * commitAllowingStateLoss lets the fragment commit go through even after state was saved, at
     * the cost of that change being lost on restore.
     */
    @Override
    public void init() {
        titlebar.setBackPressListener(v -> finish());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout,new ConversationListFragment())
                .commitAllowingStateLoss();

    }
    @OnClick({R.id.tongzhi_cl,R.id.toudi_cl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tongzhi_cl:
                MessageListAct.startAct(this,false);
                break;
            case R.id.toudi_cl:
                startActivity(new Intent(this, ApplyJobActivity.class));
                break;
        }
    }

    /**
     * Requests the unread count for the stored user; AutoDispose ties the subscription to the
     * lifecycle, and since it starts in onResume it is disposed on the matching onPause, so a late
     * reply does not touch the view.
     */
    public void getData ( ) {
                HttpDataApi.getInstance()
                .getWebService(ApiServicePerson.class)
                        .getSystemMessage(SharePUtils.getUserInfo().getUser_id())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<Integer>(this ) {
                    @Override
                    protected void onSuccees(Integer unread ) {
                        // Any positive count shows the dot, e.g. 3 shows it and 0 hides it.
                        redPoint.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                    }
                    // A failed request leaves the dot as it was.
                    @Override
                    protected void onFail () {
                    }
                });

    }

    /**
     * Fetching here refreshes the dot each time the user comes back, e.g. after reading notices in
     * MessageListAct.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
}
