/*
 * Drives the contacts area end to end through the app driver: each test seeds phone contacts,
 * service rows or both, opens the sync screen from the main screen, walks a backup, restore,
 * merge, list, bin or manager flow, then checks both sides. phone() and cloudText() render the
 * phone book and a service area as the same sorted name-to-numbers text, so one expected string
 * can be checked against either side. The shared acc field holds the logged-in account. A test
 * that seeds service rows must log in before calling cloud(), and openSyn() then reuses that
 * account instead of logging in again.
 */
package com.velvafen.backup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.comparator.PinyinComparator;
import com.velvafen.backup.db.PhoneAddressDAO;
import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.ui.common.MiGuideActivity;
import com.velvafen.backup.ui.contact.*;
import com.velvafen.backup.utils.Config;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.utils.EncryptUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import jxl.Sheet;
import jxl.Workbook;
import stubs.server.Store;

/** The contacts area, from the main screen's contacts entry, and the contact tools. */
public class ContactTest extends AppTestBase {

    /**
     * Null until loginAs runs, either in the test itself or inside openSyn; cloud() and
     * cloudText() need it set.
     */
    private Store.Account acc;

    /** The phone's contacts as name → sorted numbers ("李四=[139..3]"), same names joined by "+". */
    static String phone() {
        // A TreeMap keeps names in sorted order, so the text does not depend on the order the
        // provider returns rows.
        Map<String, String> m = new TreeMap<>();
        for (PhoneContact c : ContactUtil.getAllPhone()) {
            // Sorting a clone leaves the contact's own array unchanged.
            String[] p = c.getPhones().clone();
            Arrays.sort(p);
            // Contacts that share a name become one entry joined by "+": two 李四 with [13900000003]
            // and [13900000004] give "李四=[13900000003]+[13900000004]", in the order getAllPhone
            // returns them.
            m.merge(c.getName(), Arrays.toString(p), (a, b) -> a + "+" + b);
        }
        return m.toString();
    }

    /** A contact as the service keeps it (numbers encoded by the app). */
    void cloud(String id, String name, long dealTime, String... phones) {
        JsonObject c = new JsonObject();
        // The row id gets a "c" prefix, so cloud("1", ...) stores row "c1".
        id = "c" + id;
        c.addProperty("id", id);
        c.addProperty("name", name);
        JsonArray a = new JsonArray();
        for (String p : phones) {
            // Numbers are stored encoded by the app; cloudText decodes them again for comparison.
            a.add(EncryptUtil.encode(p));
        }
        c.add("phones", a);
        c.addProperty("dealTime", dealTime);
        // A positive dealTime files the row under "history", which the recycle-bin tests read;
        // zero files it under "contacts".
        acc.rows(dealTime > 0 ? "history" : "contacts").put(id, c);
        acc.bump("phone");
    }

    /** The service's contacts of one area as name → sorted decoded numbers. */
    String cloudText(String area) {
        Map<String, String> m = new TreeMap<>();
        for (JsonObject c : acc.rows(area).values()) {
            String[] p = new String[c.getAsJsonArray("phones").size()];
            for (int i = 0; i < p.length; i++) {
                // Each stored number is decoded before sorting, so the result matches phone()'s
                // format.
                p[i] = EncryptUtil.decode(c.getAsJsonArray("phones").get(i).getAsString());
            }
            Arrays.sort(p);
            // Same-name rows are joined with "+", as in phone().
            m.merge(c.get("name").getAsString(), Arrays.toString(p), (a, b) -> a + "+" + b);
        }
        return m.toString();
    }

    /** Logged in, on the contact sync screen reached from the main screen, access granted. */
    private ContactSynActivity openSyn() {
        // Keeps an account the test already logged into, so seeded rows sit on the account the app
        // uses; otherwise it logs in with a fixed number.
        acc = acc != null ? acc : loginAs("13800000001");
        app.launch();
        app.waitFor(MainActivity.class);
        app.tap("entry_contact");
        ContactSynActivity syn = app.waitFor(ContactSynActivity.class);
        // "button1" is the positive button of the access dialog shown on the sync screen.
        app.tap("button1");
        return syn;
    }

