/*
 * Shows the practice list and exam countdown for the subject held in MyApplication, reloading both
 * through HomePresenter when the fragment resumes or becomes visible; pulling down reloads only
 * the list. The presenter answers through three HomeView callbacks: refresh delivers the practice
 * list, setRefresh reports a load with no list, and error carries the exam-time response that
 * drives the countdown banner. OperateFragment_ViewBinding injects the views in onCreateView and
 * clears them in onDestroyView, so any view access must fall between those two calls. EventBus
 * events handled on the main thread update the unread badge and open the purchase dialog.
 */
package com.talretix.ankao.ui_per.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.bean.BuyOperateEventBus;
import com.talretix.ankao.bean.ExamTimeResponseBean;
import com.talretix.ankao.bean.MessageEvent;
import com.talretix.ankao.bean.OpretaListResponseBean;
import com.talretix.ankao.custom.EmptyLayout;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.talretix.ankao.ui_per.activity.MessageAct;
import com.talretix.ankao.ui_per.activity.OperateVideoActivity;
import com.talretix.ankao.ui_per.activity.SelectClassAct;
import com.talretix.ankao.ui_per.adapter.OperatAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SharePUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperateFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView {

    View view;
    EmptyLayout elEmpty;
    SwipeRefreshLayout swRefresh;
    TextView tvExamName;
    TextView tvExamTime;
    LinearLayout llTime;
    RecyclerView rvRecycler;
    TextView tvTitle;
    private OperatAdapter adapter;
    /**
     * Reused across loads: refresh clears it and refills it before handing it to a new adapter.
     */
    private List<OpretaListResponseBean.OpretaListBean> operateList = new ArrayList<>();
    TextView tvCoruse;
    TextView tvUnread;
    /**
     * Created on the first showBuyDialog call and reused for later purchase prompts.
     */
    private UpdateDialog dialog;
    /**
     * Returned by ButterKnife.bind; calling unbind in onDestroyView sets every bound view field
     * back to null.
     */
    Unbinder unbinder;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_operate, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers the @Subscribe methods below; they run on the main thread, so they can touch
        // views directly.
        EventBus.getDefault().register(this);
        showRecyclerData();
        // The spinner started by this gesture is stopped in refresh or setRefresh when the
        // presenter answers.
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getPracticeList(MyApplication.subjectId);
            }
        });
        String account_subject = MyApplication.subjectName;
        if (!TextUtils.isEmpty(account_subject)) {
            tvTitle.setText(account_subject);
        }
        // Sets the badge from HomePersonActivity.unReadMsg once at creation; the event argument is
        // never read, so null is accepted.
        messageUnread(null);
        return view;

    }

    /**
     * Installs only a vertical layout manager; refresh attaches an adapter later, once non-empty
     * data arrives.
     */
    public void showRecyclerData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutManager.setAutoMeasureEnabled(true);
        rvRecycler.setLayoutManager(mLayoutManager);
    }

    /**
     * Receives the practice list, and the cast requires the presenter to pass an
     * OpretaListResponseBean here.
     */
    @Override
    public void refresh(Object data) {
        swRefresh.setRefreshing(false);
        operateList.clear();
        OpretaListResponseBean responseBean = (OpretaListResponseBean) data;
        List<OpretaListResponseBean.OpretaListBean> dataList = responseBean.getData();
        if (dataList != null && dataList.size() > 0) {
            elEmpty.setEmptyText("");
            operateList.addAll(dataList);
            // Each non-empty load builds a new adapter and replaces the previous one on the
            // RecyclerView.
            adapter = new OperatAdapter(mContext);
            adapter.setData(operateList);
            rvRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            elEmpty.setEmptyText("暂无数据");
        }
        // Also runs on an empty load when an earlier load created an adapter, so the most recent
        // adapter always has a click listener.
        if (adapter != null) {
            adapter.setOnItemClick(new OperatAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int section, int position, int practice_id, String title) {
                    // The tapped child view picks the action: two ids ask the presenter for
                    // content with mode 1 or 2 plus the title, and the third opens
                    // OperateVideoActivity with only the practice id.
                    switch (view.getId()) {
                        case R.id.tv_koushu:
                            mPresenter.getPracticeContent(practice_id, 1, title);
                            break;
                        case R.id.tv_shicao:
                            Intent intent = new Intent(mContext, OperateVideoActivity.class);
                            intent.putExtra("practice_id", practice_id);
                            startActivity(intent);
                            break;
                        case R.id.tv_shitu:
                            mPresenter.getPracticeContent(practice_id, 2, title);
                            break;
                    }

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyOperateEventBus(BuyOperateEventBus buyOperateEventBus) {
        showBuyDialog();

    }

    /**
     * Reads the shared count, not the event. For example, 150 shows "99+", 7 shows "7", and 0 or
     * less hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUnread(MessageEvent messageEvent) {
        if (HomePersonActivity.unReadMsg > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            if (HomePersonActivity.unReadMsg > 99) {
                tvUnread.setText("99+");
            } else {
                tvUnread.setText(String.valueOf(HomePersonActivity.unReadMsg));
            }
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the spinner and shows the empty text, but leaves operateList and any attached adapter
     * unchanged.
     */
    @Override
    public void setRefresh(Object data) {
        swRefresh.setRefreshing(false);
        elEmpty.setEmptyText("暂无数据");
    }

    /**
     * Handles the exam-time response; only code 200 is processed, and any other code leaves the
     * banner as it was.
     */
    @Override
    public void error(Object data) {
        ExamTimeResponseBean responseBean = (ExamTimeResponseBean) data;
        if (responseBean.getCode() == 200) {
            List<ExamTimeResponseBean.ExamTimeBean> lists = responseBean.getData().getList();
            // Each type-2 entry is applied in order, so the last one decides the banner. For
            // example, 12 days shows "12天" with the subject in the label, and 0 or less hides the
            // banner.
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getType() == 2) {
                    if (lists.get(i).getExamDays() > 0) {
                        llTime.setVisibility(View.VISIBLE);
                        tvExamName.setText("距离" + lists.get(i).getSubject() + "实操考试还有");
                        tvExamTime.setText(lists.get(i).getExamDays() + "天");
                    } else {
                        llTime.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * After unbind the view fields are null, so no presenter callback may touch them once this has
     * run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reloads only when the fragment becomes shown and a stored subject name exists; the requests
     * still use MyApplication.subjectId, not the stored name.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            String account_subject = SharePUtils.getSubjectName();
            if (!TextUtils.isEmpty(account_subject)) {
                tvTitle.setText(account_subject);
                mPresenter.getPracticeList(MyApplication.subjectId);
                mPresenter.getExamTime(MyApplication.subjectId);
            }
        }
    }

    /**
     * Unlike onHiddenChanged, this always requests both the list and the exam time; the stored
     * subject name only decides whether the title changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getPracticeList(MyApplication.subjectId);
        mPresenter.getExamTime(MyApplication.subjectId);
        String account_subject = SharePUtils.getSubjectName();
        if (!TextUtils.isEmpty(account_subject)) {
            tvTitle.setText(account_subject);
        }
    }

    /**
     * Click target for tv_coruse, wired up by the binding class.
     */
    public void onViewClicked() {
        Intent intent = new Intent(mContext, SelectClassAct.class);
        intent.putExtra("type", "6");
        startActivity(intent);
    }

    /**
     * The dialog object is reused, but its text and callback are set again on each call, so the
     * message names the current MyApplication.subjectName.
     */
    public void showBuyDialog() {
        if (dialog == null) {
            dialog = new UpdateDialog(mContext);
        }
        dialog.isBuy("您还没有购买" + MyApplication.subjectName + "实操课程", "取消", "立即购买");
        dialog.setUpdateCallBack(new UpdateDialog.UpdateCallBack() {
            @Override
            public void leftClick() {
                dialog.dismiss();

            }

            @Override
            public void rightClick() {
                dialog.dismiss();
                // Dismisses first, then asks the presenter for lesson info with the value 2.
                mPresenter.getLessonInfo(2);
            }

            @Override
            public void cacelClick() {
                dialog.dismiss();
            }

        });


    }

    /**
     * Click target for title_msg_iv; whether stored user info exists decides between the message
     * screen and login.
     */
    public void onClick() {
        if (SharePUtils.getUserInfo() != null) {
            startActivity(new Intent(getActivity(), MessageAct.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
