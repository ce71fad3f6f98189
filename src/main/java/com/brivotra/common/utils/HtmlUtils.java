/*
 * Wraps an HTML fragment in a full page with a UTF-8 charset, a fixed device-width viewport and
 * CSS that caps images at the page width.
 */
package com.brivotra.common.utils;

public class HtmlUtils {

    /** 把富文本片段包装成适配手机屏幕的完整网页(图片不超过屏幕宽度) */
    public static String buildHtmlStr(String content) {
        // content is inserted as is, without escaping; a null content becomes the text "null".
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;padding:8px;word-wrap:break-word;}</style>"
                + "</head><body>" + content + "</body></html>";
    }
}
