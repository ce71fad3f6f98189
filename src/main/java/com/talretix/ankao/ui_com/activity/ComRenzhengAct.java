/*
 * Shows the company verification form. It prefills the form from the company's earlier
 * verification record and loads the list of company types. The user picks a type and supplies
 * three images (logo, ID card, business license) from the album or camera. Each image is uploaded
 * and its server URL is kept. Submit checks the text fields, sends everything through
 * CompanyPresenter, posts COM_RENZHENG_SUCCESS and closes. comStageList, stageId and indexComStage
 * are kept in step by matchStage. pic_index records which image slot a pending upload belongs to.
 */
package com.talretix.ankao.ui_com.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.event.EventArgs;
import com.common.event.EventTypes;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.bean.FileResponseBean;
import com.talretix.ankao.callback.ApiCallbak;
import com.talretix.ankao.model.ComVerfiedInfo;
import com.talretix.ankao.model.DictItem;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.presenter.CompanyPresenter;
import com.talretix.ankao.presenter.FilePresenter;
import com.talretix.ankao.utils.ImageNetUtils;
import com.talretix.ankao.utils.SharePUtils;
import com.google.gson.Gson;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.api.file.FileUploadObserver;
import com.brivotra.common.photo.CameraPhotoUtil;
import com.brivotra.common.rx.RxBus;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.SystemUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public class ComRenzhengAct extends BaseActivity {

    ImageView comLogoIv;
    EditText comNameEt;
    TextView comStageTv;
    EditText comAddressEt;
    EditText comUserNameEt;
    EditText comJobEt;
    ImageView comUserShenfenIv;

    ImageView comZhizhaoIv;

    TitleBar titlebar;
    /**
     * Image slot codes. showPop stores one in pic_index and the upload callback reads it to choose
     * which URL field and preview to update.
     */
    private final int PIC_LOGO = 1;
    private final int PIC_SFCARD = 2;
    private final int PIC_ZHIZHAO = 3;


    private PopupWindow pop;
    //选择公司服务阶段
    private int indexComStage = -1;
    /**
     * Company type entries, filled by getComStage or pickComStage. indexComStage is a position in
     * this list, not a dictSort value.
     */
    private List<DictItem> comStageList;
    /**
     * Server URLs sent at submit. They are prefilled from the verification record and replaced
     * after each successful upload. Submit does not check them, so they go out even when unset.
     */
    private String url_zhizhao;
    private String url_shenfen;
    private String url_logo;
    private int pic_index;
    /**
     * The company type from the verification record, as a dictSort value. It stays -1 until that
     * record arrives.
     */
    private int stageId = -1;

    @Override
    public void init() {
        titlebar.setBackPressListener(new TitleBar.OnBackPressListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.com_logo_iv://公司logo
                showPop(PIC_LOGO);
                break;
            case R.id.com_stage_tv:
                pickComStage();
                break;
            case R.id.com_user_shenfen_iv:
                showPop(PIC_SFCARD);
                break;
            case R.id.com_zhizhao_iv:
                showPop(PIC_ZHIZHAO);
                break;
            case R.id.submmit_bt:
                // Fields are checked in this order: name, type, address, person's name, position.
                // The first one missing shows its toast and stops submission. The images are not
                // checked.
                if (TextUtils.isEmpty(comNameEt.getText())) {
                    showToast("请输入公司名称");
                    return;
                }
                if (indexComStage == -1) {
                    showToast("请选择公司类型");
                    return;
                }

                if (TextUtils.isEmpty(comAddressEt.getText())) {
                    showToast("请输入公司地址");
                    return;
                }
                if (TextUtils.isEmpty(comUserNameEt.getText())) {
                    showToast("请输入您的姓名");
                    return;
                }
                if (TextUtils.isEmpty(comJobEt.getText())) {
                    showToast("请输入您的职位");
                    return;
                }
                // Sends the chosen item's dictSort, not its list index. For example, with
                // indexComStage 2 and a dictSort of 5 at that position, the request carries 5. The
                // phone number is taken from the stored user info.
                new CompanyPresenter().comRenzheng(this, comStageList.get(indexComStage).getDictSort(), comNameEt.getText().toString(), comJobEt.getText().toString(), comUserNameEt.getText().toString(), SharePUtils.getUserInfo().getPhone(), comAddressEt.getText().toString(),
                        url_zhizhao,
                        url_shenfen,
                        url_logo, new ApiCallbak() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Object... args) {
                                // The event lets other subscribers react to a completed
                                // verification before this screen closes. Failure leaves the form
                                // open with no message from this callback.
                                RxBus.getDefault().post(new EventArgs(EventTypes.COM_RENZHENG_SUCCESS));
                                finish();
                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onEnd() {

                            }
                        });
                break;
        }
    }

    /**
     * The two requests run independently. Both end by calling matchStage, so the saved type shows
     * whichever response arrives last. If the list comes first, stageId is still -1. If the record
     * comes first, the list is still null.
     */
    @Override
    public void loadData() {
        //获取公司信息
        getVerfiedInfo();
        //获取公司类型
        getComStage();
    }

    private void pickComStage() {
        // The list is fetched on demand only if getComStage has not filled it, for example when
        // that request failed. Otherwise the dialog opens at once.
        if (comStageList == null || comStageList.size() == 0) {
            HttpDataApi
                    .getInstance()
                    .getWebService(ApiServiceCompany.class)
                    .getDict("job_company_stage")
                    .compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<List<DictItem>>(this) {
                        @Override
                        protected void onSuccees(List<DictItem> info) {
                            // A null or empty response opens no dialog, so tapping again retries
                            // the fetch.
                            if (info != null && info.size() > 0) {
                                comStageList = info;
                                dialogComStage();
                            }

                        }

                        @Override
                        protected void onFail() {
                            closeLoading();
                        }

                        @Override
                        protected void onStart() {
                            super.onStart();
                            loading();
                        }

                        @Override
                        protected void onEnd() {
                            super.onEnd();
                            closeLoading();
                        }
                    });
        } else {
            dialogComStage();
        }
    }

    private void dialogComStage() {
        if (comStageList == null || comStageList.size() <= 0)
            return;
        // Builds the labels in list order so a dialog position maps directly to comStageList.
        String[] items = new String[comStageList.size()];
        for (int i = 0; i < comStageList.size(); i++) {
            items[i] = comStageList.get(i).getDictLabel();
        }
        new AlertDialog.Builder(this)
                .setTitle("请选择公司类型")
                .setSingleChoiceItems(items, indexComStage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the index and label are updated here. The dictSort is looked up
                        // from the index at submit.
                        indexComStage = which;
                        comStageTv.setText(comStageList.get(which).getDictLabel());
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Fetches the earlier verification record by user_id and copies it into the form.
     */
    private void getVerfiedInfo() {
        HttpDataApi
                .getInstance()
                .getWebService(ApiServiceCompany.class)
                .comVerifiedStatus(SharePUtils.getUserInfo().getUser_id())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ComVerfiedInfo>(this) {
                    @Override
                    protected void onSuccees(ComVerfiedInfo info) {
                        if (info != null) {
                            comNameEt.setText(info.getCompany());
                            // Images are loaded only for non-empty URLs, so a missing attachment
                            // leaves the placeholder as it is.
                            if(!TextUtils.isEmpty(info.getLogo())){
                                ImageNetUtils.loadImg(ComRenzhengAct.this, info.getLogo(), comLogoIv);
                            }
                            if(!TextUtils.isEmpty(info.getBusinessLicenseAttach())){
                                ImageNetUtils.loadImg(ComRenzhengAct.this, info.getBusinessLicenseAttach(), comZhizhaoIv);
                            }
                            if(!TextUtils.isEmpty(info.getIdcardAttach())){
                                ImageNetUtils.loadImg(ComRenzhengAct.this, info.getIdcardAttach(), comUserShenfenIv);
                            }
                            // stageId must be set before matchStage, which compares it with each
                            // item's dictSort.
                            stageId = info.getStageId();
                            matchStage();
                            comAddressEt.setText(info.getAddress());
                            comUserNameEt.setText(info.getRealname());
                            comJobEt.setText(info.getPosition());
                            // Keeping the server URLs lets a resubmission reuse the existing
                            // images without uploading them again.
                            url_logo = info.getLogo();
                            url_shenfen = info.getIdcardAttach();
                            url_zhizhao = info.getBusinessLicenseAttach();

                        }
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }
                });
    }

    private void getComStage() {
        HttpDataApi
                .getInstance()
                .getWebService(ApiServiceCompany.class)
                .getDict("job_company_stage")
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<List<DictItem>>(this) {
                    @Override
                    protected void onSuccees(List<DictItem> info) {
                        if (info != null && info.size() > 0) {
                            comStageList = info;
                            matchStage();
                        }

                    }

                    // Failure is ignored here. pickComStage fetches the list again when the type
                    // field is tapped.
                    @Override
                    protected void onFail() {
                    }
                });
    }

    //认证信息里的公司类型是字典项的dictSort，对应到列表中的位置
    private void matchStage() {
        if (comStageList == null) return;
        // Scans the whole list with no early exit, so the last item with a matching dictSort wins.
        // With no match, indexComStage and the label stay unchanged. For example, stageId 3 and
        // dictSorts [1, 2, 3] give index 2 and show that item's label.
        for (int i = 0; i < comStageList.size(); i++) {
            if (comStageList.get(i).getDictSort() == stageId) {
                indexComStage = i;
                comStageTv.setText(comStageList.get(i).getDictLabel());
            }
        }
    }

    /**
     * @param type 1公司logo，2身份证，3营业执照
     */
    private void showPop(int type) {
        // The keyboard is hidden first so it does not cover the bottom sheet.
        SystemUtils.hideSoftInput(this);
        // Records the slot now, because the image only comes back later through onActivityResult.
        pic_index =type;
        View view = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = view.findViewById(R.id.tv_album);
        TextView tv_camera = view.findViewById(R.id.tv_camera);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside-touchable plus focusable lets a tap outside or the back key dismiss the sheet.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity while the sheet is open. The dismiss listener sets alpha back to 1.0,
        // and it runs for any dismissal.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // All three buttons end in closePopupWindow. Cancel does nothing else.
        View.OnClickListener onClickListener = (v) -> {
            switch (v.getId()) {
                case R.id.tv_album:
                    CameraPhotoUtil.photo(this);
                    break;
                case R.id.tv_camera:
                    // The string names the FileProvider authority used to share the camera output
                    // file.
                    CameraPhotoUtil.camera(this, "com.talretix.ankao.picprovider");
                    break;
            }
            closePopupWindow();
        };
        tv_album.setOnClickListener(onClickListener);
        tv_camera.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
    }

    public void closePopupWindow() {
        // pop is nulled only when it was showing, and after dismiss has triggered the brightness
        // reset.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result is treated as a picked or captured photo. CameraPhotoUtil resolves
        // the file path from requestCode and data.
        if (resultCode == RESULT_OK) {
            //拿到调用系统相机拍照的返回图片地址
            String photoPath = CameraPhotoUtil.getCameraPhoto(this, requestCode, data);

            File file = new File(photoPath);
            FilePresenter.uploadImage(this, file, new FileUploadObserver<ResponseBody>() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onUpLoadResponse(ResponseBody responseBody) {
                    try {
                        Gson gson = new Gson();
                        // string() consumes the body, so it can be read only once. A read failure
                        // is caught and printed, and no toast is shown.
                        FileResponseBean fileResponseBean = gson.fromJson(responseBody.string(), FileResponseBean.class);
                        // Only code 200 counts as success. Any other code shows the failure toast,
                        // and the slot's URL is left unchanged.
                        if (fileResponseBean.getCode() == 200) {
                            String url = fileResponseBean.getData().getUrl();
                            // The slot comes from pic_index, which holds the type last passed to
                            // showPop.
                            switch (pic_index){
                                case PIC_LOGO:
                                    url_logo=url;
                                    // The preview loads the local file path, not the returned URL,
                                    // so it appears without fetching from the server.
                                    Glide.with(ComRenzhengAct.this).load(photoPath).into(comLogoIv);
                                    break;
                                case PIC_SFCARD:
                                    url_shenfen=url;
                                    Glide.with(ComRenzhengAct.this).load(photoPath).into(comUserShenfenIv);
                                    break;
                                case PIC_ZHIZHAO:
                                    url_zhizhao=url;
                                    Glide.with(ComRenzhengAct.this).load(photoPath).into(comZhizhaoIv);
                                    break;
                            }

                        } else {
                            Toast.makeText(ComRenzhengAct.this, "图片上传失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUpLoadFail(Throwable e) {
                    // Transport errors reach this callback, separate from a non-200 code in a
                    // response that did arrive.
                    Toast.makeText(ComRenzhengAct.this, "图片上传失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.c_renzheng_layout;
    }
}
