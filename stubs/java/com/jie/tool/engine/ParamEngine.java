// Stand-in for the maker's library com.jie.tool: fetches the app's start-up parameters from the parameter service.
package com.jie.tool.engine;

import com.jie.tool.connect.LibHttpCallBack;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibConfig;
import com.jie.tool.util.LibLogUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ParamEngine {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * GET LibConfig.PARAM_URL?plf=&lt;plf&gt; on OkHttp's background thread. A 2xx answer whose body
     * is a JSON object goes to cb.onSuccess(object, null); anything else to cb.onError(). Both run
     * on the main thread.
     */
    public static void getParam(String plf, LibHttpCallBack cb) {
        HttpUrl url = HttpUrl.parse(LibConfig.PARAM_URL);
        if (url == null) {
            LibAppUtils.runOnUI(cb::onError);
            return;
        }
        Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter("plf", plf).build())
                .get()
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LibLogUtil.e("param:" + e);
                LibAppUtils.runOnUI(cb::onError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject result = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        result = new JSONObject(body.string());
                    }
                } catch (Exception e) {
                    LibLogUtil.e("param:" + e);
                }
                JSONObject answer = result;
                LibAppUtils.runOnUI(() -> {
                    if (answer != null) {
                        cb.onSuccess(answer, null);
                    } else {
                        cb.onError();
                    }
                });
            }
        });
    }
}
