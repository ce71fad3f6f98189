/*
 * Job search result: one list of RecruitInfo entries.
 */
package com.talretix.ankao.model;

import java.util.List;

/**
 * 岗位搜索结果
 */
public class RecruitBean {
    private List<RecruitInfo> list;

    public List<RecruitInfo> getList() {
        return list;
    }
}
