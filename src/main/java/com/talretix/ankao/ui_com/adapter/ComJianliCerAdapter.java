/*
 * Binds each certificate on a resume into a list row. The row shows the certificate name as its
 * title and the certificate number as its subtitle, with long numbers partly masked by showNumber.
 * A status label is also set, with its text and color chosen from the verified flag.
 */
package com.talretix.ankao.ui_com.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talretix.ankao.R;
import com.talretix.ankao.model.ResumeDetail;

import java.util.List;

public class ComJianliCerAdapter extends BaseQuickAdapter<ResumeDetail.CertsBean, BaseViewHolder> {
    public ComJianliCerAdapter(int layoutResId, List<ResumeDetail.CertsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeDetail.CertsBean item) {
        helper.setText(R.id.title_tv, item.getCertificateName());
        // Numbers of eight or fewer characters are shown in full. From nine characters on, the
        // helper keeps four at each end, so a nine-character number gets a single star in the
        // middle.
        if (item.getCertificateNo().length() > 8) {
            helper.setText(R.id.subtitle_tv, showNumber(item.getCertificateNo()));
        } else {
            helper.setText(R.id.subtitle_tv, item.getCertificateNo());
        }
        // The flag maps 1 to green and 0 to red, and every other value to orange. Each branch sets
        // its own color, so a recycled row never keeps the color of an earlier item.
        if (item.getVerified() == 1) {
            helper.setText(R.id.cer_status_tv, "已认证");
            ((TextView) helper.getView(R.id.cer_status_tv)).setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
        } else if (item.getVerified() == 0){
            helper.setText(R.id.cer_status_tv, "未通过");
            ((TextView) helper.getView(R.id.cer_status_tv)).setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        } else {
            helper.setText(R.id.cer_status_tv, "待审核");
            ((TextView) helper.getView(R.id.cer_status_tv)).setTextColor(mContext.getResources().getColor(android.R.color.holo_orange_dark));
        }
    }

    // Masks every character except the first four and the last four
    private String showNumber(String number){
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            // For "1234567890" (length 10), only indices 4 and 5 fall inside this range, which
            // gives "1234**7890".
            if (i >= 4 && i < number.length() - 4) {
                res.append("*");
            } else {
                res.append(ch);
            }
        }
        return res.toString();
    }
}
