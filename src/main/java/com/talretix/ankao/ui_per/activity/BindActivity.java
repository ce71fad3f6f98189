/*
 * Binds a phone number to an account. The user requests an SMS code, then submits the phone and
 * code with the bearer token received through the intent. refresh() gets the code-request reply
 * and starts a 60-second resend countdown on success. setRefresh() gets the bind reply; on success
 * it stores the login info and subject, passes MyApplication.getList() to finishActivityCount and
 * posts a CourseBusEvent.
 */
package com.talretix.ankao.ui_per.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.LoginResponseBean;
import com.talretix.ankao.custom.edittext.ClearsEditText;
import com.talretix.ankao.event.CourseBusEvent;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SharePUtils;

import org.greenrobot.eventbus.EventBus;

public class BindActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {
    TextView tvTitle;
    ClearsEditText etPhone;
    ClearsEditText etCode;
    TextView tvCode;

    /**
     * token and userId are read from the launching intent in loadData(); userId is 0 when the
     * extra is missing.
     */
    private String token;
    private int userId;
    /**
     * At most one countdown runs, because showCountDown cancels the previous timer before starting
     * another.
     */
    private CountDownTimer timer;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        tvTitle.setText("绑定手机号");
    }

    @Override
    protected void loadData() {
        userId = getIntent().getIntExtra("userId", 0);
        token = getIntent().getStringExtra("token");


    }

    @Override
    public void refresh(Object object) {
        // Code 200 means the SMS was sent; any other code shows a failure toast and leaves the
        // send button usable.
        int code = ((BaseEntity) object).getCode();
        if (code == 200) {
            showCountDown(60);
        } else {
            Toast.makeText(mContext, "短信发送失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void error(Object object) {

    }

    @Override
    public void setRefresh(Object object) {
        LoginResponseBean bean = (LoginResponseBean) object;
        if (bean.getCode() == 200) {
            LoginInfo info = bean.getData();
            SharePUtils.saveUserInfo(info);
            String subjectId = info.getSubId();
            String subject = info.getSubject();
            // The subject is saved only when both its id and name are present; subjectId must be a
            // decimal integer or Integer.parseInt throws NumberFormatException.
            if (!TextUtils.isEmpty(subjectId)
                    && !TextUtils.isEmpty(subject)) {
                SharePUtils.saveSubjectId(Integer.parseInt(subjectId), subject);
                MyApplication.subjectName = subject;
                MyApplication.subjectId = Integer.parseInt(subjectId);
            }

            MyApplication.getInstance().finishActivityCount( MyApplication.getList() );

            // Posted only after the user info and subject have been stored.
            EventBus.getDefault().post(new CourseBusEvent());
        } else {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                String phone = etPhone.getText().toString().trim();
                // Only emptiness after trimming is checked; the number's format is left to the
                // server.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                mPresenter.smsCode(3, phone);
                break;
            case R.id.tv_sure_login:
                String mobile = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // The token is sent as a Bearer authorization value alongside the mobile number,
                // user id and code.
                String authorization = "Bearer " + token;
                mPresenter.bindMobile(mobile, userId, code, authorization);
                break;
        }
    }

    private void showCountDown(int seconds) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 60 seconds become a 60000 ms timer ticking every 1000 ms. The label shows whole seconds
        // by integer division, so 59400 ms left reads 59s. onFinish re-enables the button.
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText("重发验证码(" + millisUntilFinished / 1000 + "s)");
                // The button is disabled on every tick, so it stays unusable for the whole
                // countdown.
                tvCode.setFocusable(false);
                tvCode.setClickable(false);
                tvCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvCode.setText("重发验证码");
                tvCode.setFocusable(true);
                tvCode.setClickable(true);
                tvCode.setEnabled(true);
            }
        };
        timer.start();
    }
}
