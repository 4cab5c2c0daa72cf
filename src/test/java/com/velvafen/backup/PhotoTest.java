/*
 * UI tests for the photo feature: the album list, choosing phone photos, uploading into an album,
 * moving and deleting inside an album, and the cloud and local viewers. The phone side is seeded
 * by phonePhoto, which writes a real JPEG under external storage and inserts its MediaStore row.
 * The service side is seeded by album and cloudPhoto, which put rows into the account's "albums"
 * and "photos" tables and bytes into store().files. login must run first because these helpers
 * read `acc`. albums() then launches the app and goes to the album list, and the other navigation
 * helpers start from there. Assertions check the shown views together with the service rows, the
 * stored files and the used-space count.
 */
package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonObject;
import com.velvafen.backup.bean.FileInfo;
import com.velvafen.backup.connect.UploadPhoto;
import com.velvafen.backup.connect.UploadPhotoCallBack;
import com.velvafen.backup.ui.common.InputActivity;
import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.ui.photo.ChooseDirectoryActivity;
import com.velvafen.backup.ui.photo.PhotoDetailActivity;
import com.velvafen.backup.ui.photo.PhotoDirectoryActivity;
import com.velvafen.backup.ui.photo.PhotoGroupActivity;
import com.velvafen.backup.ui.photo.PhotoLocalActivity;
import com.velvafen.backup.ui.photo.PhotoViewCloudActivity;
import com.velvafen.backup.ui.photo.PhotoViewLocalActivity;
import com.velvafen.backup.ui.user.VipUpdateActivity;
import com.velvafen.backup.utils.Config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import stubs.server.Store;

/** Albums, the phone's new photos, upload, the cloud and local viewers, move and delete. */
public class PhotoTest extends AppTestBase {

    /**
     * Set by login; album, cloudPhoto and field read it.
     */
    private Store.Account acc;
    /**
     * Per-test counter for cloudPhoto ids. JUnit makes a fresh instance per test, so the first id
     * in each test is p1.
     */
    private int photoIds;

