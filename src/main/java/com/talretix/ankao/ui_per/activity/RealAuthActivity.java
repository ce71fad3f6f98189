/*
 * Collects an ID-card number and a name for real-name verification and sends them through the
 * HomePresenter, together with the stored user's id and the checkbox state. If the checkbox is
 * ticked, tapping the confirm view first fetches rich-text agreement content and shows it in a
 * modal WebView dialog. Only that dialog's confirm button goes on to submit. The presenter's
 * answer comes back through refresh: on code 200 it shows the returned message, and the screen
 * closes once the user confirms it.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.custom.edittext.ClearsEditText;
import com.talretix.ankao.model.RichText;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.utils.HtmlUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class RealAuthActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    /**
     * Filled by RealAuthActivity_ViewBinding during ButterKnife.bind in initComponent, and set
     * back to null by its unbind, so these are usable only between those two points.
     */
    TextView tvTitle;
    ClearsEditText tvIdCard;
    TextView tvSure;
    TextView tvName;
    CheckBox checkBox;

    @Override
    protected void loadData() {

    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        // The layout has to be set before binding, because the binding looks the views up in the
        // window's decor view.
        setContentView(R.layout.activity_real_auth);
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        // Relies on initComponent having already bound tvTitle.
        tvTitle.setText("实名认证");
    }

    @Override
    public void refresh(Object data) {
        // Assumes the presenter always delivers a BaseEntity here; on success its data is read as
        // the message string to show.
        BaseEntity rst = ((BaseEntity) data);
        if (rst.getCode() == 200) {
            String message = (String) rst.getData();
            // The activity finishes only when the user confirms this dialog, so the result is
            // acknowledged before leaving.
            new AlertDialog.Builder(this).setTitle(R.string.dialog_title_tip).setMessage(message).setPositiveButton(R.string.dialog_sure, (dialog, which) -> finish()).show();
        } else {
            // Any code other than 200 shows the server's msg and keeps the screen open, so the
            // user can correct the input and retry.
            Toast.makeText(mContext, rst.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void error(Object data) {
    }

    /**
     * Both values are trimmed first, so input made only of spaces counts as empty. The ID number
     * is checked before the name, so at most one toast appears per tap.
     */
    public void realName() {
        String idCard = tvIdCard.getText().toString().trim();
        String name = tvName.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(mContext, "身份证号不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Needs stored user info, because its user id is read with no null check; the checkbox
        // state is sent along with the form.
        mPresenter.realName(SharePUtils.getUserInfo().getUser_id(), idCard, name, checkBox.isChecked());
    }

    @Override
    public void setRefresh(Object data) {

    }

    /**
     * Both the back icon and the confirm view are routed here by the view binding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // Ticked: the agreement is shown first, and realName runs only from the dialog's
                // confirm button. Unticked: the form is submitted at once.
                if (checkBox.isChecked()) {
                    getAggrement();
                } else {
                    realName();
                }
                break;
        }
    }
    private void getAggrement() {
        // Requests rich text with id 1 on the schedulers from RxUtils. AutoDispose ties the
        // subscription to this activity's lifecycle, so the callbacks stop once the activity is
        // torn down.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class).
                getRichText(1)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<RichText>(this) {
                    @Override
                    protected void onSuccees(RichText entity) {
                        // A null entity shows no dialog and submits nothing, so the tap has no
                        // visible effect beyond the loader.
                        if (entity != null) {
                            rulesDialog(entity.getContent(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before submitting, so it does not
                                    // stay on screen behind the result dialog from refresh.
                                    realName();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFail() {
                        // Failure only hides the loader; no message is shown here.
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The loader appears when the request starts, and onEnd or onFail hides
                        // it.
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
     * Builds a non-cancelable dialog showing rules as HTML. The confirm button hands the dialog to
     * listener, and the cancel button only closes it.
     */
    private void rulesDialog(String rules, DialogInterface.OnClickListener listener) {
        final LayoutInflater inflater = LayoutInflater.from(this);// 创建LayoutInflate对象
        View dialogV = inflater.inflate(R.layout.custom_web_dialog2, null);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogV);
        Window dialog_window = dialog.getWindow();
        if (dialog_window != null) {
            // Zero padding lets the custom background and content reach the dialog's edges.
            dialog_window.getDecorView().setPadding(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialog_window.getDecorView().setBackground(getResources().getDrawable(R.drawable.custom_dialog_bg));
            }

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            // Integer arithmetic: a 1080-pixel-wide display gives 1080 * 4 / 5 = 864 pixels.
            params.width = (display.getWidth() * 4 / 5);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(params);

            // With both flags off, the back key and outside taps cannot close the dialog, so it
            // ends only through its buttons. These flags are applied only when a window exists.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        TextView title_tv = dialogV.findViewById(R.id.title_tv);
        WebView mWebView = dialogV.findViewById(R.id.webview);
        Button btn_sure = dialogV.findViewById(R.id.btn_sure);
        View btn_cancel = dialogV.findViewById(R.id.btn_cancel);

        title_tv.setText("用户协议和隐私保护");

        // The style prefix sets the font size, line height and paragraph colour before
        // HtmlUtils.buildHtmlStr wraps the content.
        String content = "<style>* {font-size:16px;line-height:20px;}p {color:#2f2f2f;}</style>" + rules;
        mWebView.loadDataWithBaseURL(null, HtmlUtils.buildHtmlStr(content), "text/html", "UTF-8", null);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the listener from getAggrement dismisses it
                // and then submits. The value 0 for which is not read by that listener.
                listener.onClick(dialog, 0);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without submitting, so nothing is sent.
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
