/*
 * Collects a fire certificate's name, level and number, checks that each one is filled in, and
 * sends them through HomePresenter.setCertificate with id 0. The level is picked from the
 * rs_cert_level string array and written into tvCertLevel, and save reads it back from there. The
 * server reply comes back through refresh: code 200 shows a pending-certification toast and closes
 * the screen, and any other code shows the server's message.
 */
package com.talretix.ankao.ui_per.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.CommonUtils;

import java.util.Arrays;

/**
 * 添加消防证书：名称、等级、编号，提交后待认证
 */
public class AddFireCardActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    private EditText etCertName;
    private TextView tvCertLevel;
    private EditText etCertNo;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_add_fire_card);
        etCertName = findViewById(R.id.et_cert_name);
        tvCertLevel = findViewById(R.id.tv_cert_level);
        etCertNo = findViewById(R.id.et_cert_no);
        ((TextView) findViewById(R.id.tv_title)).setText("添加证书");
        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(v -> save());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The whole level row opens the picker, not just the text view inside it.
        findViewById(R.id.rl_cert_level).setOnClickListener(v -> pickLevel());
    }

    @Override
    protected void createHandler() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Hides the soft keyboard first so it does not cover the picker. The selection callback uses
     * only options1, the index into levels, so choosing the second entry sets levels[1].
     */
    private void pickLevel() {
        CommonUtils.hideSoftInput(this);
        String[] levels = getResources().getStringArray(R.array.rs_cert_level);
        OptionsPickerView picker = new OptionsPickerView.Builder(mContext,
                (options1, options2, options3, v) -> tvCertLevel.setText(levels[options1])).build();
        picker.setPicker(Arrays.asList(levels));
        picker.show();
    }

    private void save() {
        String name = etCertName.getText().toString().trim();
        // Not trimmed, because in this class the text is set only from the picker; it stays empty
        // until a level is chosen.
        String level = tvCertLevel.getText().toString();
        String no = etCertNo.getText().toString().trim();
        // Checks run in the order name, level, number, and the first empty field stops the submit
        // with its own toast.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "请输入证书名称", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(level)) {
            Toast.makeText(mContext, "请选择证书等级", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(no)) {
            Toast.makeText(mContext, "请输入证书编号", Toast.LENGTH_LONG).show();
            return;
        }
        // 参数依次落到 HomeModel.setCertificate 的 id、certificateNo、certificateName、certificateLevel
        mPresenter.setCertificate(0, no, name, level);
    }

    @Override
    public void refresh(Object data) {
        // Assumes the presenter hands back a BaseEntity. setRefresh and error are empty, so only
        // this callback reacts to the save.
        BaseEntity entity = (BaseEntity) data;
        if (entity.getCode() == 200) {
            Toast.makeText(mContext, "添加成功，等待认证", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setRefresh(Object data) {

    }

    @Override
    public void error(Object data) {

    }
}
