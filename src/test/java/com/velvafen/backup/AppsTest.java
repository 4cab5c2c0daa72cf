/*
 * Drives the app-backup screens against the sync service from AppTestBase and checks both what the
 * screens show and what lands in the account's "apps" rows and the store's files. Each test
 * installs packages through AppHost, then calls openHub, which sets the SVIP flag in the store
 * before logging in and opening the hub. cloudApp seeds cloud rows straight into the store.
 * catalogue puts an APK in a temporary folder named by the "sync.apk" system property, which is
 * cleared after each test. AppDAO's download rows outlive a test, so they are deleted before each
 * one.
 */
package com.velvafen.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velvafen.backup.bean.App;
import com.velvafen.backup.db.AppDAO;
import com.velvafen.backup.ui.app.AppCloudActivity;
import com.velvafen.backup.ui.app.AppDownloadActivity;
import com.velvafen.backup.ui.app.AppLocalActivity;
import com.velvafen.backup.ui.app.AppRevertActivity;
import com.velvafen.backup.ui.app.AppSynActivity;
import com.velvafen.backup.ui.common.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;

/** App sync hub, backup with icons, local and cloud lists, restore by download, downloads. */
public class AppsTest extends AppTestBase {

    /**
     * Every test logs in with this number; openHub sets svip on the account registered under it
     * before loginAs logs in.
     */
    private static final String PHONE = "13800000010";

    /**
     * Each test gets its own folder, removed afterwards, so an APK written by catalogue never
     * reaches the next test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * AppDAO's helper is a static that outlives one test's application here (a phone would start
     * a new process): drop the download rows an earlier test left.
     */
    @Before
    public void forgetEarlierDownloads() {
        // Deletes every leftover download row by package name; otherwise the getApp and isDownload
        // checks in the restore tests could see a row an earlier test wrote.
        for (App row : AppDAO.getInstance().getDownloadApp()) {
            AppDAO.getInstance().deleteApp(row.getPkgName());
        }
    }

    @After
    public void dropCatalogue() {
        // catalogue sets this property, and it would still name the deleted temporary folder in
        // the tests that follow.
        System.clearProperty("sync.apk");
    }

    /** Logs in (SVIP when asked, set in the service's store) and opens the hub from the main screen. */
    private Store.Account openHub(boolean svip) {
        // SVIP is read from the service's store, so it has to be set before the login; tests that
        // pass false meet the member-only dialog rather than the screen behind each entry.
        store().register(PHONE, "secret1").svip = svip;
        Store.Account acc = loginAs(PHONE);
        app.launch().waitFor(MainActivity.class);
        app.tap("entry_app").waitFor(AppSynActivity.class);
        return acc;
    }

    private void backUp() {
        // "tv_backup" raises a confirmation whose positive button is "button1"; the upload has
        // finished once "tv_complete" is shown.
        app.tap("tv_backup").tap("button1");
        app.waitFor("backup", () -> app.find("tv_complete").size() > 0);
    }

    /**
     * Writes the row straight into the account's "apps" table, keyed by id, with only the id,
     * pkgName and name fields.
     */
    private static void cloudApp(Store.Account acc, String id, String pkg, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("pkgName", pkg);
        row.addProperty("name", name);
        acc.rows("apps").put(id, row);
    }

    /** Puts a fake APK for the package into a catalogue folder the service serves from. */
    private byte[] catalogue(String pkg) throws Exception {
        // The file is 3000 bytes with one nonzero byte at index 7, so the content check in the
        // restore test catches a file of the right length but the wrong bytes.
        byte[] apk = new byte[3000];
        apk[7] = 42;
        // The service looks the file up as the package name plus ".apk" in the folder set just
        // below.
        Files.write(new File(tmp.getRoot(), pkg + ".apk").toPath(), apk);
        System.setProperty("sync.apk", tmp.getRoot().getPath());
        return apk;
    }

    /**
     * Returns the texts in the order find gives the views; every view with this id is cast to
     * TextView.
     */
    private static List<String> texts(AppDriver app, String id) {
        List<String> out = new ArrayList<>();
        for (View v : app.find(id)) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        return out;
    }

