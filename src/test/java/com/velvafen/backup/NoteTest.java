/*
 * UI tests for the note screens, driven through the shared `app` driver and checked against the
 * account's "notes" rows in the service. openNotes seeds those rows with encoded content, launches
 * the app and walks from the main screen to the list. It also sets `acc`, which notes() and
 * stored() read, so each test calls it before anything else touches the rows. Most tests act on a
 * screen and then wait for the server row and the reloaded list, because saves and reloads finish
 * asynchronously.
 */
package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jie.tool.util.LibSPUtil;
import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.ui.note.NoteAddActivity;
import com.velvafen.backup.ui.note.NoteDetailActivity;
import com.velvafen.backup.ui.note.NoteGuideActivity;
import com.velvafen.backup.ui.note.NoteListActivity;
import com.velvafen.backup.utils.EncryptUtil;

import org.junit.Test;

import java.util.Map;

import stubs.server.Store;

/** The notes from the main screen's entry: list, welcome note, add, view and edit, delete. */
public class NoteTest extends AppTestBase {

    /**
     * Compared character for character against both the list row and the guide screen, so any
     * change to the app's welcome text fails two assertions.
     */
    static final String WELCOME = "欢迎使用记事本功,您可以记录日常备忘，电话号码等等。并且您记录的内容将会加密同步到云端，赶快来使用吧！";

    /**
     * Null until openNotes runs; notes() and stored() read it.
     */
    private Store.Account acc;

    /** Logs in, puts the notes (text, dealTime pairs) in the service and opens the list from the main screen. */
    private void openNotes(Object... notes) {
        acc = loginAs("13800000011");
        // Arguments come in pairs: text at the even index, a boxed Long dealTime at the odd one.
        // An odd count reads past the end, and an Integer time fails the cast. The id uses the
        // even index, so openNotes("a", 1L, "b", 2L) yields ids n0 and n2.
        for (int i = 0; i < notes.length; i += 2) {
            JsonObject n = new JsonObject();
            n.addProperty("id", "n" + i);
            // Stored encoded, in the same form addedNoteIsStoredEncodedAndListedDecoded shows the
            // app writes.
            n.addProperty("content", EncryptUtil.encode((String) notes[i]));
            n.addProperty("dealTime", (Long) notes[i + 1]);
            acc.rows("notes").put("n" + i, n);
        }
        // Rows are in place before launch, so the first list load already sees them.
        app.launch();
        app.waitFor(MainActivity.class);
        app.tap("entry_note");
        app.waitFor(NoteListActivity.class);
    }

    private Map<String, JsonObject> notes() {
        return acc.rows("notes");
    }

    /** The text of the first row (android's own frame is also named "content"). */
    private String first() {
        // Returns null when no TextView row exists.
        return app.find("content").stream().filter(v -> v instanceof TextView).map(v -> ((TextView) v).getText().toString())
                .findFirst().orElse(null);
    }

    private String stored(String id) {
        // Throws a NullPointerException if no row has this id.
        return EncryptUtil.decode(notes().get(id).get("content").getAsString());
    }

    @Test
    public void newAccountSeesTheWelcomeNoteOnceAndOpensIt() {
        // Set before openNotes launches the app, so the launch sees this value.
        LibSPUtil.getInstance().put("note_guide", true); // the settings outlive a test here
        openNotes();
        assertEquals(WELCOME, first());
        app.tap("item");
        app.waitFor(NoteGuideActivity.class);
        // The guide screen shows the text with no editor, so the welcome note cannot be edited.
        assertEquals(WELCOME, app.text("textView"));
        assertTrue(app.find("editText").isEmpty());
        // One back leaves the guide for the list, the second leaves the list for the main screen.
        app.back().back();
        app.waitFor(MainActivity.class);
        app.tap("entry_note");
        app.waitFor(NoteListActivity.class);
        assertTrue("welcome note shown only once", app.find("item").isEmpty());
        app.view("emptyView");
    }

