package com.talretix.ankao.bean;

import com.talretix.ankao.model.JobCategory;
import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 职位大类
 */
public class CategoryRseponseBean extends BaseEntity<List<JobCategory>> {
}
