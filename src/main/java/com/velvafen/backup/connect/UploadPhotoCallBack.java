/*
 * Callbacks for an upload batch: success with its files, failure, or no space.
 */
package com.velvafen.backup.connect;

import com.velvafen.backup.bean.FileInfo;

import java.util.List;

public interface UploadPhotoCallBack {
    void onComplete(List<FileInfo> fileInfoList);

    void onError();

    void onSpaceError();
}
