/*
 * Edits only the self-description of a resume. The resume id and current text arrive as the intent
 * extras id and introducation, and the text is preloaded with the cursor at its end. save sends
 * the text through HomePresenter.setResumeInfo with every other field as an empty string. The
 * reply is handled in setRefresh, which closes the screen on code 200 and otherwise shows the
 * server's message.
 */
package com.talretix.ankao.ui_per.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

/**
 * 编辑简历的自我描述
 */
public class EditDescriptionActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    private EditText etDescription;
    /**
     * Defaults to 0 when the caller passes no id extra.
     */
    private int id;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_edit_description);
        etDescription = findViewById(R.id.et_description);
        TextView tvSave = findViewById(R.id.tv_save);
        ((TextView) findViewById(R.id.tv_title)).setText("自我描述");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(v -> save());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void createHandler() {

    }

    @Override
    protected void loadData() {
        id = getIntent().getIntExtra("id", 0);
        // The key is spelled introducation, and it must match exactly what the caller puts into
        // the intent.
        String introduction = getIntent().getStringExtra("introducation");
        if (!TextUtils.isEmpty(introduction)) {
            etDescription.setText(introduction);
            // Puts the cursor after the last character; a 12-character text puts it at index 12.
            etDescription.setSelection(introduction.length());
        }
    }

    private void save() {
        String introduction = etDescription.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected, so this screen cannot save a blank
        // description.
        if (TextUtils.isEmpty(introduction)) {
            Toast.makeText(mContext, "请输入自我描述", Toast.LENGTH_LONG).show();
            return;
        }
        // 参数依次落到 HomeModel.setResumeInfo 的 birth、education、email、name、nowState、phone、sex、title、
        // entryDate、image、introduction、hopeJob：只改自我描述
        mPresenter.setResumeInfo(id, "", "", "", "", "", "", "", "", "", "", introduction, "");
    }

    @Override
    public void setRefresh(Object data) {
        // The save result arrives here rather than in refresh, which is why refresh stays empty.
        BaseEntity entity = (BaseEntity) data;
        if (entity.getCode() == 200) {
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void refresh(Object data) {

    }

    @Override
    public void error(Object data) {

    }
}
