/*
 * Response model for the user's orders: data is a list of bought lessons. Each has order number,
 * amount, date, payment source, validity period and state. Amount and dates stay strings as
 * received. Source tells the payment channel by "1" versus any other value.
 */
package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 订单列表
 */
public class OrderPayResponseBean extends BaseEntity<List<OrderPayResponseBean.OrderPayBean>> {

    public static class OrderPayBean {
        private int lessonId;
        private String lessonName;
        private String items;//购买项目
        private String orderNo;
        private String totalAmount;
        private String createDate;
        private String source;//"1" 支付宝 其他 微信
        private String starttime;
        private String endtime;
        /**
         * Only 0 is given a meaning; no other value is described here.
         */
        private int valid;//0 已过期
        private int days;//剩余天数

        public int getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getItems() {
            return items;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getSource() {
            return source;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getValid() {
            return valid;
        }

        public int getDays() {
            return days;
        }
    }
}
