/*
 * Shows a profile editing screen filled from a LoginInfo extra and sends the edited name, phone,
 * email, birthday, gender and avatar URL to HomePresenter. Picking an avatar opens a bottom popup
 * that starts a camera or album activity. Its result in onActivityResult previews the image,
 * uploads it, and stores the returned URL in headerUrl. updateInfo later reads that field, so a
 * save sent before the upload answers carries whatever headerUrl holds at that moment. When the
 * HomeView callback refresh runs, the picked file in photoPath is also pushed to the messaging
 * client as its avatar, and the screen closes.
 */
package com.talretix.ankao.ui_per.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.FileResponseBean;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.presenter.FilePresenter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.CommonUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.common.api.file.FileUploadObserver;
import com.brivotra.common.photo.CameraPhotoUtil;
import com.brivotra.common.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 编辑个人信息
 */
public class PersonInfoActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    /**
     * View fields are assigned by PersonInfoActivity_ViewBinding through ButterKnife.bind, which
     * writes them directly from the same package, so they must not become private.
     */
    TextView tvTitle;
    TextView tvSave;
    RelativeLayout rlView;
    EditText tvName;
    TextView tvBirthday;
    TextView tvSex;
    EditText tvPhone;
    EditText tvEmail;
    RoundedImageView ivHeader;

    /**
     * The popup currently showing, or null once closePopupWindow has dismissed it.
     */
    private PopupWindow pop;
    /**
     * Remote avatar URL, set only when an upload response has code 200; it stays null if no upload
     * succeeded, and updateInfo sends it as is.
     */
    private String headerUrl;
    /**
     * Local path of the last picked photo; refresh checks it to decide whether the messaging
     * avatar must be updated.
     */
    private String photoPath;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_person_info);
        // Binding has to come after setContentView, because the lookups throw when the layout does
        // not yet hold the required views.
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        tvTitle.setText("编辑基本信息");
        tvSave.setVisibility(View.VISIBLE);
        requestPermission();
    }

    @Override
    protected void loadData() {
        // When the extra holds no LoginInfo, every field keeps its layout default.
        LoginInfo info = this.getIntent().getExtras().getParcelable("userInfo");

        if (info != null) {
            tvSex.setText(info.getSex());
            tvName.setText(info.getNickName());
            tvPhone.setText(info.getPhone());
            // Email and birthday are set only when non-empty, so an empty value leaves the
            // layout's placeholder text visible.
            if (!TextUtils.isEmpty(info.getEmail())) {
                tvEmail.setText(info.getEmail());
            }

            if (!TextUtils.isEmpty(info.getHeadimgurl())) {
                Glide.with(mContext).load(info.getHeadimgurl()).into(ivHeader);
            }
            if (!TextUtils.isEmpty(info.getBirth())) {
                tvBirthday.setText(info.getBirth());
            }
        }
    }

    /**
     * Receives clicks from the five views wired in the binding class; any other id falls through
     * and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_header:
                showPop();
                break;
            case R.id.rl_position:
                onBirthday();
                break;
            case R.id.rl_sex:
                setGender();
                break;
            case R.id.tv_save:
                updateInfo();
                break;
        }
    }

    private void showPop() {
        final View contentView = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView tv_takePhoto = contentView.findViewById(R.id.tv_camera);
        TextView tv_album = contentView.findViewById(R.id.tv_album);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);

        pop = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//不遮挡半透明背景
        pop.setOutsideTouchable(true);//点击其他的区域让popupwindow消失
        pop.setFocusable(true);
        // Dims the whole window to 0.5 alpha while the popup shows; the dismiss listener below
        // sets it back to 1.0, whether dismissal comes from an outside touch or from
        // closePopupWindow.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        pop.setOnDismissListener(() -> {
            WindowManager.LayoutParams restored = getWindow().getAttributes();
            restored.alpha = 1.0f;
            getWindow().setAttributes(restored);
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // One listener serves all three buttons; camera and album start another activity whose
        // result arrives in onActivityResult.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.tv_camera:
                    CameraPhotoUtil.camera(PersonInfoActivity.this, "com.talretix.ankao.picprovider");
                    break;
                case R.id.tv_album:
                    CameraPhotoUtil.photo(PersonInfoActivity.this);
                    break;
                case R.id.tv_cancel:
                    break;
            }
            // Runs for every button, cancel included, so the popup always closes after a choice.
            closePopupWindow();
        };
        tv_album.setOnClickListener(listener);
        tv_takePhoto.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    /**
     * Nulling pop after dismiss makes repeated calls do nothing.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    public void onBirthday() {
        // Hides the keyboard first so it does not cover the wheel picker.
        CommonUtils.hideSoftInput(this);
        // The flag array turns on only the year, month and day wheels. For example, picking 5
        // March 1990 shows "1990-03-05".
        TimePickerView birthday = new TimePickerView.Builder(mContext, (date, v) -> {
            Calendar cal = toCalendar(date);
            final Date time = cal.getTime();
            String format = CommonUtils.format("yyyy-MM-dd", time);
            tvBirthday.setText(format);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null).build();
        birthday.show();
    }

    public void setGender() {
        //选项选取器
        OptionsPickerView picker;
        // The picker reports the chosen row as options1, which indexes this array directly: row 0
        // gives the first entry and row 1 the second.
        final String[] gender = {"男", "女"};
        List options = Arrays.asList(gender);
        picker = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvSex.setText(gender[options1]);
            }
        }).build();
        picker.setPicker(options);//一级选择器
        picker.show();
    }

    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. The request code is passed on so CameraPhotoUtil
        // can tell a camera capture from an album pick when resolving the file path.
        if (resultCode == RESULT_OK) {
            photoPath = CameraPhotoUtil.getCameraPhoto(this, requestCode, data);
            // The local file is previewed at once, before the upload answers, so the image can
            // show even when the upload later fails.
            Glide.with(PersonInfoActivity.this).load(photoPath).into(ivHeader);
            FilePresenter.uploadImage(PersonInfoActivity.this, new File(photoPath), new FileUploadObserver<ResponseBody>() {
                @Override
                public void onUpLoadFail(Throwable e) {
                    Toast.makeText(PersonInfoActivity.this.mContext, "图片上传失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onUpLoadResponse(ResponseBody responseBody) {
                    try {
                        String json = responseBody.string();
                        Gson gson = new Gson();
                        FileResponseBean fileResponseBean = gson.fromJson(json, FileResponseBean.class);
                        // Only code 200 stores the URL; any other code shows a toast and leaves
                        // headerUrl unchanged.
                        if (fileResponseBean.getCode() == 200) {
                            headerUrl = fileResponseBean.getData().getUrl();
                        }else{
                            Toast.makeText(PersonInfoActivity.this.mContext, "图片上传失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        // If the body cannot be read, the error is only printed and headerUrl
                        // keeps its previous value.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void updateInfo() {
        String name = tvName.getText().toString();
        String phone = tvPhone.getText().toString();
        String email = tvEmail.getText().toString();
        String birthday = tvBirthday.getText().toString();
        // Sends the current text of every field, even unchanged ones, with an empty string as the
        // last argument.
        mPresenter.updateUserInfo(name, headerUrl, email, tvSex.getText().toString(),
                phone, birthday, "");
    }

    @Override
    public void refresh(Object data) {

        if (!TextUtils.isEmpty(photoPath)) {
            JMessageClient.updateUserAvatar(new File(photoPath), new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    LogUtil.d("updateUserAvatar "+ responseCode+", " + responseMessage);
                }
            });
        }
        finish();
    }

    @Override
    public void setRefresh(Object data) {

    }

    /**
     * Does nothing, so after a failed save the screen stays open with the user's edits.
     */
    @Override
    public void error(Object data) {

    }

    public void requestPermission() {
        // Runtime permissions exist only from API 23 (M). Only read access is checked, and when it
        // is missing, read, write and camera are requested together with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请权限。
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        }
    }
}
