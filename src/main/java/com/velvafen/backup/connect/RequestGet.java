/*
 * Sends a GET to Config.BASE_URL plus a path, with the stored token when asked, and recovers from
 * a rejected token. Construction stores the arguments and calls postStringJson. postStringJson
 * rebuilds the headers from the currently stored token each time it runs, so a retry after
 * refreshToken carries the new token. The body is read as a string, parsed with Gson into
 * responseClass and also passed on as a JSONObject.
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 封装Get请求，可携带token，token失效时自动刷新
 *
 * @param <T>
 */
public class RequestGet<T> extends BaseRequest {

    private String url;
    private Class<T> responseClass;//返回的JSON类型
    private HttpCallBack httpCallBack;
    private Map<String, String> requestParam;

    /**
     * The request goes out during construction.
     */
    public RequestGet(String url, Map<String, String> requestParam, boolean needToken, Class<T> responseClass, HttpCallBack httpCallBack) {
        init(url, requestParam, needToken, responseClass, httpCallBack);
    }

    private void init(String url, Map<String, String> requestParam, boolean needToken, Class<T> responseClass, HttpCallBack httpCallBack) {
        this.needToken = needToken;
        this.url = url;
        this.responseClass = responseClass;
        this.httpCallBack = httpCallBack;
        this.requestParam = requestParam;
        postStringJson();
    }

    /**
     * Public so it can run again for a retry. Headers are rebuilt here rather than in init so a
     * refreshed token is picked up.
     */
    public void postStringJson() {
        headParam = baseRequestHeader(needToken);
        LibLogUtil.i("http:" + url);
        //日志中不输出token
        Map<String, String> logHeader = new HashMap<>(headParam);
        logHeader.remove("Authorization");
        LibLogUtil.i("http:" + logHeader);
        LibLogUtil.i("http:" + requestParam);
        AndroidNetworking.get(Config.BASE_URL + url)
                .addHeaders(headParam)
                .addQueryParameter(requestParam)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // With no callback, the body is neither logged nor parsed.
                        if (httpCallBack == null) {
                            return;
                        }
                        if (response != null) {
                            LibLogUtil.writeLog(response, "json");
                            LibLogUtil.i("http:" + response.toString());
                            T t = null;
                            try {
                                if (responseClass != null) {
                                    t = new Gson().fromJson(response, responseClass);
                                }

                                // new JSONObject throws for a body that is not a JSON object, such
                                // as plain text; the catch turns that into onError.
                                httpCallBack.onSuccess(new JSONObject(response), t);
                            } catch (Exception e) {
                                httpCallBack.onError();
                                e.printStackTrace();
                            }
                        } else {
                            httpCallBack.onError();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        LibLogUtil.e("http:" + anError.getResponse());
                        LibLogUtil.e("http:" + anError.getErrorBody());

                        Response response = anError.getResponse();
                        // Only HTTP 401 gets special handling; other statuses, and failures with
                        // no response, go straight to onError.
                        if (response != null && response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            if (StringUtil.isNotEmpty(anError.getErrorBody())) {
                                // The code auth.token.old, like an empty body, logs the user out
                                // without calling httpCallBack; any other body tries a token
                                // refresh.
                                if ("auth.token.old".equals(errorCode(anError.getErrorBody()))) {//需要重新登录
                                    LoginUtil.offline();
                                } else {
                                    //刷新token
                                    refreshToken(new RefreshTokenCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            // The resend rebuilds the headers. If the new token is
                                            // rejected too, the same 401 handling runs again, so
                                            // each rejection starts another login.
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
                                //需要重新登录
                                LoginUtil.offline();
                            }
                        } else {
                            if (httpCallBack != null) {
                                httpCallBack.onError();
                            }
                        }
                    }

                });
    }
}
