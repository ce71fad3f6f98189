package cn.zensaro.biz.media.model;

/** A media file to upload, carried by a FileRequest. */
public class MediaInfo {
}
