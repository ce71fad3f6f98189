/*
 * Shows a company's job postings in a RecyclerView, one zhiwei_item row per RecruitInfo, for the
 * online or the offline list as chosen in the constructor. onBindViewHolder fills the row's texts,
 * shows up to three welfare tags and labels the operate button by that online flag. Taps on a row,
 * its edit button or its operate button go to three callbacks of one optional listener. setData,
 * addData and clear change the caller's list directly and then redraw every row.
 */
package com.talretix.ankao.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talretix.ankao.R;
import com.talretix.ankao.model.RecruitInfo;

import java.util.List;

public class ZhiweiListAdapter extends RecyclerView.Adapter<ZhiweiListAdapter.viewHolder> {


    private Context context;
    private List<RecruitInfo> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Fixed for the adapter's life: true labels the operate button 下架 on a red background, false
     * labels it 上架 on green.
     */
    private boolean isOnline;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One listener receives all three kinds of tap, each with the RecruitInfo bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(RecruitInfo data);

        void onEditClick(RecruitInfo data);

        void onOperateClick(RecruitInfo data);
    }

    /**
     * The list is kept, not copied, so it must be mutable for setData, addData and clear to work,
     * and every change is shared with the caller.
     */
    public ZhiweiListAdapter(Context context, List<RecruitInfo> list, boolean isOnline) {
        this.context = context;
        this.list = list;
        this.isOnline = isOnline;
    }

    public void setData(List<RecruitInfo> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<RecruitInfo> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zhiwei_item, viewGroup, false);
        return new viewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int position) {
        RecruitInfo data = list.get(position);
        // A null entry is skipped, so the recycled row keeps showing its previous data.
        if (data == null) {
            return;
        }
        viewHolder.zwCityTv.setText(data.getCity() + "⋅" + data.getDistrict());
        viewHolder.zwTitleTv.setText(data.getName());

        viewHolder.zwWorkyearTv.setText(data.getWorkYear());
        viewHolder.zwEduTv.setText(data.getEdu());
        // An empty or null certificate level hides its view rather than showing blank text.
        if (TextUtils.isEmpty(data.getCertificateLevel())) {
            viewHolder.zwClassTv.setVisibility(View.GONE);
        } else {
            viewHolder.zwClassTv.setVisibility(View.VISIBLE);
            viewHolder.zwClassTv.setText(data.getCertificateLevel());
        }
        viewHolder.zwDateTv.setText("发布时间：" + data.getCreateTime());
        viewHolder.zwCountTv.setText(String.valueOf(data.getView()));
        viewHolder.zwTag1Tv.setText(data.getBranch());
        viewHolder.zwSalaryTv.setText(data.getSalary());
        // Fills the tag views from the start of the welfare list and hides the rest. With welfare
        // ["A", "B"], tags 1 and 2 show A and B and tag 3 is hidden; entries after the third are
        // never shown.
        for (int index = 0; index < 3; index++) {
            if (index < data.getWelfare().size()) {
                viewHolder.zwTagTvs[index].setVisibility(View.VISIBLE);
                viewHolder.zwTagTvs[index].setText(data.getWelfare().get(index));
            } else {
                viewHolder.zwTagTvs[index].setVisibility(View.GONE);
            }

        }
        // A sendCount of 5 gives "5人已投递".
        viewHolder.zwPostCountTv.setText(data.getSendCount() + "人已投递");
        viewHolder.zwCountTv.setText(String.valueOf(data.getUnReadCount()));
        if (isOnline) {
            viewHolder.zwOperateTv.setText("下架");
            viewHolder.zwOperateTv.setBackgroundResource(R.drawable.rect_corner_red);
        } else {
            viewHolder.zwOperateTv.setText("上架");
            viewHolder.zwOperateTv.setBackgroundResource(R.drawable.rect_corner_green);
        }


        // The same RecruitInfo is also stored under view_tag1 on each tappable view, so code that
        // has only the view can get its item back.
        viewHolder.itemView.setTag(R.id.view_tag1, data);
        // Each lambda captures data at bind time and reads the listener at tap time; rebinding a
        // recycled row replaces all three listeners with ones for its new item.
        viewHolder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        });

        viewHolder.zwEditTv.setTag(R.id.view_tag1, data);
        viewHolder.zwEditTv.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onEditClick(data);
            }
        });


        viewHolder.zwOperateTv.setTag(R.id.view_tag1, data);
        viewHolder.zwOperateTv.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onOperateClick(data);
            }
        });
    }


    public class viewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.zw_date_tv)
        TextView zwDateTv;
        @BindView(R.id.zw_title_tv)
        TextView zwTitleTv;
        @BindView(R.id.zw_salary_tv)
        TextView zwSalaryTv;
        @BindView(R.id.zw_workyear_tv)
        TextView zwWorkyearTv;
        @BindView(R.id.zw_edu_tv)
        TextView zwEduTv;
        @BindView(R.id.zw_city_tv)
        TextView zwCityTv;
        @BindView(R.id.zw_class_tv)
        TextView zwClassTv;
        @BindView(R.id.zw_post_count_tv)
        TextView zwPostCountTv;
        @BindView(R.id.zw_tag1_tv)
        TextView zwTag1Tv;
        @BindView(R.id.zw_tag2_tv)
        TextView zwTag2Tv;
        @BindView(R.id.zw_tag3_tv)
        TextView zwTag3Tv;
        @BindView(R.id.zw_count_tv)
        TextView zwCountTv;
        @BindView(R.id.zw_edit_tv)
        TextView zwEditTv;
        @BindView(R.id.zw_operate_tv)
        TextView zwOperateTv;

        private TextView[] zwTagTvs;

        private View itemView;


        public viewHolder(View view) {
            super(view);
            this.itemView = view;
            ButterKnife.bind(this, view);
            // Built after bind because the three fields are null before it; the order 1 to 3 makes
            // welfare entry i go to zwTagTvs[i].
            zwTagTvs = new TextView[]{zwTag1Tv, zwTag2Tv, zwTag3Tv};
        }

    }
}
