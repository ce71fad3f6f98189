/*
 * Runs a swipeable quiz screen whose question source is chosen in loadData from the launching
 * intent's "type" extra. Every request ends in refresh, which stores the questions in the static
 * questionsList, attaches a SpecialChoiceAdapter to the ViewPager and inserts one SQLite row per
 * question index. Those SQLite rows are the shared state behind the right and wrong counters,
 * which selectAnswerCount recounts after page changes. Page jumps, explanation display, font size
 * and chapter reset all travel through EventBus events. Page jumps from events land after a 500 ms
 * delay.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.AnswerShowEventBus;
import com.talretix.ankao.bean.DialogEventBus;
import com.talretix.ankao.bean.FontSizeEventBus;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.custom.ApartRoomDialog;
import com.talretix.ankao.custom.EmptyLayout;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.event.ClearChapterEvent;
import com.talretix.ankao.event.NoticeBusEvent;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.adapter.SpecialChoiceAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SQLiteHelper;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialChoiceAnswerActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_dui)
    TextView tvDui;
    @BindView(R.id.tv_cuo)
    TextView tvCuo;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_jiexi)
    TextView tv_jiexi;
    @BindView(R.id.el_empty)
    EmptyLayout elEmpty;
    @BindView(R.id.iv_ziti)
    ImageView ivZiti;
    /**
     * Starting question, read only for type "3" from the "index" extra; refresh jumps there only
     * when 0 < index < question count, e.g. index 5 with 20 questions opens the sixth page.
     */
    private int index;
    /**
     * Both lists are cleared and refilled from SQLite on each selectAnswerCount call; only their
     * sizes reach the screen.
     */
    private List<String> rightList = new ArrayList<>();
    private List<String> errorList = new ArrayList<>();
    /**
     * Static, so it outlives this activity instance; each successful non-empty or empty response
     * replaces it, and selectAnswerCount and showFragmentDialog read its size.
     */
    public static List<SpecialChoiceReseponseBean.SpecialChoiceBean> questionsList;
    private SQLiteHelper sqLiteHelper;
    /**
     * 0-based page that tvCount describes; it changes only inside the delayed onPageSelected
     * runnable, so the counter shows currentPosition + 1.
     */
    private int currentPosition = 0;
    /**
     * Runs the 500 ms delayed page and counter updates from onPageSelected and jumpToPage.
     */
    Handler handler = new Handler();
    private SpecialChoiceAdapter pagerAdapter;
   private UpdateDialog updateDialog;
    /**
     * Set only for type "3"; it is also the chapter sent to cleanChapter on reset, so it stays 0
     * for the other modes.
     */
    private int chapterId;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_special_choice_anwser);
        ButterKnife.bind(this);
        // Enables the @Subscribe methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // delete() runs on a local helper before refresh inserts rows for the new questions; the
        // sqLiteHelper field used afterwards is assigned in loadData.
        SQLiteHelper sqLiteHelper = new SQLiteHelper(mContext);
        sqLiteHelper.delete();

    }


    @Override
    protected void createHandler() {
        // Keeps two pages on each side of the current one alive while swiping.
        vp.setOffscreenPageLimit(2);
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The position is captured per selection, so quick swipes queue several runnables
                // that each apply their own position 500 ms later, in order.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPosition = position;
                        selectAnswerCount();
                    }
                }, 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        sqLiteHelper = new SQLiteHelper(mContext);
        String section = getIntent().getStringExtra("section");
        String type = getIntent().getStringExtra("type");
        String content = getIntent().getStringExtra("content");
        ivZiti.setVisibility(View.VISIBLE);
        // No type extra is the special-practice path from SpecialCourseActivity, which passes only
        // section and sectionId; equals is reached only for non-empty types, and a type other than
        // "2", "3" or "4" sends no request.
        if (TextUtils.isEmpty(type)) {
            tvTitle.setText("专项练习");
            int sectionId = getIntent().getIntExtra("sectionId", 0);
            mPresenter.getSpecialStudyList(MyApplication.subjectId, section, sectionId);
        } else if (type.equals("2")) {//随机练习
            tvTitle.setText("随机练习");
            mPresenter.getRandom(MyApplication.subjectId);
        } else if (type.equals("3")) {//考点
            tvTitle.setText(content);
            chapterId = getIntent().getIntExtra("chapterId", 0);
            index = getIntent().getIntExtra("index", 0);//做到第几题
            mPresenter.getChapterList(MyApplication.subjectId, chapterId);
        } else if (type.equals("4")) {//历史记录
            String title = getIntent().getStringExtra("title");
            tvTitle.setText(title);
            int paper_id = getIntent().getIntExtra("paper_id", 0);
            mPresenter.getHistroyStudy(paper_id);
        }
    }

    @Override
    public void refresh(Object object) {
        // The cast requires every result delivered here to be a SpecialChoiceReseponseBean; codes
        // other than 200 leave the screen unchanged.
        SpecialChoiceReseponseBean bean = (SpecialChoiceReseponseBean) object;
        if (bean.getCode()== 200) {
            questionsList = bean.getData().getQuestions();
            if(questionsList!=null&&questionsList.size()>0){
                elEmpty.setEmptyText("");
                pagerAdapter = new SpecialChoiceAdapter(getSupportFragmentManager());
                vp.setAdapter(pagerAdapter);
                // Inserts one row per question keyed by its 0-based index as a string, e.g. 3
                // questions give keys "0", "1" and "2", each with the values "2", "2", "0".
                for (int i = 0; i < questionsList.size(); i++) {
                    sqLiteHelper.insert(String.valueOf(i), "2", "2", "0");
                }
                // currentPosition is still 0 on first load, so 20 questions show 1/20; when the
                // jump below happens, the delayed onPageSelected update rewrites the counter 500
                // ms later.
                tvCount.setText("" + (currentPosition+1) + "/" + questionsList.size() + "");
                if (index > 0&&index<questionsList.size()) {
                    vp.setCurrentItem(index);
                }
            }else{
                elEmpty.setEmptyText("暂无数据");
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeBusEvent(NoticeBusEvent noticeBusEvent) {
        try {
            //判断跳转
            jumpToPage(noticeBusEvent.getPosition() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogEventBus(DialogEventBus dialogEventBus) {
        try {
            // DialogEventBus positions are used as page indices directly.
            jumpToPage(dialogEventBus.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearChapter(ClearChapterEvent event) {
        // Nothing is sent unless the user confirms; the negative button just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_tip)
                .setMessage("重置后你之前的学习历史记录数据将被清除，是否确认重置？")
                .setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                          // Calls cleanChapter with the stored user id, current subject and
                          // chapterId on RxUtils schedulers, tied to this activity's lifecycle by
                          // AutoDispose; loading shows for the request, success closes the screen
                          // and onFail does nothing.
                          HttpDataApi.getInstance().getWebService(ApiServicePerson.class).cleanChapter(SharePUtils.getUserInfo().getUser_id(),MyApplication.subjectId,chapterId)
                                  .compose(RxUtils.applySchedulers())
                                  .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SpecialChoiceAnswerActivity.this)))
                                  .subscribe(new BaseObserver<EmptyModel>(SpecialChoiceAnswerActivity.this) {
                                      @Override
                                      protected void onSuccees(EmptyModel emptyModel) {
                                          finish();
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

                                      @Override
                                      protected void onFail() {

                                      }
                                  });
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }


    /**
     * Moves one page ahead at once, but the counter refresh uses currentPosition, which
     * onPageSelected updates only 500 ms later.
     */
    public void jumpToNext() {
        int currentItem = vp.getCurrentItem();
        vp.setCurrentItem(currentItem + 1);
        selectAnswerCount();
    }

    /**
     * Both the page change and the counter refresh wait 500 ms; the counter again reads
     * currentPosition before the resulting onPageSelected has run its own delayed update.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.tv_jiexi, R.id.iv_ziti, R.id.tv_timu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_jiexi:
                // Marks the analysis button active and tells pages to show explanations; the next
                // selectAnswerCount restores the other background and posts false.
                tv_jiexi.setBackgroundResource(R.drawable.bg_login_cornor1);
                EventBus.getDefault().post(new AnswerShowEventBus(true));
                break;
            case R.id.iv_ziti:
                showIndicatorDilaog();
                break;
            case R.id.tv_timu:
                showFragmentDialog();
                break;
        }
    }

    /**
     * 点击题目展示题目答题卡
     */
    public void showFragmentDialog() {
        // A null list counts as zero questions, so the answer-card dialog can open before data
        // arrives.
        int size = questionsList == null ? 0 : questionsList.size();
        FragmentManager fm = getSupportFragmentManager();
        ApartRoomDialog testDialog = new ApartRoomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("totalSize", size);//传递题目总数
        bundle.putBoolean("showClear",true);
        testDialog.setArguments(bundle);
        testDialog.show(fm, "DialogData");
    }


    /**
     * Recounts from SQLite on every call instead of tracking answers incrementally, so whatever
     * the pages wrote to the table is reflected.
     */
    public void selectAnswerCount() {
        tv_jiexi.setBackgroundResource(R.drawable.bg_login_cornor);
        //取消查看解析
        EventBus.getDefault().post(new AnswerShowEventBus(false));

        rightList.clear();
        errorList.clear();
        // Rows returned for "1" fill tvDui and rows for "0" fill tvCuo; each cursor is closed
        // before the next query opens.
        Cursor rightCursor = sqLiteHelper.query(new String[]{"1"});
        while (rightCursor.moveToNext()) {
            String right = rightCursor.getString(rightCursor.getColumnIndex("choice_right"));
            rightList.add(right);
        }
        rightCursor.close();
        Cursor errorCursor = sqLiteHelper.query(new String[]{"0"});
        while (errorCursor.moveToNext()) {
            String error = errorCursor.getString(errorCursor.getColumnIndex("choice_right"));
            errorList.add(error);
        }
        errorCursor.close();
        int errorSize = errorList.size();
        int rightSize = rightList.size();
        tvCuo.setText(errorSize + "");
        tvDui.setText(rightSize + "");
        // currentPosition is 0-based, so it equals the size only past the last page, which shows
        // size/size and a finished toast; otherwise position 4 of 10 shows 5/10.
        if (currentPosition == questionsList.size()) {
            tvCount.setText("" + currentPosition + "/" + questionsList.size() + "");
            Toast.makeText(mContext, "題目已答完", Toast.LENGTH_LONG).show();
        } else {
            tvCount.setText("" + (currentPosition + 1) + "/" + questionsList.size() + "");
        }
    }

    @Override
    public void setRefresh(Object object) {

    }

    @Override
    public void error(Object object) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Puts the app-wide font size back to 15, the value of the middle seekbar step.
        MyApplication.fontSize =15f;
    }
    public void showIndicatorDilaog() {
        // The dialog is created once and reused; its seekbar callback is replaced on each open.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(mContext);
        }
        updateDialog.showIndicator();
        updateDialog.setSeekbarCallBack(new UpdateDialog.SeekbarCallBack() {
            @Override
            public void seekClick(int position) {
                FontSizeEventBus fontSizeEventBus = null;
                // Steps 0 to 4 map to 11, 13, 15, 18 and 21; pages receive the size only through
                // the posted FontSizeEventBus.
                if (position == 0) {//小
                    fontSizeEventBus = new FontSizeEventBus(11f);

                } else if (position == 1) {
                    fontSizeEventBus = new FontSizeEventBus(13f);

                } else if (position == 2) {
                    fontSizeEventBus = new FontSizeEventBus(15f);
                } else if (position == 3) {
                    fontSizeEventBus = new FontSizeEventBus(18f);
                } else if (position == 4) {
                    fontSizeEventBus = new FontSizeEventBus(21f);
                }
                EventBus.getDefault().post(fontSizeEventBus);
            }
        });
    }
}