    /** Taps the list row that shows this text in a view with this id. */
    private void row(String id, String text) {
        // The first view with this id whose text matches exactly is used.
        for (View v : app.find(id)) {
            if (text.equals(((TextView) v).getText().toString())) {
                View r = v;
                // Climbs from the label to the direct child of the list, so the click lands on the
                // whole row; the label must sit inside a RecyclerView or AdapterView row.
                while (!(r.getParent() instanceof RecyclerView) && !(r.getParent() instanceof AdapterView)) {
                    r = (View) r.getParent();
                }
                r.performClick();
                // Lets the click's effects run before the caller goes on.
                app.settle();
                return;
            }
        }
        // The current screen dump goes into the failure message.
        throw new AssertionError("no row " + text + "; screen:\n" + app.screen());
    }

    /**
     * Confirms the confirmation dialog that is open.
     */
    private void sure() {
        app.tap("dialog_sure");
    }

    @Test
    public void backupSendsThePhoneBookAndTheCloudCountFollows() {
        phoneContact("张三", "13900000001", "139-0000-0002");
        // The dashed number, the "+86" number and a contact with no number test how numbers are
        // normalised and skipped.
        phoneContact("李四", "+86 13900000003");
        phoneContact("李四", "13900000004");
        phoneContact("无号码");
        openSyn();
        // Four contacts are added but the count is 3: the contact with no number is not counted.
        app.waitFor("local count", () -> "3".equals(app.text("local")));
        app.tap("backup_start");
        sure();
        app.waitFor("backup", () -> !app.find("backup_complete").isEmpty());
        // "139-0000-0002" and "+86 13900000003" arrive as plain eleven-digit numbers, and the two
        // 李四 stay separate rows.
        assertEquals("{张三=[13900000001, 13900000002], 李四=[13900000003]+[13900000004]}", cloudText("contacts"));
        // The service count matches the three stored rows.
        assertEquals("3", app.text("cloud"));
        // again: both 李四 pair with the one cloud 李四, whose numbers are sent encoded once
        app.tap("backup_complete");
        app.tap("backup_start");
        sure();
        app.waitFor("second backup", () -> !app.find("backup_complete").isEmpty());
        assertEquals("{张三=[13900000001, 13900000002], 李四=[13900000004]}", cloudText("contacts"));
    }

    @Test
    public void restoreBringsBackTheCloudAndBinsTheLocalOnly() {
        // Logging in first lets cloud() seed rows on the account that openSyn then reuses.
        acc = loginAs("13800000001");
        cloud("1", "张三", 0, "13900000001");
        cloud("2", "李四", 0, "13900000003");
        phoneContact("李四", "13900000003");
        phoneContact("王五", "13900000005");
        openSyn();
        // a backup still running holds the restore back
        MyApplication.getInstance().contactSynBackup = true;
        app.tap("restore_start");
        // While the flag is set, tapping restore brings up no confirmation dialog.
        assertNull(app.dialog());
        MyApplication.getInstance().contactSynBackup = false;
        app.tap("restore_start");
        sure();
        app.waitFor("restore", () -> !app.find("restore_complete").isEmpty());
        // The phone now holds exactly the service contacts; the phone-only 王五 is gone from the
        // book.
        assertEquals("{张三=[13900000001], 李四=[13900000003]}", phone());
        // The removed phone-only contact ends up in the service's history area.
        assertEquals("{王五=[13900000005]}", cloudText("history"));
    }

    @Test
    public void mergeUnitesBothSides() {
        acc = loginAs("13800000001");
        cloud("1", "张三", 0, "13900000001");
        cloud("2", "李四", 0, "13900000003");
        phoneContact("张三", "13900000002");
        phoneContact("王五", "13900000005");
        // the same name twice on each side
        cloud("3", "孙七", 0, "13500000001");
        cloud("4", "孙七", 0, "13500000002");
        phoneContact("孙七", "13500000001");
        phoneContact("孙七", "13500000002");
        openSyn();
        app.tap("mix_start");
        sure();
        app.waitFor("merge", () -> !app.find("mix_complete").isEmpty());
        // Both sides end up with the same text: 张三 joins its phone and service numbers, and each
        // 孙七 carries both numbers.
        String both = "{孙七=[13500000001, 13500000002]+[13500000001, 13500000002], "
                + "张三=[13900000001, 13900000002], 李四=[13900000003], 王五=[13900000005]}";
        assertEquals(both, phone());
        assertEquals(both, cloudText("contacts"));
        // Five contacts: the two 孙七 plus 张三, 李四 and 王五.
        app.waitFor("local count", () -> "5".equals(app.text("local")));
    }

