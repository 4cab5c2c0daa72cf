/*
 * Covers the call-log screens. call writes calls into the phone through the content resolver and
 * cloud writes them into the account's "calls" table; the tests then drive the hub, two-way sync,
 * the cloud and local lists and their detail screens, and check both sides. openHub can grant
 * call-log read and write access before launching; without it the hub asks first. Rows are found
 * as the parent of their "day" view, and taps meant to dial are made directly so the started
 * intent can be read back.
 */
package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvafen.backup.bean.eventbus.CallLogLocalDeleteEvent;
import com.velvafen.backup.ui.calllog.CallLogCloudActivity;
import com.velvafen.backup.ui.calllog.CallLogCloudDetailActivity;
import com.velvafen.backup.ui.calllog.CallLogLocalActivity;
import com.velvafen.backup.ui.calllog.CallLogLocalDetailActivity;
import com.velvafen.backup.ui.calllog.CallSynActivity;
import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.utils.Config;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;

/** Call-log sync hub, two-way sync, cloud list and detail, local list and detail. */
public class CallLogTest extends AppTestBase {

    private Store.Account svip() {
        // Registers the account with SVIP set before logging in, so sync and the cloud list open
        // instead of the member-only dialog.
        store().register("13800000007", "secret1").svip = true;
        return loginAs("13800000007");
    }

    /** Puts a call into the phone's call log. */
    private static void call(String number, String name, int type, long date, long duration) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** Puts a call into the account's cloud call log. */
    private void cloud(Store.Account acc, String name, String phone, int type, long time, long duration) {
        JsonObject c = new JsonObject();
        // Ids come from the row count at the time of the call: the first call gets "c0", the third
        // "c2".
        String id = "c" + acc.rows("calls").size();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("phone", phone);
        c.addProperty("type", type);
        c.addProperty("time", time);
        c.addProperty("duration", duration);
        acc.rows("calls").put(id, c);
    }

    private static Cursor phoneCalls() {
        // Sorted by date ascending, so cursor positions follow call time, oldest first.
        return RuntimeEnvironment.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date");
    }

