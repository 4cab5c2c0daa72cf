/*
 * Delivers one request's result: the JSON reply plus a typed object, or onError.
 */
package com.velvafen.backup.connect;

import org.json.JSONObject;

/**
 *
 * @Description 网络请求返回
 */
public interface HttpCallBack {
    <T> void onSuccess(JSONObject response, T t);

    void onError();
}
