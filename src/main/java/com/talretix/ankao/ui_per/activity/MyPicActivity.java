/*
 * Shows and edits the photo album of one resume, identified by the id passed to startAct. init
 * builds a grid whose adapter reports taps on an item's close icon or on the add item. loadData
 * fetches the album list for the logged-in user and that resume id. Adding a photo goes through a
 * bottom popup that opens the gallery or camera; onActivityResult then uploads the chosen file,
 * stores the returned URL in picUrl, and calls addPic, which reloads the whole list on success.
 * Deleting sends the album id to the server and removes the grid item only after the server
 * accepts it.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.bean.FileResponseBean;
import com.talretix.ankao.model.AlbumInfo;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.presenter.FilePresenter;
import com.talretix.ankao.ui_per.adapter.PicGridAdapter;
import com.talretix.ankao.utils.SharePUtils;
import com.google.gson.Gson;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.api.file.FileUploadObserver;
import com.brivotra.common.photo.CameraPhotoUtil;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

public class MyPicActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.gridview)
    GridView gridView;
    private PicGridAdapter gridAdapter;
    private PopupWindow pop;
    private String photoPath;
    private String picUrl;
    private int resumeId;

    /**
     * Callers must pass the resume id. init reads it back and uses 0 when the extra is missing.
     */
    public static void startAct(Context context, int id) {
        Intent intent = new Intent(context, MyPicActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.my_pics_layout;
    }

    @Override
    public void init() {
        resumeId = getIntent().getIntExtra("id", 0);
        titlebar.setBackPressListener(backView ->
                finish()
        );
        gridAdapter = new PicGridAdapter(this, new ArrayList<>());
        gridAdapter.setItemListener(view -> {
            // The adapter must tag each clickable view with its position under view_tag1. For the
            // close icon it must also tag the AlbumInfo under view_tag2.
            int pos = (int) view.getTag(R.id.view_tag1);
            switch (view.getId()) {
                case R.id.grid_close_img:
                    AlbumInfo info = (AlbumInfo) view.getTag(R.id.view_tag2);
                    deletePic(pos, info);
                    break;
                case R.id.grid_img:
                    // Tapping an image that is not the add item does nothing here.
                    if (gridAdapter.isAddItem(pos)) {
                        showPop();
                    }
                    break;
            }
        });
        gridView.setAdapter(gridAdapter);

    }

    @Override
    public void loadData() {

        // Each request is composed with the shared scheduler transformer and auto-disposed with
        // this activity's lifecycle, so a response that arrives after the activity ends is not
        // handled.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .resumePics(SharePUtils.getUserInfo().getUser_id(), resumeId)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<List<AlbumInfo>>(this) {
                    @Override
                    protected void onSuccees(List<AlbumInfo> albums) {
                        // A null list leaves the grid unchanged, so the items already shown stay
                        // visible.
                        if (albums != null) {
                            gridAdapter.setData(albums);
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


    /**
     * 事件监听 点击空白处使其隐藏
     */
    private void showPop() {
        // A new popup is built on every call and replaces pop. The window is dimmed to half
        // opacity while the popup shows, and the dismiss listener restores full opacity however
        // the popup closes.
        View view = View.inflate(this, R.layout.layout_bottom_dialog,
                null);
        TextView album = view.findViewById(R.id.tv_album);
        TextView camera = view.findViewById(R.id.tv_camera);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置点击窗口外边窗口消失
        pop.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(() -> {
            WindowManager.LayoutParams restored = getWindow()
                    .getAttributes();
            restored.alpha = 1f;
            getWindow().setAttributes(restored);

        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // 为选择框设置监听事件
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.tv_album:
                    CameraPhotoUtil.photo(this);
                    break;
                case R.id.tv_camera:
                    CameraPhotoUtil.camera(this, "com.talretix.ankao.picprovider");
                    break;
                case R.id.tv_cancel:
                    break;
            }
            closePopupWindow();
        };
        album.setOnClickListener(listener);
        camera.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    /**
     * 关闭PopupWindow
     */
    public void closePopupWindow() {
        // Nulling pop after dismiss means a repeated call does nothing. A popup closed by an
        // outside touch keeps its reference until the next showPop replaces it.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is treated as a picked or captured photo, whatever the requestCode.
        // CameraPhotoUtil works out the file path from the request code and the returned data.
        if (resultCode == RESULT_OK) {
            //获取返回的图片数据
            photoPath = CameraPhotoUtil.getCameraPhoto(this, requestCode, data);
            FilePresenter.uploadImage(this, new File(photoPath), new FileUploadObserver<ResponseBody>() {

                @Override
                public void onUpLoadResponse(ResponseBody responseBody) {
                    try {
                        // The body is read once as a string. Only code 200 counts as success, and
                        // its data URL becomes picUrl before addPic sends it.
                        FileResponseBean fileResponseBean = new Gson().fromJson(responseBody.string(), FileResponseBean.class);
                        if (fileResponseBean.getCode() == 200) {
                            picUrl = fileResponseBean.getData().getUrl();
                            addPic();
                        } else {
                            Toast.makeText(MyPicActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        // If reading the body fails, the error is only logged and no toast is
                        // shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUpLoadFail(Throwable e) {
                    Toast.makeText(MyPicActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onProgress(int percent) {
                }
            });
        }
    }

    /**
     * Registers picUrl as a new picture of this resume. On success it fetches the whole list
     * again through loadData instead of inserting locally, so the grid shows the server's list.
     */
    private void addPic() {
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .resumePicAdd(SharePUtils.getUserInfo().getUser_id(), resumeId, picUrl)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel model) {
                        loadData();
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


    /**
     * The delete endpoint takes a JSON array of album ids, and here the array holds one id. For
     * example, album id 7 gives the body [7].
     */
    private void deletePic(int pos, AlbumInfo info) {
        JSONArray ary = new JSONArray();
        ary.put(info.getAlbumId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), ary.toString());
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .resumePicDelete(body)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel model) {
                        // pos was captured when the icon was tapped. The item leaves the adapter
                        // only after the server confirms the delete.
                        gridAdapter.removeItem(pos);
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
