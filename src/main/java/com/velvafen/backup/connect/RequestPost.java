/*
 * Sends a form-style POST to Config.BASE_URL plus a relative path, then passes the result to an
 * HttpCallBack as a JSONObject and, when a class is given, as a Gson-parsed bean. The constructor
 * starts the request, so creating the object makes the call. On an HTTP 401 the error handler
 * either logs the user out, or asks BaseRequest to refresh the token and reruns postStringJson
 * with the same fields. Every other failure reaches the callback's onError.
 */
package com.velvafen.backup.connect;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.velvafen.backup.utils.Config;
import com.velvafen.backup.utils.LoginUtil;
import com.google.gson.Gson;
import com.jie.tool.util.LibLogUtil;
import com.jie.tool.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class RequestPost<T> extends BaseRequest {

    private String url;
    /**
     * Target type for Gson; when null, bean parsing is skipped and onSuccess gets a null bean next
     * to the JSONObject.
     */
    private Class<T> responseClass;
    private Map<String, String> requestParam;
    private HttpCallBack httpCallBack;

    public RequestPost(String url, Map<String, String> requestParam, boolean needToken, Class<T> cls, HttpCallBack httpCallBack) {
        init(url, requestParam, needToken, cls, httpCallBack);
    }


    private void init(String url, Map<String, String> requestParam, boolean needToken, Class<T> cls, HttpCallBack httpCallBack) {

        this.needToken = needToken;
        this.url = url;
        responseClass = cls;
        this.httpCallBack = httpCallBack;
        this.requestParam = requestParam;

        postStringJson();
    }

    public void postStringJson() {

        // Headers are rebuilt on every run, including the rerun after a token refresh, instead of
        // being kept from the first attempt.
        headParam = baseRequestHeader(needToken);

        LibLogUtil.i("http:" + url);
        LibLogUtil.i("http:" + headParam.keySet());
        LibLogUtil.i("http:" + requestParam);

        AndroidNetworking.post(Config.BASE_URL + url)
                .setContentType("application/json; charset=utf-8")
                .addBodyParameter(requestParam)
                .addHeaders(headParam)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        // With no callback the response is dropped without being logged.
                        if (httpCallBack != null) {
                            if (response != null) {
                                //解析前
                                LibLogUtil.writeLog(response, "json");
                                LibLogUtil.i("http:" + response);

                                T responseBean = null;
                                // Any exception here, including one thrown by the callback's own
                                // onSuccess, ends in onError; a body Gson accepts but that is not
                                // a JSON object, such as a JSON array, still fails at new
                                // JSONObject.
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
                        // Only a 401 that came with a response takes the token path; a null
                        // response or any other status goes to onError in the last branch.
                        if (response != null && response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            if (StringUtil.isNotEmpty(error.getErrorBody())) {
                                // An "auth.token.old" error code skips the refresh entirely: the
                                // user is logged out and the callback is never told.
                                if ("auth.token.old".equals(errorCode(error.getErrorBody()))) {
                                    LoginUtil.offline();
                                } else {
                                    refreshToken(new RefreshTokenCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            // The retry reuses this instance's url, params and
                                            // callback, so the caller sees only the outcome of the
                                            // second attempt; another 401 passes through this same
                                            // handler again.
                                            postStringJson();
                                        }

                                        @Override
                                        public void onError() {
                                            if (httpCallBack != null) {
                                                httpCallBack.onError();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A 401 with an empty body also logs out without calling the
                                // callback.
                                LoginUtil.offline();
                            }

                        } else if (httpCallBack != null) { //服务器500,网络异常
                            httpCallBack.onError();
                        }
                    }
                });
    }

}
