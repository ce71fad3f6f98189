/*
 * Signs a user in either by phone and password or through WeChat, then stores the returned user
 * and routes to the screen for the saved role. Clicks go to onViewClicked, which checks the fields
 * and hands the request to HomePresenter. The HomeView callbacks refresh, setRefresh and error
 * each cast the object they receive to one specific bean. The WeChat path is event driven: a
 * WeChatBusEvent carrying an authorization code starts a token request. setRefresh takes a
 * WeChatBean with a token and openid and requests user info. error takes a WeChatBean profile and
 * calls weChatLogin.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.LoginResponseBean;
import com.talretix.ankao.bean.WeChatBean;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.custom.edittext.ClearsEditText;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.custom.edittext.PasswordEditText;
import com.talretix.ankao.event.CourseBusEvent;
import com.talretix.ankao.event.WeChatBusEvent;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.utils.LogUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {
    @BindView(R.id.tv_sure_login)
    TextView tvSureLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.et_phone)
    ClearsEditText etPhone;
    @BindView(R.id.et_pwd)
    PasswordEditText etPwd;
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    private UpdateDialog dialog;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    /**
     * setContentView must run before ButterKnife.bind, since binding looks the views up in the
     * inflated layout; registering on EventBus here pairs with unregister in onDestroy.
     */
    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_login2);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createHandler() {

    }

    /**
     * When the launching intent sets isJump to true, showDialog runs, which also clears the stored
     * user; without the extra the default false leaves a plain login screen.
     */
    @Override
    protected void loadData() {
        boolean isJump = getIntent().getBooleanExtra("isJump", false);
        if (isJump) {
            showDialog();
        }
    }

    @OnClick({R.id.tv_sure_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.ll_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure_login:
                // Both values are trimmed, so input of only spaces counts as empty and is rejected
                // by the checks below before any request is sent.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                mPresenter.login(phone, pwd, false);
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                ForgetActivity.startAct(this, "忘记密码");

                break;
            // This row has no bound field; it starts the Umeng platform authorization rather than
            // the code-based event flow.
            case R.id.ll_wechat:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * Treats the object as a LoginResponseBean; only code 200 counts as success, and any other
     * code shows the server's msg in a toast and keeps the screen open.
     */
    @Override
    public void refresh(Object response) {
        LoginResponseBean bean = (LoginResponseBean) response;
        if (bean.getCode() == 200) {
            LoginInfo info = bean.getData();
            SharePUtils.saveUserInfo(info);//保存用户信息
            // Subject data is saved only when both subId and subject are non-empty, and subId must
            // parse as a decimal integer, e.g. "3" gives subject id 3; otherwise the earlier
            // subject stays in place.
            if (!TextUtils.isEmpty(info.getSubId()) && !TextUtils.isEmpty(info.getSubject())) {
                SharePUtils.saveSubjectId(Integer.parseInt(info.getSubId()), info.getSubject());
                MyApplication.subjectName = info.getSubject();
                MyApplication.subjectId = Integer.parseInt(info.getSubId());
            }
            // Posted after saving, so subscribers that read the stored user and subject see the
            // new values.
            EventBus.getDefault().post(new CourseBusEvent());
            // Routing reads the saved role: 0 opens role selection with the typed phone and
            // password, 2 opens the company home with CLEAR_TOP and a company flag, and any other
            // value opens nothing here; every success case finishes this activity.
            if (SettingConfig.getValue("key_user_role", 0) == 0) {
                RoleSelectAct.startAct(this, etPhone.getText().toString().trim(), etPwd.getText().toString().trim());
            } else if (SettingConfig.getValue("key_user_role", 0) == 2) {
                Intent intent = new Intent(this, HomeCompanyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("company", true);
                startActivity(intent);
            }
            finish();
        } else {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Expects a WeChatBean holding an access token and openid, and requests the user-info endpoint
     * with them.
     */
    @Override
    public void setRefresh(Object response) {
        WeChatBean weChat = (WeChatBean) response;
        mPresenter.getWeChatInfo("https://api.weixin.qq.com/sns/userinfo", weChat.getAccess_token(), weChat.getOpenid());
    }

    /**
     * Receives a WeChatBean profile and logs in with it; sex is an int and is sent as its decimal
     * string, e.g. 1 becomes "1".
     */
    @Override
    public void error(Object error) {
        WeChatBean weChat = (WeChatBean) error;
        mPresenter.weChatLogin(weChat.getUnionid(), weChat.getOpenid(), weChat.getHeadimgurl(), weChat.getCity(), weChat.getCountry(), String.valueOf(weChat.getSex()), weChat.getProvince(), weChat.getNickname());

    }

    /**
     * 微信回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatBusEvent(WeChatBusEvent event) {
        // Exchanges the authorization code from the event for an access token with the
        // authorization_code grant; ThreadMode.MAIN means this subscriber is invoked on the main
        // thread.
        mPresenter.WeChatToken("https://api.weixin.qq.com/sns/oauth2/access_token", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", event.getCode(), "authorization_code");
    }

    /**
     * Asks the Umeng SDK for WeChat profile data; on success the map values go straight to
     * weChatLogin, skipping the token and user-info requests, and any key absent from the map
     * arrives as null.
     */
    private void authorization(SHARE_MEDIA share_media) {
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtil.d("onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                LogUtil.d("onComplete 授权完成");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                String city = data.get("city");
                String country = data.get("country");
                String province = data.get("province");
                // Argument order matches error(): unionid, openid, avatar url, city, country,
                // gender, province, name.
                mPresenter.weChatLogin(unionid, openid, iconurl, city, country, gender, province, name);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                LogUtil.d("onError 授权失败 " + action + " " + t.toString());
                showToast(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                LogUtil.d("onCancel 授权取消");
            }
        });
    }

    /**
     * Forwarding the result lets UMShareAPI finish the authorization started in authorization();
     * without it the listener above would not learn the outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets UMShareAPI keep its pending authorization state when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * 异地登陆弹窗
     */
    public void showDialog() {
        // Calls showDivice on the reused dialog, then clears the stored user, so anything reading
        // the user afterwards finds none until a login succeeds again.
        if (null == dialog) {
            dialog = new UpdateDialog(mContext);
        }
        dialog.showDivice();
        SharePUtils.clearUser();
    }
    /**
     * Releasing UMShareAPI drops its hold on this activity, and the EventBus unregister matches
     * the register in initComponent.
     */
    @Override

    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }
}
