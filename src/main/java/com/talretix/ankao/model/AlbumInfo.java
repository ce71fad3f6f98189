/*
 * One album photo of a resume: its id and image address, read-only.
 */
package com.talretix.ankao.model;

public class AlbumInfo {
    //简历相册
    private int albumId;
    private String photo;//图片地址

    public int getAlbumId() {
        return albumId;
    }

    public String getPhoto() {
        return photo;
    }
}
