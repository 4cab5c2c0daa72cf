/*
 * Performs a GET on a full URL with query parameters and hands the parsed JSON object, plus an
 * optional Gson bean, to an HttpCallBack. Unlike the POST requests, it does not prefix
 * Config.BASE_URL, it uses baseRequestUrlHeader, and it has no 401 token refresh, so every network
 * or HTTP failure simply calls onError. The constructor sends the request.
 */
package com.velvafen.backup.connect;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.jie.tool.util.LibLogUtil;

import java.util.Map;

import org.json.JSONObject;

public class RequestUrlGet<T> extends BaseRequest {


    private String url;
    private Class<T> responseClass;
    /**
     * Each entry becomes one query parameter appended to url.
     */
    private Map<String, String> requestParam;
    private HttpCallBack httpCallBack;

    public RequestUrlGet(String url, Map<String, String> requestParam, Class<T> cls, HttpCallBack httpCallBack) {
        init(url, requestParam, cls, httpCallBack);
    }


    private void init(String url, Map<String, String> requestParam, Class<T> cls, HttpCallBack httpCallBack) {

        this.url = url;
        responseClass = cls;
        this.httpCallBack = httpCallBack;
        this.requestParam = requestParam;
        postStringJson();
    }

    public void postStringJson() {

        headParam = baseRequestUrlHeader();

        LibLogUtil.i("http:" + url);
        LibLogUtil.i("http:" + headParam);
        LibLogUtil.i("http:" + requestParam);

        // url must already be absolute, because nothing is prepended to it.
        AndroidNetworking.get(url)
                .addHeaders(headParam)
                .addQueryParameter(requestParam)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (httpCallBack != null) {
                            if (response != null) {
                                //解析前
                                LibLogUtil.i("http:" + response);

                                T responseBean = null;
                                try {
                                    if (responseClass != null) {
                                        // Gson reads the already parsed object back from its
                                        // string form, so the bean and the JSONObject hold the
                                        // same data.
                                        responseBean = new Gson().fromJson(response.toString(), responseClass);
                                    }
                                    //解析后
                                    httpCallBack.onSuccess(response, responseBean);
                                } catch (Exception e) {
                                    httpCallBack.onError();
                                    e.printStackTrace();
                                }

                            } else {
                                httpCallBack.onError();
                            }

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        LibLogUtil.e("http:" + error.getResponse());
                        LibLogUtil.e("http:" + error.getErrorBody());
                        // The error body is only logged; the callback gets no detail about the
                        // failure.
                        if (httpCallBack != null) {
                            httpCallBack.onError();
                        }
                    }
                });
    }

}
