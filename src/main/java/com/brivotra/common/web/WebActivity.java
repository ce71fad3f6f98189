/*
 * Shows a title and an HTML fragment passed in the launching Intent. openWebContent packs both as
 * extras. onCreate reads them back, sets the title bar text, makes the back arrow finish the
 * activity and loads the wrapped page into a WebView.
 */
package com.brivotra.common.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.brivotra.common.R;
import com.brivotra.common.base.ComBaseActivity;
import com.brivotra.common.utils.HtmlUtils;
import com.brivotra.common.view.TitleBar;

/**
 * 网页：显示一段富文本(用户协议等)
 */
public class WebActivity extends ComBaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";

    public static void openWebContent(Context context, String title, String content) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_layout);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitleText(getIntent().getStringExtra(EXTRA_TITLE));
        titleBar.setBackPressListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // With a null base URL, relative links and image paths in the content have no site to
        // resolve against, so only absolute URLs load.
        webView.loadDataWithBaseURL(null, HtmlUtils.buildHtmlStr(getIntent().getStringExtra(EXTRA_CONTENT)),
                "text/html", "utf-8", null);
    }
}
