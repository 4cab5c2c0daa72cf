/*
 * Drives the birthday screens. Rows are either seeded straight into the account's "birthdays"
 * table or entered through the add screen, with the picker's year, month and day wheels turned
 * through reflection, a name taken from a phone contact, and the main screen's once-a-day reminder
 * checked. Expected days-left values are computed from the clock with day(), so the tests hold on
 * any date; the lunar test looks up the next 中秋 in MID_AUTUMN. login must run first, because it
 * sets acc for seed and only and resets the reminder setting that outlives a test.
 */
package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jie.tool.util.LibSPUtil;
import com.velvafen.backup.ui.birthday.BirthdayAddActivity;
import com.velvafen.backup.ui.birthday.BirthdayContactActivity;
import com.velvafen.backup.ui.birthday.BirthdayListActivity;
import com.velvafen.backup.ui.common.InputActivity;
import com.velvafen.backup.ui.common.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.server.Store;

/** Birthdays from the main screen's entry, the date picker, contacts, today's reminder. */
public class BirthdayTest extends AppTestBase {

    /** 中秋 (lunar 八月十五) by solar date, from the published almanac. */
    static final int[][] MID_AUTUMN = {{2025, 10, 6}, {2026, 9, 25}, {2027, 9, 15}, {2028, 10, 3}, {2029, 9, 22}, {2030, 9, 12}};

    /**
     * Set by login; seed and only read it, so calling either before login fails.
     */
    private Store.Account acc;

    /** Today plus days, as the app reads the clock (Calendar, local midnight). */
    private static Calendar day(int days) {
        Calendar c = Calendar.getInstance();
        // Clearing the time of day makes two results of day() a whole number of days apart, so
        // day(10) minus day(0) divided by 86400000 rounds to 10 even across a daylight-saving
        // shift.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        return c;
    }

