// Stand-in for Fast Android Networking (not served here): the failure of a request.
package com.androidnetworking.error;

import okhttp3.Response;

/**
 * A failed request. For a non-2xx answer the response, its status and its body are set; for a
 * connection or parse failure the response is null, the code 0 and the cause is set.
 */
public class ANError extends Exception {

    private final Response response;
    private final String errorBody;

    public ANError(Response response, String errorBody, Throwable cause) {
        super(response != null ? "HTTP " + response.code() : String.valueOf(cause), cause);
        this.response = response;
        this.errorBody = errorBody;
    }

    /** The HTTP status, or 0 when no answer came. */
    public int getErrorCode() {
        return response != null ? response.code() : 0;
    }

    /** The body of a non-2xx answer (already read), or null. */
    public String getErrorBody() {
        return errorBody;
    }

    public Response getResponse() {
        return response;
    }
}
