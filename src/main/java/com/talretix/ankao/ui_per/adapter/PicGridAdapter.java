/*
 * Backs a photo-picking grid that holds at most LIMIT_COUNT photos plus a trailing add cell while
 * there is room. The list given to the constructor is the adapter's own storage, changed in place
 * by setData, removeItem and addItem, each followed by notifyDataSetChanged. Clicks on the add
 * cell and on every close icon go to one View.OnClickListener, which tells them apart by the tags
 * set in getView.
 */
package com.talretix.ankao.ui_per.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.glide.GlideRoundTransform;
import com.talretix.ankao.model.AlbumInfo;
import com.talretix.ankao.utils.ImageNetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>GridView实现多图片的展示和选择</p>
 */
public class PicGridAdapter extends BaseAdapter {
    public static final int LIMIT_COUNT = 6;
    private Context context;

    private ArrayList<AlbumInfo> list;

    private View.OnClickListener itemListener;

    public ArrayList<AlbumInfo> getList() {
        return list;
    }

    /**
     * Clears and refills the same list, so passing the adapter's own list leaves it empty; the new
     * items are not capped at LIMIT_COUNT.
     */
    public void setData(List<AlbumInfo> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must index a photo, not the add cell.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(AlbumInfo albumInfo) {
        // Once six photos are held, further adds are ignored.
        if (list.size() == LIMIT_COUNT) {
            return;
        }
        list.add(albumInfo);
        notifyDataSetChanged();
    }

    /**
     * With 3 photos, positions 0 to 2 are photos and 3 is the add cell; with 6 photos no position
     * is the add cell.
     */
    public boolean isAddItem(int position) {
        if (list.size() < LIMIT_COUNT && position == list.size()) {
            return true;
        }
        return false;
    }
    /**
     * 自定义 item 的点击事件
     */
    public void setItemListener(View.OnClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public PicGridAdapter(Context context, ArrayList<AlbumInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // One extra cell for the add button unless the grid is full, so 3 photos give 4 cells and
        // 6 give 6.
        if (list.size() == LIMIT_COUNT) {
            return list.size();
        }
        return list.size() + 1;
    }

    @Override
    public AlbumInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pic_gridview_item, null);
            holder = new ViewHolder();
            holder.imgClose = convertView.findViewById(R.id.grid_close_img);
            holder.img = convertView.findViewById(R.id.grid_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isAddItem(position)) {
            Glide.with(context)
                    .load(R.drawable.ico_add_img)
                    .centerCrop()
                    .error(R.drawable.ico_add_img)
                    .transform(new GlideRoundTransform(context,8))
                    .into(holder.img);
            // INVISIBLE keeps the close icon's space in the layout.
            holder.imgClose.setVisibility(View.INVISIBLE);
            if (itemListener != null) {
                // The position tag under view_tag1 lets the shared listener tell which cell was
                // clicked.
                holder.img.setTag(R.id.view_tag1, position);
                holder.img.setOnClickListener(itemListener);
            }
        } else {
            ImageNetUtils.loadRoundImg(context,getItem(position).getPhoto(),holder.img);
            // A recycled view may have served as the add cell, so its old click listener is
            // cleared.
            holder.img.setOnClickListener(null);
            holder.imgClose.setVisibility(View.VISIBLE);
            if (itemListener != null) {
                // The close icon carries both the position and its AlbumInfo, so the listener
                // receives both.
                holder.imgClose.setTag(R.id.view_tag1, position);
                holder.imgClose.setTag(R.id.view_tag2, list.get(position));
                holder.imgClose.setOnClickListener(itemListener);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        ImageView imgClose;
    }

}
