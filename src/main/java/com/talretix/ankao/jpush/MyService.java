/*
 * Extends JPush's JCommonService without overriding anything, so all behavior is inherited.
 */
package com.talretix.ankao.jpush;

import cn.jpush.android.service.JCommonService;

public class MyService extends JCommonService {
}
