/*
 * Shows one question from the static MyErrorSubjectActivity.questionsList, lets the user answer
 * it, saves the result in a local SQLite table and reports it through HomePresenter. The question
 * bean is looked up by index, either in the constructor or, after the system re-creates the
 * fragment, from the "index" argument in onCreateView. onCreateView then binds the views,
 * registers with EventBus and runs initView before setData, because setData uses the option list
 * and SQLiteHelper that initView sets up. Type 1 and 3 questions are graded on the first tap,
 * while other types collect taps until the confirm button is pressed. After grading, the right and
 * wrong counters are re-read from the database, and a successful removal request deletes the local
 * row and posts NoticeDeleteBusEvent.
 */
package com.talretix.ankao.ui_per.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.bean.FontSizeEventBus;
import com.talretix.ankao.bean.SelectListBean;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.custom.ApartRoomDialog;
import com.talretix.ankao.event.NoticeBusEvent;
import com.talretix.ankao.event.NoticeDeleteBusEvent;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.ui_per.activity.MyErrorSubjectActivity;
import com.talretix.ankao.ui_per.adapter.ChoiceOptionsListAdapter;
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

/**
 * Implements HomeView so that HomePresenter can report request results back through refresh,
 * setRefresh and error.
 */
public class MyErrorFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView {

    Unbinder unbinder;
    /**
     * Position of this question in MyErrorSubjectActivity.questionsList; it is also passed to the
     * adapter and carried in the posted NoticeBusEvent and NoticeDeleteBusEvent.
     */
    private int index;

    private View rootView;
    ListViewForScrollView lvOptions;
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
    private SQLiteHelper sqLiteHelper;

    /**
     * Refilled by selectAnswerCount; only the sizes of rightList and errorList are used, as the
     * two counters.
     */
    private List<String> rightList = new ArrayList<>();
    private List<String> errorList = new ArrayList<>();
    private List<String> totalList = new ArrayList<>();

    private List<SpecialChoiceReseponseBean.SpecialChoiceQuestionBean> list;
    private SpecialChoiceReseponseBean.SpecialChoiceBean specialChoiceBean;
    private ChoiceOptionsListAdapter adapter;
    /**
     * Set to true by the first multiple-choice tap; the confirm button will not grade until then.
     */
    private boolean isClick = false;
    /**
     * Last option tapped before grading; its content and answer id are sent with a multiple-choice
     * result.
     */
    private int selectedPosition;
    private StringBuffer sb;
    /**
     * Indices of the correct options, filled while grading and compared with clickList.
     */
    private List<String> righAlltList = new ArrayList<>();
    /**
     * Indices, as strings, of tapped multiple-choice options; a repeated tap is ignored, so a tap
     * cannot be undone.
     */
    private List<String> clickList = new ArrayList<>();

    private List<String> selectList = new ArrayList<>();
    /**
     * Letters of the correct options of a multiple-choice question; this one list instance is
     * attached to every correct option bean.
     */
    private List<String> answerList = new ArrayList<>();


    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Used when the system re-creates the fragment; specialChoiceBean stays null here and
     * onCreateView restores it from the "index" argument.
     */
    public MyErrorFragment() {
    }

