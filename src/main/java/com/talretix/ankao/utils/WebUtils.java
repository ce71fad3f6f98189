/*
 * Shows rich text in a WebView with a base text style.
 */
package com.talretix.ankao.utils;

import android.webkit.WebView;

import com.brivotra.common.utils.HtmlUtils;

/**
 * 题目解析等富文本的加载
 */
public class WebUtils {

    /** 以给定字号(与题目文字同号)显示富文本 */
    public static void loadWebContent(WebView webView, String content, float fontSize) {
        // The float is printed as is, so 16f gives font-size:16.0px.
        String style = "<style>body{font-size:" + fontSize + "px;color:#333333;}</style>";
        // Null content becomes an empty body, and the style block is placed before the content.
        webView.loadDataWithBaseURL(null, HtmlUtils.buildHtmlStr(style + (content == null ? "" : content)),
                "text/html", "UTF-8", null);
    }
}
