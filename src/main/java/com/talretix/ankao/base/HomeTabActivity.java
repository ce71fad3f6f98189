/*
 * Home shell that builds a bottom tab bar from subclass titles and shows one fragment per tab in a
 * shared container. A tab's fragment is created on its first selection, then only hidden and
 * shown, so each keeps its state. getUnreadMsg stores the count through setUnReadMsg and
 * broadcasts a MessageEvent. selectTab rebroadcasts one for newly created pages. Opening a home
 * screen finishes any other one.
 */
package com.talretix.ankao.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.brivotra.common.rx.RxUtils;
import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.bean.MessageEvent;
import com.talretix.ankao.newbase.BaseEntity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

/**
 * 首页外壳：底部标签切换各个页面
 */
public abstract class HomeTabActivity extends BaseActivity<HomePresenter, HomeView> {

    /**
     * Parallel arrays indexed by tab position, both sized from tabTitles() in initComponent, so
     * selectTab cannot run before that.
     */
    private TextView[] tabViews;
    private Fragment[] fragments;
    /**
     * -1 until the first selectTab; after that, the last selected index.
     */
    protected int currentTab = -1;

    /** 各标签的文字 */
    protected abstract int[] tabTitles();

    /** 标签对应的页面，尚未加入的为null */
    protected abstract Fragment createFragment(int index);

    /** 记下未读站内信数 */
    protected abstract void setUnReadMsg(int count);

    /** 查询未读站内信数，记下后通知各页面更新小红点 */
    protected void getUnreadMsg(Observable<BaseEntity<Integer>> request) {
        // AutoDispose ties the subscription to this activity's lifecycle, so callbacks stop once
        // the matching end event passes.
        request.compose(RxUtils.applySchedulers())
                .as(AutoDispose.<BaseEntity<Integer>>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<Integer>(this) {
                    @Override
                    protected void onSuccees(Integer count) {
                        // A null count is stored as 0.
                        setUnReadMsg(count == null ? 0 : count);
                        EventBus.getDefault().post(new MessageEvent());
                    }

                    @Override
                    protected void onFail() {
                    }
                });
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        // 只留一个首页：换到另一身份的首页时，原来的首页关闭
        for (Activity activity : new ArrayList<>(MyApplication.getList())) {
            if (activity != this && activity instanceof HomeTabActivity) {
                activity.finish();
            }
        }
        setContentView(R.layout.activity_home);
        LinearLayout tabs = findViewById(R.id.home_tabs);
        int[] titles = tabTitles();
        tabViews = new TextView[titles.length];
        fragments = new Fragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_home_tab, tabs, false);
            tab.setText(titles[i]);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            tabs.addView(tab);
            tabViews[i] = tab;
        }
        // Requires at least one title; with none, index 0 is out of bounds.
        selectTab(0);
    }

    @Override
    protected void createHandler() {

    }

    @Override
    protected void loadData() {

    }

    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.tab_text_selected : R.color.tab_text));
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // createFragment may return null. The slot then stays null and nothing is added or shown,
        // yet the event below is still posted and the next selection tries again. Example: first
        // pick of tab 2 while tab 0 shows: hide 0, create, add and show 2, then post.
        boolean created = fragments[index] == null;
        if (created) {
            fragments[index] = createFragment(index);
            if (fragments[index] != null) {
                transaction.add(R.id.home_container, fragments[index]);
            }
        }
        if (fragments[index] != null) {
            transaction.show(fragments[index]);
        }
        // Commits synchronously, so the new page is attached before the event is posted. Allowing
        // state loss lets a switch happen after state was saved.
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        if (created) {
            // 新建的页面错过了先到的未读数通知，按已记下的未读数补发一次
            EventBus.getDefault().post(new MessageEvent());
        }
    }
}
