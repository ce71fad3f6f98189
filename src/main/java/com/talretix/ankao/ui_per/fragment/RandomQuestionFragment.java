/*
 * Shows one question of a random practice run, taken by index from the static
 * RandomChoiceAnswerActivity.questionsList, and lets the user answer it. For types 1 and 3 the
 * first tap on an option grades the question. For other types, taps are collected into clickList,
 * and grading waits until the confirm view is pressed. Grading marks the question checked so it is
 * graded only once, writes a right or wrong row through SQLiteHelper.update, posts NoticeBusEvent
 * when the answer is right, reveals the analysis panel when it is wrong, and reports the answer
 * through mPresenter.getQuestion. EventBus subscribers, registered in onCreateView and removed in
 * onDestroyView, toggle the analysis panel and resize text.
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
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.event.NoticeBusEvent;
import com.talretix.ankao.ui_per.activity.RandomChoiceAnswerActivity;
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
 * 随机考试 单选题  多选题
 */
public class RandomQuestionFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView {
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
    Unbinder unbinder;
    /**
     * Set by the first option tap on a multi-choice question; the confirm handler refuses to grade
     * while it is still false.
     */
    private boolean isClick = false;//是否点击选项
    /**
     * Latest option tapped while the question was ungraded; the confirm handler reports this
     * option's content and answer id.
     */
    private int selectedPosition;//选择的选项值
    private ChoiceOptionsListAdapter adapter;
    private SpecialChoiceReseponseBean.SpecialChoiceBean specialChoiceBean;
    private List<SpecialChoiceReseponseBean.SpecialChoiceQuestionBean> list;
    private View rootView;
    private UpdateDialog dialog;
    private int index;
    /**
     * Rebuilt on each confirm from the correct option letters, each followed by a space, e.g. "A C
     * " when options 0 and 2 are answers.
     */
    private StringBuffer sb;
    /**
     * Indices, as strings, of the correct options, filled during confirm and compared against
     * clickList.
     */
    private List<String> rightList = new ArrayList<>();
    /**
     * Indices, as strings, of tapped options; repeat taps are not added, so each index appears
     * once.
     */
    private List<String> clickList = new ArrayList<>();
    /**
     * Letters of tapped options in tap order, saved as JSON when the user confirms.
     */
    private List<String> selectList = new ArrayList<>();
    private List<String> answerList = new ArrayList<>();
    private SQLiteHelper sqLiteHelper;

    /**
     * Used when the fragment is re-created; specialChoiceBean then stays null until onCreateView
     * reads the "index" argument.
     */
    public RandomQuestionFragment() {
    }

    /**
     * Loads the question eagerly and also stores the index in the arguments, so a re-created
     * instance can look the same question up again.
     */
    public RandomQuestionFragment(int index) {
        this.index = index;
        specialChoiceBean = RandomChoiceAnswerActivity.questionsList.get(index);
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_special_choice, container, false);
        // Binding must come before initView and setData, because both write to the bound view
        // fields.
        unbinder = ButterKnife.bind(this, rootView);
        if (specialChoiceBean == null) {
            index = getArguments().getInt("index");
            specialChoiceBean = RandomChoiceAnswerActivity.questionsList.get(index);
        }
        // initView has to run before setData, since setData reads list, which initView assigns.
        initView();
        setData();
        // Registered only after the views are bound, because both subscribers write to view
        // fields.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    public void initView() {

