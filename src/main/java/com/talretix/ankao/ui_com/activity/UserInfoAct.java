/*
 * Lets a company user edit their profile. The stored CompanyUser fills the avatar, name, position
 * and email fields. Tapping the avatar opens a bottom sheet to pick or shoot a photo, which is
 * previewed at once and uploaded; the returned URL is kept in headerUrl. The title-bar menu button
 * later validates the fields and sends them, plus that URL when present, to the profile update
 * endpoint. On success the local photo file is also set as the chat avatar through JMessageClient
 * and the screen closes. photoPath and headerUrl carry state between these steps, so the saved
 * image depends on the upload having already returned.
 */
package com.talretix.ankao.ui_com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.bean.FileResponseBean;
import com.talretix.ankao.model.CompanyUser;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.presenter.FilePresenter;
import com.talretix.ankao.utils.SharePUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.api.file.FileUploadObserver;
import com.brivotra.common.photo.CameraPhotoUtil;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.LogUtil;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class UserInfoAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.iv_header)
    RoundedImageView ivHeader;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_zhiwei)
    EditText tvZhiwei;
    @BindView(R.id.tv_email)
    EditText tvEmail;

    /**
     * The photo-source sheet currently open, or null when none is showing; closePopupWindow
     * dismisses it and clears this reference.
     */
    private PopupWindow pop;

    /**
     * Server URL of the uploaded avatar, set only when the upload response reports code 200; while
     * it is empty, the save request carries no image key.
     */
    private String headerUrl;
    /**
     * Local path of the last picked or captured photo, used first for the upload and again for the
     * chat avatar update after a successful save.
     */
    private String photoPath;

    @Override
    public int getLayoutId() {
        return R.layout.user_info_layout;
    }

    @Override
    public void init() {
        titleBar.setBackPressListener(view -> finish());
        // The fields are filled only when a user is stored; without one the form stays blank and
        // the menu button just closes the screen.
        CompanyUser companyUser = SharePUtils.getCompanyUser();
        if (companyUser != null) {
            // The error drawable is shown when the stored image URL cannot be loaded.
            Glide.with(this).load(companyUser.getImage())
                    .error(R.drawable.def_head_company).fitCenter()
                    .into(ivHeader);
            tvName.setText(companyUser.getRealname());
            tvEmail.setText(companyUser.getEmail());
            tvZhiwei.setText(companyUser.getPosition());
        }
        // The menu button acts as the save action; companyUser is captured at init time, so a user
        // stored after this point is not seen here.
        titleBar.setMenuPressListener(new TitleBar.MenuPressedListener() {
            @Override
            public void onMenuPressed(View view, int button) {
                if(companyUser!=null) {
                    setData();
                }else{
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.iv_header)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                showPop();
                break;
        }
    }

    private void showPop() {
        // Each call inflates a fresh sheet and replaces whatever pop held before.
        View layout = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = layout.findViewById(R.id.tv_album);
        TextView tv_camera = layout.findViewById(R.id.tv_camera);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable and focusable, so a touch
        // outside the sheet dismisses it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Dims the whole activity window to half opacity while the sheet is open. The dismiss
        // listener sets alpha back to 1, so every way of closing the sheet, outside taps included,
        // restores the screen.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        pop.setOnDismissListener(() -> {
            WindowManager.LayoutParams restored = getWindow().getAttributes();
            restored.alpha = 1f;
            getWindow().setAttributes(restored);
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // One listener serves all three rows: album and camera start their pickers, cancel does
        // nothing extra, and every branch ends by closing the sheet.
        View.OnClickListener btnListener = view -> {
            switch (view.getId()) {
                case R.id.tv_album:
                    CameraPhotoUtil.photo(this);
                    break;
                case R.id.tv_camera:
                    CameraPhotoUtil.camera(this, "com.talretix.ankao.picprovider");
                    break;
                case R.id.tv_cancel:
                default:
                    break;
            }
            closePopupWindow();
        };
        tv_album.setOnClickListener(btnListener);
        tv_camera.setOnClickListener(btnListener);
        tv_cancel.setOnClickListener(btnListener);
    }

    /**
     * Does nothing when no sheet is showing; otherwise it dismisses the sheet, which fires the
     * alpha restore, and drops the reference.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    /**
     * Any OK result is treated as a photo from the album or camera, and getCameraPhoto resolves
     * the path from the request code and intent. A canceled result leaves photoPath and headerUrl
     * unchanged.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            photoPath = CameraPhotoUtil.getCameraPhoto(this, requestCode, data);
            // The local file is previewed immediately, whatever the upload's outcome.
            Glide.with(this).load(photoPath).into(ivHeader);

            FilePresenter.uploadImage(this, new File(photoPath), new FileUploadObserver<ResponseBody>() {
                @Override public void onUpLoadResponse(ResponseBody responseBody) {
                    try {
                        // The body is read as a string and parsed into FileResponseBean. Only code
                        // 200 stores the URL; any other code shows a failure toast.
                        FileResponseBean fileResponseBean = new Gson().fromJson(responseBody.string(), FileResponseBean.class);
                        if (fileResponseBean.getCode() == 200) {
                            headerUrl = fileResponseBean.getData().getUrl();
                        } else {
                            Toast.makeText(UserInfoAct.this, "图片上传失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        // A read error on the body is only printed, and headerUrl keeps its
                        // previous value.
                        e.printStackTrace();
                    }
                }

                @Override public void onUpLoadFail(Throwable e) {
                    Toast.makeText(UserInfoAct.this, "图片上传失败", Toast.LENGTH_LONG).show();
                }

                // Upload progress is not shown.
                @Override public void onProgress(int progress) { }
            });
        }
    }

    /**
     * Checks run in the order name, position, email. The first empty field shows its toast and
     * stops the save before any request is built.
     */
    private void setData() {
        if (TextUtils.isEmpty(tvName.getText())) {
            showToast("请输入真是姓名");
            return;
        }
        if (TextUtils.isEmpty(tvZhiwei.getText())) {
            showToast("请输入您的职位");
            return;
        }
        if (TextUtils.isEmpty(tvEmail.getText())) {
            showToast("请输入接收简历的邮箱");
            return;
        }
        Map<String, Object> requestParams = new HashMap<>();
        // The stored user is read again here rather than reused from init; this path is reached
        // only when init found a user.
        requestParams.put("user_id", SharePUtils.getCompanyUser().getUserId());
        // The image key is added only after a successful upload; otherwise the request carries no
        // image.
        if (!TextUtils.isEmpty(headerUrl)) {
            requestParams.put("image", headerUrl);
        }
        String email = tvEmail.getText().toString();
        // The format check uses RegexUtils.isEmail. For example, "abc@" fails it and gets a toast
        // with no request sent.
        if(TextUtils.isEmpty(email) || !RegexUtils.isEmail(email)){
            Toast.makeText(this, "请输入正确格式的邮箱", Toast.LENGTH_SHORT).show();
            return;
        }
        requestParams.put("email", tvEmail.getText().toString());
        requestParams.put("realname", tvName.getText().toString());
        requestParams.put("position", tvZhiwei.getText().toString());

        // The request goes through the shared service, runs on the schedulers RxUtils supplies,
        // and is bound to this activity's lifecycle by AutoDispose, so the subscription is
        // disposed when the activity is destroyed.
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .updateUserInfo(requestParams)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(UserInfoAct.this) {
                    // The chat avatar is updated from the local photo file, not from headerUrl,
                    // and its result is only logged. finish runs without waiting for it.
                    @Override protected void onSuccees(EmptyModel emptyModel) {
                        showToast("保存成功");
                        if (!TextUtils.isEmpty(photoPath)) {
                            JMessageClient.updateUserAvatar(new File(photoPath), new BasicCallback() {
                                @Override public void gotResult(int responseCode, String responseMessage) {
                                    LogUtil.d("updateUserAvatar " + responseCode + ", " + responseMessage);
                                }
                            });
                        }
                        finish();
                    }

                    // On failure the loading indicator is hidden and the screen stays open, so the
                    // user can try again.
                    @Override protected void onFail() {
                        closeLoading();
                    }

                    // The loading indicator appears when the subscription starts and is hidden in
                    // onEnd.
                    @Override protected void onStart() {
                        super.onStart();
                        loading();
                    }

                    @Override protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }
                });
    }
}
