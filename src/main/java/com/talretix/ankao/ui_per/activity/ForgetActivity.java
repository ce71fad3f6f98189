/*
 * Resets a password in two server steps. The code button asks for an SMS code with smsCode(2,
 * phone), and a successful send starts a 60-second lockout. Confirm stores the phone and new
 * password, then checks the code by logging in with login(phone, code, true). That login's reply
 * saves the user, and only then is resetPwd called with the stored values. setRefresh gets the
 * reset reply: it drops the saved user if no one was logged in on entry, shows the message, and
 * closes on code 200.
 */
package com.talretix.ankao.ui_per.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.LoginResponseBean;
import com.talretix.ankao.custom.edittext.ClearsEditText;
import com.talretix.ankao.custom.edittext.PasswordEditText;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SharePUtils;

/**
 * 忘记密码 / 修改密码：手机号、短信验证码、新密码。
 * 验证码经验证码登录核对(得到该手机号的登录身份)，再以该身份重置密码；
 * 进入前未登录(忘记密码)时，重置后退出该身份，回到登录页用新密码登录。
 */
public class ForgetActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView, View.OnClickListener {
    ClearsEditText etPhone;
    ClearsEditText etCode;
    PasswordEditText etPwd;
    TextView tvCode;

    /**
     * Only one countdown runs at a time. It is kept here so it can be cancelled when it restarts
     * and when the screen is destroyed.
     */
    private CountDownTimer timer;
    /**
     * Set once in loadData, before the code login replaces the stored user. setRefresh uses it to
     * decide whether to clear that user.
     */
    private boolean wasLogined;
    /**
     * phone and pwd keep the values from the last confirm tap, because the reset runs later, after
     * the login reply arrives.
     */
    private String phone;
    private String pwd;

    /**
     * The title extra is what createHandler puts in the title bar, so one screen serves both
     * forgetting and changing a password.
     */
    public static void startAct(Activity activity, String title) {
        Intent intent = new Intent(activity, ForgetActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_forget);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        tvCode = findViewById(R.id.tv_code);
        tvCode.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    protected void createHandler() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void loadData() {
        LoginInfo info = SharePUtils.getUserInfo();
        wasLogined = info != null;
        if (wasLogined) {
            // When logged in, the phone field is filled with the account's number and disabled, so
            // codes and the reset always use that number.
            etPhone.setText(info.getPhone());
            etPhone.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                mPresenter.smsCode(2, phone);
                break;
            case R.id.tv_sure:
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(mContext, "新密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Stored before the login request because resetPwd is only called when the login
                // reply comes back in refresh.
                this.phone = phone;
                this.pwd = pwd;
                // The code is not checked on its own: a successful login with it is what allows
                // the reset to go ahead.
                mPresenter.login(phone, code, true);
                break;
        }
    }

    /** 验证码发送结果，或验证码核对(验证码登录)结果 */
    @Override
    public void refresh(Object object) {
        BaseEntity entity = (BaseEntity) object;
        // A non-200 reply from either step only shows its message, so a failed code check never
        // reaches resetPwd.
        if (entity.getCode() != 200) {
            Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_LONG).show();
        } else if (object instanceof LoginResponseBean) {
            // The user returned by the code login is saved before resetPwd is called.
            SharePUtils.saveUserInfo(((LoginResponseBean) object).getData());
            mPresenter.resetPwd(phone, pwd);
        } else {
            Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_LONG).show();
            // The countdown starts only after a successful SMS send, not when the button is
            // tapped.
            showCountDown(60);
        }
    }

    /** 重置密码结果 */
    @Override
    public void setRefresh(Object object) {
        BaseEntity entity = (BaseEntity) object;
        // If the screen was opened logged out, the identity saved by the code login is cleared
        // whatever the reset's code is, so the user goes back to the login page.
        if (!wasLogined) {
            SharePUtils.clearUser();
        }
        Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_LONG).show();
        if (entity.getCode() == 200) {
            finish();
        }
    }

    @Override
    public void error(Object object) {

    }

    /**
     * For 60 seconds the timer runs 60,000 ms with a 1,000 ms tick. Each tick shows whole seconds
     * left, and the first is usually 59 because the value is cut down to a whole number. The
     * button stays disabled until onFinish restores its text and enables it.
     */
    private void showCountDown(int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        tvCode.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText("重发验证码(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                tvCode.setText("重发验证码");
                tvCode.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating tvCode after the activity has been
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
