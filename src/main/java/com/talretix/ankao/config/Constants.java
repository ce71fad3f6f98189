/*
 * Shared path constants. DIR_TMP is built once, when the class first loads, from the cache
 * directory, so MyApplication.getInstance() must already return the app at that moment.
 */
package com.talretix.ankao.config;

import com.talretix.ankao.MyApplication;

import java.io.File;

public class Constants {
    /** 临时文件目录(应用缓存目录下 tmp/) */
    public static final String DIR_TMP = MyApplication.getInstance().getCacheDir().getAbsolutePath()
            + File.separator + "tmp" + File.separator;
}
