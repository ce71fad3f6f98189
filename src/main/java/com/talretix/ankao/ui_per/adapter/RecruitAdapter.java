/*
 * Shows recruitment postings in a RecyclerView, one item_recruit2 row per RecruitInfo. The adapter
 * keeps the caller's list and changes it in place: setData replaces the contents and addData
 * appends to them, and each redraws the whole list afterwards. Each holder gets its views through
 * ButterKnife when it is created. onBindViewHolder fills them from the entry at that position and
 * passes row clicks to the optional OnItemClickListener.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.model.RecruitInfo;

import java.util.List;

/**
 * 职业招聘
 */
public class RecruitAdapter extends RecyclerView.Adapter<RecruitAdapter.viewHolder> {

    private Context context;
    /**
     * The same object passed to the constructor, so changes made by setData and addData also show
     * up in the caller's list.
     */
    private List<RecruitInfo> list;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * May stay null, and row clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public RecruitAdapter(Context context, List<RecruitInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<RecruitInfo> list) {
        // Clearing and then copying keeps the adapter on the original list object instead of
        // swapping references.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<RecruitInfo> list) {
        this.list.addAll(list);
        // Refreshes every row rather than only the appended range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recruit2, viewGroup, false);
        return new viewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        // Views are bound by RecruitAdapter$viewHolder_ViewBinding
        TextView zpTitleTv;
        TextView zpSalaryTv;
        TextView zpWorkyearTv;
        TextView zpEduTv;
        TextView zpCityTv;
        TextView zpClassTv;
        ImageView zpImg;
        TextView zpCompanyTv;
        TextView zpDateTv;
        TextView zpTag1Tv;
        TextView zpTag2Tv;
        TextView zpTag3Tv;
        TextView zpCountTv;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Throws when the row is created if item_recruit2 lacks any of the bound ids.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        RecruitInfo entity = list.get(position);
        // A null entry leaves the recycled row showing whatever it held before.
        if (entity == null) {
            return;
        }
        // City and district are joined by a middle dot, e.g. "Beijing" and "Haidian" give
        // "Beijing⋅Haidian".
        holder.zpCityTv.setText(entity.getCity() + "⋅" + entity.getDistrict());
        holder.zpTitleTv.setText(entity.getName());
        holder.zpWorkyearTv.setText(entity.getWorkYear());
        holder.zpEduTv.setText(entity.getEdu());
        // GONE removes the badge's space when there is no certificate level. Both branches set
        // visibility because rows are recycled.
        if (!TextUtils.isEmpty(entity.getCertificateLevel())) {
            holder.zpClassTv.setVisibility(View.VISIBLE);
            holder.zpClassTv.setText(entity.getCertificateLevel());
        } else {
            holder.zpClassTv.setVisibility(View.GONE);
        }
        holder.zpCompanyTv.setText(entity.getCompanyName());
        holder.zpDateTv.setText(entity.getCreateTime());
        holder.zpCountTv.setText(String.valueOf(entity.getView()));
        holder.zpSalaryTv.setText(entity.getSalary());
        Glide.with(context).load(entity.getLogo()).into(holder.zpImg);
        // Fills up to three tags from the welfare list. With two entries, tags 1 and 2 show them
        // and tag 3 becomes INVISIBLE, which keeps its space so the row does not shift. Entries
        // past the third are not shown.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                if (i < entity.getWelfare().size()) {
                    holder.zpTag1Tv.setVisibility(View.VISIBLE);
                    holder.zpTag1Tv.setText(entity.getWelfare().get(i));
                } else {
                    holder.zpTag1Tv.setVisibility(View.INVISIBLE);
                }
            } else if (i == 1) {
                if (i < entity.getWelfare().size()) {
                    holder.zpTag2Tv.setVisibility(View.VISIBLE);
                    holder.zpTag2Tv.setText(entity.getWelfare().get(i));
                } else {
                    holder.zpTag2Tv.setVisibility(View.INVISIBLE);
                }
            } else if (i == 2) {
                if (i < entity.getWelfare().size()) {
                    holder.zpTag3Tv.setVisibility(View.VISIBLE);
                    holder.zpTag3Tv.setText(entity.getWelfare().get(i));
                } else {
                    holder.zpTag3Tv.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. The entity passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener((View view) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(entity);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(RecruitInfo entity);
    }
}
