/*
 * Adapts a list of VideoBean items to RecyclerView rows, showing each item's play count and title.
 * A tap on a row's player frame hands that row's bean to the listener set through setOnItemClick.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.bean.VideoBean;

import java.util.List;

/**
 * The list is kept by reference, so a caller that changes it must notify the adapter itself.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.viewHolder> {
    private List<VideoBean> list;
    private Context context;

    public VideoAdapter(Context context,List<VideoBean> list){
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_vide,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // The click lambda captures the bind-time position. setOnItemClick must be called before
        // any row is tapped, because the lambda calls the listener field directly.
        holder.tv_vide_count.setText("浏览次数: "+list.get(position).getPlayTimes());
        holder.tv_vide_title.setText(list.get(position).getTitle());
        holder.fl_player.setOnClickListener(view -> {
            onItemClickListener.onItemClick(list.get(position));
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        private TextView tv_vide_count,tv_vide_title;
        private FrameLayout fl_player;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            tv_vide_count=itemView.findViewById(R.id.tv_vide_count);
            tv_vide_title=itemView.findViewById(R.id.tv_vide_title);
            fl_player=itemView.findViewById(R.id.fl_player);
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(VideoBean model);
    }

    /**
     * This callback is null until setOnItemClick stores one, and only the latest one set is kept.
     */
    private VideoAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClick(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;

    }
}
