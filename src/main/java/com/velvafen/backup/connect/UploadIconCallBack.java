/*
 * Reports the end of an icon upload batch: either completion or a single failure.
 */
package com.velvafen.backup.connect;

public interface UploadIconCallBack {
    void onComplete();

    void onError();

}
