/*
 * Shows the wrongly answered exam questions that ExamActivity saved. createHandler reads the JSON
 * string from SharePUtils, decodes it with Gson into ExamErrorResponseBean and puts its list in
 * the static errorList before attaching an ExamErrorAdapter to the pager. With no saved string the
 * pager gets no adapter. The font button posts a size on EventBus, and leaving resets the shared
 * font size.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.ExamErrorResponseBean;
import com.talretix.ankao.bean.FontSizeEventBus;
import com.talretix.ankao.bean.SpecialChoiceReseponseBean;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.ui_per.adapter.ExamErrorAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.talretix.ankao.utils.SharePUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExamErrorActivity extends BaseActivity<HomePresenter, HomeView> {

    ViewPager vp;
    /**
     * Static, so it is reachable as ExamErrorActivity.errorList; replaced only when a saved string
     * exists, otherwise it keeps what an earlier instance set.
     */
    public static List<SpecialChoiceReseponseBean.SpecialChoiceBean> errorList;
    ImageView ivZiti;
    TextView tvTitle;
    private UpdateDialog updateDialog;
    private ExamErrorAdapter pagerAdapter;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {

        setContentView(R.layout.activity_exam_error);
        ButterKnife.bind(this);
        tvTitle.setText("考试错题");
        ivZiti.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void createHandler() {
        // The stored JSON holds the whole cumulative list that ExamActivity rewrites on each wrong
        // answer; an empty or null string skips decoding and the adapter.
        String examError = SharePUtils.getExamErrorSubject();
        if (!TextUtils.isEmpty(examError)) {
            ExamErrorResponseBean data = new Gson().fromJson(examError, ExamErrorResponseBean.class);
            errorList = data.getData();
            pagerAdapter = new ExamErrorAdapter(getSupportFragmentManager());
            vp.setAdapter(pagerAdapter);
            vp.setCurrentItem(0);
        }
    }

    /**
     * iv_back closes the screen; iv_ziti opens the font dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ziti:
                showIndicatorDilaog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is created once and reused; the callback maps positions 0 to 4 to sizes 11, 13,
     * 15, 18 and 21, the same table as ExamActivity.
     */
    public void showIndicatorDilaog() {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(mContext);
        }

        updateDialog.showIndicator();
        updateDialog.setSeekbarCallBack(new UpdateDialog.SeekbarCallBack() {
            @Override
            public void seekClick(int position) {
                FontSizeEventBus fontSizeEventBus = null;
                if (position == 0) {
                    fontSizeEventBus = new FontSizeEventBus(11);
                } else if (position == 1) {
                    fontSizeEventBus = new FontSizeEventBus(13);
                } else if (position == 2) {
                    fontSizeEventBus = new FontSizeEventBus(15);
                } else if (position == 3) {
                    fontSizeEventBus = new FontSizeEventBus(18);
                } else if (position == 4) {
                    fontSizeEventBus = new FontSizeEventBus(21);
                }
                EventBus.getDefault().post(fontSizeEventBus);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.fontSize = 15;
        finish();

    }
}