    @Test
    public void addedNoteIsStoredEncodedAndListedDecoded() {
        openNotes();
        app.tap("add");
        app.waitFor(NoteAddActivity.class);
        app.type("editText", "明天9点开会");
        app.tap("base_right_text");
        app.waitFor(NoteListActivity.class);
        // The list can return before the save request lands, so the row count is polled.
        app.waitFor("note stored", () -> notes().size() == 1);
        // This is the only row at this point, so the iterator's first value is the new note.
        String content = notes().values().iterator().next().get("content").getAsString();
        assertNotEquals("明天9点开会", content);
        assertEquals("明天9点开会", EncryptUtil.decode(content));
        assertEquals("明天9点开会", first());
        // Back saves as well; an empty note is not sent.
        app.tap("add");
        app.waitFor(NoteAddActivity.class);
        app.type("editText", "买牛奶");
        // Leaving with typed text saves it as a second row.
        app.back();
        app.waitFor("second note", () -> notes().size() == 2);
        app.tap("add");
        app.waitFor(NoteAddActivity.class);
        app.tap("base_right_text");
        // Saving with an empty editor only shows a toast and does not leave the screen.
        assertEquals("请输入记事内容", app.newToast());
        app.back();
        app.waitFor(NoteListActivity.class);
        // Counts are still 2 on the server and in the list, so backing out of the empty editor
        // sent nothing.
        assertEquals(2, notes().size());
        assertEquals(2, app.find("item").size());
    }

    @Test
    public void openingEditingAndLeavingSavesTheChange() {
        openNotes("旧的内容", System.currentTimeMillis());
        app.tap("item");
        app.waitFor(NoteDetailActivity.class);
        assertEquals("旧的内容", app.text("textView"));
        assertEquals("编辑", app.text("base_right_text"));
        // The first tap on the right-hand title text switches the detail screen to editing, which
        // exposes editText.
        app.tap("base_right_text");
        app.type("editText", "新的内容");
        app.back();
        app.waitFor(NoteListActivity.class);
        app.waitFor("update", () -> stored("n0").equals("新的内容"));
        // The edit updates row n0 in place rather than adding a row.
        assertEquals(1, notes().size());
        app.waitFor("list reloaded", () -> first().equals("新的内容"));
    }

    @Test
    public void anEditThatCannotBeSavedIsToldOnLeaving() {
        openNotes("旧的内容", 1000L);
        app.tap("item");
        app.waitFor(NoteDetailActivity.class);
        app.tap("base_right_text");
        app.type("editText", "新的内容");
        // The server is stopped before leaving, so the save triggered by back fails; the toast
        // arrives asynchronously, hence waitFor.
        server.stop();
        app.back();
        app.waitFor("failure told", () -> "保存失败，请检查网络".equals(app.newToast()));
    }

    @Test
    public void anUnchangedNoteSendsNothing() {
        openNotes("不改动", 1000L);
        app.tap("item");
        app.waitFor(NoteDetailActivity.class);
        // The first tap enters editing and the second ends it with the text unchanged, which
        // returns to the list.
        app.tap("base_right_text");
        app.tap("base_right_text");
        app.waitFor(NoteListActivity.class);
        // Lets any pending request finish before dealTime is read.
        app.settle();
        assertEquals("an update would stamp a new dealTime", 1000L, notes().get("n0").get("dealTime").getAsLong());
    }

    @Test
    public void manageModeDeletesTheChosenNote() {
        long now = System.currentTimeMillis();
        // The older note gets id n0 and the newest gets n2.
        openNotes("较早的", now - 60_000, "最新的", now);
        assertEquals("newest first", "最新的", first());
        assertTrue("no delete bar before manage mode", app.find("delete").isEmpty());
        // The right-hand title text toggles manage mode, and its label changes with the mode.
        app.tap("base_right_text");
        assertEquals("取消", app.text("base_right_text"));
        // With the newest note first, row 1 is the older note n0, so the row left afterwards is
        // n2.
        app.tap("item", 1);
        app.tap("delete");
        app.waitFor("deleted", () -> notes().size() == 1);
        assertTrue(notes().containsKey("n2"));
        app.waitFor("list reloaded", () -> app.find("item").size() == 1);
        // The label returning to its first value shows that manage mode ends after a delete.
        assertEquals("管理", app.text("base_right_text"));
        assertEquals("最新的", first());
    }
}
