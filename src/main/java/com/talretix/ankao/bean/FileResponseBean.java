/*
 * Response model for a file upload; data holds the address of the stored file.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

/**
 * 文件上传结果
 */
public class FileResponseBean extends BaseEntity<FileResponseBean.DataBean> {

    public static class DataBean {
        private String url;//文件地址

        public String getUrl() {
            return url;
        }
    }
}
