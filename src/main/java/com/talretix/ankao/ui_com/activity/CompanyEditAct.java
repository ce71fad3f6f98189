/*
 * Shows a form for editing a company profile: name, logo, type, scale, website, address,
 * description and up to three photos. The screen is seeded in one of three ways: from a parcelled
 * company passed in the "data" extra, from a server fetch by the "id" extra, or with only a
 * prefilled name. A "search" flag can also open a search screen first. Type and scale come from
 * server dictionaries that are fetched the first time they are picked and then cached. The chosen
 * entry's dictSort value is stored, not its list position. Each image slot runs the same way:
 * showPop records the slot in pic_index, the user picks from the album or camera, and
 * onActivityResult uploads the file and stores the returned URL in that slot's field. setData
 * checks the required fields, sends the stored ids and URLs in one update call, and on success
 * returns RESULT_OK and finishes.
 */
package com.talretix.ankao.ui_com.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.bean.FileResponseBean;
import com.talretix.ankao.model.CompanyInfo;
import com.talretix.ankao.model.DictItem;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.presenter.FilePresenter;
import com.talretix.ankao.utils.ImageNetUtils;
import com.talretix.ankao.utils.SharePUtils;
import com.google.gson.Gson;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.api.file.FileUploadObserver;
import com.brivotra.common.photo.CameraPhotoUtil;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.LogUtil;
import com.brivotra.common.utils.SystemUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The view fields below are assigned by CompanyEditAct_ViewBinding, which also routes every
 * clickable view to onViewClicked.
 */
public class CompanyEditAct extends BaseActivity {
    TitleBar titlebar;
    EditText comNameEt;
    ImageView comLogoIv;
    TextView comStageTv;
    TextView comCountTv;
    EditText comWebsiteEt;
    EditText comAddressEt;
    ImageView comImg1Iv;
    ImageView comImg2Iv;
    ImageView comImg3Iv;
    EditText comDespEt;
    ScrollView scrollView;


    /**
     * Holds the record being edited, taken from the "data" extra or from getCompanyInfo. It stays
     * null when the screen starts from a name or search only, and in that case the title bar menu
     * does nothing.
     */
    private CompanyInfo companyInfo; //修改公司信息时传过来
    /**
     * These hold the server URLs returned by uploads or copied from companyInfo, never local file
     * paths. A null or empty value means the slot is unfilled, and getPhotoParam skips it.
     */
    private String url_logo;
    private String url_img1;
    private String url_img2;
    private String url_img3;
    /**
     * Dictionary caches, filled on the first non-empty response. An empty or failed fetch leaves
     * them null, so the next tap fetches again.
     */
    private List<DictItem> comStageList, comScaleList;
    /**
     * List positions passed as the preselected row of each choice dialog; -1 means no row is
     * checked.
     */
    private int indexComStage = -1, indexComScale = -1;
    //公司类型、规模：字典项的dictSort(stageId/scaleId)，不是列表中的位置
    private int comStage = -1, comScale = -1;
    /**
     * Set by showPop and read only when an upload response arrives, so it decides which slot
     * receives the returned URL.
     */
    private int pic_index;//当前需要上传哪张图片

    /**
     * The possible values of pic_index; onActivityResult switches on them to pick the URL field
     * and the preview view.
     */
    private final int PIC_LOGO = 1;
    private final int PIC_IMG1 = 2, PIC_IMG2 = 3, PIC_IMG3 = 4;

    /**
     * Opens the screen to edit an existing record. It uses startActivityForResult with code 8193,
     * so the caller receives the RESULT_OK that setData sets on success.
     */
    public static void startAct(Activity ac, CompanyInfo data) {
        Intent intent = new Intent(ac, CompanyEditAct.class);
        intent.putExtra("data", data);
        ac.startActivityForResult(intent, 8193);

    }

    /**
     * Opens a blank form with only the name field prefilled; no result is delivered to the caller.
     */
    public static void startAct(Context ac, String name) {
        Intent intent = new Intent(ac, CompanyEditAct.class);
        intent.putExtra("name", name);
        ac.startActivity(intent);
    }

    /**
     * init fetches the company with this id; an id of 0 is treated as absent.
     */
    public static void startAct(Context ac, int id) {
        Intent intent = new Intent(ac, CompanyEditAct.class);
        intent.putExtra("id", id);
        ac.startActivity(intent);
    }