    @Test
    public void emptyPhoneOrEmptyCloudIsRefused() {
        // Nothing is seeded on either side.
        openSyn();
        app.tap("backup_start");
        assertEquals("本地联系人为空，请先还原联系人", app.text("tv_msg"));
        app.back();
        app.tap("restore_start");
        assertEquals("云端联系人为空，请先备份联系人", app.text("tv_msg"));
        // The refused restore leaves the service empty.
        assertTrue(acc.rows("contacts").isEmpty());
    }

    @Test
    public void moreThanAThousandContactsNeedVip() {
        // 1001 contacts, one above a thousand.
        for (int i = 0; i < 1001; i++) {
            phoneContact("人" + i, String.valueOf(13900000000L + i));
        }
        openSyn();
        app.waitFor("local count", () -> "1001".equals(app.text("local")));
        app.tap("backup_start");
        assertEquals("您的联系人数量过多超过限制", ((TextView) app.view("alertTitle")).getText().toString());
        // The limit alert's positive button leads to the VIP screen, and nothing is uploaded.
        app.tap("button1");
        app.waitFor(com.velvafen.backup.ui.user.VipOpenActivity.class);
        assertTrue(acc.rows("contacts").isEmpty());
    }

    @Test
    public void introductionOpensFromTheConfirmationAndCloses() {
        phoneContact("张三", "13900000001");
        openSyn();
        app.waitFor("local count", () -> "1".equals(app.text("local")));
        app.tap("backup_start");
        app.tap("introduction");
        app.waitFor(ContactIntroductionActivity.class);
        app.tap("back");
        app.waitFor(ContactSynActivity.class);
    }

    @Test
    public void localListShowsAndDetailGivesEachNumberWithItsCarrier() {
        // 13800000001 appears twice, but the detail is expected to show it once, so there are two
        // carrier rows.
        phoneContact("张三", "13800000001", "13800000001", "13301000000");
        phoneContact("李四", "13900000003");
        openSyn();
        app.tap("local_layout");
        app.waitFor(ContactLocalActivity.class);
        row("name", "李四");
        app.waitFor(ContactDetailActivity.class);
        app.back();
        row("name", "张三");
        app.waitFor("carriers", () -> app.find("address").size() == 2);
        // The first "name" view is skipped; the next two hold the numbers in order.
        assertEquals(Arrays.asList("13800000001", "13301000000"), texts("name").subList(1, 3));
        assertEquals(Arrays.asList("中国移动", "中国电信"), texts("address"));
        // The carrier for 13301000000 can also be read directly from PhoneAddressDAO.
        assertEquals("中国电信", PhoneAddressDAO.getInstance().getPhoneAddress("13301000000").getArea_operator());
        app.back();
        app.tap("base_right_text");
        // Clearing from the local list empties the whole phone book.
        app.tap("clean");
        sure();
        app.waitFor(ContactSynActivity.class);
        assertEquals("{}", phone());
    }

    /**
     * Texts of every view with the id, in the driver's find order.
     */
    private java.util.List<String> texts(String id) {
        java.util.List<String> l = new java.util.ArrayList<>();
        for (View v : app.find(id)) {
            l.add(((TextView) v).getText().toString());
        }
        return l;
    }

    @Test
    public void cloudListDeletesIntoTheBinAndClearsWithoutIt() {
        acc = loginAs("13800000001");
        cloud("1", "张三", 0, "13900000001");
        cloud("2", "李四", 0, "13900000003");
        openSyn();
        app.tap("cloud_layout");
        app.waitFor(ContactCloudActivity.class);
        app.tap("base_right_text");
        row("name", "李四");
        app.tap("delete");
        sure();
        app.waitFor("deleted", () -> acc.rows("contacts").size() == 1);
        // The deleted contact moves from "contacts" into "history".
        assertEquals("{李四=[13900000003]}", cloudText("history"));
        app.tap("clean");
        sure();
        app.waitFor(ContactSynActivity.class);
        assertTrue(acc.rows("contacts").isEmpty());
        // Clearing empties "contacts" but leaves "history" with its one row.
        assertEquals(1, acc.rows("history").size());
        // The sync screen's service count drops to zero.
        assertEquals("0", app.text("cloud"));
    }

