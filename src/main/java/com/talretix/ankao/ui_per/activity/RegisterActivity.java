/*
 * Registers an account from a phone number, SMS code and password, sending both requests through
 * HomePresenter and reacting to its callbacks. Tapping tv_code asks for a code, and a code-200
 * reply passed to refresh starts a 60-second countdown that keeps tv_code disabled. Tapping
 * tv_sure_register checks that all three fields are filled and calls register; a code-200 reply
 * passed to setRefresh closes the screen.
 */
package com.talretix.ankao.ui_per.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.custom.edittext.ClearsEditText;
import com.talretix.ankao.custom.edittext.PasswordEditText;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

/**
 * 注册：手机号、短信验证码、密码
 */
public class RegisterActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView, View.OnClickListener {
    ClearsEditText etPhone;
    ClearsEditText etCode;
    PasswordEditText etPwd;
    TextView tvCode;

    /**
     * At most one countdown runs at a time: showCountDown cancels the previous one and onDestroy
     * cancels the last.
     */
    private CountDownTimer timer;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_register);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        tvCode = findViewById(R.id.tv_code);
        tvCode.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sure_register).setOnClickListener(this);
    }

    @Override
    protected void createHandler() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Read and trimmed on every click, back included, so both request branches share it; a
        // number of only spaces counts as empty.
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
                mPresenter.smsCode(1, phone);
                break;
            case R.id.tv_sure_register:
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Checks run phone, code, password, and the first empty one shows its toast and
                // stops, so each tap shows at most one message.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // HomeModel.register(phone, code, password, type)
                mPresenter.register(phone, code, pwd, 1);
                break;
        }
    }

    /** 验证码发送结果 */
    @Override
    public void refresh(Object object) {
        // The server message is shown whatever the code; only 200 starts the countdown, so after a
        // failure tv_code stays enabled for a retry.
        BaseEntity entity = (BaseEntity) object;
        Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_LONG).show();
        if (entity.getCode() == 200) {
            showCountDown(60);
        }
    }

    /** 注册结果 */
    @Override
    public void setRefresh(Object object) {
        BaseEntity entity = (BaseEntity) object;
        Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_LONG).show();
        // Any code other than 200 keeps the screen and its entered values so the user can correct
        // them.
        if (entity.getCode() == 200) {
            finish();
        }
    }

    @Override
    public void error(Object object) {

    }

    /**
     * millisUntilFinished / 1000 truncates, so a tick at 45800 ms shows 45s; with seconds 60 the
     * timer runs 60000 ms ticking every 1000 ms.
     */
    private void showCountDown(int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        // Disabled until onFinish, which blocks new code requests during the countdown.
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
        // Stops further ticks from writing to tv_code after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
