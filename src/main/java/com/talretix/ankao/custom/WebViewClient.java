/*
 * A WebView subclass whose init call enables JavaScript, DOM storage and fit-to-width loading,
 * turns off caching, keeps link navigation inside the same view, refuses pages with certificate
 * errors and clears session cookies. The three constructors only delegate to WebView. Nothing is
 * configured until init is called, so init has to run before content is loaded.
 */
package com.talretix.ankao.custom;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView
 */
public class WebViewClient extends WebView {

    public WebViewClient(Context context) {
        super(context);
    }

    public WebViewClient(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebViewClient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void init(Context context) {
        // All the setup sits in one try block. An exception part way through leaves the earlier
        // settings applied and skips the rest, with only a stack trace printed.
        try {
            getSettings().setJavaScriptEnabled(true);// 支持JavaScript
            setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            getSettings().setDomStorageEnabled(true);
            setVerticalScrollbarOverlay(true);// 垂直滚动条线
            // Zoom support is set again further down, and that later setSupportZoom(true) is the
            // value that takes effect.
            getSettings().setSupportZoom(false);// 支持的缩放
            getSettings().setDefaultTextEncodingName("UTF-8"); // 支持的编码
            getSettings().setBuiltInZoomControls(false);// 专门的缩放工具
            setHorizontalScrollbarOverlay(true);// 水平滚动条线
            getSettings().setDatabaseEnabled(true);// 是否启用数据库；
            // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
            // 设置好这个属性之后，就可以使用localStorage这个特性了,如果不设置，localStorage不起作用
            getSettings().setDomStorageEnabled(true);
            // 自适应屏幕
            getSettings().setUseWideViewPort(true);
            // 支持缩放，默认为true
            getSettings().setSupportZoom(true);
            // 支持自动加载图片
            getSettings().setLoadsImagesAutomatically(true);
            // 缩放至匹配的大小
            getSettings().setLoadWithOverviewMode(true);

            setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);

                }
            });

            setWebViewClient(new android.webkit.WebViewClient() {

                // 证书错误时拒绝加载
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                    // cancel() aborts the load on any SSL error, with no path to proceed.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // Loading the URL here and returning true keeps clicked links in this view
                    // instead of handing them to another app.
                    webView.loadUrl(url);

                    return true;
                }

                // 页面加载结束
                @Override
                public void onPageFinished(WebView webView, String url) {

                }
            });

            // 去除session cookies
            CookieManager.getInstance().removeSessionCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
