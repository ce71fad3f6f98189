/*
 * Shows an HTML fragment from the intent extra content, under the title from the extra title,
 * inside a WebView. createHandler stores the extras, and loadData then calls initWeb, which sets
 * up the WebView and wraps content in a full page before loading it. The ziti image opens a dialog
 * whose seek positions map to a text zoom held in MyApplication.webSize. onDestroy resets that
 * shared value.
 */
package com.talretix.ankao.ui_per.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.ankao.MyApplication;
import com.talretix.ankao.R;
import com.talretix.ankao.base.BaseActivity;
import com.talretix.ankao.custom.UpdateDialog;
import com.talretix.ankao.ui_per.presenter.HomePresenter;
import com.talretix.ankao.ui_per.presenter.HomeView;

public class OpereteWebViewActivity extends BaseActivity<HomePresenter, HomeView> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_ziti)
    ImageView ivZiti;
    @BindView(R.id.webview)
    WebView webview;

    private String content;
    private UpdateDialog dialog;
    private WebSettings settings;




    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
    }

    @Override
    protected void createHandler() {
        String title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        tvTitle.setText(title);
        ivZiti.setVisibility(View.VISIBLE);

    }

    @Override
    protected void loadData() {
        initWeb();

    }


    public void initWeb() {
        settings = webview.getSettings();
        // JavaScript runs in the loaded page, while file URLs get neither cross-file nor universal
        // access.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);// support zoom
        // Mixed content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Zoom still works by gesture, but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);          //将图片调整到适合webview的大小  
        settings.setLoadWithOverviewMode(true);     // 缩放至屏幕的大小  
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        webview.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });

        webview.setWebViewClient(new MyWebViewClient());


        // content goes in as raw HTML, so any markup in it is rendered. A null content appends the
        // text null.
        StringBuffer queryData = new StringBuffer();
        queryData.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
        queryData.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">");
        queryData.append("<meta name=\"mobileOptimized\" content=\"width\">");
        queryData.append("<meta name=\"handheldFriendly\" content=\"true\">");
        queryData.append("<title>网页</title>");
        queryData.append("</head><body style='font-size:18px;padding:0px; margin:10px' >");
        queryData.append("<div style='width:100%';padding:0px; margin:0px>");
        queryData.append(content);
        queryData.append("</div>");
        queryData.append("</body></html>");

        // With a null base URL, relative links in content have nothing to resolve against. The
        // UTF-8 encoding matches the meta charset above.
        webview.loadDataWithBaseURL(null, queryData.toString(), "text/html", "UTF-8", null);
    }


    @OnClick({R.id.iv_back, R.id.iv_ziti})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ziti:
                showIndicatorDilaog();
                break;
        }
    }


    public void showIndicatorDilaog() {
        // The dialog is created once and reused, but the seek callback is set again on every open.
        if (dialog == null)
            dialog = new UpdateDialog(mContext);
        dialog.showIndicatorWeb();
        dialog.setSeekbarCallBack(new UpdateDialog.SeekbarCallBack() {
            @Override
            public void seekClick(int position) {
                // Positions 0 to 4 map to text zoom percentages 50, 70, 80, 100 and 120; for
                // example, position 3 sets 100, the unscaled size. Any other position keeps the
                // current webSize, which is still applied.
                if (position == 0) {
                    MyApplication.webSize = 50;
                } else if (position == 1) {
                    MyApplication.webSize = 70;
                } else if (position == 2) {
                    MyApplication.webSize = 80;
                } else if (position == 3) {
                    MyApplication.webSize = 100;
                } else if (position == 4) {
                    MyApplication.webSize = 120;
                } 
                settings.setTextZoom(MyApplication.webSize);
            }
        });

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webSize is static on MyApplication, so putting it back to 60 keeps a choice made here
        // from outliving this activity.
        MyApplication.webSize = 60;

    }


    /**
     * After each page load the WebView is measured with unspecified width and height, so its
     * measured size follows its full content.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
        }
    }


}
