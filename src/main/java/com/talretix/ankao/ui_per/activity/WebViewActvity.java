/*
 * Shows either a web page or a block of HTML content in a WebView under a title. openUrl and
 * openContent start it with a "title" extra plus either "url" or "content"; loadData loads the URL
 * when it is non-empty and otherwise wraps the content with HtmlUtils.buildHtmlStr. Back first
 * walks the WebView's page history and closes the screen only when none is left.
 */
package com.talretix.ankao.ui_per.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brivotra.common.utils.HtmlUtils;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

/**
 * 网页：extra url 打开网址，extra content 显示富文本，extra title 为标题
 */
public class WebViewActvity extends BaseActivity<HomePresenter, HomeView> {
    private WebView webView;

    /** 打开网址 */
    public static void openUrl(Context context, String title, String url) {
        // A caller sets only one of url or content; if both were set, loadData would pick url.
        Intent intent = new Intent(context, WebViewActvity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** 显示富文本内容 */
    public static void openContent(Context context, String title, String content) {
        Intent intent = new Intent(context, WebViewActvity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected HomePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webview);
        // The back icon goes through onBackPressed so it also steps back through page history.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void createHandler() {
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title == null ? "" : title);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        String url = getIntent().getStringExtra("url");
        // An empty url falls through to content as if absent, and missing content renders the
        // wrapper around an empty string.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            String content = getIntent().getStringExtra("content");
            // Loaded as UTF-8 HTML with no base URL and no history URL.
            webView.loadDataWithBaseURL(null, HtmlUtils.buildHtmlStr(content == null ? "" : content),
                    "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // With page history, back goes to the previous page; only when none is left does the
        // activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
