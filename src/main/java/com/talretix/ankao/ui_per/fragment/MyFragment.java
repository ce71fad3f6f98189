/*
 * Drives the personal "my" tab. Whenever the fragment resumes or is shown again, it reloads the
 * saved user's profile from the server, caches it, and fills the avatar, nickname and masked phone
 * views. It also pushes the avatar image to the JMessage chat account. The profile last shown is
 * kept in the data field, which the click handler reads to pass details to later screens and to
 * choose the real-name verification path. Most menu entries first check for a locally saved user
 * and send a signed-out user to the login screen. A customer-service dialog offers a call to the
 * service number.
 */
package com.talretix.ankao.ui_per.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.config.Constants;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseFragment;
import com.talretix.ankao.presenter.FilePresenter;
import com.talretix.ankao.ui.activity.SettingAct;
import com.talretix.ankao.ui_com.activity.AccountSettingAct;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.AboutActivity;
import com.talretix.ankao.ui_per.activity.ApplyJobActivity;
import com.talretix.ankao.ui_per.activity.CourseBuyActivity;
import com.talretix.ankao.ui_per.activity.EditAgreementActivity;
import com.talretix.ankao.ui_per.activity.JobFavoriteAct;
import com.talretix.ankao.ui_per.activity.JobYixiangAct;
import com.talretix.ankao.ui_per.activity.LoginActivity;
import com.talretix.ankao.ui_per.activity.OrderTabActivity;
import com.talretix.ankao.ui_per.activity.PersonInfoActivity;
import com.talretix.ankao.ui_per.activity.PrivacySettingAct;
import com.talretix.ankao.ui_per.activity.RealAuthActivity;
import com.talretix.ankao.ui_per.activity.ResumeActivity;
import com.talretix.ankao.ui_per.activity.RoleChangeComAct;
import com.talretix.ankao.utils.CommonUtils;
import com.talretix.ankao.utils.SharePUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.api.file.FileDownLoadObserver;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.LogUtil;
import com.brivotra.common.utils.MD5Utils;
import com.brivotra.common.utils.SystemUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class MyFragment extends BaseFragment {
    /**
     * These views are injected by MyFragment_ViewBinding once the layout from getLayoutId is
     * inflated, and are set back to null by its unbind.
     */
    @BindView(R.id.m_head_iv)
    RoundedImageView mHeadIv;
    @BindView(R.id.m_nick_tv)
    TextView mNickTv;
    @BindView(R.id.m_desp_tv)
    TextView mDespTv;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    /**
     * Holds the profile last passed to showUserInfo. It stays null until the first successful
     * fetch, so entries that need it do nothing when tapped before then.
     */
    private LoginInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void init(View view) {
        // Only menu button index 0 is handled, and it opens settings; other indexes are ignored.
        titlebar.setMenuPressListener((btn, index) -> {
            if (index == 0) {
                startActivity(new Intent(getActivity(), SettingAct.class));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 17 must match the one used when asking for the call permission. The call is
        // placed only if the first result is granted; a denied request or an empty result array
        // does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //拨打电话权限请求码 17
        if (requestCode == 17 && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CommonUtils.callPhone(getActivity(), 17, "10086");
        }
    }

    /**
     * 显示用户信息
     */
    public void showUserInfo(final LoginInfo info) {
        // The field is updated first so the click handler always sees the newest profile,
        // including when a caller other than getUserInfo passes one in.
        data = info;
        //保存用户信息
        SharePUtils.saveUserInfo(info);
        String headimgurl = info.getHeadimgurl();
        // An empty or null URL leaves the previously loaded avatar in place instead of clearing
        // it.
        if (!TextUtils.isEmpty(headimgurl)) {
            Glide.with(this).load(headimgurl).into(mHeadIv);
        }
        String nickName = info.getNickName();
        String phone = info.getPhone();
        // Only 11-character numbers are masked and shown. For example, 13812345678 gives "138" +
        // "****" + "5678" = "138****5678". Any other length leaves the description text unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            mDespTv.setText(phone);
        }
        // The nickname is always written, even when empty, unlike the avatar and phone, which keep
        // old values.
        mNickTv.setText(nickName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume lets changes made in other screens, such as the profile
        // editor, show when the user returns.
        getUserInfo();
    }

    /**
     * Does nothing when no user is saved locally. Otherwise it requests the profile for the saved
     * user_id, and AutoDispose ties the subscription to the hosting activity's lifecycle, so a
     * response arriving after that scope ends is dropped.
     */
    private void getUserInfo() {
        if (SharePUtils.getUserInfo() != null) {
            //获取用户信息
            HttpDataApi.getInstance().getWebService(ApiServicePerson.class).getUserInfo(SharePUtils.getUserInfo().getUser_id())
                    .compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                    .subscribe(new Observer<BaseEntity<LoginInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseEntity<LoginInfo> loginInfoBaseEntity) {
                            // On success the returned profile is saved, shown and used to refresh
                            // the chat avatar, in that order. A success with null data changes
                            // nothing.
                            if (loginInfoBaseEntity.isSuccess()) {
                                LoginInfo data = loginInfoBaseEntity.getData();
                                if (data != null) {
                                    //保存用户信息
                                    SharePUtils.saveUserInfo(data);
                                    showUserInfo(data);
                                    // Runs on every successful refresh, so the chat avatar is
                                    // downloaded and uploaded again each time the tab resumes or
                                    // reappears.
                                    updateAvatar(data.getHeadimgurl());
                                }
                            } else {
                                //如果是被踢 跳转到登陆界面
                                if (loginInfoBaseEntity.getCode() == 401) {
                                    // Code 401 is treated as the session having been taken over by
                                    // another device. Every other failure code is ignored without
                                    // feedback.
                                    showToast("您的账号已在另一台设备登录，请重新登录。");
                                    Intent intent = new Intent(getActivity(), HomePersonActivity.class);
                                    // CLEAR_TOP removes any activities above an existing home
                                    // screen instance, and the "logout" extra tells that screen it
                                    // is being reached through this logout path.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("logout",true);
                                    startActivity(intent);
                                    // Started after the home intent, so the login screen ends up
                                    // on top of the cleared stack.
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show do not get onResume, so a refresh is also needed here
        // when the tab becomes visible again.
        if(!isHidden()){
            getUserInfo();
        }
    }

    @OnClick({R.id.m_user_cl,
            R.id.my_jilu_tv,
            R.id.my_favourite_tv,
            R.id.my_jianli_tv,
            R.id.my_qiuzhi_tv,
            R.id.my_mibao_tv,
            R.id.my_renzheng_tv,
            R.id.m_order_cl,
            R.id.m_shenfen_cl,
            R.id.m_guanzhu_cl,
            R.id.m_anquan_cl,
            R.id.m_yijian_cl,
            R.id.m_kefu_cl,
            R.id.m_about_cl,
            R.id.m_kecheng_cl})
    public void onViewClicked(View view) {
        // Each case opens one screen. Most first require a saved user, and otherwise open
        // LoginActivity instead.
        switch (view.getId()) {
            case R.id.m_user_cl:
                // Needs both a saved user and a fetched profile. If the user is signed in but no
                // fetch has finished yet, the tap is ignored.
                if (SharePUtils.getUserInfo() != null) {
                    if (data != null) {
                        Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("userInfo", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.my_jilu_tv://申请记录
                if (SharePUtils.getUserInfo() != null) {
                    startActivity(new Intent(getActivity(), ApplyJobActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // JobFavoriteAct is started with 0 here and with 1 from the followed-jobs entry, so
            // the argument selects which list it shows.
            case R.id.my_favourite_tv://我的收藏
                if (SharePUtils.getUserInfo() != null) {
                    JobFavoriteAct.startAct(getActivity(),0);
                }
                break;
            case R.id.my_jianli_tv://简历
                if (SharePUtils.getUserInfo() != null) {
                    if (data != null) {
                        Intent intent = new Intent(getActivity(), ResumeActivity.class);
                        // The verification state and avatar URL come from the last fetched
                        // profile, not from SharePUtils.
                        intent.putExtra("isVerified", data.getIsVerified());
                        intent.putExtra("headImage", data.getHeadimgurl());
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.my_qiuzhi_tv://求职意向
                if (SharePUtils.getUserInfo() != null) {
                    startActivity(new Intent(getActivity(), JobYixiangAct.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.my_mibao_tv://私密设置
                if (SharePUtils.getUserInfo() != null) {
                    startActivity(new Intent(getActivity(), PrivacySettingAct.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.my_renzheng_tv: //实名认证
                if (SharePUtils.getUserInfo() != null) {
                    if (data != null) {
                        // An isVerified value of 0 opens real-name verification; any other value
                        // only shows a toast.
                        if (data.getIsVerified() == 0) {
                            startActivity(new Intent(getActivity(), RealAuthActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "您已实名认证", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.m_order_cl:
                if (SharePUtils.getUserInfo() != null) {
                    startActivity(new Intent(getActivity(), OrderTabActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.m_kecheng_cl:
                //课程
                if (SharePUtils.getUserInfo() != null) {
                    startActivity(new Intent(getActivity(), CourseBuyActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.m_shenfen_cl://身份切换
                // Opened for result with request code 0x1010 and without a login check, so
                // signed-out users can switch roles.
                Intent intent = new Intent(getActivity(), RoleChangeComAct.class);
                startActivityForResult(intent, 0x1010);
                break;
            case R.id.m_guanzhu_cl://我关注的工作
                if (SharePUtils.getUserInfo() != null) {
                    JobFavoriteAct.startAct(getActivity(),1);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.m_anquan_cl://账号安全
                // Opened without a login check, unlike most other entries.
                startActivity(new Intent(getActivity(), AccountSettingAct.class));
                break;
            case R.id.m_yijian_cl://意见反馈
                if (SharePUtils.getUserInfo() != null) {
                    startActivity(new Intent(getActivity(), EditAgreementActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.m_kefu_cl: //客服
                // The listener receives the dialog, places the call to the service number from
                // resources, and then dismisses the dialog itself.
                serviceDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtils.callTel(getActivity(),getString(R.string.tel_service));
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.m_about_cl://关于
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                // The about screen receives a fixed page address under the "url" extra.
                aboutIntent.putExtra("url", "https://www.appmaker.example/images/ours.html");
                startActivity(aboutIntent);
                break;
        }
    }

    /**
     * Builds a centred custom dialog from custom_service_dialog and wires its text and button. The
     * caller's listener decides what a tap on the text does.
     */
    private void serviceDialog(DialogInterface.OnClickListener clickListener) {
        View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.custom_service_dialog, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setView(contentview);
        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null) {
            // Removing the decor view padding lets the custom background fill the whole dialog
            // window.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // setBackground exists only from API 16. Older devices keep the default dialog
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialogWindow.getDecorView().setBackground(getActivity().getResources()
                        .getDrawable(R.drawable.custom_dialog_bg));
            }

            Display display = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            params.gravity = Gravity.CENTER;

            // The dialog takes four fifths of the screen width using integer math; for example, a
            // 1080-pixel-wide display gives 1080 * 4 / 5 = 864.
            params.width = display.getWidth() * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(params);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);

        }
        ImageView imageView = contentview.findViewById(R.id.imageView);
        Button btn_sure = contentview.findViewById(R.id.btn_sure);
        TextView textView = contentview.findViewById(R.id.textView);

        // A tap on the text forwards to the caller's listener with which = 0. The listener, not
        // this code, is responsible for dismissing the dialog.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(alertDialog, 0);
            }
        });

        // The confirm button only closes the dialog and triggers no action.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * 更新极光头像
     */
    private void updateAvatar(String headimgurl) {
        // Skips empty URLs and URLs containing the host string checked on the next line. Otherwise
        // it downloads the image and uploads it as the JMessage avatar.
        if (!TextUtils.isEmpty(headimgurl)) {
            if (!headimgurl.contains("appmaker.example")) {
                // The file name is the MD5 of the URL under Constants.DIR_TMP, so one URL always
                // maps to one file. Deleting any existing copy forces a fresh download if the
                // image behind the same URL has changed.
                String strFileName = Constants.DIR_TMP + MD5Utils.getMD5(headimgurl) + ".jpeg";
                File file = new File(strFileName);
                if (file.exists()) {
                    file.delete();
                }
                FilePresenter.downloadFile(headimgurl, strFileName, new FileDownLoadObserver<File>() {
                    @Override
                    public void onDownLoadResponse(File file) {
                        // The upload is attempted only if the downloaded file actually exists on
                        // disk.
                        if (file.exists()) {
                            LogUtil.d(file.getAbsolutePath());
                            JMessageClient.updateUserAvatar(file, new BasicCallback() {
                                @Override
                                public void gotResult(int code, String message) {
                                    // The result code and message are only logged; a failed upload
                                    // is not retried or shown to the user.
                                    LogUtil.d("updateUserAvatar " + code + ", " + message);
                                    LogUtil.d(JMessageClient.getMyInfo().toJson());
                                }
                            });
                        }
                    }

                    @Override
                    public void onDownLoadFail(Throwable e) {
                        // Download failures are only logged, so the chat avatar keeps its previous
                        // image.
                        LogUtil.d("updateUserAvatar onDownLoadFail " + e.toString());
                    }

                    @Override
                    public void onProgress(int progress, long total) {

                    }
                });
            }
        }
    }
}