    /** From the main screen's call-log entry to the hub, call-log access already allowed. */
    private void openHub(boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        }
        app.launch();
        app.waitFor(MainActivity.class);
        app.tap("entry_call");
        app.waitFor(CallSynActivity.class);
    }

    /** The i-th row of the current list. */
    private View row(int i) {
        // Each row must hold exactly one "day" view for the index to match the row.
        return (View) app.find("day").get(i).getParent();
    }

    /** Taps row i without letting the driver take the intent it starts, and returns that intent. */
    private Intent tapRowForIntent(int i) {
        // performClick bypasses the driver, leaving the started intent in the activity's queue to
        // be taken here; the result is null when nothing was started.
        row(i).performClick();
        return shadowOf(app.current()).getNextStartedActivity();
    }

    @Test
    public void hubAsksForCallLogAccessThenShowsBothCounts() {
        Store.Account acc = svip();
        cloud(acc, "Bob", "13922223333", 1, 2000, 5);
        call("13911112222", "Ann", 2, 1000, 30);
        call("13911112222", "Ann", 1, 3000, 0);
        openHub(false);
        // With no grant, the hub first asks for call-log access; "button1" accepts, and only then
        // is the local count filled.
        app.tap("button1");
        app.waitFor("counts", () -> app.text("local").equals("2"));
        assertEquals("1", app.text("cloud"));
    }

    @Test
    public void syncUploadsPhoneOnlyCallsAndWritesCloudOnlyCallsIntoThePhone() {
        Store.Account acc = svip();
        call("13911112222", "Ann", 2, 1000, 30);
        call("13933334444", "Cy", 1, 3000, 12);
        // Cy is on both sides with the same number, time and duration, so sync must not copy it;
        // only Ann goes up and only Bob comes down, giving three on each side.
        cloud(acc, "Cy", "13933334444", 1, 3000, 12);
        cloud(acc, "Bob", "13922223333", 1, 2000, 5);
        openHub(true);
        app.tap("tv_start").tap("dialog_sure");
        app.waitFor("sync", () -> "通话记录同步成功".equals(app.newToast()));
        assertEquals(3, acc.rows("calls").size());
        assertTrue(acc.rows("calls").values().stream().anyMatch(c -> c.get("phone").getAsString().equals("13911112222")
                && c.get("duration").getAsLong() == 30 && c.get("name").getAsString().equals("Ann")));
        try (Cursor c = phoneCalls()) {
            assertEquals(3, c.getCount());
            // In date order the calls are Ann 1000, Bob 2000, Cy 3000, so position 1 is the call
            // written from the cloud.
            c.moveToPosition(1);
            assertEquals("13922223333", c.getString(c.getColumnIndex(CallLog.Calls.NUMBER)));
            assertEquals(5, c.getLong(c.getColumnIndex(CallLog.Calls.DURATION)));
        }
        assertEquals("3", app.text("local"));
        assertEquals("3", app.text("cloud"));
        assertNotNull(app.view("tv_complete"));
    }

    @Test
    public void failedSyncChangesNothingAndOffersTheStartAgain() {
        Store.Account acc = svip();
        call("13911112222", "Ann", 2, 1000, 30);
        cloud(acc, "Bob", "13922223333", 1, 2000, 5);
        openHub(true);
        // Changed after the hub has loaded, so only the sync request goes to an address where it
        // fails.
        Config.BASE_URL = "http://127.0.0.1:1/";
        app.tap("tv_start").tap("dialog_sure");
        app.waitFor("failure", () -> "同步失败，请检查网络".equals(app.newToast()));
        assertNotNull(app.view("tv_start"));
        assertEquals(1, acc.rows("calls").size());
        try (Cursor c = phoneCalls()) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void withoutSvipSyncAndCloudListMeetTheVipDialogButTheLocalListOpens() {
        // This account is not SVIP: sync and the cloud list are member-only, while the local list
        // opens.
        loginAs("13800000008");
        openHub(true);
        app.tap("tv_start");
        assertEquals("这是一个超级会员专属功能", app.text("alertTitle"));
        app.back();
        app.tap("cloud_layout");
        assertEquals("这是一个超级会员专属功能", app.text("alertTitle"));
        app.back();
        assertEquals(CallSynActivity.class, app.current().getClass());
        app.tap("local_layout");
        app.waitFor(CallLogLocalActivity.class);
    }

    @Test
    public void cloudListDialsAndDeletesTheSelection() {
        Store.Account acc = svip();
        cloud(acc, "Bob", "13922223333", 1, 2000, 5);
        cloud(acc, "Ann", "13911112222", 2, 1000, 30);
        openHub(true);
        app.tap("cloud_layout");
        app.waitFor(CallLogCloudActivity.class);
        assertEquals(2, app.find("day").size());
        // The newest call comes first, so row 0 is Bob's and tapping it outside manage mode opens
        // the dialler.
        Intent dial = tapRowForIntent(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13922223333", dial.getDataString());
        app.tap("base_right_text");
        row(0).performClick();
        app.tap("delete");
        app.waitFor("deleted", () -> "删除成功".equals(app.newToast()));
        assertEquals(1, acc.rows("calls").size());
        assertEquals("Ann", app.text("name"));
        app.back().tap("cloud_layout");
        app.waitFor(CallLogCloudActivity.class);
        // Reopening shows one row, so the app's cached cloud list dropped the deleted call too.
        assertEquals("the cache follows the delete", 1, app.find("day").size());
    }

    @Test
    public void cloudDeleteNeedsASelectionOfAtMostAThousand() {
        Store.Account acc = svip();
        for (int i = 0; i < 1001; i++) {
            cloud(acc, "", "139" + (10000000 + i), 1, i, 0);
        }
        openHub(true);
        app.tap("cloud_layout");
        app.waitFor(CallLogCloudActivity.class);
        app.tap("base_right_text").tap("delete");
        assertEquals("请选择要删除的通话记录", app.newToast());
        // Selecting all 1001 rows is over the limit of 1000.
        app.tap("all").tap("delete");
        assertEquals("一次最多删除1000条数据", app.newToast());
        // After select-all, tapping row 0 unselects it, leaving exactly 1000 selected, so the
        // delete goes through and one cloud row remains.
        row(0).performClick();
        app.tap("delete");
        app.waitFor("deleted", () -> "删除成功".equals(app.newToast()));
        assertEquals(1, acc.rows("calls").size());
    }

    @Test
    public void cloudDetailListsTheNamesNumbersAndOpensItsFilteredList() {
        Store.Account acc = svip();
        cloud(acc, "Bob", "13922223333", 1, 3000, 5);
        cloud(acc, "Bob", "13955556666", 2, 2000, 0);
        cloud(acc, "Ann", "13911112222", 2, 1000, 30);
        openHub(true);
        app.tap("cloud_layout");
        app.waitFor(CallLogCloudActivity.class);
        app.tap("more");
        app.waitFor(CallLogCloudDetailActivity.class);
        assertEquals("Bob", app.text("name"));
        // Bob has two numbers in the cloud, so his detail lists both.
        app.waitFor("numbers", () -> ((ListView) app.view("listView")).getCount() == 2);
        app.tap("base_right_text");
        // The detail's title-bar action opens the cloud list filtered to Bob's two calls.
        app.waitFor("filtered list", () -> app.current() instanceof CallLogCloudActivity && app.find("day").size() == 2);
        assertTrue("rows hide their detail button", app.find("more").isEmpty());
        app.back().back().back();
        app.tap("cloud_layout");
        app.waitFor(CallLogCloudActivity.class);
        assertEquals("the full list is still cached", 3, app.find("day").size());
    }

    @Test
    public void localListDialsAndDeletesTheSelection() {
        svip();
        call("13911112222", "Ann", 2, 1000, 30);
        call("13922223333", null, 1, 2000, 0);
        openHub(true);
        app.tap("local_layout");
        app.waitFor(CallLogLocalActivity.class);
        // A call with no cached name shows its number; it is the newer call, so it is row 0.
        assertEquals("13922223333", app.text("phone"));
        assertEquals("tel:13922223333", tapRowForIntent(0).getDataString());
        app.tap("base_right_text");
        row(0).performClick();
        app.tap("delete");
        assertEquals("删除成功", app.newToast());
        try (Cursor c = phoneCalls()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Ann", c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME)));
        }
        app.back();
        app.waitFor("hub count", () -> app.text("local").equals("1"));
    }

    @Test
    public void aLateAddressAnswerStaysOutOfARowReusedForAnotherCall() {
        svip();
        for (int i = 0; i < 20; i++) {
            // Twenty calls per number, all 13922223333 calls newer, so once scrolled back to the
            // top every visible row is one of those calls.
            call("13011112222", null, 1, 1000 + i, 0);
            call("13922223333", null, 1, 5000 + i, 0);
        }
        openHub(true);
        app.tap("local_layout");
        app.waitFor(CallLogLocalActivity.class);
        app.waitFor("addresses", () -> !app.find("address").isEmpty());
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100000);
        app.settle();
        for (View address : app.find("address")) {
            // Every visible address must be the one looked up for 13922223333, not one from a
            // lookup started for a 13011112222 row that the recycled view showed before.
            assertEquals("中国移动", ((TextView) address).getText().toString());
        }
    }

    @Test
    public void aReloadRefillsTheLocalListOnlyAsTheListIsToldOfIt() throws Exception {
        svip();
        call("13911112222", "Ann", 2, 1000, 30);
        for (int i = 0; i < 20; i++) {
            call("13922223333", null, 1, 2000 + i, 0);
        }
        openHub(true);
        app.tap("local_layout");
        app.waitFor(CallLogLocalActivity.class);
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        // Scrolls to the oldest of the 21 rows before the data shrinks, so the list holds
        // positions that are about to vanish.
        list.scrollToPosition(20);
        app.settle();
        RuntimeEnvironment.getApplication().getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "!=?", new String[]{"13911112222"});
        EventBus.getDefault().post(new CallLogLocalDeleteEvent());
        // Polls up to 100 times every 10 ms until the adapter's count leaves 21.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 21; i++) {
            Thread.sleep(10);
        }
        // After the reload only Ann's row is left; scrolling back up and settling makes it laid
        // out and findable.
        list.scrollBy(0, -300);
        app.settle();
        assertEquals(1, app.find("day").size());
        assertEquals("Ann", app.text("name"));
    }

    @Test
    public void localDetailShowsTheContactsNumbersAndItsFilteredList() {
        svip();
        phoneContact("Ann", "13911112222", "13977778888");
        call("13911112222", "Ann", 2, 1000, 30);
        call("13922223333", null, 1, 2000, 0);
        openHub(true);
        app.tap("local_layout");
        app.waitFor(CallLogLocalActivity.class);
        // Newest first, so index 1 is Ann's older call; the detail then lists both of her contact
        // numbers, not only the one she called from.
        app.tap("more", 1);
        app.waitFor(CallLogLocalDetailActivity.class);
        assertEquals("Ann", app.text("name"));
        assertEquals(2, ((ListView) app.view("listView")).getCount());
        app.tap("base_right_text");
        app.waitFor(CallLogLocalActivity.class);
        // The filtered list shows only Ann's one call.
        app.waitFor("filtered list", () -> app.find("day").size() == 1);
        assertEquals("Ann", app.text("name"));
    }
}
