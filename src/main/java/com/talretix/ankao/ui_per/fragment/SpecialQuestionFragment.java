/*
 * Shows one practice question taken by index from SpecialChoiceAnswerActivity.questionsList, lets
 * the user answer it, and reveals its analysis. The question is looked up in the constructor, or,
 * when the system recreates the fragment, from the "index" argument in onCreateView. initView then
 * builds the option list and its tap handling, and setData fills in the title, the answer letters,
 * the error rate and the analysis HTML. Types 1 and 3 are graded on the first tap; any other type
 * collects taps until tv_sure is pressed. Both paths record the result through SQLiteHelper under
 * the index and report it through the presenter, and the fragment listens on EventBus from
 * onCreateView until onDestroyView.
 */
package com.talretix.ankao.ui_per.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.bean.AnswerShowEventBus;
import com.talretix.ankao.bean.FontSizeEventBus;
import com.talretix.ankao.bean.SelectListBean;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.custom.ApartRoomDialog;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.event.NoticeBusEvent;
import com.talretix.ankao.ui_per.activity.SpecialChoiceAnswerActivity;
import com.talretix.ankao.ui_per.adapter.ChoiceOptionsListAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SQLiteHelper;
import com.talretix.ankao.utils.SharePUtils;
import com.talretix.ankao.utils.WebUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialQuestionFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView {

    @BindView(R.id.lv_options)
    ListView lvOptions;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_analysis_title)
    TextView tvAnalysisTitle;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_falseCount)
    TextView tvFalseCount;
    @BindView(R.id.webview_analysis)
    WebView webView;
    @BindView(R.id.tv_choice_type)
    TextView tvChoiceType;
    @BindView(R.id.tv_ques_title)
    TextView tvQuesTitle;
    //解析区域
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.tv_dui)
    TextView tvDui;
    @BindView(R.id.tv_cuo)
    TextView tvCuo;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private View rootView;
    /**
     * Options of the current question, assigned in initView from specialChoiceBean.getOptions();
     * null until initView runs with a question.
     */
    private List<SpecialChoiceReseponseBean.SpecialChoiceQuestionBean> list;
    private ChoiceOptionsListAdapter adapter;
    private SQLiteHelper sqLiteHelper;
    /**
     * Becomes true once any multi-choice option is tapped; the tv_sure handler refuses to grade
     * while it is false.
     */
    private boolean isClick = false;
    private int index;
    private SpecialChoiceReseponseBean.SpecialChoiceBean specialChoiceBean;
    /**
     * Indexes, as strings, of the correct options, filled when tv_sure grades the question and
     * compared against clickList.
     */
    private List<String> rightList = new ArrayList<>();//选择的是正确答案集合
    /**
     * Indexes, as strings, of tapped options, each stored once because a repeated tap returns
     * early, so a tapped option cannot be deselected.
     */
    private List<String> clickList = new ArrayList<>();//点击集合
    /**
     * Last newly tapped position, recorded only while the question is ungraded; its option
     * supplies the content and answer id sent on confirm.
     */
    private int selectedPosition;
    private StringBuffer sb;
    /**
     * Letters of tapped options in tap order, saved as JSON when the question is graded.
     */
    private List<String> selectList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Letters of the correct options; the same list instance is handed to every correct option.
     */
    private List<String> answerList = new ArrayList<>();
    private UpdateDialog dialog;

    public SpecialQuestionFragment() {
    }

    /**
     * Reads the question at once, so questionsList must already hold this index; the index also
     * goes into the arguments so a recreated instance can find its question again.
     */
    public SpecialQuestionFragment(int index) {
        this.index = index;
        specialChoiceBean = SpecialChoiceAnswerActivity.questionsList.get(index);
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_special_choice, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Null only when the no-argument constructor was used, as on recreation; the question is
        // then reloaded from the saved "index".
        if (specialChoiceBean == null) {
            index = getArguments().getInt("index");
            specialChoiceBean = SpecialChoiceAnswerActivity.questionsList.get(index);
        }
        initView();
        setData();
        // Registered after the views are bound because both subscribers touch views; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    /**
     * Types 1 and 3 use single-choice mode; every other type uses multiple-choice mode and shows
     * tv_sure. The tap listener grades a single-choice question at most once, guarded by the
     * question's checked flag.
     */
    public void initView() {
        tvQuesTitle.setTextSize(MyApplication.fontSize);
        tvChoiceType.setTextSize(MyApplication.fontSize);
        if (specialChoiceBean == null) return;
        if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
            lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            tvSure.setVisibility(View.VISIBLE);
        }
        list = specialChoiceBean.getOptions();
        adapter = new ChoiceOptionsListAdapter(mContext, list, lvOptions, index);
        lvOptions.setAdapter(adapter);
        sqLiteHelper = new SQLiteHelper(mContext);
        lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Runs before the type check, so the tapped option is flagged checked on every
                // tap, even after grading.
                specialChoiceBean.getOptions().get(position).setChecked(true);
                SpecialChoiceReseponseBean.SpecialChoiceQuestionBean specialChoiceQuestionBean
                        = list.get(position);
                if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
                    //单选
                    if (!specialChoiceBean.isChecked()) {
                        specialChoiceBean.setChecked(true);
                        String isAnswer = specialChoiceQuestionBean.getIsAnswer();//判断对错
                        String content = null;//保存正确答案
                        String label = null;
                        // Flags each correct option checked so the adapter can highlight it. The
                        // label maps index 0, 1, 2 to A, B, C and any other index to D, e.g. a
                        // correct option at index 2 gives "C". With several correct options the
                        // last one sets content and label.
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getIsAnswer().equals("1")) {
                                specialChoiceBean.getOptions().get(j).setChecked(true);
                                //保存正确的选项的内容
                                content = specialChoiceBean.getOptions().get(j).getContent();
                                //保存正确选项的标识
                                label = j == 0 ? "A" : (j == 1 ? "B" : (j == 2 ? "C" : "D"));
                            }
                        }
                        tvAnswer.setText("答案： " + label);
                        // Correct: posts NoticeBusEvent with this index and records ("1","0","1").
                        // Wrong: opens the analysis, scrolls to it and records ("0","1","1").
                        if (isAnswer.equals("1")) {
                            //正确
                            EventBus.getDefault().post(new NoticeBusEvent(index));
                            sqLiteHelper.update(index + "", "1", "0", "1");
                        } else {
                            //错误
                            llAnalysis.setVisibility(View.VISIBLE);
                            scrollBottom();
                            sqLiteHelper.update(index + "", "0", "1", "1");
                        }
                        // Sends the tapped option's content, "1" or "0" as the result, and the
                        // correct option's content, which stays null if no option has isAnswer
                        // "1". Integer.parseInt throws NumberFormatException for a non-numeric
                        // chapter id.
                        mPresenter.getQuestion(
                                MyApplication.subjectId,
                                specialChoiceBean.getQuesId(),
                                MyApplication.questionType,
                                "燃烧基础知识",
                                specialChoiceQuestionBean.getContent(),
                                isAnswer,
                                content,
                                Integer.parseInt(specialChoiceBean.getChapterId())
                        );
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //多选
                    boolean isChecked = specialChoiceBean.isChecked();
                    // Taps are still recorded after grading, but tv_sure no longer grades once the
                    // question's checked flag is set.
                    isClick = true;
                    if (clickList.contains(position + "")) {
                        return;
                    }
                    clickList.add(position + "");
                    String selectLabel = null;
                    // Same letter mapping as single choice: position 1 gives "B", and position 3
                    // or higher gives "D".
                    if (position == 0) {
                        selectLabel = "A";
                    } else if (position == 1) {
                        selectLabel = "B";
                    } else if (position == 2) selectLabel = "C";
                    else selectLabel = "D";
                    selectList.add(selectLabel);

                    // The loop index is not used: the tapped option is marked clicked whenever the
                    // question has at least one correct option.
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getIsAnswer().equals("1")) {
                            specialChoiceBean.getOptions().get(position).setClicked(true);
                        }
                    }
                    // Before grading, keep the latest position and refresh the adapter so the new
                    // click state shows.
                    if (!isChecked) {
                        selectedPosition = position;
                        lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * For types 1 and 3 the answer line shows the last correct letter, or the text "null" if none
     * is correct. Otherwise it shows each correct letter followed by a space, e.g. correct options
     * 0 and 2 give "答案： A C ".
     */
    public void setData() {
        if (specialChoiceBean == null) return;
        tvQuesTitle.setText(specialChoiceBean.getQuesTitle());
        tvChoiceType.setText(specialChoiceBean.getQuesType());
        if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
            String items = null;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsAnswer().equals("1")) {
                    items = i == 0 ? "A" : (i == 1 ? "B" : (i == 2 ? "C" : "D"));
                }
            }
            tvAnswer.setText("答案： " + items);
        } else {
            StringBuilder sBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsAnswer().equals("1")) {
                    String item = (i == 0 ? "A" : (i == 1 ? "B" : (i == 2 ? "C" : "D")));
                    sBuilder.append(item).append(" ");
                }
            }
            tvAnswer.setText("答案： " + sBuilder);
        }
        // falseCount is printed as given and followed by a percent sign.
        tvFalseCount.setText("答错率：" + specialChoiceBean.getFalseCount() + "%");
        //加载html
        WebUtils.loadWebContent(webView, specialChoiceBean.getAnalysis(), MyApplication.fontSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Opens ApartRoomDialog with the total number of questions under "totalSize", shown with the
     * tag "DialogData".
     */
    public void showFragmentDialog() {
        int size = SpecialChoiceAnswerActivity.questionsList.size();
        FragmentManager fragmentManager = this.getFragmentManager();
        ApartRoomDialog aplayDialog = new ApartRoomDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("totalSize", size);
        aplayDialog.setArguments(bundle);

        aplayDialog.show(fragmentManager, "DialogData");

    }

    /**
     * The three HomeView callbacks have empty bodies, so presenter results do not change this
     * screen.
     */
    @Override
    public void setRefresh(Object data) {

    }

    @Override
    public void refresh(Object data) {

    }

    @Override
    public void error(Object data) {

    }

    @OnClick({R.id.tv_timu, R.id.tv_jiexi, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Confirm for multiple choice: a toast if nothing was tapped; grading happens only
                // once, guarded by the question's checked flag.
                if (!isClick) {
                    Toast.makeText(mContext, "您还未选择", Toast.LENGTH_LONG).show();
                    return;
                } else if (!specialChoiceBean.isChecked()) {
                    specialChoiceBean.setChecked(true);
                    sb = new StringBuffer();
                    SpecialChoiceReseponseBean.SpecialChoiceQuestionBean specialChoiceQuestionBean =
                            list.get(selectedPosition);
                    // Every option is marked selected. Correct ones are checked, their index goes
                    // into rightList and their letter into sb and answerList. For example, correct
                    // options 1 and 3 give "B D " and rightList ["1","3"].
                    for (int i = 0; i < list.size(); i++) {
                        specialChoiceBean.getOptions().get(i).setSelected(true);
                        if (list.get(i).getIsAnswer().equals("1")) {
                            specialChoiceBean.getOptions().get(i).setChecked(true);
                            String label = i == 0 ? "A" : (i == 1 ? "B" : (i == 2 ? "C" : "D"));
                            sb.append(label).append(" ");
                            rightList.add(i + "");
                            answerList.add(label);
                            specialChoiceBean.getOptions().get(i).setAnswerList(answerList);
                        }
                    }
                    // The tapped letters, in tap order, are serialised with Gson and saved through
                    // SharePUtils.
                    SelectListBean selectListBean = new SelectListBean();
                    selectListBean.setData(selectList);
                    //缓存选择的选项
                    String json = new Gson().toJson(selectListBean);
                    SharePUtils.saveSelectList(json);
                    tvAnswer.setText("答案： " + sb);
                    adapter.notifyDataSetChanged();
                    // Correct only when the tapped set equals the correct set. clickList holds no
                    // duplicates, so equal size plus containment is enough. Correct ["1","3"] with
                    // taps ["3","1"] is right; taps ["1"] fail on size.
                    boolean isRight = rightList.size() == clickList.size() && rightList.containsAll(clickList);
                    if (isRight) {
                        //回答正确
                        sqLiteHelper.update(index + "", "1", "0", "1");
                        EventBus.getDefault().post(new NoticeBusEvent(index));
                    } else {
                        //回答错误
                        llAnalysis.setVisibility(View.VISIBLE);
                        scrollBottom();
                        sqLiteHelper.update(index + "", "0", "1", "1");
                    }
                    // The presenter receives only the last newly tapped option's content and
                    // answer id, not every selection.
                    String isAnswer = isRight ? "1" : "0";//判断对错
                    mPresenter.getQuestion(
                            MyApplication.subjectId,
                            specialChoiceBean.getQuesId(),
                            MyApplication.questionType,
                            "专项练习",
                            specialChoiceQuestionBean.getContent(),
                            isAnswer,
                            String.valueOf(specialChoiceQuestionBean.getAnswer_id()),
                            Integer.parseInt(specialChoiceBean.getChapterId())
                    );
                }
                break;

            case R.id.tv_timu:
                //显示fragment对话框
                showFragmentDialog();
                break;
            // Shows the analysis on demand without grading.
            case R.id.tv_jiexi:
                llAnalysis.setVisibility(View.VISIBLE);
                scrollBottom();
                break;
        }
    }

    //滚动到底部
    private void scrollBottom() {
        // Posting defers the scroll until pending layout has run, so an analysis area made visible
        // just before is measured and fullScroll reaches its real bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Delivered on the main thread; shows and scrolls to the analysis, or hides it, as the event
     * says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void answerShowEventBus(AnswerShowEventBus eventBus) {
        if (eventBus.isShow()) {
            llAnalysis.setVisibility(View.VISIBLE);
            scrollBottom();
        } else {
            llAnalysis.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontSizeEventBus(FontSizeEventBus eventBus) {
        // The new size is written to the shared MyApplication.fontSize, which initView reads, then
        // applied to the text views, the analysis HTML and, through the adapter refresh, the
        // options.
        MyApplication.fontSize = eventBus.getFontSize();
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
