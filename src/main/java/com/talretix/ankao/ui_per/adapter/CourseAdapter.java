/*
 * Lists selectable courses from item_course, showing each CourseBean's label, image and checked
 * state, and passes the tapped row's position and bean to the listener. The adapter only displays
 * isChecked and never changes it. Any change to the flag needs a notify call from the caller
 * before the checkbox updates.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.bean.CourseResponseBean;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<com.talretix.ankao.ui_per.adapter.CourseAdapter.viewHolder> {

    private Context context;
    /**
     * Kept by reference, so the caller's list is the data source and edits to it need a notify
     * call to show.
     */
    private List<CourseResponseBean.CourseBean> list; //集合
    private com.talretix.ankao.ui_per.adapter.CourseAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(com.talretix.ankao.ui_per.adapter.CourseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CourseResponseBean.CourseBean courseBean);
    }

    public CourseAdapter(Context context, List<CourseResponseBean.CourseBean> list) {
        this.context = context;
        this.list = list;
    }


    //创建一个类继承viewholder 通过findViewById引入布局控件值
    public class viewHolder extends RecyclerView.ViewHolder {

        private CheckBox cb_selector;
        private ImageView iv_img;
        private TextView tv_label;
        private RelativeLayout rl_view;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public viewHolder(View view) {
            super(view);
            tv_label = view.findViewById(R.id.tv_label);
            cb_selector = view.findViewById(R.id.cb_selector);
            iv_img = view.findViewById(R.id.iv_img);
            rl_view = view.findViewById(R.id.rl_view);
        }
    }

    //重写这个方法(不用改动),控制布局样式
    @Override
    public com.talretix.ankao.ui_per.adapter.CourseAdapter.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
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
        CourseResponseBean.CourseBean courseBean = list.get(position);
        holder.tv_label.setText(courseBean.getLabel());

        // Both branches set the box because holders are recycled and would otherwise keep the
        // previous row's state.
        if (courseBean.isChecked()){
            holder.cb_selector.setChecked(true);
        } else{
            holder.cb_selector.setChecked(false);
        }

        // getImage is used as a drawable resource id.
        holder.iv_img.setImageResource(courseBean.getImage());

        // setOnItemClickListener must be called before a row is tapped, because the listener is
        // invoked without a null check; the position passed is the one at bind time.
        holder.rl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, courseBean);
            }
        });
    }

}
