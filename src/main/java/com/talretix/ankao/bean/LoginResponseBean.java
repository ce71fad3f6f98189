package com.talretix.ankao.bean;

import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.newbase.BaseEntity;

/**
 * 登录结果
 */
public class LoginResponseBean extends BaseEntity<LoginInfo> {
}
