package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvafen.backup.bean.Birthday;
import com.velvafen.backup.bean.vo.BirthdayListVo;
import com.velvafen.backup.bean.vo.NoteListVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.BirthdayEngine;
import com.velvafen.backup.engine.NoteEngine;
import com.velvafen.backup.utils.EncryptUtil;

import org.json.JSONObject;
import org.junit.Test;

import stubs.server.Store;

/** The request classes against the service stand-in: GET, form POST, gzip JSON POST, and a 401 without stored credentials. */
public class NetworkTest extends AppTestBase {

    /** Records what a request's callback got. */
    static class Answer implements HttpCallBack {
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
        assertEquals(EncryptUtil.encode("买牛奶"), account.rows("notes").values().iterator().next().get("content").getAsString());

        NoteListVo vo = notes();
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
        assertEquals(Integer.valueOf(1990), stored.getYear());
        assertEquals(20, stored.getDay());
    }

    @Test
    public void expiredTokenWithoutStoredCredentialsFails() {
        Store.Account account = loginAs("13800000014");
        store().expireToken(account);
        Answer list = new Answer();
        NoteEngine.list(1, 20, list);
        assertTrue(list.await(app).error);
    }
}
