/*
 * Shows the subject's special-practice catalogue as a vertical list and opens
 * SpecialChoiceAnswerActivity for the tapped entry. loadData builds the RecyclerView and adapter
 * over the list field, and createHandler sets the title and asks the presenter for catalogues.
 * refresh appends the response to that same list and notifies the adapter, so the adapter must
 * exist before refresh runs.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.SpecialReseponseBean;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.ui_per.adapter.SpecialAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialCourseActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;

    private SpecialAdapter adapter;
    /**
     * Shared with the adapter and changed in place; refresh adds to it, so entries from every
     * successful response accumulate.
     */
    private List<SpecialReseponseBean.SpecialBean> list = new ArrayList<>();

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_special_course);
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        tvTitle.setText("专项练习");
        mPresenter.getSpecialList(MyApplication.subjectId);
    }

    @Override
    protected void loadData() {
        showRecyclerData();
    }


    @Override
    public void refresh(Object object) {
        // The cast requires a SpecialReseponseBean; only code 200 changes the list.
        SpecialReseponseBean bean = (SpecialReseponseBean) object;
        if (bean.getCode()==200) {
            List<SpecialReseponseBean.SpecialBean> catalogs = bean.getData().getCatalogs();
            list.addAll(catalogs);
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public void showRecyclerData() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        rvRecycler.setLayoutManager(manager);
        adapter = new SpecialAdapter(mContext, list);
        rvRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new SpecialAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(SpecialReseponseBean.SpecialBean specialBean) {
                // No "type" extra is passed, which sends SpecialChoiceAnswerActivity down its
                // special-practice branch with this section and sectionId.
                Intent intent = new Intent(mContext, SpecialChoiceAnswerActivity.class);
                intent.putExtra("section",specialBean.getSection());
                intent.putExtra("sectionId",specialBean.getSectionId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void setRefresh(Object object) {

    }

    @Override
    public void error(Object object) {

    }

    /**
     * Empty handler; LoginInfo events reaching it have no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemPublish(LoginInfo loginInfo) {

    }


}
