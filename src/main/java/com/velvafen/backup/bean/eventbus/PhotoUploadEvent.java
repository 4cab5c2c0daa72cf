/*
 * Event that carries one FileInfo, which is set at construction and read through getUpload; there
 * is no setter.
 */
package com.velvafen.backup.bean.eventbus;

import com.velvafen.backup.bean.FileInfo;

public class PhotoUploadEvent {

    private FileInfo upload;

    public PhotoUploadEvent(FileInfo upload) {
        this.upload = upload;
    }

    public FileInfo getUpload() {
        return upload;
    }
}
