// Stand-in for Fast Android Networking (not served here): entry points that start request builders over OkHttp.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Starts a request builder for a URL. The request runs when its getAs… method is called.
 */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
