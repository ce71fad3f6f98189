/*
 * Renders a two-level expandable list in which each section header is a chapter group with
 * answered/total counts and its items are that group's sub-chapters. mBooleanMap holds one
 * expansion flag per section index: setData marks every section expanded, and a header tap flips
 * that section's flag and refreshes the whole list, so getItemCountForSection then reports either
 * 0 or the full child count. Item taps pass section, title, sub-chapter id, free flag and answer
 * count to the listener set by setOnItemClick, which must be set before an item is tapped. No
 * footers are ever produced.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talretix.ankao.R;
import com.talretix.ankao.bean.ChapterUserResponseBean;
import com.talretix.ankao.config.DescHolder;
import com.talretix.ankao.config.HeaderHolder;
import com.talretix.ankao.utils.OperateUtils;
import com.talretix.ankao.utils.SharePUtils;

import java.util.List;

public class ChaptersAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    public List<ChapterUserResponseBean.ChapterUserBean> chapterUserList;
    private OnItemClickListener onItemClickListener;

    /**
     * Expansion flag per section index; SparseBooleanArray.get returns false for an index never
     * put, so any section not covered by setData counts as collapsed.
     */
    private SparseBooleanArray mBooleanMap;

    private SparseBooleanArray mSecondBooleanMap;


    public ChaptersAdapter(Context context) {           //获取传过来的上下文
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
        mSecondBooleanMap = new SparseBooleanArray();
    }

    /**
     * data must be non-null because its size is read; the list is kept by reference and sections 0
     * to size-1 are marked expanded before the refresh.
     */
    public void setData(List<ChapterUserResponseBean.ChapterUserBean> data) {   //设置数据，默认全部展开
        this.chapterUserList = data;
        for (int i = 0; i < data.size(); i++) {
            mBooleanMap.put(i, true);
        }
        mSecondBooleanMap.put(0, true);
        notifyDataSetChanged();       //通知刷新
    }

    @Override
    protected int getSectionCount() {       //得到父布局的个数
        // Reports no sections while OperateUtils.isEmpty holds for the list, so the other
        // callbacks are only asked about section indices that exist.
        return OperateUtils.isEmpty(chapterUserList) ? 0 : chapterUserList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {   //得到父布局的子布局的个数

        // getChapters() of the section must be non-null here, since size() is called before the
        // emptiness check at the return; e.g. a section with 5 chapters gives 5 when its flag is
        // true and 0 when it is false.
        int itemCount = chapterUserList.get(section).getChapters().size();
        if (itemCount >= 1) {
            boolean isExpand = mBooleanMap.get(section);
            if (!isExpand) {
                itemCount = 0;
            }
        }
        if (section == 0) {
            boolean isFirstExpaned = mBooleanMap.get(section);
            if (isFirstExpaned) {
                itemCount = chapterUserList.get(section).getChapters().size();
            }
        }


        return OperateUtils.isEmpty(chapterUserList.get(section).getChapters()) ? 0 : itemCount;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {    //将view传递到父布局的viewholder中
        View view = mInflater.inflate(R.layout.item_operat, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {     //将view传递到子布局的viewholder中
        View view = mInflater.inflate(R.layout.item_operat_second, parent, false);
        return new DescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final HeaderHolder holder, final int section) {     //为父布局的控件赋值
        // The flag is read when the tap happens rather than at bind time, then inverted and
        // stored, and notifyDataSetChanged rebuilds every section so the item count and the
        // plus/minus icon follow the new state.
        holder.openView.setOnClickListener(new View.OnClickListener() {                                         //展开的图片的点击事件
            @Override
            public void onClick(View v) {
                boolean isExpand = mBooleanMap.get(section);
                isExpand = !isExpand;
                mBooleanMap.put(section, isExpand);                   //设置标记
                notifyDataSetChanged();               //刷新

            }
        });


        holder.tv_total_sub.setVisibility(View.VISIBLE);
        // Header counts read answered over total, e.g. 3 answered of 10 shows "3/10道题".
        holder.tv_total_sub.setText(chapterUserList.get(section).getAnswers() + "/" + chapterUserList.get(section).getTotal() + "道题");
        holder.tv_subject_title.setText(chapterUserList.get(section).getSection());


        holder.openView.setImageResource(!mBooleanMap.get(section) ? R.mipmap.icon_jia : R.mipmap.icon_jian);     //标记是false显示加号图片，反之显示减号图片


    }


    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, final int section, final int position) {    //为子布局的控件赋值
        holder.tv_subject_name.setText(chapterUserList.get(section).getChapters().get(position).getSection());
        Log.e("=====AAA===", "section=" + section + ",position=" + position);

        // These values are copied into finals so the click listener created below delivers this
        // row's data even after the holder is rebound.
        final int id = chapterUserList.get(section).getChapters().get(position).getSectionId();
        final String content = chapterUserList.get(section).getChapters().get(position).getSection();
        final boolean isFree = chapterUserList.get(section).getChapters().get(position).isFree();

        holder.tv_count_sub.setVisibility(View.VISIBLE);
        final int answers = chapterUserList.get(section).getChapters().get(position).getAnswers();
        holder.tv_count_sub.setText(answers + "/" + chapterUserList.get(section).getChapters().get(position).getTotal() + "道题");

        // The free label shows only for free sub-chapters, and then is hidden only when a stored
        // user exists with a non-empty subId; e.g. free with no stored user shows it, free with a
        // subId hides it, and a paid item always hides it.
        if (isFree) {
            if (SharePUtils.getUserInfo() != null) {  //有无注册是为了显示标签
                if (TextUtils.isEmpty(SharePUtils.getUserInfo().getSubId())) {    //有无购买是为了显示标签
                    holder.tv_isfree.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_isfree.setVisibility(View.GONE);
                }

            } else {
                holder.tv_isfree.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_isfree.setVisibility(View.GONE);
        }
        holder.rl_operate.setOnClickListener(new View.OnClickListener() {                         //直接添加点击事件比较方便
            @Override
            public void onClick(View v) {

                /**
                 * 调用接口回调
                 */
                onItemClickListener.onItemClick(v, section, content, id, isFree, answers);
            }
        });




    }

    /**
     * item 点击回调
     *
     * @param onItemClickListener
     */
    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * section is the header index; sectionId is the sub-chapter's own id, and the item's position
     * within the section is not passed.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int section, String content, int sectionId, boolean isfree, int answer);
    }


}
