package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

/**
 * 修改用户信息结果
 */
public class UserInfoBean extends BaseEntity<Object> {
}