    @Test
    public void hubCountsUserAppsAndLocalListShowsThem() {
        AppHost.installApp("org.example.notes", "Notes");
        AppHost.installApp("org.example.maps", "Maps");
        openHub(false);
        // Two installed user apps give a local count of "2"; nothing has been seeded in the cloud,
        // so it reads "0".
        assertEquals("2", app.text("local"));
        assertEquals("0", app.text("cloud"));
        app.tap("local_layout").waitFor(AppLocalActivity.class);
        app.waitFor("list", () -> app.find("name").size() == 2);
        // containsAll leaves the list order unchecked.
        assertTrue(texts(app, "name").containsAll(List.of("Notes", "Maps")));
    }

    @Test
    public void backupUploadsIconsAndTheList() {
        AppHost.installApp("org.example.notes", "Notes");
        AppHost.installApp("org.example.maps", "Maps");
        Store.Account acc = openHub(true);
        backUp();
        assertEquals("备份完成", app.newToast());
        assertEquals("2", app.text("cloud"));
        assertEquals(2, acc.rows("apps").size());
        for (JsonObject row : acc.rows("apps").values()) {
            // The icon key is "icon/", then the package with dots turned into underscores, then
            // ".png"; for example org.example.notes gives icon/org_example_notes.png.
            String key = "icon/" + row.get("pkgName").getAsString().replace('.', '_') + ".png";
            assertTrue(key, store().files.containsKey(key));
            assertTrue(row.get("iconUrl").getAsString().endsWith(key));
        }
    }

    /** batch-check's "1" at an app's place: its icon is not uploaded again, the stored one is used. */
    @Test
    public void iconTheServiceHoldsIsNotUploadedAgain() {
        AppHost.installApp("org.example.notes", "Notes");
        AppHost.installApp("org.example.maps", "Maps");
        // Preloads a stored file under the notes icon key. assertSame below shows the backup left
        // this entry in place, while the maps icon, absent before, is uploaded.
        Store.StoredFile held = new Store.StoredFile();
        held.bytes = new byte[]{1, 2, 3};
        store().files.put("icon/org_example_notes.png", held);
        Store.Account acc = openHub(true);
        backUp();
        assertSame(held, store().files.get("icon/org_example_notes.png"));
        assertTrue(store().files.containsKey("icon/org_example_maps.png"));
        assertEquals(2, acc.rows("apps").size());
        // A second backup has nothing new to send and leaves the cloud as it was.
        app.tap("tv_complete");
        backUp();
        assertEquals(2, acc.rows("apps").size());
    }

    @Test
    public void backupCloudRestoreAndDownloadsNeedSvip() {
        Store.Account acc = openHub(false);
        cloudApp(acc, "1", "org.example.maps", "Maps");
        for (String entry : new String[]{"tv_backup", "cloud_layout", "tv_restore", "download_manager"}) {
            app.tap(entry);
            assertNotNull(entry, app.dialog());
            assertTrue(app.current() instanceof AppSynActivity);
            app.back();
        }
        assertEquals(1, acc.rows("apps").size());
    }

    @Test
    public void cloudListDeletesOneThenClearsAll() {
        Store.Account acc = openHub(true);
        cloudApp(acc, "1", "org.example.maps", "Maps");
        cloudApp(acc, "2", "org.example.notes", "Notes");
        acc.bump("app");
        app.tap("cloud_layout").waitFor(AppCloudActivity.class);
        app.waitFor("cloud list", () -> app.find("name").size() == 2);
        // The row is the parent of its name view; a long click on the Maps row opens the menu
        // holding "delete", and settle lets the menu show before the tap.
        int maps = texts(app, "name").indexOf("Maps");
        ((View) app.find("name").get(maps).getParent()).performLongClick();
        app.settle().tap("delete");
        app.waitFor("delete", () -> app.find("name").size() == 1);
        assertEquals(List.of("2"), new ArrayList<>(acc.rows("apps").keySet()));
        assertEquals(List.of("Notes"), texts(app, "name"));
        // Title-bar action, then "clean", then the confirmation; clearing everything returns to
        // the hub, whose cloud count must fall to "0".
        app.tap("base_right_text").tap("clean").tap("dialog_sure");
        app.waitFor(AppSynActivity.class);
        assertTrue(acc.rows("apps").isEmpty());
        assertEquals("0", app.text("cloud"));
    }

