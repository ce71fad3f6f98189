/*
 * Mirror of the recruiting switch, for a user whose stored role is the recruiting one and wants to
 * switch to job-seeking. It uses the same layout, with the job-seeking icon, label and tip. The
 * change button calls CompanyPresenter.userChange, with loading shown from onStart to onEnd. On
 * success the chat client is logged out, key_user_role becomes 1, and RESULT_OK is returned before
 * closing. On failure a toast is shown and the screen also closes.
 */
package com.talretix.ankao.ui_per.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.talretix.ankao.R;
import com.talretix.ankao.callback.ApiCallbak;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.presenter.CompanyPresenter;

public class RoleChangePerAct extends BaseActivity {
    @BindView(R.id.textView34)
    TextView roleTipTv;
    @BindView(R.id.btn_per)
    TextView changeTv;
    @BindView(R.id.change_iv)
    ImageView changeIv;

    @Override
    public int getLayoutId() {
        return R.layout.role_change_layout;
    }

    @Override
    public void init() {
        changeIv.setImageResource(R.drawable.ico_role_per);
        changeTv.setText("切换至我要求职");
        SpannableString spannableString = new SpannableString("您目前是招聘身份");
        // The same span covers the fifth and sixth characters (here 招聘), so only the current role
        // word is colored.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EB503E")), 4, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        roleTipTv.setText(spannableString);
    }

    @OnClick({R.id.btn_per, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_per:
                new CompanyPresenter().userChange(this, new ApiCallbak() {
                    @Override
                    public void onSuccess(Object... t) {
                        JMessageClient.logout();
                        // This screen stores 1 and RoleChangeComAct stores 2, so whichever screen
                        // succeeds last decides the role saved locally.
                        SettingConfig.setValue("key_user_role", 1);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail() {
                        showToast("切换失败");
                        // No result is set on this path, so the caller gets the activity's default
                        // RESULT_CANCELED, and only the success path reports RESULT_OK.
                        finish();
                    }

                    @Override
                    public void onStart() {
                        loading();
                    }

                    @Override
                    public void onEnd() {
                        closeLoading();
                    }
                });
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
