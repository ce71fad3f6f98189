/*
 * Shows the exam guide article list through HomePresenter. loadData() asks the presenter for page
 * 1 with up to 100 items, and refresh() expects the reply as an ArticleListResponseBean. Tapping
 * an article fetches its body directly from the API and opens it in WebViewActvity under the list
 * item's title.
 */
package com.talretix.ankao.ui_per.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiService;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.bean.ArticleListResponseBean;
import com.talretix.ankao.bean.ArticleReseponseBean;
import com.talretix.ankao.custom.EmptyLayout;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_per.adapter.ArticleAdapter;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity<HomePresenter, HomeView> implements HomeView {

    TextView tvTitle;
    RecyclerView ryRecycler;
    EmptyLayout elEmpty;
    ImageView ivBack;
    /**
     * ArticleAdapter is built on this same list, so appending to it and then notifying the adapter
     * is how the screen updates.
     */
    private List<ArticleListResponseBean.ArticleBean> list = new ArrayList<>();
    private ArticleAdapter adapter;
    private int page = 1;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_article_list);
        // Fills tvTitle, ryRecycler, elEmpty and ivBack through ArticleListActivity_ViewBinding;
        // they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        tvTitle.setText("考试指南");
        showRecyclerData();
    }

    @Override
    protected void loadData() {
        // page is not changed anywhere here, so a single request of up to 100 articles fills the
        // list.
        mPresenter.getArticleList(page, 100);
    }

    @Override
    public void refresh(Object object) {
        // Appends rather than replaces, so repeated calls add to what is shown; a response with
        // null data or a null list throws here.
        List<ArticleListResponseBean.ArticleBean> articles = ((ArticleListResponseBean) object).getData().getList();
        list.addAll(articles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void error(Object object) {

    }

    @Override
    public void setRefresh(Object object) {

    }

    public void showRecyclerData() {
        LinearLayoutManager mgr = new LinearLayoutManager(mContext);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        mgr.setAutoMeasureEnabled(true);
        ryRecycler.setLayoutManager(mgr);
        adapter = new ArticleAdapter(mContext, list);
        ryRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Item clicks pass the tapped bean; its id drives the content request and its title
        // becomes the web page title.
        adapter.setOnItemClickListener(new ArticleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ArticleListResponseBean.ArticleBean articleBean) {
                getContent(articleBean);
            }
        });
    }


    /**
     * Bound to the back button by ArticleListActivity_ViewBinding.
     */
    public void onViewClicked() {
        finish();
    }

    /**
     * Shows a loading indicator when the subscription starts and closes it on end or failure, so
     * it disappears however the request finishes.
     */
    private void getContent(ArticleListResponseBean.ArticleBean bean) {
        HttpDataApi.getInstance().getWebService(ApiService.class)
                .getArticle(bean.getId())
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ArticleReseponseBean.AriticleBean>(this) {
                    @Override
                    protected void onSuccees(ArticleReseponseBean.AriticleBean content) {
                        // A null body opens nothing and leaves the user on the list.
                        if (content != null) {
                            WebViewActvity.openContent(ArticleListActivity.this, bean.getTitle(), content.getContent());
                        }
                    }

                    @Override
                    protected void onFail() {
                        closeLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        loading();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        closeLoading();
                    }
                });
    }
}
