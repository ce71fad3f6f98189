/*
 * Read-only holder for the WeChat token and profile replies. There are no setters, so values
 * arrive only through parsing. The fields keep the replies' own key spelling, such as access_token
 * and headimgurl.
 */
package com.talretix.ankao.bean;

/**
 * 微信 access_token 与用户信息接口的返回
 */
public class WeChatBean {
    private String access_token;
    private String openid;
    private String unionid;
    private String nickname;
    /**
     * Kept as the int the reply gives; no mapping to text happens here.
     */
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
