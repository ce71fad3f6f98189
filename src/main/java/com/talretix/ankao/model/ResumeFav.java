/*
 * Read-only holder pairing a resume list item with a timestamp string; no setter or constructor
 * here assigns either field.
 */
package com.talretix.ankao.model;

public class ResumeFav {
    //收藏的简历
    private ResumeListItem resume;
    private String createTime;//收藏时间

    public ResumeListItem getResume() {
        return resume;
    }

    public String getCreateTime() {
        return createTime;
    }
}
