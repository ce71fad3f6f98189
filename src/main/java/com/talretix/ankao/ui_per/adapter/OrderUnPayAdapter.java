/*
 * Lists unpaid orders in a RecyclerView, one item_order_unpay row per bean showing items, date,
 * order number and amount, each with a pay button. Tapping that button hands the row's whole bean
 * to the listener set through setOnItemClick.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.bean.OrderPayResponseBean;

import java.util.List;

public class OrderUnPayAdapter extends RecyclerView.Adapter<OrderUnPayAdapter.viewHolder>{

    private Context context;
    private List<OrderPayResponseBean.OrderPayBean> list;

    public OrderUnPayAdapter(Context context, List<OrderPayResponseBean.OrderPayBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_unpay,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // Final so the pay button's listener keeps the bean of the position bound here; each later
        // bind of the holder replaces that listener with one for its new bean.
        final OrderPayResponseBean.OrderPayBean orderPayBean = list.get(position);
        holder.tv_level.setText(orderPayBean.getItems());
        holder.tv_pay_time.setText(orderPayBean.getCreateDate());
        holder.tv_pay_num.setText(orderPayBean.getOrderNo());
        // Same yuan prefix as paid orders, so 30 shows as "￥30".
        holder.tv_pay_amount.setText("￥" + orderPayBean.getTotalAmount());
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check, so setOnItemClick must be called before any pay button can be
                // tapped.
                onItemClickListener.onItemClick(orderPayBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        private TextView tv_pay_num,tv_level,tv_education,tv_pay_amount,tv_pay_time,tv_pay;
        public viewHolder(View view) {
            super(view);
            tv_pay_num = view.findViewById(R.id.tv_pay_num);
            tv_level = view.findViewById(R.id.tv_level);
            tv_education = view.findViewById(R.id.tv_education);
            tv_pay_amount = view.findViewById(R.id.tv_pay_amount);
            tv_pay_time = view.findViewById(R.id.tv_pay_time);
            tv_pay = view.findViewById(R.id.tv_pay);
        }
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClick(OnItemClickListener onItemClick){
        this.onItemClickListener = onItemClick;
    }

    public interface OnItemClickListener{
        void onItemClick(OrderPayResponseBean.OrderPayBean orderPayBean);
    }
}
