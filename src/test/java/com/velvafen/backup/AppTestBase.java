package com.velvafen.backup;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.ContactsContract;

import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.UserEngine;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** Reads the user again from the service through the app's engine, as the app does at start. */
    protected void refreshUser() {
        boolean[] done = new boolean[1];
        UserEngine.getUserDetail(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T t) {
                ((UserVo) t).setCookies();
                done[0] = true;
            }

            @Override
            public void onError() {
                throw new AssertionError("user detail failed");
            }
        });
        app.waitFor("user detail", () -> done[0]);
    }

    /** Puts a contact into the phone stand-in as a contacts app would; returns its raw contact id. */
    static long phoneContact(String name, String... phones) {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        long raw = ContentUris.parseId(cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", raw);
        v.put("mimetype", "vnd.android.cursor.item/name");
        v.put("data1", name);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
        for (String p : phones) {
            v = new ContentValues();
            v.put("raw_contact_id", raw);
            v.put("mimetype", "vnd.android.cursor.item/phone_v2");
            v.put("data1", p);
            v.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            cr.insert(ContactsContract.Data.CONTENT_URI, v);
        }
        return raw;
    }
}