    @Test
    public void recycleBinRestoresDeletesAndClears() {
        acc = loginAs("13800000001");
        long now = System.currentTimeMillis();
        // Using the current time as dealTime files all three rows in "history".
        cloud("1", "张三", now, "13900000001");
        cloud("2", "李四", now, "13900000003");
        cloud("3", "王五", now, "13900000005");
        openSyn();
        // On the sync screen, this button opens the recycle bin.
        app.tap("base_right_text");
        app.waitFor(ContactHistoryActivity.class);
        app.waitFor("bin", () -> texts("name").size() == 3);
        app.tap("base_right_text");
        row("name", "张三");
        app.tap("restore");
        sure();
        app.waitFor("restored", () -> "{张三=[13900000001]}".equals(phone()));
        // The restored contact reaches the phone and goes back into the service's "contacts" area.
        assertEquals("{张三=[13900000001]}", cloudText("contacts"));
        app.tap("base_right_text");
        row("name", "李四");
        app.tap("delete");
        sure();
        // One row is left: 张三 was restored out of the bin, 李四 was deleted, and 王五 remains.
        app.waitFor("deleted", () -> acc.rows("history").size() == 1);
        app.tap("base_right_text");
        app.tap("clean");
        sure();
        app.waitFor(ContactSynActivity.class);
        assertTrue(acc.rows("history").isEmpty());
    }

    @Test
    public void recycleBinKeepsThirtyDaysUnlessSvip() {
        acc = loginAs("13800000001");
        // One day in milliseconds.
        long day = 86400000L, now = System.currentTimeMillis();
        // 29 days and one minute old: still within thirty days.
        cloud("1", "张三", now - 29 * day - 60000, "13900000001");
        // 30 days and one minute old: past thirty days, so only 张三 is listed below.
        cloud("2", "李四", now - 30 * day - 60000, "13900000003");
        openSyn();
        app.tap("base_right_text");
        app.waitFor(ContactHistoryActivity.class);
        assertEquals(Arrays.asList("张三"), texts("name"));
        app.back();
        // With svip and vip set and the user refreshed, the older row is expected to show as well.
        acc.svip = true;
        acc.vip = 1;
        refreshUser();
        app.tap("base_right_text");
        app.waitFor(ContactHistoryActivity.class);
        assertEquals(2, texts("name").size());
    }

    private ContactManagerActivity openManager() {
        openSyn();
        app.tap("contact_manager");
        return app.waitFor(ContactManagerActivity.class);
    }

