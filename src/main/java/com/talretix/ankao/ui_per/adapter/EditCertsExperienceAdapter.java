/*
 * Lists a resume's certificates from item_edit_certs, one row per CertsBean showing its name and
 * number, and hands the tapped bean to the listener. The list given to the constructor is shared
 * by reference and read on every bind, so edits to it need a notify call to appear.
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
import com.talretix.ankao.model.ResumeDetail;

import java.util.List;

public class EditCertsExperienceAdapter extends RecyclerView.Adapter<com.talretix.ankao.ui_per.adapter.EditCertsExperienceAdapter.viewHolder> {

    private Context context;
    private List<ResumeDetail.CertsBean> list; //集合
    private com.talretix.ankao.ui_per.adapter.EditCertsExperienceAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(com.talretix.ankao.ui_per.adapter.EditCertsExperienceAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ResumeDetail.CertsBean certsBean);
    }

    public EditCertsExperienceAdapter(Context context, List<ResumeDetail.CertsBean> list) {
        this.context = context;
        this.list = list;
    }


    //创建一个类继承viewholder 通过findViewById引入布局控件值
    public class viewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout ll_view;
        private TextView tv_certificateName;

        /**
         * Both views are looked up once here and reused by every bind of this holder.
         */
        public viewHolder(View view) {
            super(view);
            tv_certificateName = view.findViewById(R.id.tv_certificateName);
            ll_view = view.findViewById(R.id.ll_view);

        }
    }

    //重写这个方法(不用改动),控制布局样式
    @Override
    public com.talretix.ankao.ui_per.adapter.EditCertsExperienceAdapter.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent and false so the row gets the parent's layout params and
        // RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_edit_certs, parent, false);
        return new viewHolder(view);
    }

    //返回集合的长度
    @Override
    public int getItemCount() {
        return list.size();
    }

    //写数据的逻辑
    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        ResumeDetail.CertsBean bean = list.get(position);
        bean.getVerified();
        // A certificate named A with number 123 shows as A /123; string concatenation turns a null
        // part into the word null.
        holder.tv_certificateName.setText(bean.getCertificateName()+" /"+ bean.getCertificateNo());

        // The listener must be set before a row is tapped, because it is called without a null
        // check; the click hands over the bean bound here.
        holder.ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

}