    /** A real JPEG of noise, side x side pixels (360 gives over 100 KiB, under 512 KiB). */
    private static byte[] jpeg(int side, int seed) {
        // Each pixel is opaque (alpha ff) with a random RGB value. Noise compresses poorly, so
        // file size grows with side, and the same seed always gives the same bytes.
        int[] colors = new int[side * side];
        Random random = new Random(seed);
        for (int i = 0; i < colors.length; i++) {
            colors[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(colors, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** Writes the file under external storage and adds its MediaStore row. */
    private File phonePhoto(String folder, String name, int side) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // The mkdirs result is ignored, since the folder may already exist from an earlier call.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Seeding with the name's hash gives each file name distinct content.
            out.write(jpeg(side, name.hashCode()));
        }
        ContentValues v = new ContentValues();
        // Only the DATA path column is set for the MediaStore row.
        v.put(MediaStore.Images.Media.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    private File phonePhoto(String folder, String name) throws Exception {
        // A side of 360 keeps the file inside the 100 KiB to 512 KiB range that p5p7 asserts.
        return phonePhoto(folder, name, 360);
    }

    private String album(String name) {
        JsonObject d = new JsonObject();
        // Ids follow the current row count: the first album is a0, the second a1.
        String id = "a" + acc.rows("albums").size();
        d.addProperty("id", id);
        d.addProperty("name", name);
        acc.rows("albums").put(id, d);
        return id;
    }

    /** A photo already in the service's album (null: none), with its file; returns its id. */
    private String cloudPhoto(String albumId, long localCreateTime) {
        String id = "p" + (++photoIds);
        // The file key follows photo/<account id>/<photo id>.jpg, for example photo/<id>/p1.jpg,
        // and cloudName and cloudPath below point at it.
        String key = "photo/" + acc.id + "/" + id + ".jpg";
        Store.StoredFile f = new Store.StoredFile();
        f.owner = acc.id;
        f.type = "photo";
        f.bytes = jpeg(64, photoIds);
        store().files.put(key, f);
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        // An empty groupId puts the photo in no album; p4 uses such rows only to mark phone photos
        // as already uploaded.
        p.addProperty("groupId", albumId == null ? "" : albumId);
        p.addProperty("name", id + ".jpg");
        // Stored as a string. p4 matches it against a phone file's lastModified and against a file
        // whose name is that number.
        p.addProperty("localCreateTime", String.valueOf(localCreateTime));
        p.addProperty("cloudName", key);
        // Points at the test server's files endpoint, so a viewer can fetch the bytes.
        p.addProperty("cloudPath", server.baseUrl() + "files/" + key);
        acc.rows("photos").put(id, p);
        return id;
    }

    private void login() {
        acc = loginAs("13800000009");
    }

    /** From the main screen's photo entry to the album list. */
    private PhotoDirectoryActivity albums() {
        app.launch();
        app.waitFor(MainActivity.class);
        app.tap("entry_photo");
        PhotoDirectoryActivity act = app.waitFor(PhotoDirectoryActivity.class);
        // Waits until the number of album name views equals the number of album rows, so callers
        // see a fully loaded list.
        app.waitFor("albums loaded", () -> app.find("name").size() == acc.rows("albums").size());
        return act;
    }

    /** Opens the FAB menu and taps one of its buttons. */
    private void fab(PhotoDirectoryActivity act, int id) {
        ((FloatingActionMenu) act.findViewById(R.id.floatMenu)).open(false);
        act.findViewById(id).performClick();
        // Runs the work the click posted before the caller checks the next screen.
        app.settle();
    }

    private void input(String text) {
        app.waitFor(InputActivity.class);
        // Confirming uses the right-hand title text, as the other screens do.
        app.type("et_name", text).tap("base_right_text");
    }

    private List<String> texts(String id) {
        List<String> texts = new ArrayList<>();
        // Every match is cast to TextView, so a view of another type with this id throws a
        // ClassCastException.
        app.find(id).forEach(v -> texts.add(((TextView) v).getText().toString()));
        return texts;
    }

    private String field(String area, String id, String name) {
        return acc.rows(area).get(id).get(name).getAsString();
    }

    /** Opens the first folder of the phone-photos screen reached from the album list's FAB. */
    private PhotoLocalActivity phoneFolder(PhotoDirectoryActivity act) {
        // fab1 leads to the phone-photo folders; the first folder is opened once at least one
        // appears.
        fab(act, R.id.fab1);
        app.waitFor(PhotoGroupActivity.class);
        app.waitFor("folders", () -> !app.find("item_image").isEmpty());
        app.tap("item_image");
        return app.waitFor(PhotoLocalActivity.class);
    }

    /** Opens the first album, adds from its phone folder and shows that folder's photos in the local viewer. */
    private PhotoViewLocalActivity localViewerOfFirstAlbum() {
        albums();
        app.tap("image", 0);
        PhotoDetailActivity detail = app.waitFor(PhotoDetailActivity.class);
        // The add button inside the album is used rather than the FAB, so an upload from this
        // viewer goes into the open album (p6 checks the groupId).
        detail.findViewById(R.id.add).performClick();
        app.waitFor(PhotoGroupActivity.class);
        app.waitFor("folders", () -> !app.find("item_image").isEmpty());
        app.tap("item_image");
        app.waitFor(PhotoLocalActivity.class);
        app.tap("show");
        return app.waitFor(PhotoViewLocalActivity.class);
    }

    @Test
    public void p1CreateRenameAndDeleteAlbums() {
        login();
        String old = album("旧相册");
        cloudPhoto(old, 1L);
        PhotoDirectoryActivity act = albums();
        // The space label reads used/100MB; waiting for a nonzero used value confirms the seeded
        // photo's bytes are counted.
        app.waitFor("space shown", () -> app.text("progress_btn").contains("/100MB") && !app.text("progress_btn").contains("：0B"));
        fab(act, R.id.fab2);
        input("旅行");
        app.waitFor(PhotoDirectoryActivity.class);
        app.waitFor("new album listed", () -> app.find("name").size() == 2);
        // The existing album is listed before the new one.
        assertEquals(List.of("旧相册", "旅行"), texts("name"));
        String trip = acc.rows("albums").keySet().stream().filter(k -> !k.equals(old)).findFirst().get();

        // A long tap opens the album menu; entry 0 renames, and entry 1 (used below) deletes.
        app.longTap("image", 1).tap("text1", 0);
        input("旅行2020");
        app.waitFor("renamed", () -> field("albums", trip, "name").equals("旅行2020"));

        app.waitFor(PhotoDirectoryActivity.class);
        app.longTap("image", 0).tap("text1", 1);
        // button1 is the dialog's positive button.
        app.tap("button1");
        app.waitFor("deleted", () -> !acc.rows("albums").containsKey(old));
        assertEquals(1, app.find("name").size());
        // Deleting the album also frees its photo's bytes, so usage drops to 0B.
        app.waitFor("space freed", () -> app.text("progress_btn").contains("：0B/100MB"));
    }

    @Test
    public void p4PhonePhotosListOnlyLargeJpegsNotInTheCloud() throws Exception {
        login();
        // Expected folder counts trace as follows. DCIM/Camera keeps a.jpg and a2.jpeg (count 2).
        // b.jpg is dropped because a cloud row has its lastModified time. 1650000000000.jpg is
        // dropped because a cloud row has the time in its name. small.jpg at 40 px is too small,
        // and c.png is dropped by name although its bytes are JPEG. Pictures/Screenshots keeps
        // s.jpg (count 1).
        phonePhoto("DCIM/Camera", "a.jpg");
        phonePhoto("DCIM/Camera", "a2.jpeg");
        File inCloud = phonePhoto("DCIM/Camera", "b.jpg");
        phonePhoto("DCIM/Camera", "1650000000000.jpg");
        phonePhoto("DCIM/Camera", "small.jpg", 40);
        phonePhoto("DCIM/Camera", "c.png");
        phonePhoto("Pictures/Screenshots", "s.jpg");
        cloudPhoto(null, inCloud.lastModified());
        cloudPhoto(null, 1650000000000L);
        PhotoDirectoryActivity act = albums();
        fab(act, R.id.fab1);
        app.waitFor(PhotoGroupActivity.class);
        app.waitFor("folders", () -> app.find("count").size() == 2);
        assertTrue(texts("count").toString(), texts("count").containsAll(List.of("-2-", "-1-")));
    }

    @Test
    public void p5p7UploadSelectionIntoAnAlbumCreatedInThePicker() throws Exception {
        login();
        File a = phonePhoto("DCIM/Camera", "a.jpg");
        File b = phonePhoto("DCIM/Camera", "b.jpg");
        // Sizes are checked here so the upload below runs on files inside the 100 KiB to 512 KiB
        // range.
        assertTrue(a.length() > 100 * 1024 && a.length() < 512 * 1024);
        PhotoDirectoryActivity act = albums();
        phoneFolder(act);
        app.tap("image", 0);
        app.tap("image", 1);
        // The upload button's label includes the number of chosen photos, 2 here.
        assertEquals("上传到云端（2)", app.text("upload"));
        app.tap("upload");
        app.waitFor(ChooseDirectoryActivity.class);
        app.tap("add");
        input("家庭");
        app.waitFor(ChooseDirectoryActivity.class);
        app.waitFor("album in picker", () -> app.find("name").size() == 1);
        // The album created in the picker is the account's only album.
        String family = acc.rows("albums").keySet().iterator().next();
        // Choosing the album starts the upload and returns to the folder screen.
        app.tap("image", 0);

        app.waitFor(PhotoGroupActivity.class);
        assertEquals(2, acc.rows("photos").size());
        for (JsonObject p : acc.rows("photos").values()) {
            assertEquals(family, p.get("groupId").getAsString());
            assertNotNull(store().files.get(p.get("cloudName").getAsString()));
        }
        // Usage equals the two files' lengths, so the bytes stored are the phone files' own sizes.
        assertEquals(a.length() + b.length(), store().used(acc));
        // The folder disappears once all of its photos are uploaded.
        assertTrue("uploaded folder gone", app.find("item_image").isEmpty());

        app.back();
        app.waitFor(PhotoDirectoryActivity.class);
        app.waitFor("album counts 2", () -> "2张".equals(app.text("count")));
        // Reopening the phone photos lists nothing, so uploaded photos are recognised as already
        // in the cloud.
        fab(act, R.id.fab1);
        app.waitFor(PhotoGroupActivity.class);
        app.settle();
        assertTrue("no new photos on the phone", app.find("item_image").isEmpty());
    }

    @Test
    public void p2MovePhotosToAnotherAlbumAndDeleteOne() {
        login();
        String from = album("A");
        String to = album("B");
        String p1 = cloudPhoto(from, 1L);
        String p2 = cloudPhoto(from, 2L);
        cloudPhoto(from, 3L);
        albums();
        app.tap("image", 0);
        app.waitFor(PhotoDetailActivity.class);
        app.waitFor("photos", () -> app.find("image").size() == 3);

        // The right-hand title text enters selection mode; deleting with nothing chosen only shows
        // a toast.
        app.tap("base_right_text");
        app.tap("delete");
        assertEquals("请选择要删除的图片", app.newToast());
        app.tap("image", 0);
        app.tap("move");
        app.waitFor(ChooseDirectoryActivity.class);
        app.waitFor("albums", () -> !app.find("name").isEmpty());
        // The picker lists only B, so the album being viewed is left out as a target.
        assertEquals(1, app.find("name").size());
        assertEquals("B", app.text("name"));
        app.tap("image", 0);
        app.waitFor(PhotoDetailActivity.class);
        // The first tile is p1 (time 1L); after the move, only two photos remain here.
        app.waitFor("moved", () -> field("photos", p1, "groupId").equals(to));
        assertEquals(2, app.find("image").size());

        app.tap("base_right_text");
        // Tile 0 is now p2, and button1 confirms the delete.
        app.tap("image", 0);
        app.tap("delete");
        app.tap("button1");
        app.waitFor("deleted", () -> !acc.rows("photos").containsKey(p2));
        assertEquals(1, app.find("image").size());
        // Three files existed; deleting p2 removed its file, while the moved p1 kept its file.
        assertEquals(2, store().files.size());
    }

    @Test
    public void p3CloudViewerSetsCoverDownloadsAndDeletes() {
        login();
        String dir = album("A");
        cloudPhoto(dir, 1L);
        String p2 = cloudPhoto(dir, 1650000000002L);
        albums();
        app.tap("image", 0);
        app.waitFor(PhotoDetailActivity.class);
        app.waitFor("photos", () -> app.find("image").size() == 2);
        app.tap("image", 1);
        app.waitFor(PhotoViewCloudActivity.class);
        // Tapping tile 1 opens the viewer on that photo, shown as page 2 of 2.
        assertEquals("2/2", app.text("base_title"));

        app.tap("cover");
        // Setting the cover writes the photo's id into the album's bgImageId.
        app.waitFor("cover set", () -> p2.equals(field("albums", dir, "bgImageId")));

        app.tap("download");
        // The downloaded file is named by the photo's localCreateTime plus .jpg; either target
        // folder is accepted.
        File album = new File(Config.ALBUM_PATH + "1650000000002.jpg");
        File cache = new File(Config.SYSTEM_DOWNLOAD + "1650000000002.jpg");
        app.waitFor("downloaded", () -> album.length() > 0 || cache.length() > 0);

        app.tap("delete");
        app.tap("dialog_sure");
        app.waitFor("deleted", () -> !acc.rows("photos").containsKey(p2));
        app.back();
        app.waitFor(PhotoDetailActivity.class);
        // Back in the album, the deleted photo is gone from the list.
        assertEquals(1, app.find("image").size());
    }

    @Test
    public void p6LocalViewerSharesAndUploadsIntoTheOpenAlbum() throws Exception {
        login();
        String dir = album("A");
        phonePhoto("DCIM/Camera", "a.jpg");
        localViewerOfFirstAlbum();

        app.tap("send");
        // Sharing adds a second MediaStore row. The query orders rows by _id, so the last row is
        // the new one, and its file must not be empty.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id")) {
            assertEquals(2, c.getCount());
            c.moveToLast();
            assertTrue(new File(c.getString(c.getColumnIndex("_data"))).length() > 0);
        }

        app.tap("upload");
        app.waitFor("uploaded", () -> acc.rows("photos").size() == 1);
        assertEquals(dir, acc.rows("photos").values().iterator().next().get("groupId").getAsString());
        // After the upload from the viewer, the app returns to the folder screen.
        app.waitFor(PhotoLocalActivity.class);
    }

    @Test
    public void localViewerDropsTheUploadedPageAfterASwipeAndSharesNoMissingFile() throws Exception {
        login();
        album("A");
        List<File> files = List.of(phonePhoto("DCIM/Camera", "a.jpg"), phonePhoto("DCIM/Camera", "b.jpg"), phonePhoto("DCIM/Camera", "c.jpg"));
        PhotoViewLocalActivity viewer = localViewerOfFirstAlbum();
        ViewPager pager = viewer.findViewById(R.id.viewpager);

        // The click and the page change happen before the upload completes, so the swipe lands
        // while the request is in flight.
        app.view("upload").performClick();
        pager.setCurrentItem(1);
        app.waitFor("uploaded", () -> acc.rows("photos").size() == 1);
        // The uploaded page is removed and the viewer stays on the page swiped to, now counted as
        // page 1 of the remaining 2.
        assertEquals("the swiped-to page stays shown", "1/2", app.text("base_title"));
        pager.setCurrentItem(0);
        app.tap("upload");
        app.waitFor("uploaded", () -> acc.rows("photos").size() == 2);
        // Two distinct names show that the second upload sent a different photo, not the first one
        // again.
        assertEquals(2, acc.rows("photos").values().stream().map(p -> p.get("name").getAsString()).distinct().count());

        // With the files deleted, sharing only shows a failure toast and the viewer stays open.
        files.forEach(File::delete);
        app.tap("send");
        assertEquals("发送失败", app.newToast());
        assertEquals(PhotoViewLocalActivity.class, app.current().getClass());
    }

    @Test
    public void uploadOverTheQuotaShowsTheSpaceDialog() throws Exception {
        login();
        // The quota is lowered before the app launches, so the album list and picker read the
        // smaller total.
        acc.total = 3 * Store.MIB;
        album("A");
        phonePhoto("DCIM/Camera", "a.jpg");
        phonePhoto("DCIM/Camera", "b.jpg");
        PhotoDirectoryActivity act = albums();
        phoneFolder(act);
        app.tap("image", 0);
        app.tap("image", 1);
        app.tap("upload");
        app.waitFor(ChooseDirectoryActivity.class);
        app.waitFor("albums", () -> !app.find("name").isEmpty());
        app.tap("image", 0);
        app.waitFor("space dialog", () -> app.find("tv_msg").size() == 1);
        assertEquals("云空间不足，赶快来升级空间吧！", app.text("tv_msg"));
        app.tap("dialog_sure");
        app.waitFor(VipUpdateActivity.class);
        // No rows and no usage: the refused upload stored nothing.
        assertTrue(acc.rows("photos").isEmpty());
        assertEquals(0, store().used(acc));
    }

    @Test
    public void failedTokenRequestHidesTheProgress() throws Exception {
        login();
        album("A");
        phonePhoto("DCIM/Camera", "a.jpg");
        phoneFolder(albums());
        app.tap("image", 0);
        app.tap("upload");
        app.waitFor(ChooseDirectoryActivity.class);
        app.waitFor("albums", () -> !app.find("name").isEmpty());
        // The network is gone when the upload starts.
        HostSetup.pointAt("http://127.0.0.1:1/");
        app.tap("image", 0);
        app.waitFor(PhotoLocalActivity.class);
        // After the failed request the folder screen has no dialog open, so the progress dialog
        // was dismissed.
        app.waitFor("progress hidden", () -> app.dialog() == null);
    }

    @Test
    public void batchOf2048PhotosAsksForItsWholeSize() {
        login();
        PhotoDirectoryActivity act = albums();
        // Calls the uploader directly with 2048 copies of one empty FileInfo and no album; the
        // ArrayList wrapper makes the list mutable. The callbacks stay empty because only the
        // dialog is checked.
        new UploadPhoto(act).upload(new ArrayList<>(Collections.nCopies(2048, new FileInfo())), null, new UploadPhotoCallBack() {
            @Override
            public void onComplete(List<FileInfo> fileInfoList) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSpaceError() {
            }
        });
        app.waitFor("space dialog", () -> app.find("tv_msg").size() == 1);
        assertEquals("云空间不足，赶快来升级空间吧！", app.text("tv_msg"));
    }
}
