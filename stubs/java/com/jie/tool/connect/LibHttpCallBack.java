// Stand-in for the maker's library com.jie.tool: answer callback of ParamEngine.
package com.jie.tool.connect;

import org.json.JSONObject;

public interface LibHttpCallBack {

    /** result is the answer body as a JSON object; data is null for ParamEngine. */
    <T> void onSuccess(JSONObject result, T data);

    void onError();
}
