/*
 * Lists special-practice sections in a RecyclerView, one item_special row per SpecialBean, showing
 * the section name and its question count. Each holder finds its three views with findViewById
 * once, when it is created. onBindViewHolder fills them for the entry at a position and passes a
 * click on the row's RelativeLayout to the OnItemClickListener. The adapter reads the caller's
 * list directly and has no methods that change it.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.bean.SpecialReseponseBean;

import java.util.List;

/**
 * 专项适配器
 */
public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.viewHolder> {

    private Context context;
    private List<SpecialReseponseBean.SpecialBean> list;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Must be set before any row is clicked, since the click handler calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public SpecialAdapter(Context context, List<SpecialReseponseBean.SpecialBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SpecialAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special, viewGroup, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialAdapter.viewHolder holder, int position) {
        SpecialReseponseBean.SpecialBean specialBean = list.get(position);
        // The count text is the total followed by 道题, so a total of 25 shows "25道题".
        holder.tv_special_count.setText(specialBean.getTotal() + "道题");
        holder.tv_special_name.setText(specialBean.getSection());
        // Each bind attaches a new listener, replacing the one left from the row's previous item.
        holder.ll_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(specialBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SpecialReseponseBean.SpecialBean bean);
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        private TextView tv_special_name;
        private TextView tv_special_count;
        private RelativeLayout ll_special;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so later binds do not search the view tree again.
            tv_special_name = itemView.findViewById(R.id.tv_special_name);
            tv_special_count = itemView.findViewById(R.id.tv_special_count);
            ll_special = itemView.findViewById(R.id.ll_special);
        }
    }
}
