/*
 * Sends feedback text, with an optional contact string, for the logged-in user through
 * ApiServicePerson.feedback. The request runs through RxUtils.applySchedulers and is tied to the
 * activity lifecycle with AutoDispose. A loading indicator shows between onStart and onEnd, and on
 * success the screen thanks the user and closes.
 */
package com.talretix.ankao.ui_per.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServicePerson;
import com.talretix.ankao.model.EmptyModel;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 意见反馈：反馈内容和联系方式(选填)
 */
public class EditAgreementActivity extends BaseActivity {

    private EditText etContent;
    private EditText etContact;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_agreement;
    }

    @Override
    public void init() {
        TitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.setBackPressListener(v -> finish());
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    /**
     * Only the content is required. The contact is trimmed and sent as it is, so an empty contact
     * goes out as an empty string.
     */
    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        // SharePUtils.getUserInfo() is dereferenced directly, so this screen expects a saved login
        // before submit is tapped.
        HttpDataApi.getInstance().getWebService(ApiServicePerson.class)
                .feedback(SharePUtils.getUserInfo().getUser_id(), etContact.getText().toString().trim(), content)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<EmptyModel>(this) {
                    @Override
                    protected void onSuccees(EmptyModel data) {
                        showToast("提交成功，感谢您的反馈");
                        finish();
                    }

                    @Override
                    protected void onStart() {
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        closeLoading();
                    }

                    // Adds nothing on failure, so the form stays open with its text and the user
                    // can submit again.
                    @Override
                    protected void onFail() {

                    }
                });
    }
}
