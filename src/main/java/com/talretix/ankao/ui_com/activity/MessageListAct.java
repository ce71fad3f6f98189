/*
 * Lists system messages page by page for either a company or a personal account, and opens a
 * tapped message in WebViewActvity. The boolean "com" extra selects the type value sent to the
 * server: 2 for company, 1 otherwise. Every onResume resets to page 1 and reloads, and the
 * adapter's load-more callback calls getData() for later pages, using the shared page field. page
 * advances only after a full page of 15 arrives. Tapping an item fetches that message by id before
 * opening it.
 */
package com.talretix.ankao.ui_com.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talretix.ankao.R;
import com.talretix.ankao.api.ApiServiceCompany;
import com.talretix.ankao.model.MessageInfo;
import com.talretix.ankao.model.PageData;
import com.talretix.ankao.newbase.BaseActivity;
import com.talretix.ankao.newbase.BaseObserver;
import com.talretix.ankao.ui_com.adapter.MessageListAdapter;
import com.talretix.ankao.ui_per.activity.WebViewActvity;
import com.talretix.ankao.utils.SharePUtils;
import com.brivotra.common.api.HttpDataApi;
import com.brivotra.common.rx.RxUtils;
import com.brivotra.common.view.TitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

public class MessageListAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MessageListAdapter adapter;
    /**
     * Next page number to request. It starts at 1, is reset to 1 in onResume, and is advanced only
     * in getData()'s success handler.
     */
    private int page = 1;
    /**
     * True when started for a company account. getData() sends it as type 2 instead of 1.
     */
    private boolean company;

    public static void startAct(Context context, boolean company) {
        Intent intent = new Intent(context, MessageListAct.class);
        intent.putExtra("com", company);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_recyclerview_layout;
    }

    @Override
    public void init() {
        company = getIntent().getBooleanExtra("com", false);
        titlebar.setTitleText("系统消息");
        titlebar.setBackPressListener(v -> finish());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        adapter = new MessageListAdapter(R.layout.message_list_item, new ArrayList<>());
        // Load-more fires when the list scrolls within 3 items of its end.
        adapter.setPreLoadNumber(3);
        adapter.setEnableLoadMore(true);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this::getData, recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The message comes from the item view's tag under R.id.view_tag1, not from the
                // adapter's data list. A view without that tag does nothing when tapped.
                MessageInfo messageInfo = (MessageInfo) view.getTag(R.id.view_tag1);
                if (messageInfo != null) {
                    getContent(messageInfo.getMsgId());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Load-more is re-enabled here because a short last page turns it off. Each return to the
        // screen therefore starts a fresh listing from page 1.
        page = 1;
        adapter.setEnableLoadMore(true);
        getData();
    }

    public void getData() {
        // Fall back to the company account when no personal user is logged in
        int userid = SharePUtils.getUserInfo().getUser_id();
        if (userid == 0) {
            userid = SharePUtils.getCompanyUser().getUserId();
        }
        // The page is sent as a string, with a page size of "15". This size must match the 15 used
        // below to detect the last page.
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .getMessageList(userid, company ? 2 : 1, String.valueOf(page), "15")
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<PageData<MessageInfo>>(this) {
                    @Override
                    protected void onSuccees(PageData<MessageInfo> messageInfoPageData) {
                        if (messageInfoPageData == null || messageInfoPageData.getList() == null ||
                                messageInfoPageData.getList().size() <= 0) {
                            // An empty first page clears the list and shows a toast. An empty
                            // later page only marks loading as ended and keeps the rows already
                            // shown.
                            if (page == 1) {
                                adapter.replaceData(new ArrayList<MessageInfo>());
                                showToast("暂无数据");
                            }
                            adapter.loadMoreEnd();
                            return;
                        }
                        // Page 1 replaces the rows and later pages append to them.
                        if (page == 1) {
                            adapter.replaceData(messageInfoPageData.getList());
                        } else {
                            adapter.addData(messageInfoPageData.getList());
                        }

                        // For example, a first response of 15 items moves page to 2. A following
                        // response of 7 items is appended and turns load-more off, leaving page at
                        // 2.
                        if (messageInfoPageData.getList().size() < Integer.valueOf("15")) {
                            adapter.setEnableLoadMore(false);
                        } else
                            page++;
                        adapter.loadMoreComplete();
                    }

                    @Override
                    protected void onFail() {
                        // page is not advanced on failure, so a retried load-more asks for the
                        // same page again.
                        adapter.loadMoreFail();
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

    /**
     * Fetches one message by id and, if it is non-null, opens WebViewActvity with its title and
     * body. The loading indicator shows for the duration of the request.
     */
    private void getContent(int msgid) {
        HttpDataApi.getInstance().getWebService(ApiServiceCompany.class)
                .getMessageInfo(msgid)
                .compose(RxUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<MessageInfo>(this) {
                    @Override
                    protected void onSuccees(MessageInfo messageInfo) {
                        if (messageInfo != null) {
                            WebViewActvity.openContent(MessageListAct.this, messageInfo.getTitle(), messageInfo.getBody());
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
