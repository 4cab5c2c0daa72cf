/*
 * Supplies the parts shared by every request: default headers, a form-encoded header set, re-login
 * when the token is rejected, and reading the code from a 401 body. Subclasses set needToken and
 * headParam and call refreshToken after a 401, resending when it succeeds. Login data is read from
 * LibSPUtil and Hawk, so refreshToken can only succeed after an earlier login stored a phone and
 * password, or user info and an open_id.
 */
package com.velvafen.backup.connect;

import com.velvafen.backup.bean.User;
import com.velvafen.backup.bean.vo.BaseVo;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.engine.UserEngine;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jie.tool.util.LibDeviceIdUtil;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * @Description 封装基本请求数据。请求头：token等
 */
public class BaseRequest {
    /**
     * Filled by subclasses from baseRequestHeader before each send.
     */
    Map<String, String> headParam;//请求头参数
    /**
     * Tells baseRequestHeader whether to add Authorization; subclasses set it before headers are
     * built.
     */
    boolean needToken;


    protected Map<String, String> baseRequestHeader(boolean needToken) {
        //封装请求头
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json;charset=UTF-8");
        header.put("version", String.valueOf(LibMiscUtils.getVersionCode()));
        // The device id header is sent only once agree_protocol is stored as true; it defaults to
        // false.
        if (Hawk.get("agree_protocol", false)) {
            header.put("imei", LibDeviceIdUtil.getDeviceId());
        }
        header.put("client", "android");
        // Authorization is added only when a token is both required and stored, with the value
        // "token " followed by the stored token.
        if (needToken && StringUtil.isNotEmpty(LibSPUtil.getInstance().getString("token"))) {
            header.put("Authorization", "token " + LibSPUtil.getInstance().getString("token"));
        }
        return header;
    }

    /**
     * Chooses the login path from stored data: a saved phone uses phone login and also needs a
     * saved password; otherwise a saved user plus open_id use third-party login. If any piece is
     * missing, onError is called at once with no request. On success, setCookies runs on the
     * response before onSuccess.
     */
    protected void refreshToken(RefreshTokenCallBack callBack) {
        //1.手机号登录刷新token  2.第三方登录刷新token
        String phone = LibSPUtil.getInstance().getString("phone");
        if (StringUtil.isNotEmpty(phone)) {
            String pwd = LibSPUtil.getInstance().getString("pwd");
            if (StringUtil.isNotEmpty(pwd)) {
                UserEngine.phoneLogin(phone, pwd, new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject jsonObject, T t) {
                        UserVo userVo = (UserVo) t;
                        userVo.setCookies();
                        callBack.onSuccess();
                    }

                    @Override
                    public void onError() {
                        callBack.onError();
                    }
                });
            } else {
                callBack.onError();
            }
        } else {
            User user = Hawk.get("user_info");
            String openID = LibSPUtil.getInstance().getString("open_id");
            if (user != null && StringUtil.isNotEmpty(openID)) {
                UserEngine.login(null, user.getHeadImg(), user.getNickName(), openID, user.getFrom(), user.getSex(), new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject jsonObject, T t) {
                        UserVo userVo = (UserVo) t;
                        userVo.setCookies();
                        callBack.onSuccess();
                    }

                    @Override
                    public void onError() {
                        callBack.onError();
                    }
                });
            } else {
                callBack.onError();
            }
        }
    }

    /**
     * The code in a 401 body, or null when the body is not JSON or has no code, so such a body
     * refreshes the token like any code other than auth.token.old.
     */
    protected String errorCode(String body) {
        try {
            // Gson reports malformed text as a JsonParseException subtype, which the catch turns
            // into null.
            BaseVo baseVo = new Gson().fromJson(body, BaseVo.class);
            return baseVo != null ? baseVo.getCode() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Header set for form-encoded bodies; unlike baseRequestHeader it carries no version, device
     * or token header.
     */
    protected Map<String, String> baseRequestUrlHeader() {
        //封装URI请求头
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        return header;
    }
}
