package com.velvafen.backup;

import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.UserEngine;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;
import stubs.server.SyncServer;

/**
 * Each test gets a fresh service stand-in on a free loopback port, the app pointed at it, the
 * phone-data stand-ins, and a driver to run the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected SyncServer server;
    protected AppDriver app;

    @Before
    public void startService() throws Exception {
        server = SyncServer.start(0);
        HostSetup.pointAt(server.baseUrl());
        HostSetup.registerPhoneData();
        Hawk.put("agree_protocol", true);
        app = new AppDriver();
    }

    @After
    public void stopService() {
        server.stop();
    }

    protected Store store() {
        return server.store();
    }

    /** Makes a phone account in the service and logs the app into it through the app's engine. */
    protected Store.Account loginAs(String phone) {
        Store.Account account = store().register(phone, "secret1");
        boolean[] done = new boolean[1];
        UserEngine.phoneLogin(phone, "secret1", new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T t) {
                ((UserVo) t).setCookies();
                done[0] = true;
            }

            @Override
            public void onError() {
                throw new AssertionError("login failed");
            }
        });
        app.waitFor("login", () -> done[0]);
        return account;
    }
}
