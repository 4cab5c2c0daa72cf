/*
 * Posts a map as a gzip-compressed JSON body to Config.BASE_URL plus a relative path, then reports
 * the result to an HttpCallBack as a JSONObject and an optional Gson bean. The request starts in
 * the constructor. On a 401 it either logs the user out or refreshes the token through BaseRequest
 * and reruns postStringJson; other failures go to onError.
 */
package com.velvafen.backup.connect;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.velvafen.backup.utils.Config;
import com.velvafen.backup.utils.LoginUtil;
import com.google.gson.Gson;
import com.jie.tool.util.LibGZipUtil;
import com.jie.tool.util.LibLogUtil;
import com.jie.tool.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class RequestPostJson<T> extends BaseRequest {

    private String url;
    private Class<T> responseClass;
    /**
     * Values may be of any type because Gson serializes the whole map, so nested maps or lists
     * become nested JSON.
     */
    private Map<String, ?> requestParam;
    private HttpCallBack httpCallBack;

    public RequestPostJson(String url, Map<String, ?> requestParam, boolean needToken, Class<T> cls, HttpCallBack httpCallBack) {
        init(url, requestParam, needToken, cls, httpCallBack);
    }


    private void init(String url, Map<String, ?> requestParam, boolean needToken, Class<T> cls, HttpCallBack httpCallBack) {

        this.needToken = needToken;
        this.url = url;
        responseClass = cls;
        this.httpCallBack = httpCallBack;
        this.requestParam = requestParam;

        postStringJson();
    }

    public void postStringJson() {

        headParam = baseRequestHeader(needToken);
        // Tells the server the body bytes are gzip, matching the compressed body built below; it
        // is added after baseRequestHeader, so every attempt carries it, including the retry.
        headParam.put("Content-Encoding","gzip");

        LibLogUtil.i("http:" + url);
        LibLogUtil.i("http:" + headParam.keySet());
        // The log lines show the plain JSON text; only the copy built for the body is compressed.
        LibLogUtil.i("http:" + new Gson().toJson(requestParam));
        LibLogUtil.writeLog(new Gson().toJson(requestParam), "postStringJson");
        AndroidNetworking.post(Config.BASE_URL + url)
                .setContentType("application/json; charset=utf-8")
                .addByteBody(LibGZipUtil.compress(new Gson().toJson(requestParam)))
                .addHeaders(headParam)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        if (httpCallBack != null) {
                            if (response != null) {
                                //解析前
                                LibLogUtil.writeLog(response, "json");
                                LibLogUtil.i("http:" + response);

                                // responseBean stays null when no class was given, so onSuccess
                                // then carries only the JSONObject.
                                T responseBean = null;
                                // A parse failure in Gson or in JSONObject, or an exception thrown
                                // inside onSuccess, becomes a single onError call.
                                try {
                                    if (responseClass != null) {
                                        responseBean = new Gson().fromJson(response, responseClass);
                                    }
                                    //解析后
                                    httpCallBack.onSuccess(new JSONObject(response), responseBean);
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

                        //401刷新token
                        Response response = error.getResponse();
                        // Token handling applies only to a 401 that came with a response object;
                        // timeouts and non-401 statuses fall through to onError.
                        if (response != null && response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            if (StringUtil.isNotEmpty(error.getErrorBody())) {
                                // An "auth.token.old" code forces logout with no refresh attempt;
                                // neither this branch nor the empty-body branch below reports to
                                // the callback.
                                if ("auth.token.old".equals(errorCode(error.getErrorBody()))) {
                                    LoginUtil.offline();
                                } else {
                                    refreshToken(new RefreshTokenCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            // Runs the whole send again, rebuilding the headers
                                            // and recompressing the same map.
                                            postStringJson();
                                        }

                                        @Override
                                        public void onError() {
                                            // A failed refresh is reported as an ordinary error of
                                            // this request.
                                            if (httpCallBack != null) {
                                                httpCallBack.onError();
                                            }
                                        }
                                    });
                                }
                            } else {
                                LoginUtil.offline();
                            }

                        } else if (httpCallBack != null) { //服务器500,网络异常
                            httpCallBack.onError();
                        }
                    }
                });
    }

}