    /**
     * Reads the bean from the static list at once, so that list must already contain index; the
     * index is also stored in the arguments for re-creation.
     */
    public MyErrorFragment(int index) {
        //构造
        this.index = index;
        specialChoiceBean = MyErrorSubjectActivity.questionsList.get(index);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        setArguments(bundle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (specialChoiceBean == null) {//系统重建后按参数取回题目（已移除的旧页可能超出列表）
            index = getArguments().getInt("index");
            // If the list has shrunk since this page was made, the bean stays null and initView
            // and setData skip all question-specific work.
            if (index < MyErrorSubjectActivity.questionsList.size()) {
                specialChoiceBean = MyErrorSubjectActivity.questionsList.get(index);
            }
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        rootView = inflater.inflate(R.layout.fragment_special_choice, container, false);

        // Must run before initView, which reads the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        //注册
        EventBus.getDefault().register(this);
        initView();
        setData();
        return rootView;
    }


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    public void initView() {
        // This view's click goes to onViewClicked, which sends the removal request.
        TextView tv_delete = rootView.findViewById(R.id.tv_jiexi);
        tv_delete.setText("移除");
        //初始化的字体
        tvQuesTitle.setTextSize(MyApplication.fontSize);
        tvChoiceType.setTextSize(MyApplication.fontSize);
        tvAnalysisTitle.setTextSize(MyApplication.fontSize);
        tvFalseCount.setTextSize(MyApplication.fontSize);
        tvAnswer.setTextSize(MyApplication.fontSize);
        if (specialChoiceBean == null) return;
        // Types 1 and 3 use single choice; any other type uses multiple choice and shows the
        // confirm button.
        if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
            lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            tvSure.setVisibility(View.VISIBLE);
        }
        list = specialChoiceBean.getOptions();
        // The adapter shares the option beans in list, so the checked, clicked and selected flags
        // set below show up after notifyDataSetChanged.
        adapter = new ChoiceOptionsListAdapter(mContext, list, lvOptions, index);
        lvOptions.setAdapter(adapter);
        // Created only when a question is present; setData, selectAnswerCount and refresh all use
        // it.
        sqLiteHelper = new SQLiteHelper(mContext);
        lvOptions.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped option is marked checked before anything else, for every question type.
            specialChoiceBean.getOptions().get(position).setChecked(true);
            SpecialChoiceReseponseBean.SpecialChoiceQuestionBean specialChoiceQuestionBean = list.get(position);

            // Whether the question has already been graded; read before this tap changes it.
            boolean checked = specialChoiceBean.isChecked();

            if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
                //单选,判断题
                if (!checked) {
                    // Marking the question checked at once means later taps skip this whole
                    // branch.
                    specialChoiceBean.setChecked(true);
                    String isAnswer = specialChoiceQuestionBean.getIsAnswer();//是否正确
                    String answer = null;
                    String answerStr = null;
                    // Marks each correct option checked so the adapter shows it, and turns its
                    // index into a letter: 0 gives A, 1 gives B, 2 gives C, and any higher index
                    // gives D. For example, a correct option at index 1 gives "B". If more than
                    // one option is flagged, the last one wins.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsAnswer().equals("1")) {
                            specialChoiceBean.getOptions().get(i).setChecked(true);
                            answer = specialChoiceBean.getOptions().get(i).getContent();

                            if (i == 0) {
                                answerStr = "A";
                            } else if (i == 1) {
                                answerStr = "B";
                            } else if (i == 2) {
                                answerStr = "C";
                            } else {
                                answerStr = "D";
                            }
                        }
                    }
                    tvAnswer.setText("答案： " + answerStr);
                    adapter.notifyDataSetChanged();

                    // Correct answers write the flags "1","0","1" for this question id and wrong
                    // answers write "0","1","1".
                    if (isAnswer.equals("1")) {
                        sqLiteHelper.update("" + specialChoiceBean.getQuesId(), "1", "0", "1");

                        // NoticeBusEvent is posted only for a correct answer.
                        EventBus.getDefault().post(new NoticeBusEvent(index));
                    } else {
                        // A wrong answer reveals the analysis section.
                        llAnalysis.setVisibility(View.VISIBLE);
                        sqLiteHelper.update("" + specialChoiceBean.getQuesId(),
                                "0", "1", "1");
                    }
                    // Sends the tapped option's content, "1" or "0", and the correct option's
                    // content; Integer.parseInt throws NumberFormatException if the chapter id is
                    // not numeric.
                    mPresenter.getQuestion(MyApplication.subjectId,
                            specialChoiceBean.getQuesId(), MyApplication.questionType,
                            "燃烧基础知识", specialChoiceQuestionBean.getContent(), isAnswer,
                            answer, Integer.parseInt(specialChoiceBean.getChapterId()));

                    // Run after the update so that the counters include this answer.
                    selectAnswerCount();


                }
            } else {
                //多选
                if (clickList.contains(position + "")) {
                    // A tap on an option already in clickList does nothing more.
                    return;
                }
                clickList.add(position + "");
                isClick = true;
                String str = null;
                if (position == 0) {
                    str = "A";
                } else if (position == 1) {
                    str = "B";
                } else if (position == 2) {
                    str = "C";
                } else {
                    str = "D";
                }
                selectList.add(str);

                // The tapped option is marked clicked whenever the question has at least one
                // correct option; the loop index is used only for that test.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer().equals("1")) {
                        specialChoiceBean.getOptions().get(position).setClicked(true);
                    }
                }

                if (!checked) {
                    // Before grading, remembers the tap and redraws the rows.
                    selectedPosition = position;
                    lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Fills the title, type, miss rate and analysis, builds the answer label from the options
     * flagged "1", and reloads totalList from the database.
     */
    public void setData() {

        if (specialChoiceBean != null) {
            tvQuesTitle.setText(specialChoiceBean.getQuesTitle());
            tvChoiceType.setText(specialChoiceBean.getQuesType());
            // For example, a falseCount of 35 is shown as "答错率：35%".
            tvFalseCount.setText("答错率：" + specialChoiceBean.getFalseCount() + "%");
            WebUtils.loadWebContent(webView, specialChoiceBean.getAnalysis(), MyApplication.fontSize);
            if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
                //单选
                String answerStr = null;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer().equals("1")) {

                        if (i == 0) {
                            answerStr = "A";
                        } else if (i == 1) {
                            answerStr = "B";
                        } else if (i == 2) {
                            answerStr = "C";
                        } else {
                            answerStr = "D";
                        }
                    }
                }
                tvAnswer.setText("答案： " + answerStr);
            } else {
                //多选
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer().equals("1")) {
                        String answer = null;
                        if (i == 0) {
                            answer = "A";
                        } else if (i == 1) {
                            answer = "B";
                        } else if (i == 2) {
                            answer = "C";
                        } else {
                            answer = "D";
                        }
                        sb.append(answer).append(" ");
                        answerList.add(answer);
                        specialChoiceBean.getOptions().get(i).setAnswerList(answerList);
                    }
                }
                SelectListBean selectListBean = new SelectListBean();
                selectListBean.setData(selectList);
                // Stores selectList, wrapped in a SelectListBean, as JSON through SharePUtils.
                SharePUtils.saveSelectList(new Gson().toJson(selectListBean));
                tvAnswer.setText("答案： " + sb);
            }
            // Cleared first so that repeated calls do not add the same rows twice.
            totalList.clear();
            //取出每个题记录的position
            Cursor cursor = sqLiteHelper.select();
            while (cursor.moveToNext()) {
                String choicePosition = cursor.getString(cursor.getColumnIndex("choice_position"));
                totalList.add(choicePosition);
            }
            cursor.close();
        }
    }

    @Override
    public void setRefresh(Object object) {

    }

    /**
     * Any response with code 200 deletes the local row for this question, refreshes the counters
     * and posts NoticeDeleteBusEvent; any other code shows the server message.
     */
    @Override
    public void refresh(Object object) {
        // The cast throws ClassCastException if the presenter passes any other type.
        BaseEntity baseEntity = (BaseEntity) object;
        if (baseEntity.getCode() == 200) {
            sqLiteHelper.delete("" + specialChoiceBean.getQuesId());
            selectAnswerCount();
            EventBus.getDefault().post(new NoticeDeleteBusEvent(index));
        } else {
            Toast.makeText(mContext, baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void error(Object object) {

    }


    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields and click listeners, and unregistering stops font
        // events from reaching a fragment that has no views.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the current question count to the picker dialog as "totalSize".
     */
    public void showFragmentDialog() {
        //弹出题目选择Dialog
        int totalSize = MyErrorSubjectActivity.questionsList.size();

        FragmentManager fragmentManager = getFragmentManager();
        ApartRoomDialog dialog = new ApartRoomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("totalSize", totalSize);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "DialogData");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jiexi:
                // Only sends the request; the local cleanup happens in refresh once the response
                // arrives.
                mPresenter.delete(specialChoiceBean.getQuesId(), MyApplication.subjectId);
                break;
            case R.id.tv_sure:

                // Without a tap it shows a toast; once the question is graded, pressing again does
                // nothing.
                if (!isClick) {
                    Toast.makeText(mContext, "您还未选择", Toast.LENGTH_LONG).show();
                } else if (!specialChoiceBean.isChecked()) {
                    specialChoiceBean.setChecked(true);
                    sb = new StringBuffer();
                    SpecialChoiceReseponseBean.SpecialChoiceQuestionBean specialChoiceQuestionBean = list.get(selectedPosition);
                    for (int i = 0; i < list.size(); i++) {
                        // Every option is marked selected so the adapter can show the whole
                        // result.
                        specialChoiceBean.getOptions().get(i).setSelected(true);
                        if (list.get(i).getIsAnswer().equals("1")) {
                            specialChoiceBean.getOptions().get(i).setChecked(true);
                            String str = null;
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
                            righAlltList.add(i + "");
                        }
                    }
                    tvAnswer.setText("答案： " + sb);
                    adapter.notifyDataSetChanged();

                    // Right only if the tapped set equals the correct set. With correct {0,2},
                    // taps {2,0} are right, {0} fails the size check and {0,1} fails containsAll.
                    // This works because clickList holds no duplicates.
                    boolean isRight = righAlltList.size() == clickList.size() && righAlltList.containsAll(clickList);
                    if (isRight) {
                        sqLiteHelper.update("" + specialChoiceBean.getQuesId(), "1", "0", "1");

                        EventBus.getDefault().post(new NoticeBusEvent(index));

                    } else {
                        llAnalysis.setVisibility(View.VISIBLE);
                        sqLiteHelper.update("" + specialChoiceBean.getQuesId(), "0", "1", "1");
                    }


                    selectAnswerCount();


                    String isAnswer = isRight ? "1" : "0";

                    // Unlike the single-choice path, the seventh argument here is the answer id of
                    // the last tapped option, not the content of the correct option.
                    mPresenter.getQuestion(MyApplication.subjectId,
                            specialChoiceBean.getQuesId(), MyApplication.questionType,
                            "专项练习", specialChoiceQuestionBean.getContent(), isAnswer,
                            String.valueOf(specialChoiceQuestionBean.getAnswer_id()),
                            Integer.parseInt(specialChoiceBean.getChapterId()));
                }
                break;
            case R.id.tv_timu:
                showFragmentDialog();
                break;
            default:
        }
    }

    /**
     * Runs two queries, with "1" and "0", and shows the number of rows each returns in tvDui and
     * tvCuo.
     */
    public void selectAnswerCount() {
        rightList.clear();
        errorList.clear();
        //答对的题
        String[] haveStr = {"1"};
        Cursor cursorT = sqLiteHelper.query(haveStr);

        while (cursorT.moveToNext()) {
            String choiceRight = cursorT.getString(cursorT.getColumnIndex("choice_right"));
            rightList.add(choiceRight);
        }
        cursorT.close();

        //答错的题
        String[] noHaveStr = {"0"};
        Cursor cursorF = sqLiteHelper.query(noHaveStr);
        while (cursorF.moveToNext()) {
            String choiceRight = cursorF.getString(cursorF.getColumnIndex("choice_right"));
            errorList.add(choiceRight);
        }
        cursorF.close();
        tvCuo.setText(errorList.size() + "");
        tvDui.setText(rightList.size() + "");
    }

    /**
     * 接收EventBus推送的内容
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontSizeEventBus(FontSizeEventBus event) {
        // Writes the size into the global field as well, so fragments created later read it in
        // initView.
        MyApplication.fontSize = event.getFontSize();
        //改变字体大小
        tvQuesTitle.setTextSize(MyApplication.fontSize);
        tvChoiceType.setTextSize(MyApplication.fontSize);
        tvAnalysisTitle.setTextSize(MyApplication.fontSize);
        tvFalseCount.setTextSize(MyApplication.fontSize);
        tvAnswer.setTextSize(MyApplication.fontSize);
        //重新加载一次WebView
        if (specialChoiceBean != null) {
            WebUtils.loadWebContent(webView, specialChoiceBean.getAnalysis(),
                    MyApplication.fontSize);
        }
        // Redraws the option rows.
        adapter.notifyDataSetChanged();
    }

}
