/*
 * Runs a random practice session. loadData asks the presenter for a random question set for
 * MyApplication.subjectId. refresh stores the questions in the static questionsList, gives the
 * ViewPager a RandomChoiceAdapter and adds one SQLite row per question index. Page changes and
 * EventBus jump events lead to selectAnswerCount, which rereads the right and wrong rows from
 * SQLite, updates the counters and progress text, and offers to continue once every question has
 * an answer. The exit dialog either finishes the activity or clears the database and the list and
 * requests a new set, while font size and answer-reveal choices are posted over EventBus.
 */
package com.talretix.ankao.ui_per.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.AnswerShowEventBus;
import com.talretix.ankao.bean.DialogEventBus;
import com.talretix.ankao.bean.FontSizeEventBus;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.custom.ApartRoomDialog;
import com.talretix.ankao.custom.EmptyLayout;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.event.NoticeBusEvent;
import com.talretix.ankao.ui_per.adapter.RandomChoiceAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 随机练习
 */
public class RandomChoiceAnswerActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    TextView tvTitle;
    TextView tvSave;
    ViewPager vp;
    TextView tvDui;
    TextView tvCuo;
    TextView tvCount;
    TextView tv_jiexi;
    EmptyLayout elEmpty;
    ImageView ivZiti;
    /**
     * Static, so it outlives this activity instance and holds whichever set was loaded last;
     * refresh replaces it and a restart clears it.
     */
    public static List<SpecialChoiceReseponseBean.SpecialChoiceBean> questionsList;
    private RandomChoiceAdapter pagerAdapter;
    private SQLiteHelper sqLiteHelper;

    /**
     * Both lists are rebuilt from SQLite on every selectAnswerCount, and their combined size
     * compared with questionsList.size() decides whether the round counts as finished.
     */
    private List<String> rightList = new ArrayList<>();
    private List<String> errorList = new ArrayList<>();
    private UpdateDialog updateDialog;
    /**
     * Zero-based index of the page on screen; the progress text shows it plus one.
     */
    private int currentPosition = 0;

    /**
     * Created when the activity object is built on the main thread, so the delayed runnables in
     * jumpToPage run on the main thread and can touch views.
     */
    Handler handler = new Handler();

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_special_choice_anwser);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without it the @Subscribe methods below would
        // receive no events.
        EventBus.getDefault().register(this);
        SQLiteHelper sqLiteHelper = new SQLiteHelper(mContext);
        // Removes rows left from an earlier session before the first set loads. This local is used
        // only for the delete; loadData assigns the field.
        sqLiteHelper.delete();
    }

    @Override
    protected void createHandler() {
        vp.setCurrentItem(0);
        // Every page change stores the new index and recounts answers, which also resets the
        // reveal button and hides explanations.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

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
        // Assigned before the request because refresh and selectAnswerCount both use this helper.
        sqLiteHelper = new SQLiteHelper(mContext);
        ivZiti.setVisibility(View.VISIBLE);
        tvTitle.setText("随机练习");
        mPresenter.getRandom(MyApplication.subjectId);
    }

    @Override
    public void error(Object data) {

    }

    @Override
    public void setRefresh(Object data) {

    }

    @Override
    public void refresh(Object data) {
        SpecialChoiceReseponseBean responseBean = (SpecialChoiceReseponseBean) data;
        // Only code 200 is handled; any other code leaves the screen as it was.
        if (responseBean.getCode() == 200) {
            questionsList = responseBean.getData().getQuestions();
            // A null or empty list shows the empty text and creates no adapter, so the pager stays
            // blank.
            if (questionsList != null && questionsList.size() > 0) {
                elEmpty.setEmptyText("");
                pagerAdapter = new RandomChoiceAdapter(getSupportFragmentManager());
                vp.setAdapter(pagerAdapter);
                // Inserts one row per question, keyed by its index as a string; ten questions give
                // keys "0" to "9".
                for (int i = 0; i < questionsList.size(); i++) {
                    sqLiteHelper.insert(String.valueOf(i), "2", "2", "0");
                }
                // The int addition runs before the string concatenation, so position 0 of ten
                // questions shows "1/10".
                tvCount.setText(currentPosition + 1 + "/" + questionsList.size());
            } else {
                elEmpty.setEmptyText("暂无数据");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeBusEvent(NoticeBusEvent event) {
        try {
            jumpToPage(event.getPosition() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*跳转到指定页*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogEventBus(DialogEventBus dialogEventBus) {
        try {
            jumpToPage(dialogEventBus.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 500 ms and then switches. It also calls selectAnswerCount directly, which covers a
     * jump to the page already shown, where ViewPager reports no page selection.
     */
    public void jumpToPage(final int index) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vp.setCurrentItem(index);
                selectAnswerCount();
            }
        }, 500);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ziti:
                showIndicatorDilaog();
                break;
            case R.id.iv_back:
                // With no questions loaded, back exits at once; otherwise the prompt depends on
                // whether every question has been answered.
                if (questionsList == null) {
                    finish();
                } else if (errorList.size() + rightList.size() != questionsList.size()) {
                    showRandomDialog(1);
                } else {
                    showRandomDialog(2);
                }
                break;
            case R.id.tv_jiexi:
                // Highlights the reveal button and tells subscribers to show the explanation;
                // selectAnswerCount undoes both on the next recount.
                tv_jiexi.setBackgroundResource(R.drawable.bg_login_cornor1);
                EventBus.getDefault().post(new AnswerShowEventBus(true));
                break;
            case R.id.tv_timu:
                showFragmentDialog();
                break;
        }
    }

    /*题目列表*/
    public void showFragmentDialog() {
        // Passes 0 when nothing is loaded, so the dialog still receives a count before refresh has
        // run.
        int totalSize = questionsList == null ? 0 : questionsList.size();
        FragmentManager fragmentManager = getSupportFragmentManager();
        ApartRoomDialog questionDialog = new ApartRoomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("totalSize", totalSize);
        questionDialog.setArguments(bundle);
        questionDialog.show(fragmentManager, "DialogData");
    }

    /*答案统计*/
    public void selectAnswerCount() {
        tv_jiexi.setBackgroundResource(R.drawable.bg_login_cornor);
        EventBus.getDefault().post(new AnswerShowEventBus(false));
        // The lists are emptied before the queries so the tallies reflect only the rows in the
        // database now.
        rightList.clear();
        errorList.clear();
        // Rows matched by "1" are tallied as right and rows matched by "0" as wrong; both read
        // column choice_right.
        String[] rightArgs = {String.valueOf(1)};
        Cursor rightCursor = sqLiteHelper.query(rightArgs);
        // 遍历查询结果
        while (rightCursor.moveToNext()) {
            String right = rightCursor.getString(rightCursor.getColumnIndex("choice_right"));
            rightList.add(right);
        }
        rightCursor.close();
        String[] errorArgs = {String.valueOf(0)};
        Cursor errorCursor = sqLiteHelper.query(errorArgs);
        // 遍历查询结果
        while (errorCursor.moveToNext()) {
            String error = errorCursor.getString(errorCursor.getColumnIndex("choice_right"));
            errorList.add(error);
        }
        errorCursor.close();
        int erNum = errorList.size();
        int rightNum = rightList.size();
        tvCuo.setText(String.valueOf(erNum));
        tvDui.setText(String.valueOf(rightNum));
        int allNum = erNum + rightNum;
        if (currentPosition == questionsList.size()) {
            tvCount.setText(currentPosition + "/" + questionsList.size());
            Toast.makeText(mContext,"題目已答完",Toast.LENGTH_LONG).show();
        } else {
            tvCount.setText(currentPosition + 1 + "/" + questionsList.size());
        }
        // Opens the finish prompt whenever right plus wrong equals the question count, for example
        // 6 right and 4 wrong out of 10. It opens again on each recount until a new set loads.
        if (allNum == questionsList.size()) {
            showRandomDialog(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over only once questions are loaded; before that the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && questionsList != null) {
            if (errorList.size() + rightList.size() != questionsList.size()) {
                showRandomDialog(1);
            } else {
                showRandomDialog(2);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*是否退出*/
    public void showRandomDialog(final int status) {
        // One UpdateDialog instance serves both exit prompts and the font size picker, and each
        // call replaces its callback.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(mContext);
        }
        // Status 1 asks whether to quit an unfinished round; any other value congratulates the
        // user and offers to continue.
        if (status == 1) {
            updateDialog.isBuy("本轮随机练习还没做完，是否要退出练习？", "是", "否");
        } else {
            updateDialog.isBuy("恭喜您完成本轮随机练习，还有更多题目等着您。是否 继续答题？", "休息会", "继续");
        }
        updateDialog.setUpdateCallBack(new UpdateDialog.UpdateCallBack() {
            @Override
            public void leftClick() {
                // The left button always exits, whatever the status.
                updateDialog.dismiss();
                finish();
            }

            @Override
            public void rightClick() {
                updateDialog.dismiss();
                // A new round starts only after a finished round. The answer rows, list, position
                // and counters are reset and then another set is requested. For an unfinished
                // round this button only closes the dialog.
                if (status == 2) {
                    /*不退出*/
                    sqLiteHelper.delete();
                    questionsList.clear();
                    pagerAdapter = null;
                    currentPosition = 0;
                    tvCuo.setText(String.valueOf(0));
                    tvDui.setText(String.valueOf(0));
                    mPresenter.getRandom(MyApplication.subjectId);
                }
            }

            @Override
            public void cacelClick() {

            }
        });
    }

    /*修改字体大小*/
    public void showIndicatorDilaog() {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(mContext);
        }
        updateDialog.showIndicator();
        updateDialog.setSeekbarCallBack(new UpdateDialog.SeekbarCallBack() {
            @Override
            public void seekClick(int position) {
                FontSizeEventBus fontSizeEventBus = null;
                // Maps the five seek positions to text sizes 11, 13, 15, 18 and 21; position 2
                // gives 15, the value onDestroy restores.
                if (position == 0) {
                    fontSizeEventBus = new FontSizeEventBus(11);
                } else if (position == 1) {
                    fontSizeEventBus = new FontSizeEventBus(13);
                } else if (position == 2) {
                    fontSizeEventBus = new FontSizeEventBus(15);
                } else if (position == 3) {
                    fontSizeEventBus = new FontSizeEventBus(18);
                } else if (position == 4) {
                    fontSizeEventBus = new FontSizeEventBus(21);
                }
                EventBus.getDefault().post(fontSizeEventBus);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the application-wide font size so it doesn't keep the size chosen on this screen.
        MyApplication.fontSize = 15;
    }
}
