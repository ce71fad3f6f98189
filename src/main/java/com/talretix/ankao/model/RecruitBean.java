package com.talretix.ankao.model;

/**
 * 岗位搜索结果
 */
public class RecruitBean {
}
