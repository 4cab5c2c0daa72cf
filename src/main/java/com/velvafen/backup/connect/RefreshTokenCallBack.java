/*
 * Tells a request whether re-login after a 401 worked, so it can resend or fail.
 */
package com.velvafen.backup.connect;

/**
 *
 * @Description 刷新token回调
 */
public interface RefreshTokenCallBack {
    void onSuccess();

    void onError();
}