    @Test
    public void duplicatesAreMergedAndTheBookCleared() {
        // The two 张三 share 13900000002, and 李四 holds the same number twice, once with spaces.
        phoneContact("张三", "13900000001", "13900000002");
        phoneContact("张三", "13900000002", "13900000003");
        phoneContact("李四", "13900000004", "139 0000 0004");
        phoneContact("王五", "13900000005");
        ContactManagerActivity manager = openManager();
        app.tap("contact_clean");
        sure();
        app.waitFor("dedupe", () -> "联系人去重成功".equals(app.newToast()));
        // Deduplication leaves one 张三 holding the three distinct numbers and 李四 with one number.
        assertEquals("{张三=[13900000001, 13900000002, 13900000003], 李四=[13900000004], 王五=[13900000005]}", phone());
        // without contact access, clearing asks for it first
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_CONTACTS);
        app.tap("contact_delete");
        // No confirmation dialog appears; a permission request is made with the manager's request
        // code instead.
        assertNull(app.dialog());
        assertEquals(ContactManagerActivity.REQUEST_WRITE_CONTACTS, shadowOf(manager).getLastRequestedPermission().requestCode);
        app.tap("contact_delete");
        sure();
        app.waitFor("cleared", () -> "通讯录清空成功".equals(app.newToast()));
        assertEquals("{}", phone());
    }

    @Test
    public void pinyinOrderHasTwoSymbolNamesEqual() {
        PhoneContact a = new PhoneContact("1号", new String[0]), b = new PhoneContact("2号", new String[0]);
        a.setSortLetters("#");
        b.setSortLetters("#");
        // Two names that both sort under "#" compare as equal.
        assertEquals(0, new PinyinComparator().compare(a, b));
    }

    @Test
    public void multipleNumberScanLeavesNoCursorOpen() {
        phoneContact("李四", "13900000003");
        // Clears CloseGuard errors recorded earlier, so only this scan counts.
        ShadowCloseGuard.reset();
        // A contact with a single number gives an empty multiple-number result.
        assertTrue(ContactUtil.getMultiplePhone().isEmpty());
        assertEquals("[]", ShadowCloseGuard.getErrors().toString());
    }

    @Test
    public void xiaomiAccountShowsTheGuideFirst() {
        // The Xiaomi manufacturer and a "com.xiaomi" account together lead the dedupe tap to
        // MiGuideActivity first.
        ShadowBuild.setManufacturer("Xiaomi");
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("u", "com.xiaomi"));
        phoneContact("张三", "13900000001");
        phoneContact("张三", "13900000002");
        openManager();
        app.tap("contact_clean");
        app.waitFor(MiGuideActivity.class);
        app.tap("complete");
        app.waitFor(ContactManagerActivity.class);
        // Finishing the guide does not deduplicate: both 张三 remain.
        assertEquals("{张三=[13900000001]+[13900000002]}", phone());
    }

    @Test
    public void invalidNumbersAreRemovedAndOneNumbersCallsShow() {
        phoneContact("张三", "13900000001", "13900000002");
        phoneContact("李四", "13900000003");
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "13900000002");
        call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        call.put(CallLog.Calls.DATE, 1700000000000L);
        call.put(CallLog.Calls.DURATION, 30);
        // Records one 30-second incoming call from 13900000002.
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        openManager();
        app.tap("contact_invalid");
        app.waitFor(ContactInvalidActivity.class);
        app.waitFor("numbers", () -> texts("name").contains("13900000002"));
        // Taps the second "history" view, which opens a call log expected to hold just that one
        // call.
        app.tap("history", 1);
        app.waitFor(ContactCallLogActivity.class);
        app.waitFor("call", () -> ((RecyclerView) app.view("recyclerView")).getAdapter().getItemCount() == 1);
        app.back();
        row("name", "13900000002");
        app.tap("submit");
        sure();
        app.waitFor("cleaned", () -> "清理完毕".equals(app.newToast()));
        // The selected number is removed from 张三, who keeps 13900000001.
        assertEquals("{张三=[13900000001], 李四=[13900000003]}", phone());
    }

    @Test
    public void exportWritesExcelAndDadaAndImportAddsTheDadaContacts() throws Exception {
        phoneContact("张三", "13900000001", "13900000002");
        phoneContact("李四", "13900000003");
        phoneContact("孙七", "13500000001");
        phoneContact("孙七", "13500000002");
        File dir = new File(Config.CONTACT_EXPORT);
        // Points external storage at the parent of the export folder, so exported files land in
        // dir.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        openManager();
        File[] xls = export(dir, 0, ".xls");
        Sheet sheet = Workbook.getWorkbook(xls[0]).getSheet(0);
        assertEquals(2, sheet.getColumns());
        assertEquals("姓名 电话", sheet.getCell(0, 0).getContents() + " " + sheet.getCell(1, 0).getContents());
        // A header row plus one row for each of the four contacts.
        assertEquals(5, sheet.getRows());
        export(dir, 1, ".dada");
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // Wipes every raw contact before building a new phone book to import into.
        cr.delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
        phoneContact("张三", "13900000009");
        phoneContact("孙七", "13500000001");
        phoneContact("孙七", "13500000002");
        app.tap("contact_export_in");
        app.waitFor(ContactImportRecordActivity.class);
        app.waitFor("scan", () -> !app.find("name").isEmpty());
        row("name", app.text("name"));
        app.waitFor(ContactImportChooseActivity.class);
        app.tap("all");
        app.tap("importContact");
        app.waitFor(ContactImportRecordActivity.class);
        // The imported data adds 张三's exported numbers to the existing 张三, brings back 李四, and
        // each 孙七 ends up with both numbers.
        assertEquals("{孙七=[13500000001, 13500000002]+[13500000001, 13500000002], 张三=[13900000001, 13900000002, 13900000009], 李四=[13900000003]}", phone());
    }

    /** Exports every contact in the chosen format (0 Excel, 1 Dada) and returns the new files. */
    private File[] export(File dir, int format, String ext) {
        app.tap("contact_export_out");
        // The format chooser is an AlertDialog list; its item index matches the format argument.
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) app.dialog()).getListView();
        list.performItemClick(list.getChildAt(format), format, format);
        app.settle();
        app.waitFor(ContactExportActivity.class);
        app.waitFor("list", () -> !app.find("name").isEmpty());
        app.tap("all");
        app.tap("exportContact");
        // Waits until exactly one file with the extension exists in dir.
        app.waitFor("exported", () -> dir.listFiles((d, n) -> n.endsWith(ext)).length == 1);
        assertEquals("本地通讯录导出成功", ShadowToast.getTextOfLatestToast());
        app.back();
        app.waitFor(ContactManagerActivity.class);
        // Lists dir again with the same filter to return the exported file.
        return dir.listFiles((d, n) -> n.endsWith(ext));
    }
}
