/*
 * Shows orders fetched with getOrderList(1) in a RecyclerView backed by one adapter over
 * orderList. Each onResume empties the list and redraws before requesting, and refresh replaces
 * the contents with the presenter's response. setRefresh and error ignore their data.
 */
package com.talretix.ankao.ui_per.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseFragment;
import com.talretix.ankao.bean.OrderPayResponseBean;
import com.talretix.ankao.ui_per.adapter.OrderPayAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

import java.util.ArrayList;
import java.util.List;

public class OrderPayFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView {

    View view;
    private OrderPayAdapter adapter;
    private List<OrderPayResponseBean.OrderPayBean> orderList = new ArrayList<>();
    RecyclerView rvRecycler;
    Unbinder unbinder;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        showRecyclerData();
        return view;
    }

    @Override
    public void refresh(Object data) {
        OrderPayResponseBean orderPayResponseBean = (OrderPayResponseBean) data;
        List<OrderPayResponseBean.OrderPayBean> tempList = orderPayResponseBean.getData();
        // Clearing here as well as in onResume means a late or repeated response replaces rows
        // instead of adding to them.
        orderList.clear();
        orderList.addAll(tempList);
        adapter.notifyDataSetChanged();
    }

    public void showRecyclerData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutManager.setAutoMeasureEnabled(true);
        rvRecycler.setLayoutManager(mLayoutManager);
        // Built once; later loads only change orderList and notify this adapter.
        adapter = new OrderPayAdapter(mContext, orderList);
        rvRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void setRefresh(Object data) {

    }

    @Override
    public void error(Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        orderList.clear();
        // Notifying at once removes stale rows while the new request is pending.
        adapter.notifyDataSetChanged();
        mPresenter.getOrderList(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
