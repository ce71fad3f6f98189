/*
 * Shows followed companies in a RecyclerView. Each row is inflated from company_item and its views
 * are found by the ButterKnife-bound holder. onBindViewHolder fills those views from one
 * FollowInfo and loads the logo with Glide. setData replaces the backing list and addData appends
 * to it, and both then redraw every row; a row tap is passed with its FollowInfo to an optional
 * listener.
 */
package com.talretix.ankao.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.model.FollowInfo;

import java.util.ArrayList;
import java.util.List;

public class FollowCompanyAdapter extends RecyclerView.Adapter<FollowCompanyAdapter.viewHolder> {


    private Context context;
    /**
     * This is the caller's list itself, not a copy, so setData and addData change the list that
     * was passed in.
     */
    private List<FollowInfo> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FollowInfo data);
    }

    public FollowCompanyAdapter(Context context, ArrayList<FollowInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces every row and redraws the whole list; an empty data list leaves the adapter with no
     * rows.
     */
    public void setData(List<FollowInfo> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<FollowInfo> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.company_item, viewGroup, false);
        return new viewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int position) {
        FollowInfo data = list.get(position);
        // A null entry is skipped, so the recycled holder keeps showing what it was last bound to.
        if (data == null) {
            return;
        }
        viewHolder.title1Tv.setText(data.getName());
        viewHolder.title2Tv.setText(data.getStage() + "/" + data.getScale());
        // With hot post "X" and postCount 3 the text is "热招X等3个职位"; with postCount 1 or 0 it is
        // only "热招X等"; an empty or null hot post hides the line.
        if (TextUtils.isEmpty(data.getHotPost())) {
            viewHolder.title3Tv.setVisibility(View.GONE);
        } else {
            viewHolder.title3Tv.setVisibility(View.VISIBLE);
            if (data.getPostCount() > 1) {
                viewHolder.title3Tv.setText("热招" + data.getHotPost() + "等" + data.getPostCount() + "个职位");
            } else {
                viewHolder.title3Tv.setText("热招" + data.getHotPost() + "等");
            }
        }

        viewHolder.locationTv.setText(data.getAddress());

        Glide.with(context)
                .load(data.getLogo())
                .into(viewHolder.imgIv);

        // The listener field is read at tap time, so a listener set after binding still gets the
        // tap; data is the item captured when the row was bound.
        viewHolder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        });
    }


    public class viewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_iv)
        ImageView imgIv;
        @BindView(R.id.title1_tv)
        TextView title1Tv;
        @BindView(R.id.title2_tv)
        TextView title2Tv;
        @BindView(R.id.title3_tv)
        TextView title3Tv;
        @BindView(R.id.location_tv)
        TextView locationTv;
        private View itemView;


        public viewHolder(View view) {
            super(view);
            // Holds the row view for onBindViewHolder, which attaches the row tap listener to it.
            this.itemView = view;
            ButterKnife.bind(this, view);

        }

    }
}
