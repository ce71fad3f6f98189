/*
 * Binds messages into rows with a title, a time, an unread marker and either an image preview or
 * the body text. An unread item gets a red dot drawn to the right of its title. A message with an
 * image shows the picture loaded through Glide, along with a divider and a preview-all view. A
 * message without an image hides all three and shows its body in place of its description.
 */
package com.talretix.ankao.ui_com.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.MessageInfo;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {
    public MessageListAdapter(int layoutResId, List<MessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        helper.setText(R.id.message_title_tv, item.getTitle());
        helper.setText(R.id.message_time_tv, item.getCreateTime());
        // Only an isRead value of 0 counts as unread. The else branch clears the drawable so that
        // a recycled row does not keep a stale dot.
        if (item.getIsRead() == 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.red_point);
            // setCompoundDrawables draws nothing until bounds are set, so the bounds are sized to
            // the drawable's minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) helper.getView(R.id.message_title_tv)).setCompoundDrawables(null, null, drawable, null);
        } else {
            ((TextView) helper.getView(R.id.message_title_tv)).setCompoundDrawables(null, null, null, null);
        }
        helper.setText(R.id.message_desp_tv, item.getDescription());
        if (TextUtils.isEmpty(item.getImage())) {
            helper.getView(R.id.message_iv).setVisibility(View.GONE);
            helper.getView(R.id.message_line).setVisibility(View.GONE);
            helper.getView(R.id.message_pre_all).setVisibility(View.GONE);
            // This overwrites the description set just above, so rows without an image show the
            // body instead.
            helper.setText(R.id.message_desp_tv, item.getBody());
        } else {
            helper.getView(R.id.message_iv).setVisibility(View.VISIBLE);
            helper.getView(R.id.message_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.message_pre_all).setVisibility(View.VISIBLE);
            // DATA caches the original fetched bytes on disk, and a failed load shows default_png.
            Glide.with(mContext).load(item.getImage()).error(R.drawable.default_png).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).into(((ImageView) helper.getView(R.id.message_iv)));
        }
        // The item is stored on the row under view_tag1, so a listener attached to the row can
        // read it back.
        helper.itemView.setTag(R.id.view_tag1, item);
    }
}
