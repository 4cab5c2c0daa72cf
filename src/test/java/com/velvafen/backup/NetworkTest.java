/*
 * Exercises the app's request classes and engines against the test service and against a bare
 * local HTTP server. Answer records what a callback received, and await polls through the driver
 * until either success data or an error arrives, so each test fires a request and then blocks on
 * its Answer. The cases cover typed replies from GET and form POST, a gzip JSON POST, 401 replies
 * after token expiry, 401 replies with a plain-text body, and a reply whose shape does not fit the
 * requested type.
 */
package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvafen.backup.bean.Birthday;
import com.velvafen.backup.bean.vo.BirthdayListVo;
import com.velvafen.backup.bean.vo.NoteListVo;
import com.sun.net.httpserver.HttpServer;
import com.velvafen.backup.connect.GetRequest;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.velvafen.backup.connect.RequestPost;
import com.velvafen.backup.connect.RequestPostJson;
import com.velvafen.backup.engine.BirthdayEngine;
import com.velvafen.backup.engine.NoteEngine;
import com.velvafen.backup.utils.EncryptUtil;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

import stubs.server.Store;

/** The request classes against the service stand-in: GET, form POST, gzip JSON POST, and 401s without stored credentials. */
public class NetworkTest extends AppTestBase {

    /** Records what a request's callback got. */
    static class Answer implements HttpCallBack {
        /**
         * Set from onSuccess; a non-null value counts as a success for await.
         */
        Object data;
        boolean error;

        @Override
        public <T> void onSuccess(JSONObject response, T t) {
            data = t;
        }

        @Override
        public void onError() {
            error = true;
        }

        Answer await(AppDriver app) {
            // Returns once either a success value or an error has been recorded.
            app.waitFor("answer", () -> data != null || error);
            return this;
        }
    }

    private NoteListVo notes() {
        Answer list = new Answer();
        NoteEngine.list(1, 20, list);
        return (NoteListVo) list.await(app).data;
    }

    @Test
    public void formPostAndGetReachTheServiceAndAnswerTyped() {
        Store.Account account = loginAs("13800000010");
        Answer add = new Answer();
        NoteEngine.add("买牛奶", add);
        assertFalse(add.await(app).error);
        // The service stores the note's content in the app's encoded form.
        assertEquals(EncryptUtil.encode("买牛奶"), account.rows("notes").values().iterator().next().get("content").getAsString());

        NoteListVo vo = notes();
        // The list returns the encoded content; decoding it gives back the original text.
        assertEquals("买牛奶", EncryptUtil.decode(vo.getData().get(0).getContent()));
    }

    @Test
    public void gzipJsonPostReachesTheService() {
        loginAs("13800000011");
        Birthday birthday = new Birthday();
        birthday.setName("小明");
        birthday.setSex(1);
        birthday.setMonth(5);
        birthday.setDay(20);
        birthday.setYear(1990);
        Answer add = new Answer();
        BirthdayEngine.add(birthday, add);
        assertFalse(add.await(app).error);

        Answer list = new Answer();
        BirthdayEngine.getBirthdayList(list);
        Birthday stored = ((BirthdayListVo) list.await(app).data).getData().get(0);
        assertEquals("小明", stored.getName());
        // The year comes back as an Integer while the day is compared as an int.
        assertEquals(Integer.valueOf(1990), stored.getYear());
        assertEquals(20, stored.getDay());
    }

    @Test
    public void expiredTokenWithoutStoredCredentialsFails() {
        Store.Account account = loginAs("13800000014");
        // With the token expired and no stored credentials, authorized requests are expected to
        // fail.
        store().expireToken(account);
        // Requests nobody waits on fail quietly too.
        new RequestGet<>("api/space/detail-info", new HashMap<>(), true, null, null);
        new RequestPost<>("api/space/detail-info", new HashMap<>(), true, null, null);
        new RequestPostJson<>("api/space/detail-info", new HashMap<>(), true, null, null);
        Answer list = new Answer();
        NoteEngine.list(1, 20, list);
        // The engine's callback receives onError rather than data.
        assertTrue(list.await(app).error);
    }

    @Test
    public void unauthorizedWithoutJsonBodyFailsEachRequest() throws Exception {
        // Port 0 lets the system choose a free port.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", ex -> {
            // The 401 reply has a plain-text body, not JSON.
            byte[] body = "Unauthorized".getBytes();
            ex.sendResponseHeaders(HttpURLConnection.HTTP_UNAUTHORIZED, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        plain.start();
        try {
            // Sends every following request to this server instead of the test service.
            HostSetup.pointAt("http://127.0.0.1:" + plain.getAddress().getPort() + "/");
            Answer get = new Answer();
            Answer post = new Answer();
            Answer json = new Answer();
            new RequestGet<>("api/notes", new HashMap<>(), true, null, get);
            new RequestPost<>("api/notes", new HashMap<>(), true, null, post);
            new RequestPostJson<>("api/notes", new HashMap<>(), true, null, json);
            assertTrue(get.await(app).error);
            assertTrue(post.await(app).error);
            assertTrue(json.await(app).error);
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            plain.stop(0);
        }
    }

    @Test
    public void getRequestWithAnAnswerOfAnotherShapeFails() {
        Answer answer = new Answer();
        // The check-phone reply is parsed as NoteListVo; the mismatch reaches the callback as an
        // error.
        new GetRequest<>(server.baseUrl() + "api/user/check-phone", new HashMap<>(), NoteListVo.class, answer);
        assertTrue(answer.await(app).error);
    }
}
