/*
 * Lists past exam papers for the current subject, MyApplication.subjectId, and opens the chosen
 * one in ExamActivity as type "4" with its title and paper id. The views come from
 * ButterKnife.bind. The adapter and refresh share one ArrayList, which refresh clears and refills
 * from the response, and an empty-state message shows when nothing comes back.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.ExamYearReseponseBean;
import com.talretix.ankao.custom.EmptyLayout;
import com.talretix.ankao.ui_per.adapter.ExamYearAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历年真题：试卷列表，点开以考试方式做该卷
 */
public class FormerYearsActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {
    TextView tvTitle;
    TextView tvSave;
    RecyclerView rvRecycler;
    EmptyLayout elEmpty;
    private List<ExamYearReseponseBean.ExamYearBean> list = new ArrayList<>();
    private ExamYearAdapter adapter;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_former_years);
        // Must run right after setContentView and before tvTitle is used on the next line.
        ButterKnife.bind(this);
        tvTitle.setText("历年真题");
    }

    @Override
    protected void createHandler() {
        rvRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // refresh calls notifyDataSetChanged on this adapter, so it has to exist before any
        // response arrives.
        adapter = new ExamYearAdapter(mContext, list);
        rvRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(examYearBean -> {
            Intent intent = new Intent(mContext, ExamActivity.class);
            // The type is passed as the string "4", not an int, and paper_id selects the paper to
            // take.
            intent.putExtra("type", "4");
            intent.putExtra("title", examYearBean.getPaperTitle());
            intent.putExtra("paper_id", examYearBean.getPaperId());
            startActivity(intent);
        });
    }

    @Override
    protected void loadData() {
        // Asks for the current subject's papers; 0 and null are passed through to the presenter as
        // they are.
        mPresenter.getYearHistoryList(MyApplication.subjectId, 0, null);
    }

    @Override
    public void refresh(Object data) {
        ExamYearReseponseBean bean = (ExamYearReseponseBean) data;
        list.clear();
        // A null data field is treated as an empty list, so the adapter is still refreshed and the
        // empty text is shown.
        if (bean.getData() != null) {
            list.addAll(bean.getData());
        }
        adapter.notifyDataSetChanged();
        // The empty text is set to an empty string whenever the list has items.
        elEmpty.setEmptyText(list.isEmpty() ? "暂无数据" : "");
    }

    @Override
    public void setRefresh(Object data) {

    }

    @Override
    public void error(Object data) {

    }

    /**
     * Only the back button's id does anything here; any other id is ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