    /**
     * init sees this flag and immediately opens ComSearchAct for a result, which is handled in
     * onActivityResult.
     */
    public static void startAct4Search(Context ac) {
        Intent intent = new Intent(ac, CompanyEditAct.class);
        intent.putExtra("search", true);
        ac.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_edit_layout;
    }

    @Override
    public void init() {
        // Back leaves without saving anything.
        titlebar.setBackPressListener(view -> finish());
        titlebar.setMenuPressListener(new TitleBar.MenuPressedListener() {
            @Override
            public void onMenuPressed(View view, int button) {
                if (companyInfo != null) {
                    CompanyInfoActivity.startAct(CompanyEditAct.this, companyInfo.getId(), false);
                }
            }
        });
        // Built after the views are bound, so showData can fill photo slots by index 0 to 2.
        imgViewArr = new ImageView[]{comImg1Iv, comImg2Iv, comImg3Iv};


        // The sources take priority in this order: parcelled record, then id fetch, then name.
        // Only one is used.
        companyInfo = getIntent().getParcelableExtra("data");
        int id = getIntent().getIntExtra("id", 0);
        if (companyInfo != null) {
            showData();
        } else {
            if (id != 0) {
                getCompanyInfo(id);
            } else {
                String name = getIntent().getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    comNameEt.setText(name);
                }
            }
        }
        // This is checked separately from the branches above, so the search screen can open even
        // when a record or name was supplied.
        boolean search = getIntent().getBooleanExtra("search", false);
        if (search) {
            ComSearchAct.startActForResult(this);
        }
    }


    /**
     * Fills the views and also seeds the state that setData submits. An unchanged form therefore
     * resends the existing logo, photo URLs and stage and scale ids.
     */
    private void showData() {
        if (companyInfo != null) {
            comNameEt.setText(companyInfo.getName());
            // The label text is shown here, while comStage below keeps the id that is actually
            // submitted.
            comStageTv.setText(companyInfo.getStage());
            if (!TextUtils.isEmpty(companyInfo.getLogo())) {
                ImageNetUtils.loadImg(this, companyInfo.getLogo(), comLogoIv);
            }
            comCountTv.setText(companyInfo.getScale());
            comWebsiteEt.setText(companyInfo.getWeb());
            comDespEt.setText(companyInfo.getDescription());
            comAddressEt.setText(companyInfo.getAddress());
            if (companyInfo.getPhoto() != null && companyInfo.getPhoto().size() > 0) {
                // Only the first three photos are shown; the i < 3 check keeps the index inside
                // the three-element imgViewArr.
                for (int i = 0; i < companyInfo.getPhoto().size(); i++) {
                    if (i < 3) {
                        ImageNetUtils.loadImg(this, companyInfo.getPhoto().get(i), imgViewArr[i]);
                    }
                }
            }

            url_logo = companyInfo.getLogo();
            // These ids are later compared with each dictionary entry's dictSort to preselect the
            // matching row.
            comStage = companyInfo.getStageId();
            comScale = companyInfo.getScaleId();
            if (companyInfo.getPhoto() != null && companyInfo.getPhoto().size() > 0) {
                url_img1 = companyInfo.getPhoto().get(0);
            }
            if (companyInfo.getPhoto() != null && companyInfo.getPhoto().size() > 1) {
                url_img2 = companyInfo.getPhoto().get(1);
            }
            if (companyInfo.getPhoto() != null && companyInfo.getPhoto().size() > 2) {
                url_img3 = companyInfo.getPhoto().get(2);
            }
        }
    }

    /**
     * Receives the debounced clicks wired by the binding class and dispatches on the view id. Note
     * that the id com_count_et opens the scale picker.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.com_logo_iv:
                showPop(PIC_LOGO);
                break;
            case R.id.com_stage_tv:
                pickComStage();
                break;
            case R.id.com_count_et:
                pickComScale();
                break;
            case R.id.com_img1_iv:
                showPop(PIC_IMG1);
                break;
            case R.id.com_img2_iv:
                showPop(PIC_IMG2);
                break;
            case R.id.com_img3_iv:
                showPop(PIC_IMG3);
                break;
            case R.id.submmit_bt:
                setData();
                break;
        }
    }

    /**
     * Loads a company by id. AutoDispose ties the subscription to this activity's lifecycle, so
     * the callbacks stop once the activity is torn down. A null result leaves the form empty.
     */
    public void getCompanyInfo(int id) {
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .getCompanyInfo(id)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CompanyInfo>(this) {
                    @Override
                    protected void onSuccees(CompanyInfo data) {
                        if (data != null) {
                            companyInfo = data;
                            showData();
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

    /*   公司相关  */
    private void pickComStage() {
        if (comStageList != null && comStageList.size() != 0) {
            dialogComStage();
        } else {
            HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                    .getDict("job_company_stage")
                    .compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<List<DictItem>>(this) {
                        @Override
                        protected void onSuccees(List<DictItem> data) {
                            if (data != null && data.size() > 0) {
                                comStageList = data;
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
        }
    }

    private void dialogComStage() {
        // Converts the entries to labels and finds the row whose dictSort equals comStage. For
        // example, with comStage = 3 and dictSorts [1, 2, 3], indexComStage becomes 2 and the
        // third row is checked. With no match, the earlier index is kept.
        if (this.comStageList != null && comStageList.size() > 0) {
            String[] arrayType = new String[comStageList.size()];
            for (int i = 0; i < comStageList.size(); i++) {
                arrayType[i] = comStageList.get(i).getDictLabel();
                if (comStageList.get(i).getDictSort() == comStage) indexComStage = i;
            }
            new AlertDialog.Builder(this).setTitle("请选择公司类型")
                    .setSingleChoiceItems(arrayType, indexComStage, (dialog, which) -> {
                        indexComStage = which;
                        comStage = comStageList.get(which).getDictSort();
                        comStageTv.setText(comStageList.get(which).getDictLabel());
                        dialog.dismiss();
                    })
                    .show();
        }
    }


    /**
     * Same caching and fetch pattern as pickComStage, using the "job_company_scale" dictionary.
     */
    private void pickComScale() {
        if (comScaleList != null && comScaleList.size() != 0) {
            dialogComScale();
        } else {
            HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                    .getDict("job_company_scale")
                    .compose(RxUtils.applySchedulers())
                    .as(AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<List<DictItem>>(this) {
                        @Override
                        protected void onSuccees(List<DictItem> data) {
                            if (data != null && data.size() > 0) {
                                comScaleList = data;
                                dialogComScale();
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
    }

    private void dialogComScale() {
        // Preselects the row whose dictSort equals comScale, just as dialogComStage does for
        // comStage.
        if (this.comScaleList != null && comScaleList.size() > 0) {
            String[] arrayType = new String[comScaleList.size()];
            for (int i = 0; i < comScaleList.size(); i++) {
                arrayType[i] = comScaleList.get(i).getDictLabel();
                if (comScaleList.get(i).getDictSort() == comScale) indexComScale = i;
            }
            new AlertDialog.Builder(this).setTitle("请选择公司规模")
                    .setSingleChoiceItems(arrayType, indexComScale, (dialog, which) -> {
                        // Stores the chosen entry's dictSort as comScale, which setData sends, and
                        // shows its label.
                        indexComScale = which;
                        comScale = comScaleList.get(which).getDictSort();
                        comCountTv.setText(comScaleList.get(which).getDictLabel());
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    private PopupWindow pop;

    /**
     * Records the target slot and hides the keyboard. It then shows the album/camera/cancel sheet
     * at the bottom and dims the window to alpha 0.5. The dismiss listener sets alpha back to 1
     * however the sheet closes.
     */
    private void showPop(int pic_index) {
        SystemUtils.hideSoftInput(this);
        this.pic_index = pic_index;
        View contentView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = contentView.findViewById(R.id.tv_album);
        TextView tv_camera = contentView.findViewById(R.id.tv_camera);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        // The transparent background, together with outside-touchable and focusable, lets a tap
        // outside the sheet dismiss it.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //相册、相机、取消
        View.OnClickListener pathClick = v -> {
            switch (v.getId()) {
                case R.id.tv_album:
                    CameraPhotoUtil.photo(this);
                    break;
                case R.id.tv_camera:
                    CameraPhotoUtil.camera(this, "com.talretix.ankao.picprovider");
                    break;
            }
            closePopupWindow();
        };
        tv_album.setOnClickListener(pathClick);
        tv_camera.setOnClickListener(pathClick);
        tv_cancel.setOnClickListener(pathClick);
    }

    /**
     * Dismisses and clears pop only while it is showing, so repeat calls do nothing.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    private ImageView[] imgViewArr;

    /**
     * Only RESULT_OK is handled, so a cancelled search, album or camera pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A result with request code 4145 is read as a company name in its "data" extra. An
            // empty name finishes this screen, and otherwise the name field is filled.
            if (requestCode == 4145) {
                String name = data.getStringExtra("data");
                if (TextUtils.isEmpty(name)) {
                    finish();
                } else {
                    comNameEt.setText(name);
                }
            } else {
                // Every other request code is treated as a photo pick. The local file path is
                // resolved through CameraPhotoUtil and then uploaded.
                final String path = CameraPhotoUtil.getCameraPhoto(this, requestCode, data);
                FilePresenter.uploadImage(this, new File(path), new FileUploadObserver<ResponseBody>() {
                    @Override
                    public void onUpLoadResponse(ResponseBody respBody) {
                        try {
                            // The body is parsed with Gson. Only code 200 stores the URL; any
                            // other code leaves the slot's old URL and preview in place and shows
                            // a toast.
                            FileResponseBean fileResponseBean = new Gson().fromJson(respBody.string(), FileResponseBean.class);
                            if (fileResponseBean.getCode() == 200) {
                                String url = fileResponseBean.getData().getUrl();
                                // pic_index is read now, when the response arrives, not when the
                                // upload was started.
                                switch (pic_index) {
                                    case PIC_LOGO:
                                        url_logo = url;
                                        // The preview loads the local path, while the field keeps
                                        // the server URL that setData submits.
                                        Glide.with(CompanyEditAct.this).load(path).into(comLogoIv);
                                        break;
                                    case PIC_IMG1:
                                        url_img1 = url;
                                        Glide.with(CompanyEditAct.this).load(path).into(comImg1Iv);
                                        break;
                                    case PIC_IMG2:
                                        url_img2 = url;
                                        Glide.with(CompanyEditAct.this).load(path).into(comImg2Iv);

                                        break;
                                    case PIC_IMG3:
                                        url_img3 = url;
                                        Glide.with(CompanyEditAct.this).load(path).into(comImg3Iv);

                                        break;
                                }
                            } else {
                                Toast.makeText(CompanyEditAct.this, "图片上传失败", Toast.LENGTH_LONG).show();
                            }

                        } catch (IOException e) {
                            // If reading the body fails, the error is only logged; the slot keeps
                            // its old value and no message is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpLoadFail(Throwable throwable) {
                        Toast.makeText(CompanyEditAct.this, "图片上传失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtil.d("onProgress " + progress);
                    }
                });


            }
        }
    }


    /**
     * Joins the non-empty photo URLs with ";" and drops empty slots, so positions close up. For
     * example, img1 "a", img2 empty and img3 "c" give "a;c". With no photos it returns null.
     */
    private String getPhotoParam() {
        List<String> photos = new ArrayList<>();
        if (!TextUtils.isEmpty(url_img1)) {
            photos.add(url_img1);
        }
        if (!TextUtils.isEmpty(url_img2)) {
            photos.add(url_img2);
        }
        if (!TextUtils.isEmpty(url_img3)) {
            photos.add(url_img3);
        }

        if (photos.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < photos.size(); i++) {
                if (i != (photos.size() - 1)) {
                    builder.append(photos.get(i));
                    builder.append(";");
                } else {
                    builder.append(photos.get(i));
                }
            }
            return builder.toString();
        }
        return null;

    }

    /**
     * Validates in a fixed order: name, logo, type, address, scale, description. The first missing
     * item shows a toast and stops. The website is optional. The company and user ids come from
     * SharePUtils.getCompanyUser(). On success it returns RESULT_OK and finishes.
     */
    private void setData() {
        if (TextUtils.isEmpty(comNameEt.getText())) {
            showToast("请填写公司名称");
            return;
        }
        if (TextUtils.isEmpty(url_logo)) {
            showToast("请上传公司LOGO");
            return;
        }
        // -1 is the unset value; it changes only when showData copies the record's ids or when a
        // dialog choice is made.
        if (comStage == -1) {
            showToast("请选择公司类型");
            return;
        }


        if (TextUtils.isEmpty(comAddressEt.getText())) {
            showToast("请填写公司地址");
            return;
        }
        if (comScale == -1) {
            showToast("请选择公司规模");
            return;
        }
        if (TextUtils.isEmpty(comDespEt.getText())) {
            showToast("请填写公司简介");
            return;
        }
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .updateCompanyInfo(SharePUtils.getCompanyUser().getCompanyId(), SharePUtils.getCompanyUser().getUserId(),
                        comAddressEt.getText()
                                .toString(), comDespEt.getText()
                                .toString(), url_logo, comNameEt.getText()
                                .toString(), getPhotoParam(), comScale, comStage, comWebsiteEt.getText()
                                .toString())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel data) {
                        setResult(RESULT_OK);
                        finish();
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
}
