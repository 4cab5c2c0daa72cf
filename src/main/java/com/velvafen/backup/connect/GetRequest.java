/*
 * Sends one GET without a token as soon as it is constructed and reports the result through
 * HttpCallBack. init stores the arguments, builds headers with needToken false and calls post.
 * post adds query parameters and headers, then parses the JSON reply into responseClass with Gson.
 * The url is used exactly as given, without Config.BASE_URL, and a rejected token is not
 * refreshed.
 */
package com.velvafen.backup.connect;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.jie.tool.util.LibLogUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 封装Get请求
 *
 * @param <T>
 */
public class GetRequest<T> extends BaseRequest {
    private String url;
    /**
     * When null, onSuccess receives null as the parsed object.
     */
    private Class<T> responseClass;//返回的JSON类型
    private HttpCallBack httpCallBack;
    private Map<String, String> requestParam;

    /**
     * Construction itself sends the request; there is no separate send call.
     */
    public GetRequest(String url, Map<String, String> requestParam, Class<T> responseClass, HttpCallBack httpCallBack) {
        init(url, requestParam, responseClass, httpCallBack);
    }

    private void init(String url, Map<String, String> requestParam, Class<T> responseClass, HttpCallBack httpCallBack) {
        this.url = url;
        headParam = baseRequestHeader(false);
        this.responseClass = responseClass;
        this.httpCallBack = httpCallBack;
        this.requestParam = requestParam;
        post();
    }


    /**
     * Any exception while parsing, including one thrown inside onSuccess, becomes onError, so a
     * callback can see onSuccess begin and then onError.
     */
    private void post() {
        LibLogUtil.i("http:" + headParam);
        LibLogUtil.i("http:" + requestParam);
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(url);
        addParameter(getRequestBuilder);
        ANRequest anRequest = getRequestBuilder.setPriority(Priority.MEDIUM).build();
        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A null body counts as a failure and goes to onError.
                if (response != null) {
                    LibLogUtil.writeLog(response.toString(), "json");
                    LibLogUtil.i("http:" + response.toString());
                    T t = null;

                    try {
                        if (responseClass != null) {
                            t = new Gson().fromJson(response.toString(), responseClass);
                        }
                        if (httpCallBack != null) {
                            httpCallBack.onSuccess(response, t);
                        }
                    } catch (Exception e) {
                        if (httpCallBack != null) {
                            httpCallBack.onError();
                        }
                        e.printStackTrace();
                    }
                } else {
                    if (httpCallBack != null) {
                        httpCallBack.onError();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                LibLogUtil.e("http:" + anError.getResponse());
                if (httpCallBack != null) {
                    httpCallBack.onError();
                }
            }

        });


    }

    /**
     * Null or empty maps are skipped.
     */
    private void addParameter(ANRequest.GetRequestBuilder getRequestBuilder) {
        if (requestParam != null && requestParam.size() > 0) {
            LibLogUtil.i(requestParam.toString());
            getRequestBuilder.addQueryParameter(requestParam);
        }
        if (headParam != null && headParam.size() > 0) {
            getRequestBuilder.addHeaders(headParam);
        }
    }
}
