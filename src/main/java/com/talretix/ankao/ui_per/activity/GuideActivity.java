/*
 * Shows a swipeable three-page introduction with a row of indicator dots and a start button that
 * appears on the last page. Tapping the button stores a flag in SharedPreferences and moves on to
 * SelectClassAct. loadData builds the pages first because initPoint sizes the dot array from
 * viewList. onPageSelected then indexes ivPointArray with the selected page and compares it with
 * the length of imageIdArray, so all three must describe the same page count. The views come from
 * GuideActivity_ViewBinding through ButterKnife.bind in initComponent.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.ui_per.adapter.GuidePageAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * useage：用户引导界面
 */
public class GuideActivity extends BaseActivity<HomePresenter, HomeView> implements ViewPager.OnPageChangeListener {

    /**
     * Assigned by the ButterKnife binding and null until initComponent has bound the layout.
     */
    ViewPager guideVp;
    LinearLayout guideLlPoint;
    TextView guideIbStart;

    /**
     * Kept from initViewPager so that onPageSelected knows the page count and the last index.
     */
    private int[] imageIdArray;
    private ImageView[] ivPointArray;
    private ImageView iv_point;
    private List<View> viewList;

    @Override
    protected void loadData() {
        // Order matters: initPoint reads viewList, which initViewPager creates, so reversing the
        // calls would dereference a null list.
        initViewPager();
        initPoint();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void createHandler() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
    }

    //初始化小圆点
    private void initPoint() {
        // One dot is made per page. With three images this gives three 20x20-pixel dots, and only
        // the first starts as chosen.
        ivPointArray = new ImageView[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            iv_point = new ImageView(this);
            iv_point.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            //设置图片之间的间隔
            iv_point.setPadding(30, 0, 30, 0);
            ivPointArray[i] = iv_point;
            if (i == 0) {
                //初始值为第一张图片
                iv_point.setBackgroundResource(R.mipmap.ky_choose_true);
            } else {
                iv_point.setBackgroundResource(R.mipmap.ky_choose_false);
            }
            //将小圆点布局添加到容易中
            guideLlPoint.addView(ivPointArray[i]);
        }
    }

    //初始化VIewPager
    private void initViewPager() {
        //要显示的图片
        int[] imageIdArray = new int[]{
                R.mipmap.bg_guide_01,
                R.mipmap.bg_guide_02,
                R.mipmap.bg_guide_03
        };
        this.imageIdArray = imageIdArray;
        viewList = new ArrayList<>();
        ImageView iv_guide;
        //创建图片对应的ImageView
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Each resource id becomes the background of a full-size ImageView, and every page shares
        // the same params object.
        for (int imageId : imageIdArray) {
            iv_guide = new ImageView(this);
            iv_guide.setLayoutParams(params);
            iv_guide.setBackgroundResource(imageId);
            viewList.add(iv_guide);
        }
        GuidePageAdapter myPageAdapter = new GuidePageAdapter(viewList);
        //设置Adapter
        guideVp.setAdapter(myPageAdapter);
        guideVp.addOnPageChangeListener(this);
    }

    //Viewpager状态改变回调
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    //Viewpager滚动回调
    @Override
    public void onPageSelected(int index) {
        //设置底部小圆点选中状态
        for (int i = 0; i < imageIdArray.length; i++) {
            // Marks the selected dot and resets all the others. For index 2 of 3, dots 0 and 1
            // become unchosen and dot 2 chosen.
            ivPointArray[index].setBackgroundResource(R.mipmap.ky_choose_true);
            if (index != i) {
                ivPointArray[i].setBackgroundResource(R.mipmap.ky_choose_false);
            }
        }

        //判断是否是最后一页，若是则显示按钮
        if (index == imageIdArray.length - 1) {
            guideIbStart.setVisibility(View.VISIBLE);
        } else {
            guideIbStart.setVisibility(View.GONE);
        }
    }


    public void onViewClicked() {
        // MODE_PRIVATE keeps the file private to the app. commit writes synchronously, so the
        // flag is stored before the activity finishes.
        SharedPreferences.Editor editor = getSharedPreferences("ankao", MODE_PRIVATE).edit();//获取编辑器
        editor.putString("isGuide", "true");
        editor.commit();
        startActivity(new Intent(mContext, SelectClassAct.class));
        // finish removes the guide from the back stack, so pressing Back in SelectClassAct does
        // not return here.
        finish();
    }
}
