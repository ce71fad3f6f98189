/*
 * Runs practice over the user's wrong questions for the current subject, one ViewPager page per
 * question. A successful load puts the questions into the shared static questionsList and inserts
 * one local SQLite row per question. Each page change then queries those rows to fill the right
 * and wrong counters and the position label. Page moves come from the pager itself and from
 * EventBus events, and most pass through jumpToPage's 500 ms delay. Removing a question shrinks
 * questionsList and installs a new adapter.
 */
package com.talretix.ankao.ui_per.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.DialogEventBus;
import com.talretix.ankao.bean.ErrorAnswerBusEvent;
import com.talretix.ankao.bean.FontSizeEventBus;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.custom.EmptyLayout;
import com.talretix.ankao.custom.ErrorChoiceDialog;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.event.NoticeBusEvent;
import com.talretix.ankao.event.NoticeDeleteBusEvent;
import com.talretix.ankao.ui_per.adapter.MyErrorChoiceAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 错题练习
 */
public class MyErrorSubjectActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_ziti)
    ImageView ivZiti;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_jiexi)
    TextView tvJiexi;
    @BindView(R.id.tv_cuo)
    TextView tvCuo;
    @BindView(R.id.tv_dui)
    TextView tvDui;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private MyErrorChoiceAdapter pagerAdapter;
    /**
     * Public and static, so it outlives this activity and is shared with any class reading it;
     * null until the first successful load, then replaced by each load and shrunk by removals.
     */
    public static List<SpecialChoiceReseponseBean.SpecialChoiceBean> questionsList;
    /**
     * Zero-based page index; it can reach questionsList.size() when a jump goes one past the last
     * page, which selectAnswerCount treats as finished.
     */
    private int currentPosition;//当前position
    private UpdateDialog updateDialog;
    @BindView(R.id.el_empty)
    EmptyLayout elEmpty;
    private SQLiteHelper sqLiteHelper;
    /**
     * Both lists are cleared and refilled on every recount, and only their sizes are shown.
     */
    private List<String> rightList = new ArrayList<>();//正确返回题
    private List<String> errorList = new ArrayList<>();//错误返回题
    /**
     * Holds a question id, not a page index: set from getQuesId or from an ErrorAnswerBusEvent,
     * and used as the SQLite key when deleting.
     */
    private int selectPosition;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_error_subject);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Clearing before loadData's inserts keeps rows left by an earlier visit from adding to
        // the counters.
        new SQLiteHelper(mContext).delete();//清空数据
        tvTitle.setText("我的错题");
        ivZiti.setVisibility(View.VISIBLE);
    }

    @Override
    protected void createHandler() {
        //初始化第0个item position==0
        vp.setCurrentItem(0);
        //设置viewPager页面滑动监听
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every swipe or setCurrentItem call that changes the page updates the index and
            // refreshes the counters.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                selectAnswerCount();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        // The helper must exist before refresh inserts rows and before any recount queries them.
        sqLiteHelper = new SQLiteHelper(mContext);
        mPresenter.getErrorList(MyApplication.subjectId);
    }

    @Override
    public void refresh(Object response) {
        SpecialChoiceReseponseBean bean = (SpecialChoiceReseponseBean) response;
        // Only code 200 is handled; any other code leaves the pager and the empty view untouched.
        if (bean.getCode() == 200) {
            questionsList = bean.getData().getQuestions();
            if (null != questionsList && questionsList.size() > 0) {
                pagerAdapter = new MyErrorChoiceAdapter(getSupportFragmentManager());
                vp.setAdapter(pagerAdapter);
                //默认所有题设置为错误答案
                for (int i = 0; i < questionsList.size(); i++) {
                    int quesId = questionsList.get(i).getQuesId();
                    // One row per question, keyed by its id as a string, e.g. quesId 57 gives key
                    // "57".
                    sqLiteHelper.insert("" + quesId, "2", "2", "0");
                }
                // With currentPosition 0 and 12 questions the label reads "1/12".
                tvCount.setText((currentPosition + 1) + "/" + questionsList.size());
            } else {
                elEmpty.setEmptyText("暂无数据");
            }
        }
    }

    /**
     * Removes the SQLite row for selectPosition and the question on the current page, then
     * installs a new adapter. The target is clamped to the new last index: deleting at position 4
     * of 5 questions leaves 4 and jumps to min(4, 3) = 3; an emptied list shows the empty text
     * instead.
     */
    @Override
    public void setRefresh(Object response) {
        sqLiteHelper.delete("" + selectPosition);
        questionsList.remove(vp.getCurrentItem());
        vp.setAdapter(pagerAdapter = new MyErrorChoiceAdapter(getSupportFragmentManager()));
        pagerAdapter.notifyDataSetChanged();
        if (questionsList.isEmpty()) {
            elEmpty.setEmptyText("暂无数据");
        } else {
            jumpToPage(Math.min(currentPosition, questionsList.size() - 1));
        }
    }

    @Override
    public void error(Object error) {

    }

    /**
     * Sleeps the main thread for 500 ms before reading the event, and jumpToPage then waits
     * another 500 ms, so the move lands about a second later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorAnswerBusEvent(ErrorAnswerBusEvent event) {
        try {
            Thread.sleep(500);
            selectPosition = (event.getSelectPosition());
            jumpToPage(event.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除的通知；
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeDeleteBusEvent(NoticeDeleteBusEvent event) {
        // Removes by the event's position and replaces the adapter, but leaves the SQLite rows,
        // currentPosition and the counters unchanged.
        questionsList.remove(event.getPosition());
        vp.setAdapter(pagerAdapter = new MyErrorChoiceAdapter(getSupportFragmentManager()));
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 跳到下一题的通知；
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeBusEvent(NoticeBusEvent event) {
        try {
            jumpToPage(event.getPosition() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到对话框中选中的题目；
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogEventBus(DialogEventBus event) {
        try {
            jumpToPage(event.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike jumpToPage this moves at once; going past the last page hits the same finished case.
     */
    public void jumpToNext(){
        currentPosition = vp.getCurrentItem() + 1;
        vp.setCurrentItem(currentPosition);
        selectAnswerCount();
    }

    /**
     * Created on the main thread along with the activity, so posted runnables run there too.
     */
    Handler handler = new Handler();

    /**
     * 跳转到指定的page
     */
    public void jumpToPage(int index) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // currentPosition is set before setCurrentItem, so the recount uses the requested
                // index even when the pager clamps it.
                currentPosition = index;
                vp.setCurrentItem(index);
                selectAnswerCount();
            }
        }, 500);
    }

    /**
     * 已选答案统计
     */
    public void selectAnswerCount() {
        rightList.clear();//清空
        errorList.clear();//清空
        // The guard skips the id lookup when the index is one past the end, keeping selectPosition
        // from the previous page.
        if (currentPosition < questionsList.size()) {
            selectPosition = questionsList.get(currentPosition).getQuesId();
        }
        //正确选项
        String[] rightParams = {"1"};
        // Rows matched by "1" fill rightList and rows matched by "0" fill errorList, reading
        // choice_right from each; each cursor is closed once read.
        Cursor rightCursor = sqLiteHelper.query(rightParams);
        while (rightCursor.moveToNext()) {
            // 返回某条记录(用下标)的值
            String right = rightCursor.getString(rightCursor.getColumnIndex("choice_right"));
            rightList.add(right);
        }
        rightCursor.close();
        //选错选项
        String[] wrongParams = {"0"};
        Cursor errorCursor = sqLiteHelper.query(wrongParams);
        while (errorCursor.moveToNext()) {
            // 返回某条记录(用下标)的值
            String error = errorCursor.getString(errorCursor.getColumnIndex("choice_right"));
            errorList.add(error);
        }
        errorCursor.close();
        int errorSize = errorList.size();
        int rightSize = rightList.size();
        tvCuo.setText(String.valueOf(errorSize));
        tvDui.setText(String.valueOf(rightSize));
        // When currentPosition equals the size, e.g. 10 of 10, the label shows "10/10" without
        // adding one and a finished toast appears.
        if (currentPosition == questionsList.size()) {
            tvCount.setText(currentPosition + "/" + questionsList.size());
            Toast.makeText(mContext, "題目已答完", Toast.LENGTH_LONG).show();
        } else {
            tvCount.setText((currentPosition + 1) + "/" + questionsList.size());
        }
    }

    public void showFragmentDialog() {
        // A null list, before any load, passes a total of 0.
        int totalSize = questionsList == null ? 0 : questionsList.size();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ErrorChoiceDialog dataDialog = new ErrorChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("totalSize", totalSize);
        dataDialog.setArguments(bundle);
        dataDialog.show(supportFragmentManager, "DialogData");
    }

    @OnClick({R.id.iv_back, R.id.iv_ziti, R.id.tv_jiexi,R.id.tv_timu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ziti:
                showIndicatorDilaog();
                break;
            case R.id.tv_timu://查看题目
                showFragmentDialog();
                break;
            case R.id.tv_jiexi://解析删除错题
                if (questionsList == null || questionsList.isEmpty()) {
                    break;
                }
                // Uses the pager's current item rather than currentPosition; the id stored here is
                // what setRefresh later deletes from SQLite.
                selectPosition = questionsList.get(vp.getCurrentItem()).getQuesId();
                mPresenter.delete(selectPosition, MyApplication.subjectId);
                break;
        }
    }

    public void showIndicatorDilaog() {
        // Created once and reused, while the seek callback is replaced on each show.
        if (null == updateDialog) {
            updateDialog = new UpdateDialog(mContext);
        }
        updateDialog.showIndicator();
        updateDialog.setSeekbarCallBack(new UpdateDialog.SeekbarCallBack() {
            @Override
            public void seekClick(int progress) {
                FontSizeEventBus fontSizeEventBus = null;
                // Seek steps 0 to 4 map to sizes 11, 13, 15, 18 and 21; step 2 gives 15, the same
                // value onDestroy restores.
                if (progress == 0) {
                    fontSizeEventBus = new FontSizeEventBus(11f);
                } else if (progress == 1) {
                    fontSizeEventBus = new FontSizeEventBus(13f);
                } else if (progress == 2) {
                    fontSizeEventBus = new FontSizeEventBus(15f);
                } else if (progress == 3) {
                    fontSizeEventBus = new FontSizeEventBus(18f);
                } else if (progress == 4) {
                    fontSizeEventBus = new FontSizeEventBus(21f);
                }
                EventBus.getDefault().post(fontSizeEventBus);
            }
        });

    }

    /**
     * Unregistering matches the register in initComponent, and resetting the shared font size
     * makes later screens start at 15 again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.fontSize = 15f;//初始化字体大小；
    }
}
