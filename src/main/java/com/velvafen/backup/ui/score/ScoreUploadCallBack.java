/*
 * Reports the outcome of a screenshot upload: the final image URL, or a failure.
 */
package com.velvafen.backup.ui.score;

public interface ScoreUploadCallBack {

    void onComplete(String url);

    void onError();
}
