/*
 * Lists the videos for one practice in a two-column grid with pull-to-refresh. createHandler reads
 * practice_id from the intent (0 if absent) and asks the presenter for the list. The presenter
 * answers through refresh on success or error on failure. The adapter is built on videList itself,
 * so refresh only replaces that list's contents and notifies. Tapping a video opens
 * VideoDetailActivity with the item under "data".
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.VideoBean;
import com.talretix.ankao.bean.VideoResponseBean;
import com.talretix.ankao.ui_per.adapter.VideoAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

import java.util.ArrayList;
import java.util.List;

public class OperateVideoActivity extends BaseActivity<HomePresenter, HomeView>  implements HomeView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;

    private List<VideoBean> videList = new ArrayList<>();
    private VideoAdapter adapter;

    private int id;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_vide);
        ButterKnife.bind(this);
        // A pull reloads with the same id that createHandler read.
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getVideoList(id);

            }
        });

    }

    @Override
    protected void createHandler() {
        tvTitle.setText("实操");
        id = getIntent().getIntExtra("practice_id", 0);
        mPresenter.getVideoList(id);
    }

    @Override
    protected void loadData() {

        // refresh calls notifyDataSetChanged on adapter, so adapter must exist before the first
        // response arrives.
        GridLayoutManager gridLayoutManager = new GridLayoutManager (mContext,2);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rvRecycler.setLayoutManager(gridLayoutManager);
        adapter  = new VideoAdapter(mContext, videList);
        rvRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClick(data -> {

            Intent intent = new Intent(mContext,VideoDetailActivity.class);
            intent.putExtra("data",data);
            startActivity(intent);

        });
    }

    @Override
    public void refresh(Object object) {
        // The spinner is stopped first, so it ends even when the response has no videos.
        swRefresh.setRefreshing(false);
        // object must be a VideoResponseBean; any other type throws ClassCastException.
        VideoResponseBean videoResponseBean = (VideoResponseBean) object;
        List<VideoBean> data = videoResponseBean.getData();
        // A null or empty list keeps the previous videos on screen.
        if (data != null && data.size() > 0) {
            videList.clear();
            videList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh(Object object) {

    }

    @Override
    public void error(Object object) {
        swRefresh.setRefreshing(false);
        VideoResponseBean  videoResponseBean = (VideoResponseBean) object;
        // A 401 sends the user to LoginActivity with isJump set and closes this screen. The
        // message toast still shows in that case.
        if (videoResponseBean.getCode() == 401) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("isJump", true);
            mContext.startActivity(intent);
            finish();
        }

        Toast.makeText(mContext,videoResponseBean.getMsg(),Toast.LENGTH_LONG).show();
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
