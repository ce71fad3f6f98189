/*
 * Builds a two-level sectioned list of practice topics: section headers expand or collapse, and
 * each child row can open an inline panel of three practice buttons. Expansion lives in two
 * SparseBooleanArrays, one keyed by section index and one by section*1000 + child position, both
 * reset by setData. Header taps flip the section flag and rebuild the whole list, while child taps
 * flip the child flag and update only that row's views. Practice button taps go to the listener
 * set through setOnItemClick, which must be registered before the rows are used.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talretix.ankao.R;
import com.talretix.ankao.bean.BuyOperateEventBus;
import com.talretix.ankao.bean.OpretaListResponseBean;
import com.talretix.ankao.config.DescHolder;
import com.talretix.ankao.config.HeaderHolder;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.talretix.ankao.utils.OperateUtils;
import com.talretix.ankao.utils.SharePUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OperatAdapter extends SectionedRecyclerViewAdapter<HeaderHolder,DescHolder, RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * mBooleanMap is true while a section is expanded; mSecondBooleanMap is true while a child's
     * panel is hidden. The child key stays unique only below 1000 children per section: section 0
     * child 1000 and section 1 child 0 both give key 1000.
     */
    private SparseBooleanArray mBooleanMap,mSecondBooleanMap;
    public List<OpretaListResponseBean.OpretaListBean> allTagList;


    public OperatAdapter( Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
        mSecondBooleanMap=new SparseBooleanArray();
    }

    public void setData(List<OpretaListResponseBean.OpretaListBean> allTagList) {
        this.allTagList = allTagList;
        // The list and every section's child list must be non-null. Calling this again resets
        // every section to expanded and every child to hidden, because each key is overwritten
        // with true.
        for (int i = 0; i < allTagList.size(); i++) {
            mBooleanMap.put(i, true);//默认所有的section都展开
            for (int j = 0; j < allTagList.get(i).getChildList().size(); j++) mSecondBooleanMap.put(i * 1000 + j, true);//子项按组和位置记录，默认收起
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        //判断 数据是否为空
        return OperateUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section with 4 children yields 4 while its flag is true and 0 once collapsed; the
        // section-0 branch gives the same 4 when expanded, and the final check returns 0 for an
        // empty child list.
        int itemCount = allTagList.get(section).getChildList().size();
        //section 是否展开
        itemCount = (itemCount >= 1 && mBooleanMap.get(section))
                ? allTagList.get(section).getChildList().size() : 0;

        //第一个section展开时显示全部子项
        if (section==0&&mBooleanMap.get(section)){
            itemCount=allTagList.get(section).getChildList().size();
        }
        //数据是否为空
        return OperateUtils.isEmpty(allTagList.get(section).getChildList()) ?0 : itemCount;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.item_operat,parent,false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DescHolder(mInflater.inflate(R.layout.item_operat_second, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final HeaderHolder holder, final int section) {

        //展开关闭的click
        holder.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged is needed because the section's item count changes, which
                // shifts the positions of every later row.
                boolean isExpand = mBooleanMap.get(section);
                mBooleanMap.put(section, !isExpand);
                notifyDataSetChanged();
            }
        });

        holder.tv_subject_title.setText(allTagList.get(section).getPractice_name());
        holder.openView.setImageResource(mBooleanMap.get(section) ? R.mipmap.icon_jian: R.mipmap.icon_jia);
    }

    @Override
    protected void onBindSectionFooterViewHolder(final RecyclerView.ViewHolder holder, final int section) {

    }


    @Override
    protected void onBindItemViewHolder( final DescHolder holder,final int section,  final int position) {
        holder.tv_subject_name.setText(allTagList.get(section).getChildList().get(position).getPractice_name());
        Log.e("=====AAA===","section="+section+",position="+position);
        // Both views are set on every bind because holders are recycled across children; true
        // shows the jinru icon and hides ll_operate.
        holder.iv_right.setImageResource(mSecondBooleanMap.get(section * 1000 + position) ? R.mipmap.jinru : R.mipmap.xiahei);
        holder.ll_operate.setVisibility(mSecondBooleanMap.get(section * 1000 + position) ? View.GONE : View.VISIBLE);
        holder.rl_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user the tap only opens LoginActivity and leaves the child's
                // state unchanged.
                if (SharePUtils.getUserInfo() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    // Only sections whose isFree is "1" can open a child panel; for any other
                    // value a BuyOperateEventBus is posted on the default bus.
                    if (allTagList.get(section).getIsFree().equals("1")) {
                        // childExpand is the value before the flip, so a hidden child (true)
                        // becomes false and ll_operate is shown; the adapter is not notified, so
                        // only this row changes.
                        boolean childExpand = mSecondBooleanMap.get(section * 1000 + position);
                        mSecondBooleanMap.put(section * 1000 + position, !childExpand);
                        holder.iv_right.setImageResource(mSecondBooleanMap.get(section * 1000 + position) ? R.mipmap.jinru : R.mipmap.xiahei);
                        if (childExpand) {
                            holder.ll_operate.setVisibility(View.VISIBLE);
                        } else {
                            holder.ll_operate.setVisibility(View.GONE);
                        }
                    }else{
                        EventBus.getDefault().post(new BuyOperateEventBus());
                    }
                }
            }
        });

         final int id = allTagList.get(section).getChildList().get(position).getPractice_id();
         final String name = allTagList.get(section).getChildList().get(position).getPractice_name();

        List<OpretaListResponseBean.OpreateBean> childList = this.allTagList.get(section).getChildList().get(position).getChildList();
        // All three buttons are reset to the unselected background first, since a recycled holder
        // may still show another child's highlights; then each grandchild highlights one: type "1"
        // tv_koushu, "2" tv_shitu, any other type tv_shicao.
        if (childList == null || childList.size() == 0) {
            holder.tv_koushu.setBackgroundResource(R.drawable.bg_operate_unselect_cornor);
            holder.tv_shitu.setBackgroundResource(R.drawable.bg_operate_unselect_cornor);
            holder.tv_shicao.setBackgroundResource(R.drawable.bg_operate_unselect_cornor);
        } else {
            holder.tv_koushu.setBackgroundResource(R.drawable.bg_operate_unselect_cornor);
            holder.tv_shitu.setBackgroundResource(R.drawable.bg_operate_unselect_cornor);
            holder.tv_shicao.setBackgroundResource(R.drawable.bg_operate_unselect_cornor);
            for (int i = 0; i < childList.size(); i++) {
                String type = childList.get(i).getPractice_type();
                if (type.equals("1")) {
                    holder.tv_koushu.setBackgroundResource(R.drawable.bg_operate_cornor);
                } else if (type.equals("2")) {
                    holder.tv_shitu.setBackgroundResource(R.drawable.bg_operate_cornor);
                }else{
                    holder.tv_shicao.setBackgroundResource(R.drawable.bg_operate_cornor);
                }
            }
        }

        // tv_koushu and tv_shitu call the listener even when no grandchild of their type exists.
        holder.tv_koushu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v,section,position,id,name);
            }
        });
        holder.tv_shitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v,section,position,id,name);
            }
        });
        holder.tv_shicao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at tap time; the listener runs once per grandchild of
                // type "3", so two such entries give two calls and none gives no call, while a
                // null or empty list shows the 暂无数据 toast.
                List<OpretaListResponseBean.OpreateBean> childList = allTagList.get(section).getChildList().get(position).getChildList();
                if (childList!=null&&childList.size()>0){
                    for (int i=0;i<childList.size();i++){
                        String type=childList.get(i).getPractice_type();
                        if (type.equals("3")){
                            onItemClickListener.onItemClick(v,section,position,id,name);
                        }
                    }
                }else{
                    Toast.makeText(mContext,"暂无数据",Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    private OnItemClickListener onItemClickListener;

    public  void setOnItemClick(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(View v, int section, int position, int subjectId,String title);
    }
}
