/*
 * Shows one wrong-answer question taken from ExamErrorActivity.errorList at a given index. It
 * displays the title, type, error rate, HTML analysis in a WebView, the options through
 * ChoiceAnswerOptionsListAdapter, and the correct answer letters. The index is saved both in a
 * field and in the arguments, so a fragment recreated through the no-arg constructor can reload
 * its bean in onCreateView. EventBus registration in onCreateView is paired with unregistration in
 * onDestroyView. While registered, FontSizeEventBus events update the shared
 * MyApplication.fontSize and restyle the page.
 */
package com.talretix.ankao.ui_per.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.bean.FontSizeEventBus;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.ui_per.activity.ExamErrorActivity;
import com.talretix.ankao.ui_per.adapter.ChoiceAnswerOptionsListAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.WebUtils;
import com.talretix.ankao.view.ListViewForScrollView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamErrorFragment extends BaseFragment<HomePresenter, HomeView> {
    private View rootView;
    private SpecialChoiceReseponseBean.SpecialChoiceBean specialChoiceBean;
    private List<SpecialChoiceReseponseBean.SpecialChoiceQuestionBean> list;
    //当前页的位置
    private int index;
    /**
     * This is assigned in initView. fontSizeEventBus calls notifyDataSetChanged on it.
     */
    private ChoiceAnswerOptionsListAdapter adapter;

    Unbinder unbinder;
    ListViewForScrollView lvOptions;
    TextView tvAnalysisTitle;
    TextView tvAnswer;
    TextView tvFalseCount;
    WebView webView;
    TextView tvChoiceType;
    TextView tvQuesTitle;
    LinearLayout llAnalysis;
    TextView tvCount;
    TextView tvSure;

    /**
     * The system uses this constructor when recreating the fragment. The bean is then null until
     * onCreateView restores it from the arguments.
     */
    public ExamErrorFragment() {
    }

    /**
     * errorList must already hold an entry at this index, because the bean is fetched right away.
     */
    public ExamErrorFragment(int index) {
        this.index = index;
        specialChoiceBean = ExamErrorActivity.errorList.get(index);
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_special_choice, container, false);
        // The EventBus registration that follows must be matched by the unregister call in
        // onDestroyView, or the bus keeps this fragment.
        unbinder = ButterKnife.bind(this, rootView);
        //注册eventbus
        EventBus.getDefault().register(this);
        // The bean is null only on the recreated path, so the stored argument index reloads it
        // here.
        if (specialChoiceBean == null) {
            index = getArguments().getInt("index");
            specialChoiceBean = ExamErrorActivity.errorList.get(index);
        }
        initView();
        // setData must run after initView, because it reads list, which initView assigns.
        setData();
        return rootView;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    public void initView() {
        // Font sizes are applied before the null check, so they are set even when there is no
        // bean.
        tvQuesTitle.setTextSize(MyApplication.fontSize);
        tvChoiceType.setTextSize(MyApplication.fontSize);
        if (specialChoiceBean == null) {
            return;
        }
        //设置多选和单选
        switch (specialChoiceBean.getType()) {
            // Types 1 and 3 allow one choice. Every other type allows several and shows the
            // confirm button tvSure.
            case 1:
            case 3:
                lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            default:
                lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                tvSure.setVisibility(View.VISIBLE);
                break;
        }
        //赋值答案
        list=specialChoiceBean.getOptions();
        // The adapter receives the list view and this page index along with the options.
        adapter = new ChoiceAnswerOptionsListAdapter(mContext, list,lvOptions,index);
        lvOptions.setAdapter(adapter);
        llAnalysis.setVisibility(View.VISIBLE);

    }


    public void setData() {
        if (specialChoiceBean == null) {
            return;
        }
        tvQuesTitle.setText(specialChoiceBean.getQuesTitle());
        tvChoiceType.setText(specialChoiceBean.getQuesType());
        tvFalseCount.setText("答错率：" + specialChoiceBean.getFalseCount() + "%");
        //解析
        WebUtils.loadWebContent(webView, specialChoiceBean.getAnalysis(),MyApplication.fontSize);
        // The last option with isAnswer "1" decides the letter. For example, isAnswer values
        // "0","1","0","0" give "B". Index 3 and any later index map to "D".
        if (specialChoiceBean.getType() == 1 || specialChoiceBean.getType() == 3) {//单选
            String answer = null;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsAnswer().equals("1")) {
                    answer = i == 0 ? "A" : i == 1 ? "B" : i == 2 ? "C" : "D";
                }
            }
            tvAnswer.setText("答案： " + answer);
        }  else {
            // Every option is marked selected, and the correct ones are also checked. Letters are
            // joined with a trailing space: correct options 0 and 2 give "A C ".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                specialChoiceBean.getOptions().get(i).setSelected(true);
                if (list.get(i).getIsAnswer().equals("1")) {
                    specialChoiceBean.getOptions().get(i).setChecked(true);
                    buffer.append(i == 0 ? "A" : i == 1 ? "B" : i == 2 ? "C" : "D");
                    buffer.append(" ");
                }
            }
            tvAnswer.setText("答案： " + buffer);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here balances the register call in onCreateView, so no font events reach a
        // destroyed view.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    //解析内容的字号改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontSizeEventBus(FontSizeEventBus bus) {
        // This writes the app-wide font size, so other readers of MyApplication.fontSize see the
        // new value too.
        MyApplication.fontSize = bus.getFontSize();
        tvQuesTitle.setTextSize(MyApplication.fontSize);
        tvChoiceType.setTextSize(MyApplication.fontSize);
        tvAnalysisTitle.setTextSize(MyApplication.fontSize);
        tvFalseCount.setTextSize(MyApplication.fontSize);
        tvAnswer.setTextSize(MyApplication.fontSize);
        if (specialChoiceBean != null) {
            // The analysis HTML is reloaded so it renders at the new size.
            WebUtils.loadWebContent(webView, specialChoiceBean.getAnalysis(), MyApplication.fontSize);
        }
        adapter.notifyDataSetChanged();
    }
}
