/*
 * Shows a numbered list of article titles in a RecyclerView and passes a tapped row's position and
 * article to a listener. The list given to the constructor is kept by reference, so getItemCount
 * and binding read whatever it holds when the RecyclerView asks. A listener must be set through
 * setOnItemClickListener before any row is tapped, because the click handler calls it directly.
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
import com.talretix.ankao.bean.ArticleListResponseBean;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.viewHolder> {
    private Context context;
    private List<ArticleListResponseBean.ArticleBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position captured at bind time and the article bean bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos,ArticleListResponseBean.ArticleBean articleBean);
    }

    public ArticleAdapter(Context context, List<ArticleListResponseBean.ArticleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, final int position) {
        final ArticleListResponseBean.ArticleBean articleBean = list.get(position);
        // Titles get a 1-based index in parentheses, so position 0 with title "Intro" shows "( 1
        // )Intro".
        holder.tv_article_title.setText("( " + (position+1) + " )" + articleBean.getTitle());
        holder.rl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position,articleBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the title text and the clickable row container once per inflated view, so binding
     * only sets text and the click handler.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        private TextView tv_article_title;
        private RelativeLayout rl_view;
        public viewHolder(View view) {  //找控件id
            super(view);
            tv_article_title = view.findViewById(R.id.tv_article_title);
            rl_view = view.findViewById(R.id.rl_view);
        }
    }
}
