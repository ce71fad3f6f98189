/*
 * Shows the user's orders as two tabs, each backed by a fragment that is created on first use and
 * hosted in fl_fragment. A click goes from onViewClicked to changePageFragment, which builds the
 * tab's fragment if needed and hands it to switchFragment. switchFragment hides the fragment
 * currently shown, then adds or shows the new one and records it in fragment_now, while
 * changeSelectColor greys the chosen tab. ButterKnife fills the view fields in initComponent, so
 * that must run before createHandler touches tvTitle and the tabs.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.ui_per.fragment.OrderEndFragment;
import com.talretix.ankao.ui_per.fragment.OrderPayFragment;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

public class OrderTabActivity extends BaseActivity<HomePresenter, HomeView> {
    ImageView ivBack;
    RelativeLayout rlTab1;
    RelativeLayout rlTab2;
    FrameLayout flFragment;
    TextView tvTitle;
    RelativeLayout rlView;
    private OrderPayFragment orderPayFragment;
    private OrderEndFragment orderEndFragment;
    /**
     * Fragment now on screen; it is null until the first switch, which is why switchFragment has
     * an add-only path with nothing to hide.
     */
    private Fragment fragment_now = null;
    TextView texTab1;
    TextView texTab2;
    RelativeLayout lineAllBackground;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_order_tab);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void createHandler() {
        // The screen opens on tab 2, the pay fragment; fragment_now is still null then, so that
        // fragment is simply added.
        tvTitle.setText("我的订单");
        //默认处于待支付状态
        changePageFragment(R.id.rl_tab2);
    }

    /**
     * Ids other than rl_tab1 and rl_tab2 change nothing. Each fragment is built once and then
     * reused, so returning to a tab keeps its state.
     */
    public void changePageFragment(int id) {
        switch (id) {
            case R.id.rl_tab1:
                if (orderEndFragment == null) {
                    orderEndFragment = new OrderEndFragment();
                }
                switchFragment(fragment_now, orderEndFragment);
                changeSelectColor(id);
                break;
            case R.id.rl_tab2:
                if (orderPayFragment == null) {
                    orderPayFragment = new OrderPayFragment();
                }
                switchFragment(fragment_now, orderPayFragment);
                changeSelectColor(id);
                break;
        }
    }

    public void switchFragment(Fragment from, Fragment to) {
        if (to == null)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {    // 先判断是否被add过
            if (from == null) {
                transaction.add(R.id.fl_fragment, to).commit(); // add下一个到Activity中
            } else {
                transaction.hide(from).add(R.id.fl_fragment, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            }

        } else {
            // Reached when returning to a tab seen before: the fragment is already in the manager,
            // so it is only shown, never removed or re-added.
            transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
        // Recorded after the commit so the next switch knows which fragment to hide.
        fragment_now = to;
    }

    /**
     * E1E1E1 marks the selected tab and white the other; an unknown id leaves both colors as they
     * are.
     */
    public void changeSelectColor(int id) {
        switch (id) {
            case R.id.rl_tab1:
                rlTab1.setBackgroundColor(getResources().getColor(R.color.E1E1E1));
                rlTab2.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.rl_tab2:
                rlTab1.setBackgroundColor(getResources().getColor(R.color.white));
                rlTab2.setBackgroundColor(getResources().getColor(R.color.E1E1E1));
                break;
        }
    }

    /**
     * Back closes the activity; a tap on either tab switches the fragment and recolors the tabs.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_tab1:
            case R.id.rl_tab2:
                changePageFragment(view.getId());
                changeSelectColor(view.getId());
                break;
        }
    }
}
