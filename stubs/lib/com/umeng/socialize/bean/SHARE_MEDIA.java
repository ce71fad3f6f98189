/*
 * Stand-in for SHARE_MEDIA of the Umeng social SDK (com.umeng.socialize). Not the real library: a
 * small replacement written for this app. The sign-in platforms the app uses.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
