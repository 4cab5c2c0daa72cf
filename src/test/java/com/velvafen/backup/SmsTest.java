package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.ui.msg.MsgBackupActivity;
import com.velvafen.backup.ui.msg.MsgCloudActivity;
import com.velvafen.backup.ui.msg.MsgDetailActivity;
import com.velvafen.backup.ui.msg.MsgLocalActivity;
import com.velvafen.backup.ui.msg.MsgSynActivity;
import com.velvafen.backup.utils.EncryptUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;

/** The SMS hub, backup, local list, cloud list and detail, from the main screen's entry. */
public class SmsTest extends AppTestBase {

    /**
     * Base time in milliseconds; tests add small offsets to order messages.
     */
    static final long T0 = 1_600_000_000_000L;

    /** Puts a message into the phone's inbox stand-in. */
    static void inbox(String address, String body, long date) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("date", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
    }

    /** A message as the service holds it after a backup. */
    static void cloud(Store.Account acc, String id, String from, String body, long time) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        // Encoded in the same form backupUploadsSelectionEncodedAndHidesIt checks the app uploads.
        m.addProperty("content", EncryptUtil.encode(body));
        m.addProperty("fromName", from);
        // Both fields hold the number, as for a sender with no contact name.
        m.addProperty("fromPhone", from);
        m.addProperty("acceptTime", time);
        acc.rows("sms").put(id, m);
    }

    /** An account in the service, VIP or not (set before the app logs in). */
    Store.Account account(boolean vip) {
        Store.Account acc = store().register("13800000008", "secret1");
        // Stored as 1 or 0.
        acc.vip = vip ? 1 : 0;
        return acc;
    }

    /** Logs in, starts the app and opens the SMS hub from the main screen, allowing SMS reading. */
    void hub() {
        loginAs("13800000008");
        app.launch();
        app.waitFor(MainActivity.class);
        app.tap("entry_msg");
        app.waitFor(MsgSynActivity.class);
        app.tap("button1");
    }

    /** Taps the i-th visible message row. */
    void row(int i) {
        app.tap("msg_item", i);
    }

    /** Texts of the visible views of one id (TextViews only). */
    List<String> texts(String id) {
        List<String> out = new ArrayList<>();
        // Skips non-TextView views that share the id.
        app.find(id).stream().filter(v -> v instanceof TextView).forEach(v -> out.add(((TextView) v).getText().toString()));
        return out;
    }

    @Test
    public void hubCountsInboxAndCloud() {
        inbox("10086", "a", T0);
        inbox("10010", "b", T0 + 1);
        Store.Account acc = account(false);
        cloud(acc, "c1", "10086", "a", T0);
        acc.bump("sms");
        hub();
        // The local count comes from the two inbox rows and the cloud count from the one service
        // row.
        assertEquals("2", app.text("local"));
        assertEquals("1", app.text("cloud"));
        assertTrue(app.text("tv_time").startsWith("20"));
    }

    @Test
    public void backupUploadsSelectionEncodedAndHidesIt() {
        phoneContact("Alice", "13900000001");
        inbox("13900000001", "hello", T0);
        inbox("10086", "old", T0 + 5);
        Store.Account acc = account(true);
        cloud(acc, "c1", "10086", "old", T0 + 5);
        hub();
        app.tap("tv_start");
        app.waitFor(MsgBackupActivity.class);
        // Only Alice's message is offered, because the 10086 message already exists in the cloud
        // with the same sender, body and time. The contact lookup replaces the number with the
        // contact's name.
        assertEquals(List.of("Alice"), texts("name"));
        app.tap("backup");
        assertEquals("请选择要备份的短信", app.newToast());
        row(0);
        app.tap("backup");
        app.waitFor(MsgSynActivity.class);
        assertEquals("备份成功", app.newToast());
        // The seeded c1 row has no msg_id, so the row that has one is the uploaded message.
        JsonObject up = acc.rows("sms").values().stream().filter(m -> m.has("msg_id")).findFirst().get();
        assertEquals(EncryptUtil.encode("hello"), up.get("content").getAsString());
        assertEquals("Alice", up.get("fromName").getAsString());
        assertEquals("13900000001", up.get("fromPhone").getAsString());
        // acceptTime carries the inbox date unchanged.
        assertEquals(T0, up.get("acceptTime").getAsLong());
        assertEquals("2", app.text("cloud"));
        app.tap("tv_start");
        app.waitFor(MsgBackupActivity.class);
        // Backed-up messages are no longer offered, so the list is empty.
        assertTrue(app.find("name").isEmpty());
        assertEquals(View.VISIBLE, app.view("emptyView").getVisibility());
    }

    @Test
    public void failedBackupKeepsTheTextForTheRetry() {
        inbox("10086", "hello", T0);
        Store.Account acc = account(true);
        hub();
        app.tap("tv_start");
        app.waitFor(MsgBackupActivity.class);
        row(0);
        // Port 1 on the loopback address refuses connections, so the backup request fails.
        HostSetup.pointAt("http://127.0.0.1:1/");
        app.tap("backup");
        assertEquals("备份失败,请重新备份", app.newToast());
        row(0);
        row(0);
        // The row still shows the plain body after the failed attempt.
        assertEquals(List.of("hello"), texts("content"));
        HostSetup.pointAt(server.baseUrl());
        app.tap("backup");
        app.waitFor(MsgSynActivity.class);
        // The retried upload holds the body encoded once.
        assertEquals(EncryptUtil.encode("hello"), acc.rows("sms").values().iterator().next().get("content").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void backupRefusesTheFiftyFirstSelection() {
        for (int i = 0; i < 51; i++) {
            inbox("10086", "m" + i, T0 + i);
        }
        account(true);
        hub();
        app.tap("tv_start");
        app.waitFor(MsgBackupActivity.class);
        List<View> rows = app.find("msg_item");
        assertEquals(51, rows.size());
        rows.forEach(View::performClick);
        app.settle();
        // The 51st selection is refused with a toast, and only 50 messages are uploaded.
        assertEquals("每次最多只能备份50条短信", app.newToast());
        app.tap("backup");
        app.waitFor(MsgSynActivity.class);
        assertEquals(50, store().account("13800000008").rows("sms").size());
    }

    @Test
    public void backupAndCloudListAskNonVipToOpenVip() {
        inbox("10086", "a", T0);
        account(false);
        hub();
        for (String entry : new String[]{"tv_start", "cloud_layout"}) {
            app.tap(entry);
            // Both entries show the dialog instead of opening a screen, and back dismisses it
            // before the next entry.
            assertNotNull(app.dialog());
            assertEquals(List.of("这是一个会员专属功能"), texts("alertTitle"));
            assertTrue(app.current() instanceof MsgSynActivity);
            app.back();
        }
    }

    @Test
    public void localListAndDetailShowSenderBodyAndTime() {
        phoneContact("Bob", "13900000002");
        inbox("13900000002", "first", T0);
        inbox("95555", "second", T0 + 60_000);
        account(false);
        hub();
        app.tap("local_layout");
        app.waitFor(MsgLocalActivity.class);
        // Newest first; the contact name replaces Bob's number, while 95555 is shown as is.
        assertEquals(List.of("95555", "Bob"), texts("name"));
        assertEquals(List.of("second", "first"), texts("content"));
        // Row 1 is Bob's message.
        row(1);
        app.waitFor(MsgDetailActivity.class);
        assertEquals("Bob", app.text("base_title"));
        assertEquals(List.of("first"), texts("content"));
        assertTrue(app.text("day"), app.text("day").startsWith("2020-09-13"));
    }

    @Test
    public void aMonthOfOneYearAndTheNextMonthOfThePriorYearAreTwoGroups() {
        inbox("10086", "june", 1_592_222_400_000L);
        inbox("10010", "july", 1_563_192_000_000L);
        account(false);
        hub();
        app.tap("local_layout");
        app.waitFor(MsgLocalActivity.class);
        View divider = app.find("divider").get(0);
        // A divider with no left margin marks the boundary between the two groups.
        assertEquals("full-width divider at the group boundary", 0, ((ViewGroup.MarginLayoutParams) divider.getLayoutParams()).leftMargin);
    }

    @Test
    public void cloudListPagesDecodesDeletesAndClears() {
        Store.Account acc = account(true);
        for (int i = 0; i < 51; i++) {
            cloud(acc, "c" + i, "10086", "text " + i, T0 + i);
        }
        hub();
        app.tap("cloud_layout");
        app.waitFor(MsgCloudActivity.class);
        // The cloud list starts with the newest message.
        assertEquals("text 50", texts("content").get(0));
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        // Scrolling to the end of the first page triggers loading the second page, which a toast
        // confirms.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.waitFor("second page", () -> "数据加载成功".equals(app.newToast()));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        List<String> shown = texts("content");
        // After jumping to the new end, the oldest message is last, so all 51 rows loaded over two
        // pages.
        assertEquals("text 0", shown.get(shown.size() - 1));
        list.scrollToPosition(0);
        app.tap("base_right_text");
        // In manage mode, row 0 is c50, the newest message.
        row(0);
        app.tap("delete");
        assertEquals("删除成功", app.newToast());
        assertNull(acc.rows("sms").get("c50"));
        assertEquals(50, acc.rows("sms").size());
        app.tap("base_right_text");
        // Clearing deletes every row, returns to the hub and resets the cloud count to 0.
        app.tap("clean");
        app.tap("dialog_sure");
        app.waitFor(MsgSynActivity.class);
        assertTrue(acc.rows("sms").isEmpty());
        assertEquals("0", app.text("cloud"));
    }
}
