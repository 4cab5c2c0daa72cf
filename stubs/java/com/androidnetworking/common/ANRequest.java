// Stand-in for Fast Android Networking (not served here): a built request, sent over OkHttp, answered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * One request. getAs… sends it on an OkHttp thread and calls the listener on the main thread:
 * onResponse for a 2xx answer, onError for any other status (code, body and response set), for a
 * connection failure and for a body that cannot be parsed. Null keys and values in the maps
 * given to the builders are left out.
 */
public class ANRequest {

    /**
     * Every request shares this one client with fixed 60-second timeouts. The real library lets
     * AndroidNetworking.initialize supply a custom OkHttpClient, and this stub offers no such
     * entry point.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private final String url;
    private final Map<String, String> query;
    private final Map<String, String> headers;
    /** Makes the POST body; null for GET. */
    private final Callable<RequestBody> body;

    private ANRequest(String url, Map<String, String> query, Map<String, String> headers, Callable<RequestBody> body) {
        this.url = url;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public void getAsString(StringRequestListener listener) {
        execute(text -> text, listener::onResponse, listener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        execute(JSONObject::new, listener::onResponse, listener::onError);
    }

    private interface Parser<R> {
        R parse(String text) throws Exception;
    }

    private <R> void execute(Parser<R> parser, Consumer<R> onResponse, Consumer<ANError> onError) {
        Request request;
        try {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            query.forEach(u::addQueryParameter);
            Request.Builder r = new Request.Builder().url(u.build());
            headers.forEach(r::addHeader);
            if (body != null) {
                r.post(body.call());
            }
            request = r.build();
        } catch (Exception e) {
            deliver(() -> onError.accept(new ANError(null, null, e)));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> onError.accept(new ANError(null, null, e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody b = response.body()) {
                    text = b != null ? b.string() : "";
                } catch (IOException e) {
                    deliver(() -> onError.accept(new ANError(null, null, e)));
                    return;
                }
                if (!response.isSuccessful()) {
                    ANError error = new ANError(response, text, null);
                    deliver(() -> onError.accept(error));
                    return;
                }
                R result;
                try {
                    result = parser.parse(text);
                } catch (Exception e) {
                    deliver(() -> onError.accept(new ANError(null, null, e)));
                    return;
                }
                deliver(() -> onResponse.accept(result));
            }
        });
    }

    private static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void putAll(Map<String, String> into, Map<String, String> from) {
        if (from != null) {
            from.forEach((k, v) -> {
                if (k != null && v != null) {
                    into.put(k, v);
                }
            });
        }
    }

    /** A GET with query parameters and headers. */
    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> query = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(Map<String, String> headerMap) {
            putAll(headers, headerMap);
            return this;
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> queryParameterMap) {
            putAll(query, queryParameterMap);
            return this;
        }

        /** Accepted; OkHttp's dispatcher does not order by priority. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, query, headers, null);
        }
    }

    /**
     * A POST whose body is the bytes given to addByteBody, sent as the content type set here
     * (application/octet-stream if none), or else the body parameters as a urlencoded form.
     */
    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> form = new LinkedHashMap<>();
        private byte[] bytes;
        private String contentType;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addHeaders(Map<String, String> headerMap) {
            putAll(headers, headerMap);
            return this;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> bodyParameterMap) {
            putAll(form, bodyParameterMap);
            return this;
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ANRequest build() {
            byte[] raw = bytes;
            MediaType type = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
            Map<String, String> fields = new LinkedHashMap<>(form);
            return new ANRequest(url, new LinkedHashMap<>(), headers, () -> {
                if (raw != null) {
                    return RequestBody.create(type, raw);
                }
                FormBody.Builder f = new FormBody.Builder();
                fields.forEach(f::add);
                return f.build();
            });
        }
    }

    /** A multipart POST: the parameters in the order added, then the files. */
    public static class MultiPartBuilder {
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();
        private String contentType;

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            params.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        /** The multipart type, e.g. multipart/form-data (the default). */
        public MultiPartBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ANRequest build() {
            Map<String, String> p = new LinkedHashMap<>(params);
            Map<String, File> f = new LinkedHashMap<>(files);
            String type = contentType;
            return new ANRequest(url, new LinkedHashMap<>(), new LinkedHashMap<>(), () -> {
                MultipartBody.Builder m = new MultipartBody.Builder()
                        .setType(type != null ? MediaType.get(type) : MultipartBody.FORM);
                p.forEach(m::addFormDataPart);
                f.forEach((key, file) -> {
                    String mime = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                    m.addFormDataPart(key, file.getName(),
                            RequestBody.create(MediaType.get(mime != null ? mime : "application/octet-stream"), file));
                });
                return m.build();
            });
        }
    }
}
