/*
 * Lets the user pick a subject from two lists. Entries whose remarks equal "特有工种" go into
 * courseFeatureList and the rest into courseCommList, each shown in its own RecyclerView by a
 * CourseAdapter. loadData builds both adapters over the lists, createHandler asks the presenter
 * for subjects, and refresh fills the lists and notifies both adapters, so the adapters must exist
 * before the presenter answers. An allowed row tap checks that row, unchecks all others in both
 * lists and records subjectId and subjectName, while other rows open a dialog. tv_sure returns the
 * choice as the activity result; setRefresh stores it app-wide and posts a CourseBusEvent.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.CourseResponseBean;
import com.talretix.ankao.event.CourseBusEvent;
import com.talretix.ankao.ui_per.adapter.CourseAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayCourseActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    TextView tvTitle;
    RecyclerView rvRecycler;
    RecyclerView rvRecycler1;
    /**
     * The adapters are given these same list objects, so refresh and the click handlers edit them
     * in place and then notify.
     */
    private List<CourseResponseBean.CourseBean> courseFeatureList = new ArrayList<>();
    private CourseAdapter adapter, adapter1;
    private List<CourseResponseBean.CourseBean> courseCommList = new ArrayList<>();
    private String type;
    /**
     * Row icons, picked by the item's index in the full server list, not its index within its own
     * list.
     */
    private int[] image = {R.mipmap.kemu01, R.mipmap.kemu02, R.mipmap.kemu03, R.mipmap.kemu04, R.mipmap.kemu05, R.mipmap.kemu06, R.mipmap.kemu07};
    private CustomDialog dialog;
    private String reamarks;
    /**
     * Current choice; it starts at 0 and changes on refresh and on each allowed row tap.
     */
    private int subjectId = 0;
    private String subjectName;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_coruse);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        showAdapter();
        showAdapter1();
    }

    @Override
    protected void createHandler() {
        tvTitle.setText("购买课程");
        type = getIntent().getStringExtra("type");
        mPresenter.getSubjectList();
    }

    @Override
    public void refresh(Object obj) {
        // The cast assumes the presenter delivers a CourseResponseBean here; any code other than
        // 200 leaves both lists unchanged.
        CourseResponseBean data = (CourseResponseBean) obj;
        if (data.getCode() == 200) {
            List<CourseResponseBean.CourseBean> mData = data.getData();
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getRemarks().equals("特有工种")) {
                    // Builds a new bean carrying the server item's description, id and label, plus
                    // the icon and checked flag.
                    CourseResponseBean.CourseBean bean = new CourseResponseBean.CourseBean();
                    bean.setDescription(mData.get(i).getDescription());
                    bean.setId(mData.get(i).getId());
                    bean.setLabel(mData.get(i).getLabel());
                    bean.setImage(image[i]);
                    // Pre-checks the row that matches the subject saved in
                    // MyApplication.subjectId, so the current choice shows as selected on entry,
                    // and takes it as the current choice, so tv_sure without a tap returns it.
                    if (bean.getId() == MyApplication.subjectId) {
                        bean.setChecked(true);
                        subjectId = bean.getId();
                        subjectName = bean.getLabel();
                    }
                    courseFeatureList.add(bean);
                } else {
                    CourseResponseBean.CourseBean bean = new CourseResponseBean.CourseBean();
                    bean.setDescription(mData.get(i).getDescription());
                    bean.setId(mData.get(i).getId());
                    bean.setLabel(mData.get(i).getLabel());
                    bean.setImage(image[i]);
                    if (bean.getId() == MyApplication.subjectId) {
                        bean.setChecked(true);
                        subjectId = bean.getId();
                        subjectName = bean.getLabel();
                    }
                    courseCommList.add(bean);
                }
            }
            // Both lists may have changed, so both adapters are refreshed.
            adapter.notifyDataSetChanged();
            adapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh(Object o) {
        // Saves the local choice app-wide, then announces the change over EventBus before closing.
        MyApplication.subjectId = subjectId;
        Toast.makeText(mContext, "科目选择成功!", Toast.LENGTH_LONG).show();
        EventBus.getDefault().post(new CourseBusEvent());
        finish();
    }

    @Override
    public void error(Object o) {

    }
    public void showAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        rvRecycler.setLayoutManager(manager);
        adapter = new CourseAdapter(mContext, courseFeatureList);
        rvRecycler.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener(new CourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, CourseResponseBean.CourseBean mBean) {
                // Only the first two rows of this list are selectable; a tap on any other row
                // shows the dialog.
                if (pos == 0 || pos == 1) {
                    // Single selection across both lists: all rows here are unchecked and the
                    // tapped row is checked, then every row in the other list is unchecked too,
                    // and both adapters are notified.
                    for (CourseResponseBean.CourseBean bean : courseFeatureList) {
                        bean.setChecked(false);
                    }
                    courseFeatureList.get(pos).setChecked(true);
                    adapter.notifyDataSetChanged();
                    subjectId = mBean.getId();
                    reamarks = mBean.getRemarks();
                    subjectName = mBean.getLabel();
                    for (CourseResponseBean.CourseBean bean : courseCommList) {
                        bean.setChecked(false);
                    }
                    adapter1.notifyDataSetChanged();
                } else {
                    showDialog();
                }
            }
        });
    }

    public void showAdapter1() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        rvRecycler1.setLayoutManager(manager);
        adapter1 = new CourseAdapter(mContext, courseCommList);
        rvRecycler1.setAdapter(adapter1);
        //点击事件
        adapter1.setOnItemClickListener(new CourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, CourseResponseBean.CourseBean mBean) {
                // Only the first row of this list is selectable; the rest open the dialog.
                if (pos == 0) {
                    for (CourseResponseBean.CourseBean bean : courseCommList) {
                        bean.setChecked(false);
                    }
                    courseCommList.get(pos).setChecked(true);
                    adapter1.notifyDataSetChanged();
                    subjectId = mBean.getId();
                    subjectName = mBean.getLabel();
                    for (CourseResponseBean.CourseBean bean : courseFeatureList) {
                        bean.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showDialog();
                }
            }
        });
    }

    /**
     * The dialog is built once and reused; its callback is set again on every call, and both
     * buttons only dismiss it.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new CustomDialog(mContext);
        }
        // A transparent window background leaves only the dialog's own layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.cursorDialog();
        dialog.setUpdateCallBack(new CustomDialog.UpdateCallBack() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * The back and tv_sure clicks reach this method through the listeners set by the binding
     * class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                //设置返回的信息
                Intent intent = new Intent();
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("subjectName", subjectName);
                // Result code 2 carries subjectId and subjectName to the caller, which must check
                // for 2 and not RESULT_OK.
                setResult(2, intent);
                finish();
                break;
        }
    }
}
