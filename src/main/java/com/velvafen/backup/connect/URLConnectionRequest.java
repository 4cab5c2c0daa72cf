/*
 * Fetches a URL with a plain HttpURLConnection on a TaskExecutor worker, strips a JSONP wrapper
 * from the reply and parses what remains into a PhoneAddressVo. The worker never calls the
 * HttpCallBack directly. It posts a message to mHandler, which calls onSuccess or onError on the
 * thread whose Looper the handler was bound to when this object was created. The constructor
 * starts the request.
 */
package com.velvafen.backup.connect;

import android.os.Handler;
import android.os.Message;

import com.velvafen.backup.bean.vo.PhoneAddressVo;
import com.google.gson.Gson;
import com.jie.tool.util.LibLogUtil;
import com.jie.tool.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class URLConnectionRequest<T> {

    /**
     * Message codes sent from the worker to mHandler; MSG_SUCCESSES carries the parsed object in
     * obj.
     */
    private static final int MSG_SUCCESSES = 1;
    private static final int MSG_ERR = 2;

    private String url;
    private HttpCallBack httpCallBack;


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread must have a Looper, as the main thread does, and the callbacks run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUCCESSES:
                    // The cast is unchecked: msg.obj is always a PhoneAddressVo, whatever T the
                    // caller chose.
                    T result = (T) msg.obj;
                    if (httpCallBack != null) {
                        // No JSONObject exists on this path, so onSuccess always gets null for it.
                        httpCallBack.onSuccess(null, result);
                    }
                    break;

                case MSG_ERR:
                    if (httpCallBack != null) {
                        httpCallBack.onError();
                    }
                    break;
            }
        }
    };


    public URLConnectionRequest(String url, HttpCallBack httpCallBack) {
        init(url, httpCallBack);
    }

    private void init(String url, HttpCallBack httpCallBack) {

        this.url = url;
        this.httpCallBack = httpCallBack;
        get();
    }

    public void get() {

        TaskExecutor.executeTask(HttpURLConnection.class.hashCode(), () -> {
            HttpURLConnection urlConn = null;
            try {
                urlConn = (HttpURLConnection) new URL(url).openConnection();
                urlConn.setRequestProperty("Accept-Charset", "UTF-8");
                urlConn.setRequestProperty("contentType", "UTF-8");
                // Only the connect phase is bounded, at 5 seconds.
                urlConn.setConnectTimeout(5000);
                urlConn.setRequestMethod("GET");
                // A failure to connect, or an HTTP error status, throws here and the outer catch
                // reports it as MSG_ERR.
                InputStream inputStream = urlConn.getInputStream();
                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer stringBuffer = new StringBuffer();
                String line = null;
                while ((line = bufferReader.readLine()) != null) {

                    // Line breaks are dropped while joining, so the body becomes one line of text.
                    stringBuffer.append(line);
                }
                bufferReader.close();
                String body = stringBuffer.toString();//json变字符串
                if (body != null) {

                    LibLogUtil.i("http:" + body);
                    try {
                        // strip the JSONP wrapper "callback(...)" to get the JSON body
                        String parts[] = body.split("\\(");
                        // For cb({"a":1}), parts[1] is {"a":1}) and dropping the last character
                        // gives {"a":1}. A body with no "(" throws here and is reported as
                        // MSG_ERR.
                        String jsonStr = parts[1].substring(0, parts[1].length() - 1);

                        // The target type is fixed; T has no effect on what is parsed.
                        PhoneAddressVo phoneAddressVo = new Gson().fromJson(jsonStr, PhoneAddressVo.class);

                        Message msg = Message.obtain();
                        msg.what = MSG_SUCCESSES;
                        msg.obj = phoneAddressVo;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(MSG_ERR);
                    }
                } else {
                    mHandler.sendEmptyMessage(MSG_ERR);
                }

            } catch (Exception e) {
                mHandler.sendEmptyMessage(MSG_ERR);
            } finally {
                // The connection is released on every path, whether the request succeeded or
                // failed.
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }
        });
    }

}
