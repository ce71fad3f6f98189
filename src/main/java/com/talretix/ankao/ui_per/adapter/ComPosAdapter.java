/*
 * Shows job postings (RecruitInfo items) as RecyclerView rows built from item_com_position and
 * reports a tapped row to an optional listener. setData and addData change the constructor's list
 * in place, and both redraw every row with notifyDataSetChanged. onBindViewHolder fills the
 * ButterKnife-bound views from the item at that position and uses getyyyyMMdd to cut the creation
 * time down to its date.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talretix.ankao.R;
import com.talretix.ankao.model.RecruitInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ComPosAdapter extends RecyclerView.Adapter<com.talretix.ankao.ui_per.adapter.ComPosAdapter.viewHolder> {

    private Context context;
    /**
     * This is the same list object the caller passed in, so changes made through setData or
     * addData are seen by the caller, and the caller's changes are seen here.
     */
    private List<RecruitInfo> list; //集合
    private com.talretix.ankao.ui_per.adapter.ComPosAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(com.talretix.ankao.ui_per.adapter.ComPosAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecruitInfo recruitInfo);
    }

    public ComPosAdapter(Context context, List<RecruitInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<RecruitInfo> data){
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<RecruitInfo> data){
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    //创建一个类继承viewholder 通过ButterKnife引入布局控件值
    public class viewHolder extends RecyclerView.ViewHolder {

        /**
         * ButterKnife.bind fills the TextView fields below; they are package-visible so that the
         * binding class in this package can assign them.
         */
        public viewHolder(View itemView) {
            super(itemView);
            // Sets this class's own itemView field, which hides the inherited one; both refer to
            // the same row view, and onBindViewHolder reads it to attach the click handler.
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        TextView zpTitleTv;

        TextView zpSalaryTv;

        TextView zpWorkyearTv;

        TextView zpEduTv;

        TextView zpCityTv;

        TextView zpClassTv;

        TextView zpDateTv;

        TextView zpTag1Tv;

        TextView zpTag2Tv;

        TextView zpTag3Tv;

        TextView zpCountTv;

        private View itemView;
    }

    //重写这个方法(不用改动),控制布局样式
    @Override
    public com.talretix.ankao.ui_per.adapter.ComPosAdapter.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params and leaves attaching
        // it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_com_position, parent, false);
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
        RecruitInfo recruitInfo = list.get(position);

        if (recruitInfo==null){
            return;
        }

        //城市/地区
        holder.zpCityTv.setText(recruitInfo.getCity()+ "⋅" + recruitInfo.getDistrict());

        //职位名
        holder.zpTitleTv.setText(recruitInfo.getName());
        //经验
        holder.zpWorkyearTv.setText(recruitInfo.getWorkYear());
        //学历
        holder.zpEduTv.setText(recruitInfo.getEdu());
        //等级
        if(!TextUtils.isEmpty(recruitInfo.getCertificateLevel())){
            holder.zpClassTv.setVisibility(View.VISIBLE);
            holder.zpClassTv.setText(recruitInfo.getCertificateLevel());
        }else {
            // An empty or null level hides the view with GONE, so it takes no room in the row.
            holder.zpClassTv.setVisibility(View.GONE);
        }
        //发布日期
        holder.zpDateTv.setText(getyyyyMMdd(recruitInfo.getCreateTime()));
        //阅读量
        holder.zpCountTv.setText(String.valueOf(recruitInfo.getView()));

        holder.zpSalaryTv.setText(recruitInfo.getSalary());

        // Tag view i shows welfare entry i when the list has that many entries and is made
        // INVISIBLE otherwise, which keeps its space. With two welfare entries, tag1 and tag2 show
        // and tag3 is hidden. getWelfare must not return null.
        for (int i = 0; i < 3; i++) {
            if (i==0){
                    if (i < recruitInfo.getWelfare().size()) {
                        holder.zpTag1Tv.setVisibility(View.VISIBLE);
                        holder.zpTag1Tv.setText(recruitInfo.getWelfare().get(i));
                    } else{
                        holder.zpTag1Tv.setVisibility(View.INVISIBLE);
                    }
            }else if (i==1){
                if (i < recruitInfo.getWelfare().size()) {
                    holder.zpTag2Tv.setVisibility(View.VISIBLE);
                    holder.zpTag2Tv.setText(recruitInfo.getWelfare().get(i));
                } else {
                    holder.zpTag2Tv.setVisibility(View.INVISIBLE);
                }
            }else if (i==2){
                if (i < recruitInfo.getWelfare().size()) {
                    holder.zpTag3Tv.setVisibility(View.VISIBLE);
                    holder.zpTag3Tv.setText(recruitInfo.getWelfare().get(i));
                } else {
                    holder.zpTag3Tv.setVisibility(View.INVISIBLE);
                }
            }
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps; the captured recruitInfo is the item bound at this moment.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {   //判断是否设置了监听器,在点击中调用接口的方法
                onItemClickListener.onItemClick(recruitInfo);
            }
        });
    }

    /**
     * Keeps the date part of a yyyy-MM-dd HH:mm:ss time by parsing it and formatting it again as
     * yyyy-MM-dd, both in the default time zone. Empty or null input returns null. Text that does
     * not begin with that pattern prints a stack trace and also returns null.
     */
    private String getyyyyMMdd(String time) {
        if(TextUtils.isEmpty(time)){
            return null;
        }
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            time = formatter.format(date);
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
