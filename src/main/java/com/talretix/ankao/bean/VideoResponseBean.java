package com.talretix.ankao.bean;

import com.talretix.ankao.newbase.BaseEntity;

import java.util.List;

/**
 * 实操视频列表
 */
public class VideoResponseBean extends BaseEntity<List<VideoBean>> {
}