        // Font size is applied before the null check, so the title keeps the current size even
        // when no question is loaded.
        tvQuesTitle.setTextSize(MyApplication.fontSize);
        tvChoiceType.setTextSize(MyApplication.fontSize);
        if (specialChoiceBean == null) {
            return;
        }
        // Types 1 and 3 accept a single choice. Every other type allows multiple choices and shows
        // the confirm view that grades them.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped option is flagged on every tap, before any early return, including
                // taps on a question that is already graded.
                specialChoiceBean.getOptions().get(position).setChecked(true);
                final SpecialChoiceReseponseBean.SpecialChoiceQuestionBean bean = list.get(position);
                if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
                    // Once a single-choice question is graded, further taps change nothing else.
                    if (specialChoiceBean.isChecked()) {
                        return;
                    }
                    specialChoiceBean.setChecked(true);
                    String isAnswer = bean.getIsAnswer();
                    String content = null;
                    String answerStr = null;
                    // content and answerStr end up describing the last option whose isAnswer is
                    // "1". Index 0 maps to A, 1 to B, 2 to C, and any higher index to D; an answer
                    // at index 2 gives "答案： C".
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsAnswer().equals("1")) {
                            specialChoiceBean.getOptions().get(i).setChecked(true);
                            content = specialChoiceBean.getOptions().get(i).getContent();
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
                    // The tapped option's own isAnswer flag decides correctness. The second and
                    // third arguments of update swap between "1","0" for right and "0","1" for
                    // wrong.
                    if (isAnswer.equals("1")) {
                        EventBus.getDefault().post(new NoticeBusEvent(index));
                        sqLiteHelper.update(index + "", "1", "0", "1");
                    } else {
                        llAnalysis.setVisibility(View.VISIBLE);
                        sqLiteHelper.update(index + "", "0", "1", "1");
                    }
                    // Integer.parseInt throws NumberFormatException if the chapter id is not
                    // numeric, in which case the adapter refresh below is not reached.
                    mPresenter.getQuestion(MyApplication.subjectId, specialChoiceBean.getQuesId(), MyApplication.questionType, "随机练习", bean.getContent(), isAnswer, content, Integer.parseInt(specialChoiceBean.getChapterId()));
                    adapter.notifyDataSetChanged();
                } else {
                    boolean isSelected = specialChoiceBean.isChecked();
                    isClick = true;
                    // A second tap on the same position returns early, so clickList and selectList
                    // record each option once.
                    if (clickList.contains(position + "")) {
                        return;
                    }
                    clickList.add(position + "");
                    // Same letter mapping as elsewhere: position 3 or higher becomes "D".
                    String selectStr = "C";
                    if (position == 0) {
                        selectStr = "A";
                    } else if (position == 1) {
                        selectStr = "B";
                    } else if (position == 2) {
                        selectStr = "C";
                    } else {
                        selectStr = "D";
                    }
                    selectList.add(selectStr);
                    // This marks the tapped option (not option i) as clicked, once for each
                    // correct option. The net effect is that it is flagged whenever the question
                    // has at least one answer.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsAnswer().equals("1")) {
                            specialChoiceBean.getOptions().get(position).setClicked(true);
                        }
                    }
                    // selectedPosition moves and the list redraws only while the question is
                    // ungraded.
                    if (!isSelected) {
                        selectedPosition = position;
                        lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        adapter.notifyDataSetChanged();

                    }
                }
            }
        });
    }

    /**
     * Fills the title, type, answer line, error rate and analysis HTML. It depends on list, which
     * initView sets.
     */
    public void setData() {
        if (specialChoiceBean != null) {
            tvQuesTitle.setText(specialChoiceBean.getQuesTitle());
            tvChoiceType.setText(specialChoiceBean.getQuesType());
            // For single choice the last answer's letter is shown; with no option marked "1" the
            // text becomes "答案： null".
            if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {
                String str = null;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer().equals("1")) {
                        if (i == 0) {
                            str = "A";
                        } else if (i == 1) {
                            str = "B";
                        } else if (i == 2) {
                            str = "C";
                        } else {
                            str = "D";
                        }
                    }
                }
                tvAnswer.setText("答案： " + str);
            } else {
                // For multiple choice every correct letter is appended with a trailing space, e.g.
                // answers at 0 and 3 give "答案： A D ".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsAnswer().equals("1")) {
                        if (i == 0) {
                            builder.append("A");
                        } else if (i == 1) {
                            builder.append("B");
                        } else if (i == 2) {
                            builder.append("C");
                        } else {
                            builder.append("D");
                        }
                        builder.append(" ");
                    }
                }
                tvAnswer.setText("答案： " + builder);
            }
            tvFalseCount.setText("答错率：" + specialChoiceBean.getFalseCount() + "%");
            WebUtils.loadWebContent(webView, specialChoiceBean.getAnalysis(), MyApplication.fontSize);
        }

    }

    /**
     * Presenter callbacks are empty, so the result of getQuestion does not change this view.
     */
    @Override
    public void refresh(Object model) {

    }

    @Override
    public void setRefresh(Object model) {

    }

    @Override
    public void error(Object model) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbind, which nulls the views, so no subscriber runs against
        // cleared fields.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Opens ApartRoomDialog, passing the total number of questions under "totalSize".
     */
    public void showFragmentDialog() {
        int totalSize = RandomChoiceAnswerActivity.questionsList.size();
        FragmentManager fm = getFragmentManager();
        ApartRoomDialog dialog = new ApartRoomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("totalSize", totalSize);
        dialog.setArguments(bundle);
        dialog.show(fm, "DialogData");
    }

    /**
     * Receives clicks on tv_sure, tv_timu and tv_jiexi, wired up by the binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if (!isClick) {
                    Toast.makeText(mContext, "您还未选择", Toast.LENGTH_LONG).show();
                    return;
                }
                // Prevents a second confirm, which would otherwise add duplicate entries to
                // rightList and answerList.
                if (specialChoiceBean.isChecked()) {
                    return;
                }
                specialChoiceBean.setChecked(true);
                sb = new StringBuffer();
                // Only the option at selectedPosition is reported to the presenter, even when
                // several options were tapped.
                final SpecialChoiceReseponseBean.SpecialChoiceQuestionBean bean = list.get(this.selectedPosition);
                // Every option is flagged selected; correct options are also flagged checked and
                // receive the accumulated answerList.
                for (int i = 0; i < list.size(); i++) {
                    specialChoiceBean.getOptions().get(i).setSelected(true);
                    if (list.get(i).getIsAnswer().equals("1")) {
                        specialChoiceBean.getOptions().get(i).setChecked(true);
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
                        rightList.add(i + "");
                        answerList.add(str);
                        specialChoiceBean.getOptions().get(i).setAnswerList(answerList);
                    }
                }
                // The tapped letters are wrapped in SelectListBean, turned into JSON with Gson and
                // stored through SharePUtils.
                SelectListBean selectListBean = new SelectListBean();
                selectListBean.setData(selectList);
                String selectListStr = new Gson().toJson(selectListBean);
                SharePUtils.saveSelectList(selectListStr);
                tvAnswer.setText("答案： " + sb);
                adapter.notifyDataSetChanged();
                // Sizes must match and every tapped index must be correct, which makes the tapped
                // set equal the correct set. With correct {0,2}, tapping 2 then 0 is right;
                // tapping only 0 gives sizes 2 and 1, so it is wrong.
                boolean isRight = rightList.size() == clickList.size() && rightList.containsAll(clickList);
                if (isRight) {
                    sqLiteHelper.update(index + "", "1", "0", "1");
                    EventBus.getDefault().post(new NoticeBusEvent(index));
                } else {
                    llAnalysis.setVisibility(View.VISIBLE);
                    sqLiteHelper.update(index + "", "0", "1", "1");
                }

                // Same "1"/"0" flag as the single-choice branch; the last argument here is the
                // selected option's answer id.
                String answerStr = isRight ? "1" : "0";
                mPresenter.getQuestion(MyApplication.subjectId, specialChoiceBean.getQuesId(), MyApplication.questionType, "随机练习", bean.getContent(), answerStr, bean.getAnswer_id() + "", Integer.parseInt(specialChoiceBean.getChapterId()));
                break;
            case R.id.tv_timu:
                showFragmentDialog();
                break;
            case R.id.tv_jiexi:
                // Reveals the analysis without grading the question.
                llAnalysis.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs on the main thread, so it can change the panel's visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void answerShowEventBus(AnswerShowEventBus eventBus) {
        if (eventBus.isShow()) {
            llAnalysis.setVisibility(View.VISIBLE);
        } else {
            llAnalysis.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontSizeEventBus(FontSizeEventBus eventBus) {
        // Stores the size globally, so fragments created later pick it up in initView; the
        // analysis HTML is reloaded because it was rendered at the old size.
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