    /** Puts a yearless solar birthday in the service. */
    private void seed(String id, String name, Calendar date) {
        // Calendar months start at 0, so a January date is stored as month 1; the row has no year
        // and isLunar 0.
        seed(id, name, date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE), 0);
    }

    private void seed(String id, String name, int month, int day, int isLunar) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("name", name);
        b.addProperty("sex", 0);
        b.addProperty("month", month);
        b.addProperty("day", day);
        b.addProperty("isLunar", isLunar);
        // No "year" property is written, which is what makes the seeded birthday yearless.
        b.addProperty("leapMonth", false);
        acc.rows("birthdays").put(id, b);
    }

    /** Logs in; the settings outlive a test here, so the day's reminder is marked not yet fetched. */
    private void login() {
        acc = loginAs("13800000012");
        LibSPUtil.getInstance().put("birthday_remind", 0L);
    }

    private void openList() {
        app.launch();
        app.waitFor(MainActivity.class);
        // A reminder dialog can cover the main screen when a seeded birthday is today; it is
        // closed before the entry is tapped.
        if (app.dialog() != null) app.tap("close");
        app.tap("entry_birthday");
        app.waitFor(BirthdayListActivity.class);
    }

    /** Texts of the text views with this id, one a row, in list order (android's frame is also "content"). */
    private List<String> column(String id) {
        List<String> texts = new ArrayList<>();
        // Views with this id that are not text views are skipped rather than cast.
        for (View v : app.find(id)) if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** The year, month and day wheels of the open picker. */
    private List<NumberPicker> wheels() {
        List<NumberPicker> found = new ArrayList<>();
        // collect walks the view tree depth first, so wheels come back in layout order; spin
        // relies on that order being year, month, day.
        collect(app.current().getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** Turns wheels 0-2 (year, month index, day) as a finger would: each stop tells the picker. */
    private void spin(int... values) {
        for (int i = 0; i < values.length; i++) {
            // setValueInternal with true fires the picker's value-change listener as a finger
            // scroll would, which setValue does not; wheels() is looked up again for each value.
            ReflectionHelpers.callInstanceMethod(wheels().get(i), "setValueInternal",
                    ClassParameter.from(int.class, values[i]), ClassParameter.from(boolean.class, true));
        }
        // Lets the listeners run before the caller reads or taps anything.
        app.settle();
    }

    private JsonObject only() {
        // Fails unless exactly one birthday is stored, then returns it.
        assertEquals(1, acc.rows("birthdays").size());
        return acc.rows("birthdays").values().iterator().next();
    }

    @Test
    public void addWithATypedNameAndASolarDate() {
        login();
        openList();
        app.view("emptyView");
        app.tap("add");
        app.waitFor(BirthdayAddActivity.class);
        app.tap("name");
        app.waitFor(InputActivity.class);
        app.type("et_name", "小明");
        app.tap("base_right_text");
        app.waitFor(BirthdayAddActivity.class);
        assertEquals("小明", app.text("name"));
        app.tap("rb_girl");
        Calendar in5 = day(5);
        app.tap("birthday_layout");
        // Ticking cb_year makes the picker include the year, so 1992 is saved as "year".
        app.tap("cb_year");
        // For a solar date the month wheel takes the zero-based month index, which is why the
        // displayed and stored month is that index plus 1.
        spin(1992, in5.get(Calendar.MONTH), in5.get(Calendar.DATE));
        app.tap("sure");
        assertEquals("1992年" + (in5.get(Calendar.MONTH) + 1) + "月" + in5.get(Calendar.DATE) + "日", app.text("birthday"));
        app.tap("base_right_text");
        app.waitFor(BirthdayListActivity.class);
        JsonObject b = only();
        assertEquals("小明", b.get("name").getAsString());
        assertEquals(1, b.get("sex").getAsInt());
        assertEquals(1992, b.get("year").getAsInt());
        assertEquals(in5.get(Calendar.MONTH) + 1, b.get("month").getAsInt());
        assertEquals(in5.get(Calendar.DATE), b.get("day").getAsInt());
        assertEquals(0, b.get("isLunar").getAsInt());
        app.waitFor("listed", () -> column("name").contains("小明"));
        // Five days away is shown as the digit "5", with the "after_day" label beside it.
        assertEquals(List.of("5"), column("day_count"));
        app.view("after_day");
    }

    @Test
    public void addFromContactsWithALunarDate() {
        login();
        phoneContact("王芳", "13912345678");
        openList();
        app.tap("add");
        app.waitFor(BirthdayAddActivity.class);
        app.tap("ib_contact");
        app.waitFor(BirthdayContactActivity.class);
        app.waitFor("contacts", () -> !app.find("item").isEmpty());
        app.tap("item");
        app.waitFor(BirthdayAddActivity.class);
        assertEquals("王芳", app.text("name"));
        app.tap("birthday_layout");
        app.tap("cb_year");
        app.tap("cb_lunar");
        // Lunar 2025 has a leap 六月, so 八月 is the ninth entry of the month wheel.
        spin(2025, 8, 15);
        app.tap("sure");
        assertEquals("乙巳年八月十五", app.text("birthday"));
        app.tap("base_right_text");
        app.waitFor(BirthdayListActivity.class);
        JsonObject b = only();
        assertEquals("王芳", b.get("name").getAsString());
        assertEquals(List.of(2025, 8, 15, 1), List.of(b.get("year").getAsInt(), b.get("month").getAsInt(), b.get("day").getAsInt(), b.get("isLunar").getAsInt()));
        assertFalse(b.get("leapMonth").getAsBoolean());
        // Days left run to the next 中秋 of the almanac.
        Calendar next = null;
        for (int[] d : MID_AUTUMN) {
            Calendar c = day(0);
            c.set(d[0], d[1] - 1, d[2]);
            // Takes the first almanac date that is not before today; for a today of 2026-01-01
            // that is 2026-09-25.
            if (next == null && !c.before(day(0))) next = c;
        }
        long days = Math.round((next.getTimeInMillis() - day(0).getTimeInMillis()) / 86400000d);
        app.waitFor("listed", () -> column("name").contains("王芳"));
        assertEquals("八月十五", app.text("day"));
        // Zero, one and two days are shown as 今天, 明天 and 后天; anything further as the number.
        String expect = days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : String.valueOf(days);
        assertEquals(List.of(expect), column("day_count"));
    }

    @Test
    public void daysLeftReadTodayTomorrowAndNDaysInOrder() {
        login();
        seed("b1", "十天后", day(10));
        seed("b2", "今天的", day(0));
        seed("b3", "明天的", day(1));
        seed("b4", "昨天的", day(-1));
        openList();
        // Rows are ordered by the next occurrence, so yesterday's comes last, almost a year ahead.
        assertEquals(List.of("今天的", "明天的", "十天后", "昨天的"), column("name"));
        List<String> left = column("day_count");
        assertEquals(List.of("今天", "明天", "10"), left.subList(0, 3));
        Calendar again = day(-1);
        // Yesterday moved on one year gives the next occurrence, 365 or 366 days minus one from
        // today depending on the calendar.
        again.add(Calendar.YEAR, 1);
        assertEquals("yesterday's comes round next year",
                String.valueOf(Math.round((again.getTimeInMillis() - day(0).getTimeInMillis()) / 86400000d)), left.get(3));
        assertEquals("only today's row is tagged", 1, app.find("today").size());
        // The numeric rows are "10" and the year-away one, so two labels are expected.
        assertEquals("天后 follows the numbers only", 2, app.find("after_day").size());
    }

    @Test
    public void editingKeepsTheIdAndAYearlessLunarDate() {
        login();
        seed("b1", "张三", 8, 15, 1);
        openList();
        app.tap("item");
        app.waitFor(BirthdayAddActivity.class);
        assertEquals("张三", app.text("name"));
        assertEquals("八月十五", app.text("birthday"));
        app.tap("name");
        app.waitFor(InputActivity.class);
        app.type("et_name", "张三丰");
        app.tap("base_right_text");
        app.waitFor(BirthdayAddActivity.class);
        app.tap("birthday_layout");
        // Confirming without turning a wheel must keep the seeded lunar 八月十五.
        app.tap("sure");
        assertEquals("the picker reopens on the same lunar day", "八月十五", app.text("birthday"));
        app.tap("base_right_text");
        app.waitFor(BirthdayListActivity.class);
        app.waitFor("renamed", () -> column("name").contains("张三丰"));
        JsonObject b = only();
        assertEquals("b1", b.get("id").getAsString());
        assertEquals(List.of("张三丰", 8, 15, 1), List.of(b.get("name").getAsString(), b.get("month").getAsInt(), b.get("day").getAsInt(), b.get("isLunar").getAsInt()));
        // Editing a yearless date keeps it yearless and keeps the id "b1", so the edit updates the
        // row rather than adding one.
        assertFalse(b.has("year"));
    }

    @Test
    public void deleteInManageModeAndFromTheDetail() {
        login();
        seed("b1", "张三", day(3));
        seed("b2", "李四", day(4));
        seed("b3", "王五", day(5));
        openList();
        assertTrue("no delete bar before manage mode", app.find("delete").isEmpty());
        app.tap("base_right_text");
        // Rows are sorted by days left (3, 4, 5), so index 1 in manage mode selects 李四, stored as
        // "b2".
        app.tap("item", 1);
        app.tap("delete");
        app.waitFor("deleted", () -> acc.rows("birthdays").size() == 2);
        assertFalse(acc.rows("birthdays").containsKey("b2"));
        assertEquals(List.of("张三", "王五"), column("name"));
        assertEquals("管理", app.text("base_right_text"));
        // After the delete, manage mode has ended, so tapping index 1 (now 王五) opens its detail
        // instead of selecting it.
        app.tap("item", 1);
        app.waitFor(BirthdayAddActivity.class);
        app.tap("delete");
        app.tap("dialog_sure");
        app.waitFor(BirthdayListActivity.class);
        app.waitFor("deleted", () -> acc.rows("birthdays").size() == 1);
        app.waitFor("reloaded", () -> column("name").equals(List.of("张三")));
        app.tap("item");
        app.waitFor(BirthdayAddActivity.class);
        app.tap("delete").tap("dialog_sure");
        app.waitFor(BirthdayListActivity.class);
        app.waitFor("no rows left", () -> column("name").isEmpty());
    }

    @Test
    public void todaysBirthdayIsRemindedOnceADay() {
        login();
        seed("b1", "小红", day(0));
        seed("b2", "小刚", day(0));
        seed("b3", "小李", day(1));
        app.launch();
        app.waitFor(MainActivity.class);
        app.waitFor("reminder", () -> app.dialog() != null);
        // Both of today's names go into one message in seeded order; tomorrow's 小李 is left out.
        assertEquals(List.of("今天是小红、小刚的生日,快去送祝福吧！"), column("content"));
        app.tap("close");
        assertNull(app.dialog());
        app.launch();
        app.waitFor(MainActivity.class);
        app.settle();
        assertNull("not twice the same day", app.dialog());
        long fetched = LibSPUtil.getInstance().getLong("birthday_remind");
        // Moving the stored fetch time back one day (86400000 ms) makes the next launch treat the
        // reminder as last fetched yesterday, so it shows again.
        LibSPUtil.getInstance().put("birthday_remind", fetched - 86400000L);
        app.launch();
        app.waitFor(MainActivity.class);
        app.waitFor("reminder the next day", () -> app.dialog() != null);
    }
}
