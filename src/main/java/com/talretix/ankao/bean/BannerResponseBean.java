/*
 * Response model for home banners: data is a list of entries, each pairing an image address with
 * the address opened on tap.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 首页banner
 */
public class BannerResponseBean extends BaseEntity<List<BannerResponseBean.BannerBean>> {

    public static class BannerBean {
        private String picture;//图片地址
        private String link;//点击跳转地址

        public String getPicture() {
            return picture;
        }

        public String getLink() {
            return link;
        }
    }
}
