/*
 * Shows one exam question, taken by index from the static ExamActivity.questionsList, with its
 * options in a list, its analysis in a WebView and running right and wrong totals read from
 * SQLite. Type 1 and 3 questions are answered by a single tap that is graded at once; other types
 * collect taps and are graded when the confirm view is pressed. Grading writes the result through
 * SQLiteHelper.update and marks the option beans so the adapter redraws them. After a short delay
 * it posts an ExamBusEvent with the index and outcome. EventBus messages also toggle the analysis
 * panel and change the text size.
 */
package com.talretix.ankao.ui_per.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.bean.AnswerShowEventBus;
import com.talretix.ankao.bean.FontSizeEventBus;
import com.talretix.ankao.bean.SelectListBean;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.custom.ApartRoomDialog;
import com.talretix.ankao.event.ExamBusEvent;
import com.talretix.ankao.ui_per.activity.ExamActivity;
import com.talretix.ankao.ui_per.adapter.ChoiceOptionsListAdapter;
import com.talretix.ankao.ui_per.adapter.ChoiceSelectOptionsListAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SQLiteHelper;
import com.talretix.ankao.utils.SharePUtils;
import com.talretix.ankao.utils.WebUtils;
import com.talretix.ankao.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamQuestionFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView {
    ListViewForScrollView lvOptions;
    Unbinder unbinder;
    TextView tvAnalysisTitle;
    TextView tvAnswer;
    TextView tvFalseCount;
    WebView webView;
    TextView tvChoiceType;
    TextView tvQuesTitle;
    LinearLayout llAnalysis;
    TextView tvDui;
    TextView tvCuo;
    TextView tvCount;
    TextView tvSure;
    TextView tvJiexi;

    /**
     * Assigned from specialChoiceBean.getOptions() in initView; the click handling indexes both by
     * the same position.
     */
    private List<SpecialChoiceReseponseBean.SpecialChoiceQuestionBean> list;
    private BaseAdapter adapter;
    private View rootView;
    /**
     * Filled from the two SQLite queries in selectAnswerCount; only their sizes are shown.
     */
    private List<String> rightList = new ArrayList<>();
    private List<String> errorList = new ArrayList<>();
    /**
     * Set by the first option tap on a multiple-choice question; the confirm view refuses to grade
     * until it is true.
     */
    private boolean isClick = false;
    private StringBuffer sb;
    /**
     * Positions, as strings, of the correct options, filled when the confirm view grades the
     * question.
     */
    private List<String> rightAllList = new ArrayList<>();
    /**
     * Positions, as strings, of each distinct option tapped on a multiple-choice question; a
     * repeated tap on the same position is ignored, so entries never repeat.
     */
    private List<String> clickList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Last grading result; the delayed runnables read this field when they fire, not when they are
     * posted.
     */
    boolean isRight = true;
    private List<String> selectList = new ArrayList<>();
    /**
     * Letters of the correct options, handed to each correct option bean through setAnswerList.
     */
    private List<String> answerList = new ArrayList<>();
    /**
     * Position of the last option tapped while the question is still ungraded; the confirm view
     * sends that option's content and answer id to the presenter.
     */
    private int selectedPosition;


    private SQLiteHelper sqLiteHelper;
    int index;
    private SpecialChoiceReseponseBean.SpecialChoiceBean specialChoiceBean;
    /**
     * When true the options use ChoiceSelectOptionsListAdapter, and a single-choice tap does not
     * also mark the correct options.
     */
    private boolean selectMode;


    /**
     * Used when the system recreates the fragment; the question is then looked up from the saved
     * arguments in onCreateView.
     */
    public ExamQuestionFragment() {
    }

    /**
     * Reads the question at once and also stores index and selectMode as arguments, so a copy
     * built through the empty constructor can recover both.
     */
    public ExamQuestionFragment(int position, boolean isSelectMode) {
        index = position;
        selectMode = isSelectMode;
        specialChoiceBean = ExamActivity.questionsList.get(position);
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putBoolean("selectMode", isSelectMode);
        setArguments(args);
    }


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public void setRefresh(Object refresh) {

    }

    @Override
    public void error(Object error) {

    }

    @Override
    public void refresh(Object bean) {

    }


    /**
     * Binds views and registers with EventBus before initView and setData, since both touch bound
     * views; the registration is undone in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_special_choice, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        // Null only when built through the empty constructor; ExamActivity.questionsList must
        // already hold a question at this index.
        if (specialChoiceBean == null) {
            index = getArguments().getInt("index");
            selectMode = getArguments().getBoolean("selectMode");
            specialChoiceBean = ExamActivity.questionsList.get(index);
        }
        // initView must run first because it creates sqLiteHelper, which setData reads through
        // selectAnswerCount.
        initView();
        setData();
        return rootView;
    }


    /**
     * Sizes the title texts, picks the list's choice mode and adapter from the question type and
     * selectMode, and installs the tap handler that grades single-choice questions or records
     * multiple-choice taps.
     */
    public void initView() {
        tvQuesTitle.setTextSize(MyApplication.fontSize);
        tvChoiceType.setTextSize(MyApplication.fontSize);
        if (specialChoiceBean == null) {
            return;
        }
        // Types 1 and 3 take one tap; every other type shows the confirm view and is graded only
        // when it is pressed.
        if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
            lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            //Listview 选项设置多选
            lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            tvSure.setVisibility(View.VISIBLE);
        }
        list = specialChoiceBean.getOptions();
        if (selectMode) {
            adapter = new ChoiceSelectOptionsListAdapter(mContext, list, lvOptions, index);
        } else {
            adapter = new ChoiceOptionsListAdapter(mContext, list, lvOptions, index);
        }
        lvOptions.setAdapter(adapter);
        sqLiteHelper = new SQLiteHelper(mContext);
        // The question's own checked flag separates the first graded tap from later ones: for
        // single choice it is set on the first tap, for multiple choice only by the confirm view.
        lvOptions.setOnItemClickListener((parent, view, position, id) -> {
            SpecialChoiceReseponseBean.SpecialChoiceQuestionBean bean = list.get(position);
            // The tapped option is marked before the branch, so it shows as chosen on every path.
            specialChoiceBean.getOptions().get(position).setChecked(true);
            boolean itemIsChange = specialChoiceBean.isChecked();
            if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
                // First tap grades the question. Example: tapping an option whose isAnswer is "1"
                // sets isRight true and writes ("1","0","1") for this index; any other option
                // writes ("0","1","1").
                if (!itemIsChange) {
                    //选中 boolean为true
                    specialChoiceBean.setChecked(true);
                    String flag = bean.getIsAnswer();
                    // Outside select mode the correct options are also marked, so the adapter can
                    // show the right answer beside a wrong pick.
                    if (!selectMode) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsAnswer().equals("1")) {
                                specialChoiceBean.getOptions().get(i).setChecked(true);
                            }
                        }
                    }
                    //如果选项为1 答案对
                    if (flag.equals("1")) {
                        //结果传出
                        isRight = true;
                        // 将做题结果写入数据库
                        sqLiteHelper.update(index + "", "1", "0", "1");
                    } else {
                        isRight = false;
                        sqLiteHelper.update(index + "", "0", "1", "1");
                    }
                    adapter.notifyDataSetChanged();
                    // The event goes out 800 ms after the redraw, carrying whatever isRight holds
                    // at that moment.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            //直接调用发射事件
                            EventBus.getDefault().post(new ExamBusEvent(index, isRight));
                        }
                    }, 800);
                } else {
                    //如果选项改变  把当前所有选项状态变为false
                    clearOptionsCheck();
                    //重新选择后 状态变为true
                    specialChoiceBean.getOptions().get(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                }
            } else {
                isClick = true;
                // Duplicates return early, so each position enters clickList at most once and the
                // size check in onViewClicked stays exact.
                if (clickList.contains(position + "")) {
                    return;
                }
                clickList.add(position + "");
                if (!selectMode) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsAnswer().equals("1")) {
                            specialChoiceBean.getOptions().get(position).setClicked(true);
                        }
                    }
                }
                // Only while the question is ungraded is the tapped position kept for the confirm
                // step.
                if (!itemIsChange) {
                    selectedPosition = position;
                    lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Resets every option's checked flag; does nothing when the question or its options are null.
     */
    private void clearOptionsCheck() {
        if (specialChoiceBean != null && specialChoiceBean.getOptions() != null) {
            for (SpecialChoiceReseponseBean.SpecialChoiceQuestionBean bean : specialChoiceBean.getOptions()) {
                bean.setChecked(false);
            }
        }

    }

    /**
     * Fills title, type, error rate, analysis HTML and position text, then rebuilds the right and
     * wrong totals; clearing the lists first keeps a second call from counting rows twice.
     */
    public void setData() {
        tvJiexi.setText("交卷");
        if (specialChoiceBean != null) {
            tvQuesTitle.setText(specialChoiceBean.getQuesTitle());
            tvChoiceType.setText(specialChoiceBean.getQuesType());
            tvFalseCount.setText("答错率：" + specialChoiceBean.getFalseCount() + "%");
            WebUtils.loadWebContent(webView, specialChoiceBean.getAnalysis(), MyApplication.fontSize);
            // One-based position over the total, e.g. index 4 of 20 questions shows "5/20".
            String countText = (index + 1) + "" + "/" + ExamActivity.questionsList.size();
            tvCount.setText(countText);
            rightList.clear();
            errorList.clear();
            selectAnswerCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Opens ApartRoomDialog with the total number of questions under the key totalSize.
     */
    public void showFragmentDialog() {
        int totalSize = ExamActivity.questionsList.size();
        FragmentManager fm = getFragmentManager();
        ApartRoomDialog dialogFragment = new ApartRoomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("totalSize", totalSize);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, "DialogData");
    }

    /**
     * Click target for tv_sure, tv_jiexi and tv_timu; tv_sure grades a multiple-choice question
     * and tv_timu opens the question dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Refuses to grade before any option has been tapped.
                if (!isClick) {
                    Toast.makeText(mContext, "您还未选择", Toast.LENGTH_LONG).show();
                    return;
                }
                // A question already graded is not graded again, so rightAllList and answerList
                // are filled only once.
                if (specialChoiceBean.isChecked()) {
                    return;
                }
                //多选状态为true
                specialChoiceBean.setChecked(true);
                sb = new StringBuffer();
                SpecialChoiceReseponseBean.SpecialChoiceQuestionBean bean = list.get(selectedPosition);
                // Marks every option selected so the adapter can show the outcome, and collects
                // the correct positions and letters; positions 0 to 2 become A to C and any later
                // position becomes D.
                for (int i = 0; i < list.size(); i++) {
                    specialChoiceBean.getOptions().get(i).setSelected(true);
                    if (list.get(i).getIsAnswer().equals("1")) {
                        String str = "";
                        if (i == 0) {
                            str = "A";
                        } else if (i == 1) {
                            str = "B";
                        } else if (i == 2) {
                            str = "C";
                        } else {
                            str = "D";
                        }
                        sb.append(str).append(" ");
                        rightAllList.add(i + "");
                        answerList.add(str);
                        specialChoiceBean.getOptions().get(i).setAnswerList(answerList);
                    }
                }
                SelectListBean selectListBean = new SelectListBean();
                selectListBean.setData(selectList);
                String selectListString = new Gson().toJson(selectListBean);
                SharePUtils.saveSelectList(selectListString);
                tvAnswer.setText("答案： " + sb);
                adapter.notifyDataSetChanged();
                // Right only when the tapped set equals the correct set. Example: correct
                // positions 0 and 2 with taps on 2 then 0 is right; taps on 0 alone, or on 0, 2
                // and 3, are wrong.
                if (rightAllList.size() == clickList.size() && rightAllList.containsAll(clickList)) {
                    isRight = true;
                    sqLiteHelper.update(index + "", "1", "0", "1");
                } else {
                    isRight = false;
                    sqLiteHelper.update(index + "", "0", "1", "1");
                }
                String flag = isRight ? "1" : "0";
                // Reports "1" or "0" with the last tapped option's content and answer id; the
                // chapter id must parse as an int, or Integer.parseInt throws before the result
                // event is scheduled.
                mPresenter.getQuestion(MyApplication.subjectId, specialChoiceBean.getQuesId(), MyApplication.questionType,
                        "专项练习", bean.getContent(), flag, String.valueOf(bean.getAnswer_id()), Integer.parseInt(specialChoiceBean.getChapterId()));
                // Posted 1000 ms later, reading isRight when it fires.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //直接调用发射事件
                        EventBus.getDefault().post(new ExamBusEvent(index, isRight));
                    }
                }, 1000);
                break;
            case R.id.tv_timu:
                showFragmentDialog();
                break;
        }
    }

    /**
     * Counts the rows sqLiteHelper.query returns for the argument "1" and for "0", reading column
     * choice_right into the two lists, and shows the sizes; each cursor is closed once drained.
     */
    public void selectAnswerCount() {
        String[] rightArgs = {"1"};
        Cursor rightCursor = sqLiteHelper.query(rightArgs);
        String name;
        while (rightCursor.moveToNext()) {
            name = rightCursor.getString(rightCursor.getColumnIndex("choice_right"));
            rightList.add(name);
        }
        rightCursor.close();
        String[] errorArgs = {"0"};
        Cursor errorCursor = sqLiteHelper.query(errorArgs);
        while (errorCursor.moveToNext()) {
            name = errorCursor.getString(errorCursor.getColumnIndex("choice_right"));
            errorList.add(name);
        }
        errorCursor.close();
        tvCuo.setText(errorList.size() + "");
        tvDui.setText(rightList.size() + "");
    }

    /**
     * Shows or hides the analysis panel as the event says; delivered on the main thread because it
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void answerShowEventBus(AnswerShowEventBus answerShowEventBus) {
        boolean isShow = answerShowEventBus.isShow();
        if (isShow) {
            llAnalysis.setVisibility(View.VISIBLE);
        } else {
            llAnalysis.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the new size in the shared MyApplication.fontSize, resizes the texts, reloads the
     * analysis at that size and redraws the option rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontSizeEventBus(FontSizeEventBus fontSizeEventBus) {
        MyApplication.fontSize = fontSizeEventBus.getFontSize();
        tvQuesTitle.setTextSize(MyApplication.fontSize);
        tvChoiceType.setTextSize(MyApplication.fontSize);
        tvAnalysisTitle.setTextSize(MyApplication.fontSize);
        tvFalseCount.setTextSize(MyApplication.fontSize);
        tvAnswer.setTextSize(MyApplication.fontSize);
        if (specialChoiceBean != null) {
            WebUtils.loadWebContent(webView, specialChoiceBean.getAnalysis(), MyApplication.fontSize);
        }
        adapter.notifyDataSetChanged();
    }
}
