/*
 * Pay-order result. The BaseEntity payload is a wxPayBean holding the six values needed to start a
 * WeChat payment, all kept as strings.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

/**
 * 微信支付下单结果
 */
public class WxPayResponseBean extends BaseEntity<WxPayResponseBean.wxPayBean> {

    public static class wxPayBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Held as a String, not a number, so it is passed on exactly as received.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
