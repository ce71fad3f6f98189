package com.talretix.ankao.ui_per.activity;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talretix.ankao.R;
import com.talretix.ankao.newbase.BaseActivity;
import com.brivotra.common.view.TitleBar;

/**
 * 关于我们：版本号和 url 指向的介绍页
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
        TextView tvVersion = findViewById(R.id.tv_version);
        try {
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("");
        }
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            WebView webView = findViewById(R.id.webview);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }
}
