/*
 * Shows the signed-in user's phone number, masked, and email on an account settings screen, and
 * opens the password change screen. init sets up the back button and fills both text views from
 * stored user info. onViewClicked reacts only to the password row.
 */
package com.talretix.ankao.ui_com.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.ui_per.activity.ForgetActivity;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.view.TitleBar;

/**
 * 账户设置
 */
public class AccountSettingAct extends BaseActivity {

    TitleBar titlebar;
    TextView accPhoneTv;
    TextView accEmailTv;

    @Override
    public void init() {
        titlebar.setBackPressListener(new TitleBar.OnBackPressListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        // Nothing is filled when no user info is stored. The phone view is also left unchanged
        // unless the number has exactly 11 characters.
        if(SharePUtils.getUserInfo()!=null){
            String phone=SharePUtils.getUserInfo().getPhone();
            if(!TextUtils.isEmpty(phone )&&phone.length()==11){
                // Keeps the first three and last four characters. For example, "12345678901"
                // becomes "123****8901".
                String maskedPhone=phone.substring(0,3)+"****"+phone.substring(7,phone.length());
                accPhoneTv.setText(maskedPhone);
            }
            accEmailTv.setText(SharePUtils.getUserInfo().getEmail());

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.account_setting_layout;
    }

    public void onViewClicked(View view) {
        switch (view.getId()){
            //修改密码
            case R.id.acc_psd_cl:
                // The title string is passed so the reused forgot-password screen is shown as a
                // password change.
                ForgetActivity.startAct(this,"修改密码");
                break;
        }
    }
}
