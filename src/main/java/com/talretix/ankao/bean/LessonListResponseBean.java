package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

/**
 * 课程列表
 */
public class LessonListResponseBean extends BaseEntity<Object> {
}
