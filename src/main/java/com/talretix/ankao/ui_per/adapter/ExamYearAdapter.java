/*
 * Shows exam-year papers in a RecyclerView, one item_special row per bean with the paper title and
 * how many people took it. Rows are bound from the list passed to the constructor, and a tap on a
 * row's layout is handed to the listener set through setOnItemClickListener.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.bean.ExamYearReseponseBean;

import java.util.List;

public class ExamYearAdapter extends RecyclerView.Adapter<ExamYearAdapter.viewHolder>{

    private Context context;
    private List<ExamYearReseponseBean.ExamYearBean> list;

    public ExamYearAdapter(Context context, List<ExamYearReseponseBean.ExamYearBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_special,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // Final so the click listener keeps the bean of the position bound here.
        final ExamYearReseponseBean.ExamYearBean examYearBean = list.get(position);
        // Times is followed by "人做过", so 12 shows as "12人做过".
        holder.tv_special_count.setText(examYearBean.getTimes() + "人做过");
        holder.tv_special_name.setText(examYearBean.getPaperTitle());
        holder.ll_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so setOnItemClickListener has to be
                // called before any row can be tapped.
                onItemClickListener.onItemClick(examYearBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{
        private TextView tv_special_name,tv_special_count;
        private RelativeLayout ll_special;
        public viewHolder(View view) {
            super(view);
            tv_special_name = view.findViewById(R.id.tv_special_name);
            tv_special_count = view.findViewById(R.id.tv_special_count);
            ll_special = view.findViewById(R.id.ll_special);
        }
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(ExamYearReseponseBean.ExamYearBean examYearBean);
    }
}