    @Test
    public void restoreDownloadsTheApkAndTheManagerListsIt() throws Exception {
        // The APK has to be in the catalogue before the download tap, or the service has no file
        // to send.
        byte[] apk = catalogue("org.example.maps");
        Store.Account acc = openHub(true);
        cloudApp(acc, "1", "org.example.maps", "Maps");
        app.tap("tv_restore").waitFor(AppRevertActivity.class);
        app.waitFor("restore list", () -> app.find("download").size() == 1);
        app.tap("download");
        // The download runs in the background; waiting for both the record and the full 3000-byte
        // length means the byte comparison below reads a finished file.
        app.waitFor("download", () -> {
            App row = AppDAO.getInstance().getApp("org.example.maps");
            return row != null && new File(row.getPath()).length() == apk.length;
        });
        File file = new File(AppDAO.getInstance().getApp("org.example.maps").getPath());
        assertTrue(file.getPath().startsWith(com.velvafen.backup.utils.Config.DOWNLOAD_PATH));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        app.tap("base_right_text").waitFor(AppDownloadActivity.class);
        app.waitFor("download row", () -> app.find("action").size() == 1);
        assertEquals("Maps", app.text("name"));
        // A finished download that is not installed yet is offered with the "安装" action.
        assertEquals("安装", app.text("action"));
    }

    /** Installed cloud apps are not offered; with no APK in the catalogue the web search opens. */
    @Test
    public void restoreWithoutApkOpensWebSearch() {
        // Maps is installed, so the restore list offers only "No Where". No APK is catalogued, so
        // its download fails and the app opens a web search instead.
        AppHost.installApp("org.example.maps", "Maps");
        Store.Account acc = openHub(true);
        cloudApp(acc, "1", "org.example.maps", "Maps");
        cloudApp(acc, "2", "org.example.nowhere", "No Where");
        app.tap("tv_restore").waitFor(AppRevertActivity.class);
        app.waitFor("restore list", () -> app.find("download").size() == 1);
        assertEquals("No Where", app.text("name"));
        app.tap("download");
        assertEquals("获取数据失败，已帮您跳转到网页下载", app.newToast());
        Intent search = null;
        // Drains every started activity and keeps the last ACTION_VIEW intent. The expected query
        // is the app name with its space removed, "No Where" becoming "NoWhere".
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            search = Intent.ACTION_VIEW.equals(i.getAction()) ? i : search;
        }
        assertEquals("https://www.baidu.com/s?wd=NoWhere", search.getDataString());
        assertNull(AppDAO.getInstance().getApp("org.example.nowhere"));
    }

    /** A download whose app has been installed since leaves the manager and its record. */
    @Test
    public void installedDownloadLeavesTheManager() throws Exception {
        catalogue("org.example.maps");
        Store.Account acc = openHub(true);
        cloudApp(acc, "1", "org.example.maps", "Maps");
        app.tap("tv_restore").waitFor(AppRevertActivity.class);
        app.waitFor("restore list", () -> app.find("download").size() == 1).tap("download");
        // Only the record is awaited. The app is installed afterwards, so on opening the manager
        // finds an installed package, shows the empty view and drops the record.
        app.waitFor("record", () -> AppDAO.getInstance().getApp("org.example.maps") != null);
        AppHost.installApp("org.example.maps", "Maps");
        app.tap("base_right_text").waitFor(AppDownloadActivity.class);
        app.waitFor("empty", () -> app.find("emptyView").size() == 1);
        assertTrue(app.find("action").isEmpty());
        assertFalse(AppDAO.getInstance().isDownload("org.example.maps"));
    }
}
