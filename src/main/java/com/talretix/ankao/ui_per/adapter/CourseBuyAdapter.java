/*
 * Lists purchased courses from item_course_buy, one row per OrderPayBean, with lesson name,
 * validity range, order number, remaining days and a status. onBindViewHolder sets no click
 * handler, so rows do nothing when tapped. The list passed to the constructor is used as is, so
 * changes to it need a notify call from the caller.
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

public class CourseBuyAdapter extends RecyclerView.Adapter<com.talretix.ankao.ui_per.adapter.CourseBuyAdapter.viewHolder> {

    private Context context;
    private List<OrderPayResponseBean.OrderPayBean> list; //集合
    private OnItemClickListener onItemClickListener;

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    public CourseBuyAdapter(Context context, List<OrderPayResponseBean.OrderPayBean> list) {
        this.context = context;
        this.list = list;
    }


    //创建一个类继承viewholder 通过findViewById引入布局控件值
    public class viewHolder extends RecyclerView.ViewHolder {

        private TextView tv_pay_num;
        private TextView tv_level;
        private TextView tv_pay_day;
        private TextView tv_lesson_time;
        private TextView tv_lesson_type;

        /**
         * Finds the five TextViews once; each bind only sets their text and color.
         */
        public viewHolder(View view) {
            super(view);

            tv_pay_num = view.findViewById(R.id.tv_pay_num);
            tv_level = view.findViewById(R.id.tv_level);
            tv_pay_day = view.findViewById(R.id.tv_pay_day);
            tv_lesson_time = view.findViewById(R.id.tv_lesson_time);
            tv_lesson_type = view.findViewById(R.id.tv_lesson_type);

        }
    }

    //重写这个方法(不用改动),控制布局样式
    @Override
    public com.talretix.ankao.ui_per.adapter.CourseBuyAdapter.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_buy, parent, false);
        return new viewHolder(view);
    }

    //返回集合的长度
    @Override
    public int getItemCount() {
        return list.size();
    }

    //写数据的逻辑
    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        OrderPayResponseBean.OrderPayBean bean = list.get(position);

        holder.tv_level.setText(bean.getLessonName());
        // Shows 有效期： followed by the start time, 至 and the end time exactly as the bean returns
        // them, with no reformatting.
        holder.tv_lesson_time.setText("有效期："+bean.getStarttime()+"至"+bean.getEndtime());
        holder.tv_pay_num.setText(bean.getOrderNo());

        // A getValid() of 0 selects the expired look: text_black color, status 已过期, and a day
        // count taken from getValid itself, so the row reads 剩余:0天. Any other value shows
        // getDays() in apricot with status 有效; for example, 5 days gives 剩余:5天.
        if (bean.getValid() == 0){
            holder.tv_pay_day.setText("剩余:"+bean.getValid()+"天");
            // Color and text are set in both branches so that a recycled row does not keep the
            // other branch's look.
            holder.tv_pay_day.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.tv_lesson_type.setText("已过期");
        } else {
            holder.tv_pay_day.setText("剩余:"+bean.getDays()+"天");
            holder.tv_pay_day.setTextColor(context.getResources().getColor(R.color.apricot));
            holder.tv_lesson_type.setText("有效");
        }

    }

}
