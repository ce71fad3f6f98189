/*
 * Opens the system share chooser with the title as subject and a plain-text body of title,
 * description and link on separate lines; for example, title A, text B and url C give "A\nB\nC".
 */
package com.talretix.ankao;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：交给系统的分享面板，发送标题、说明和链接
 */
public class ShareUtils {

    public static void openShare(Activity activity, String url, String title, String text, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
