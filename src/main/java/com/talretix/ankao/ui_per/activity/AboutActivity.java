/*
 * Shows the page given by the "url" extra in a WebView, with a title-bar back button that finishes
 * the screen; an empty or missing url loads nothing.
 */
package com.talretix.ankao.ui_per.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talretix.ankao.R;
import com.talretix.ankao.newbase.BaseActivity;
import com.brivotra.common.view.TitleBar;

/**
 * 关于我们：url 指向的介绍页
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void init() {
        TitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.setBackPressListener(v -> finish());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            WebView webView = findViewById(R.id.webview);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }
}
