/*
 * Subject picker: each of the seven class*_tv entries calls complete with a fixed id and display
 * name. complete saves the pair through SharePUtils and mirrors it in MyApplication's static
 * subjectId and subjectName. It then shows a toast and posts a CourseBusEvent on the default
 * EventBus for any subscribers. The type extra read in init decides what happens next: no extra
 * opens HomePersonActivity, "5" returns result code 2 to the caller, and any other value just
 * closes.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.event.CourseBusEvent;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class SelectClassAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.select_class_layout;
    }

    @Override
    public void init() {
        // This is null when the launcher passed no "type" extra; complete treats null the same as
        // an empty string.
        type = getIntent().getStringExtra("type");
        titlebar.setBackPressListener(v -> finish());
    }

    @OnClick({R.id.class1_tv,R.id.class2_tv,R.id.class3_tv, R.id.class4_tv, R.id.class5_tv, R.id.class6_tv, R.id.class7_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.class1_tv:
                complete(10001,"消防设施操作员(初级)");
                break;
            case R.id.class2_tv:
                complete(10002,"消防设施操作员(中级)");
                break;
            case R.id.class3_tv:
                complete(10003,"消防设施操作员(高级)");
                break;
            case R.id.class4_tv:
                complete(10004,"一级注册消防工程师");
                break;
            case R.id.class5_tv:
                complete(10005,"火灾预防与应急处置");
                break;
            case R.id.class6_tv:
                complete(10006,"消防设施维护保养");
                break;
            case R.id.class7_tv:
                complete(10007,"消防设施检测");
                break;
        }
    }

    private void complete(int id,String name){
        SharePUtils.saveSubjectId(id,name);
        MyApplication.subjectId=id;
        MyApplication.subjectName=name;
        Toast.makeText(this,"科目选择成功!",Toast.LENGTH_LONG).show();
        EventBus.getDefault().post(new CourseBusEvent());
        // TextUtils.isEmpty is true for both null and "", so type is non-null by the time equals
        // runs. For example, "5" returns result 2, while "3" finishes with no result set.
        if (TextUtils.isEmpty(type)) {
            startActivity(new Intent(this, HomePersonActivity.class));
        } else if (type.equals("5")) {
            setResult(2, new Intent());
        }
        finish();
    }
}
