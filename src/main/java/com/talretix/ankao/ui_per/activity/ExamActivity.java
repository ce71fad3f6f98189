/*
 * Runs a timed multiple-choice exam in a ViewPager. initComponent asks the presenter for either a
 * mock exam by subject or a paper by the paper_id extra, and refresh builds one page per question,
 * seeds one SQLite row per question and starts a 100-minute countdown. Answer events from
 * EventBus, local broadcasts and the page listener move the pager and call selectAnswerCount,
 * which recounts right and wrong rows from the same SQLiteHelper and opens the submit dialog once
 * the position passes the last question. Submitting sends the mark and time used through the
 * presenter, and setRefresh then opens the grade screen, while wrong answers are saved as JSON
 * along the way.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.DialogEventBus;
import com.talretix.ankao.bean.ExamErrorResponseBean;
import com.talretix.ankao.bean.FontSizeEventBus;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.custom.ApartRoomDialog;
import com.talretix.ankao.custom.EmptyLayout;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.event.ExamBusEvent;
import com.talretix.ankao.event.ExamTimeBusEvent;
import com.talretix.ankao.event.NoticeBusEvent;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.ui_per.fragment.ExamQuestionFragment;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SQLiteHelper;
import com.talretix.ankao.utils.SharePUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {
    /**
     * Questions of the loaded exam, replaced on each successful refresh; static, so it is
     * reachable as ExamActivity.questionsList and outlives this instance. The adapter, the counter
     * and the dialogs all read its size.
     */
    public static List<SpecialChoiceReseponseBean.SpecialChoiceBean> questionsList;
    ViewPager vp;
    TextView tvTitle;
    private ExamAdapter pagerAdapter;
    private CountDownTimer timer;
    // exam duration in milliseconds
    public final static int timeStemp = 6000000;
    /**
     * Zero-based pager index used for the counter; jumpToNext can set it to questionsList.size(),
     * one past the last page, which is the signal selectAnswerCount uses to open the submit
     * dialog.
     */
    private int currentPosition;
    TextView tvTime;
    TextView tvCount;
    TextView tvDui;
    TextView tvCuo;
    EmptyLayout elEmpty;
    ImageView ivZiti;
    private UpdateDialog dialog;
    /**
     * Question index carried by the last ExamBusEvent, used to pick the question to record as
     * wrong.
     */
    private int selectPostion;
    private SQLiteHelper sqLiteHelper;
    /**
     * Accumulates every wrongly answered question of this session; wrapped in data and saved as
     * JSON after each wrong answer.
     */
    public List<SpecialChoiceReseponseBean.SpecialChoiceBean> questionsErrorList = new ArrayList<>();
    public ExamErrorResponseBean data = new ExamErrorResponseBean();
    /**
     * Milliseconds left at the last countdown tick; stays 0 until the first tick, and submission
     * subtracts it from timeStemp to get the time used.
     */
    private long currentTimeStemp = 0;
    /**
     * Hold the choice_right values of rows matching the query arguments "1" and "0"; only their
     * sizes are used, as right and wrong counts.
     */
    private List<String> rightList = new ArrayList<>();
    private List<String> errorList = new ArrayList<>();
    /**
     * Intent extra "type": empty or missing selects the mock exam by subject, anything else loads
     * the paper named by paper_id; the choice also sets the flag given to each page fragment.
     */
    private String type;
    private int paperId;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_exam_anwser);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ivZiti.setVisibility(View.VISIBLE);
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            tvTitle.setText("模拟考试");
            mPresenter.getExamList(MyApplication.subjectId);
        } else {
            String title = getIntent().getStringExtra("title");
            tvTitle.setText(title);
            int paper_id = getIntent().getIntExtra("paper_id", 0);
            mPresenter.getHistroyStudy(paper_id);

        }
    }

    @Override
    protected void loadData() {
        tvCuo.setVisibility(View.INVISIBLE);
        tvDui.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void createHandler() {
        // The helper is shared by refresh, which inserts one row per question, and
        // selectAnswerCount, which counts rows; delete() is called each time this setup runs.
        sqLiteHelper = new SQLiteHelper(mContext);
        sqLiteHelper.delete();
        // Keeps two pages on each side of the current one alive.
        vp.setOffscreenPageLimit(2);
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The recount waits 500 ms so currentPosition ends at the page actually shown.
                // When jumpToNext is already on the last page the pager does not change, this
                // listener does not fire, and the one-past-the-end position set there survives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPosition = position;
                        selectAnswerCount();
                    }
                },500);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Two local broadcast actions: jumptonext advances one page, jumptopage goes to the
        // "index" extra, which defaults to 0.
        intentFilter.addAction("com.leyikao.jumptonext");
        intentFilter.addAction("com.leyikao.jumptopage");
        broadcastManager.registerReceiver(mMessageReceiver, intentFilter);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.leyikao.jumptonext")) {//下一页
                jumpToNext();
            } else if (intent.getAction().equals("com.leyikao.jumptopage")) {//答题卡具体位置
                int index = intent.getIntExtra("index", 0);
                jumpToPage(index);
            }
        }
    };
    /**
     * Main-thread handler for the 500 ms delayed page moves and recounts.
     */
    Handler handler = new Handler();

    @Override
    public void refresh(Object object) {
        SpecialChoiceReseponseBean response = (SpecialChoiceReseponseBean) object;
        if (response.getCode() == 200) {
            SpecialChoiceReseponseBean.SpecialChoiceListBean listBean = response.getData();
            questionsList = listBean.getQuestions();
            paperId = listBean.getPaperId();
            if (questionsList != null && questionsList.size() > 0) {
                tvTime.setVisibility(View.VISIBLE);
                getCountDownTime();
                elEmpty.setEmptyText("");
                pagerAdapter = new ExamAdapter(getSupportFragmentManager());
                vp.setAdapter(pagerAdapter);
                // Seeds one row per question keyed by its index as a string, "0" to "99" for 100
                // questions, all with the same initial values.
                for (int i = 0; i < questionsList.size(); i++) {
                    sqLiteHelper.insert(String.valueOf(i), "2", "2", "0");
                }
                // Shows currentPosition + 1 over the total, "1/100" while the position is still 0.
                tvCount.setText((currentPosition + 1) + "/" + questionsList.size());
            } else {
                elEmpty.setEmptyText("暂无数据");
            }
        }
    }

    @Override
    public void error(Object object) {

    }

    @Override
    public void setRefresh(Object object) {
        BaseEntity response = (BaseEntity) object;
        if (response.getCode() == 200) {
            Toast.makeText(mContext, "提交成功", Toast.LENGTH_LONG).show();

            Intent intent = new Intent(mContext, ExamGradeActivity.class);
            intent.putExtra("right", rightList.size());
            intent.putExtra("error", errorList.size());
            intent.putExtra("timeStemp", currentTimeStemp);
            // Unanswered count: 100 questions with 60 right and 30 wrong pass 10.
            intent.putExtra("total", questionsList.size() - rightList.size() - errorList.size());
            startActivity(intent);
            timer.cancel();
            timer.onFinish();
            finish();
        } else {
            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examBusEvent(ExamBusEvent examBusEvent) {
        selectPostion = examBusEvent.getPosition();
        // jumpToNext runs before the lookup, but selectPostion comes from the event, so the
        // recorded question is the answered one, not the new page.
        jumpToNext();
        if (!examBusEvent.isRight()) {
            SpecialChoiceReseponseBean.SpecialChoiceBean bean = questionsList.get(selectPostion);
            questionsErrorList.add(bean);
            data.setData(questionsErrorList);
            SharePUtils.saveExamErrorSubject(new Gson().toJson(data));
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examTimeBusEvent(ExamTimeBusEvent event) {
        showExamDialog(event.getIsChoice(), event.getUnChoice(), event.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeBusEvent(NoticeBusEvent event) {
        try {
            jumpToPage(event.getPosition() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogEventBus(DialogEventBus dialogEventBus) {
        try {
            jumpToPage(dialogEventBus.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances one page and recounts at once. Because of the pre-increment, currentPosition is the
     * new index: on page 99 of 100 it becomes 100, the pager keeps showing page 99, and
     * selectAnswerCount sees 100 == size and opens the submit dialog.
     */
    public void jumpToNext() {
        int currentItem = vp.getCurrentItem();
        vp.setCurrentItem(++currentItem);
        currentPosition = currentItem;
        selectAnswerCount();
    }

    /**
     * Moves after 500 ms and then recounts; an index equal to the question count opens the submit
     * dialog the same way jumpToNext does.
     */
    public void jumpToPage(int index) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPosition = index;
                vp.setCurrentItem(index);
                selectAnswerCount();
            }
        },500);
    }

    /**
     * One ExamQuestionFragment per question; the boolean is true when type is empty, the mock exam
     * mode.
     */
    class ExamAdapter extends FragmentStatePagerAdapter {
        Context context;

        public ExamAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (TextUtils.isEmpty(type)) {
                return new ExamQuestionFragment(position, true);
            } else {
                return new ExamQuestionFragment(position, false);
            }
        }

        @Override
        public int getCount() {
            // Reads the static list directly; the adapter is attached only after refresh found a
            // non-empty list.
            return questionsList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * Creates and starts a 6,000,000 ms (100-minute) countdown ticking every second; each tick
     * stores the remaining time and rewrites tvTime.
     */
    private void getCountDownTime() {
        timer = new CountDownTimer(timeStemp, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The warning fires only on a tick whose remaining time is exactly 300000 ms (5
                // minutes).
                if (millisUntilFinished == 300000) {
                    Toast.makeText(mContext, "考试时间还有最后5分钟", Toast.LENGTH_LONG).show();
                }
                currentTimeStemp = millisUntilFinished;
                // Splits the remaining time and shows total minutes and seconds; day is always 0
                // for this duration. At 5,405,000 ms: hour 1, min 30, s 5, shown as "90:5", since
                // seconds are not zero-padded.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long min = ((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) / (60 * 1000);
                long s = (((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) - min * (60 * 1000)) / 1000;
                tvTime.setText("倒计时 " + (hour * 60 + min) + ":" + s);

            }

            @Override
            public void onFinish() {
                questionsList.size();
                rightList.size();
                errorList.size();
            }
        };
        timer.start();
    }

    /**
     * Reuses one UpdateDialog, also used for the font dialog, and replaces its callback on every
     * call; the left button submits, the right one only closes.
     */
    public void showExamDialog(String isChoice, String unChoice, String title) {
        if (dialog == null) {
            dialog = new UpdateDialog(mContext);
        }
        dialog.showExam(title, isChoice, unChoice);
        dialog.setUpdateCallBack(new UpdateDialog.UpdateCallBack() {
            @Override
            public void leftClick() {
                dialog.dismiss();
                int rightCount = rightList.size();
                // Each right answer is worth 0.5: 60 right gives 30.0, sent as "30.0". Time used
                // is the full duration minus the last tick, e.g. 6000000 - 5400000 = 600000 ms.
                double mark = rightCount * 0.5;
                long usedTime = timeStemp - currentTimeStemp;
                mPresenter.submitExam(paperId, mark + "", 1, usedTime + "");

            }

            @Override
            public void rightClick() {
                dialog.dismiss();
            }

            @Override
            public void cacelClick() {

            }
        });


    }

    /**
     * Rebuilds both counts from the database on every call instead of tracking them incrementally,
     * so each page move reflects whatever rows the database holds at that moment.
     */
    public void selectAnswerCount() {
        rightList.clear();
        errorList.clear();

        String[] rightArgs = {"1"};
        Cursor cursor = sqLiteHelper.query(rightArgs);
        while (cursor.moveToNext()) {
            String right = cursor.getString(cursor.getColumnIndex("choice_right"));
            rightList.add(right);
        }
        cursor.close();

        String[] errorArgs = {"0"};
        cursor = sqLiteHelper.query(errorArgs);
        while (cursor.moveToNext()) {
            String error = cursor.getString(cursor.getColumnIndex("choice_right"));
            errorList.add(error);
        }
        cursor.close();
        tvCuo.setText(errorList.size() + "");
        tvDui.setText(rightList.size() + "");

        // currentPosition equal to the count means the pager was pushed past the last page: the
        // counter shows "N/N" and the submit dialog opens; otherwise it shows the one-based page,
        // index 4 as "5/100".
        if (currentPosition == questionsList.size()) {
            tvCount.setText(currentPosition + "/" + questionsList.size());
            showDilaog();
        } else {
            tvCount.setText((currentPosition + 1) + "/" + questionsList.size());
        }
    }

    /**
     * Answered is right plus wrong: 100 questions with 60 right and 30 wrong give 90 answered, 10
     * unanswered and the not-finished title.
     */
    public void showDilaog() {
        try {
            int totalQuestions = questionsList.size();
            int choice = rightList.size() + errorList.size();
            int unChoice = totalQuestions - choice;
            String title;
            if (totalQuestions == choice) {
                title = "题目已答完";
            } else {
                title = "题目未答完";
            }
            showExamDialog(choice + "", unChoice + "", title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click target for the four views wired in ExamActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_timu:
                showFragmentDialog();

                break;
            case R.id.iv_back:
                // Once questions are loaded, toolbar back and the hardware back key both open the
                // submit dialog instead of leaving; with no questions the key falls through to the
                // default handling and the toolbar back does nothing.
                if (questionsList != null && questionsList.size() > 0) {
                    showDilaog();
                }
                break;
            case R.id.tv_sure:
                // Submitting is refused while both counts are empty, meaning no row matched either
                // query at the last recount.
                if ((errorList == null || errorList.size() == 0) && (rightList == null || rightList.size() == 0)) {
                    Toast.makeText(mContext, "未进行考试", Toast.LENGTH_LONG).show();
                } else {
                    showDilaog();
                }


                break;
            case R.id.iv_ziti:
                showIndicatorDilaog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens ApartRoomDialog with the question count in its "totalSize" argument.
     */
    public void showFragmentDialog() {
        int totalSize = questionsList.size();
        FragmentManager fm = getSupportFragmentManager();
        ApartRoomDialog dFragment = new ApartRoomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("totalSize", totalSize);
        dFragment.setArguments(bundle);
        dFragment.show(fm, "DialogData");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if ( questionsList != null && questionsList.size() > 0) {
                showDilaog();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    public void showIndicatorDilaog() {
        if (dialog == null) {
            dialog = new UpdateDialog(mContext);
        }
        // Seekbar positions 0 to 4 map to font sizes 11, 13, 15, 18 and 21, and the chosen size is
        // posted on EventBus.
        dialog.showIndicator();
        dialog.setSeekbarCallBack(new UpdateDialog.SeekbarCallBack() {
            @Override
            public void seekClick(int position) {
                FontSizeEventBus fontSizeEventBus = null;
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
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        MyApplication.fontSize = 15;
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }
}
