/*
 * Drives the app under Robolectric through the VIP screen, the space upgrade, the perk pages, the
 * points tasks and the review screenshot upload, and checks both the screens and the fake
 * service's account records. Each test registers its own account in the store, logs in, launches
 * the app and moves on by tapping views by id. PaidPayTask replaces the Alipay stub only in tests
 * that name it in @Config. Its static bank and the PayEvents subscriber on the default EventBus
 * are state shared across tests, so forget() clears both after each one. pay() is only meaningful
 * once a screen with a submit button is showing.
 */
package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.bean.eventbus.PayEvent;
import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.ui.score.ScorePraiseActivity;
import com.velvafen.backup.ui.score.ScoreTaskActivity;
import com.velvafen.backup.ui.user.VipDetailActivity;
import com.velvafen.backup.ui.user.VipOpenActivity;
import com.velvafen.backup.ui.user.VipUpdateActivity;
import com.velvafen.backup.utils.LoginUtil;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.Store;

/** VIP purchase, space upgrade, perk pages, points tasks and the review screenshot. */
public class VipTest extends AppTestBase {

    /**
     * Test-only billing: Alipay answers paid ("9000"); when {@link #bank} is set the money reaches
     * the service too, i.e. the order named in the order string is marked paid in its store.
     */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Static so the test can set it, since Robolectric makes the shadow instance itself. While
         * it is null the client hears "paid" but the service's order stays unpaid, which
         * svipPaidOnlyInTheClientIsNotGranted relies on.
         */
        static Store bank;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // The order id runs from after "out_trade_no=" up to the next '&', so
            // "a=1&out_trade_no=X9&b=2" gives X9.
            Matcher m = Pattern.compile("out_trade_no=([^&]+)").matcher(orderInfo);
            // With no bank set, or no out_trade_no in the string, nothing is marked on the service
            // and only the client sees success.
            if (bank != null && m.find()) {
                bank.order(m.group(1)).paid = true;
            }
            // Map.of gives an unmodifiable map holding resultStatus alone, with no result or memo
            // entries as the stub has.
            return Map.of("resultStatus", "9000");
        }
    }

    /** PayEvents posted while the test runs. */
    public static class PayEvents {
        /**
         * Filled in posting order; tests read the first event with get(0).
         */
        final List<PayEvent> got = new ArrayList<>();

        @Subscribe
        public void on(PayEvent event) {
            got.add(event);
        }
    }

    /**
     * Registered on the default EventBus only after a screen has loaded (openVip, or the space
     * test itself), so only events from the payment are collected.
     */
    private final PayEvents payEvents = new PayEvents();

    @After
    public void forget() {
        // The default EventBus and this static field outlive a test, so both are reset here to
        // keep the next test from seeing paid orders or old events.
        PaidPayTask.bank = null;
        EventBus.getDefault().unregister(payEvents);
    }

    /**
     * Logs in with the account's phone, launches the app and returns the main screen once it
     * shows.
     */
    private MainActivity main(Store.Account acc) {
        loginAs(acc.phone);
        app.launch();
        return app.waitFor(MainActivity.class);
    }

    /**
     * Each test passes a different phone number, so every test gets its own account in the store.
     */
    private Store.Account account(String phone) {
        return store().register(phone, "secret1");
    }

    /** Main screen → VIP screen, with both product lists loaded. */
    private VipOpenActivity openVip(Store.Account acc) {
        main(acc);
        app.tap("vip_open");
        VipOpenActivity vip = app.waitFor(VipOpenActivity.class);
        // Both prices appear only after the two product lists have loaded; waiting here keeps
        // later taps from hitting empty lists.
        app.waitFor("prices", () -> app.text("price_vip").contains("38") && app.text("price_svip").contains("68"));
        // Registered after loading so a payment's event is the first one collected.
        EventBus.getDefault().register(payEvents);
        return vip;
    }

    /** Submits, lets Alipay answer, then lets the 3 s wait before the user is re-read pass. */
    private void pay() {
        app.tap("submit");
        // Moves the paused main looper's clock 3 s ahead, which runs the delayed posts queued by
        // the payment flow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.settle();
    }

    /** Opens the user page of the main screen (its second tab). */
    private void userPage(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        app.settle();
    }

    @Test
    public void vipScreenShowsTheTiersAndAlipayEndsUnpaid() {
        Store.Account acc = account("13800000011");
        openVip(acc);
        assertEquals("¥ 38元/永久", app.text("price_vip"));
        assertEquals("¥ 68 元/永久", app.text("price_svip"));
        // The VIP tier is selected by default, so the total shows its 38.
        assertEquals("38", app.text("price"));
        pay();
        assertEquals("支付失败", app.newToast());
        assertEquals(0, acc.vip);
        assertFalse(LoginUtil.isVip());
        assertTrue(payEvents.got.isEmpty());
        assertNotNull(app.current(VipOpenActivity.class));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAlipayMakesTheAccountVipAndPostsThePayEvent() {
        Store.Account acc = account("13800000012");
        openVip(acc);
        // Set after the screen loads and before submitting, so this order is marked paid on the
        // service.
        PaidPayTask.bank = store();
        pay();
        assertEquals("VIP开通成功", app.newToast());
        // The service records vip as 1 and leaves svip false, because the default tier was bought.
        assertEquals(1, acc.vip);
        assertFalse(acc.svip);
        assertTrue(LoginUtil.isVip());
        assertEquals(1, payEvents.got.size());
        assertEquals(LoginType.NORMAL, payEvents.got.get(0).getType());
        // After success the app goes back to the main screen.
        app.waitFor(MainActivity.class);
    }

    /** Alipay says paid but the service saw no money: the record decides, the user is sent to service. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void svipPaidOnlyInTheClientIsNotGranted() {
        Store.Account acc = account("13800000013");
        openVip(acc);
        // Choosing the SVIP row switches the total from 38 to 68.
        app.tap("layout_svip");
        assertEquals("68", app.text("price"));
        // bank is still null here, so the client hears 9000 but the service's order stays unpaid.
        pay();
        assertFalse(acc.svip);
        assertFalse(LoginUtil.isSVip());
        assertNotNull(app.dialog());
        assertTrue(app.screen().contains("VIP开通失败，请联系客服解决"));
        assertTrue(payEvents.got.isEmpty());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void spaceUpgradeListsPlansBySizeAndBuysTheChosenOne() {
        Store.Account acc = account("13800000014");
        // Made VIP in the store before login, so the user record the app reads is already VIP.
        acc.vip = 1;
        userPage(main(acc));
        app.tap("update_space");
        VipUpdateActivity screen = app.waitFor(VipUpdateActivity.class);
        // Waits until the plan list shows all three rows.
        app.waitFor("plans", () -> app.find("size").size() == 3);
        List<String> sizes = new ArrayList<>();
        app.find("size").forEach(v -> sizes.add(((TextView) v).getText().toString()));
        // The plans are listed largest first.
        assertEquals(Arrays.asList("500GB云空间", "100GB云空间", "50GB云空间"), sizes);
        // The rows have price views too; the screen's total is the last one.
        assertEquals("88.00", total());
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking row 1 (100GB) changes the total from the default 88.00 of row 0 (500GB) to
        // 30.00.
        assertEquals("30.00", total());
        // This test does not go through openVip, so it registers the subscriber here.
        EventBus.getDefault().register(payEvents);
        PaidPayTask.bank = store();
        pay();
        assertEquals("空间升级成功", app.newToast());
        // The account's space becomes the chosen 100 GiB, not the default 500.
        assertEquals(100 * Store.GIB, acc.total());
        assertFalse(acc.svip);
        assertEquals(LoginType.NORMAL, payEvents.got.get(0).getType());
    }

    private String total() {
        List<android.view.View> prices = app.find("price");
        // Assumes that among all "price" views the screen's total comes last in the order find
        // returns them.
        return ((TextView) prices.get(prices.size() - 1)).getText().toString();
    }

    @Test
    public void eachPerkPageOpens() {
        openVip(account("13800000015"));
        // The SVIP list comes first on the screen; its rows open pages 6–11.
        RecyclerView svipRows = app.current().findViewById(R.id.recyclerView_svip);
        // Row 2 of the SVIP list opens page 6 + 2 = 8.
        svipRows.findViewHolderForAdapterPosition(2).itemView.performClick();
        VipDetailActivity detail = app.waitFor(VipDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // Twelve pages: 0–5 for the VIP perks and 6–11 for the SVIP ones.
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(8, pager.getCurrentItem());
        // Shows each page in turn, then checks that its title text is not empty.
        for (int i = 0; i < 12; i++) {
            pager.setCurrentItem(i);
            app.settle();
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertFalse("page " + i, ((TextView) page.getView().findViewById(R.id.title)).getText().toString().isEmpty());
        }
        // The detail page's open button leads back to the VIP screen.
        app.tap("open");
        app.waitFor(VipOpenActivity.class);
        ((RecyclerView) app.current().findViewById(R.id.recyclerView_vip)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 of the VIP list opens page 1, so VIP rows map straight to pages 0–5.
        assertEquals(1, ((ViewPager) app.waitFor(VipDetailActivity.class).findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** The points mall of the VIP screen is the task screen; sign-in and the video count once a day. */
    @Test
    public void pointsScreenShowsTheConfigAndSignInAndVideoCountOncePerDay() {
        Store.Account acc = account("13800000016");
        openVip(acc);
        // On the VIP screen the right-hand header text opens the task screen.
        app.tap("base_right_text");
        app.waitFor(ScoreTaskActivity.class);
        // The praise title carries a 100 only once the points config has loaded.
        app.waitFor("config", () -> app.text("title_praise").contains("100"));
        assertEquals("每日签到（10积分/天）", app.text("title_sign"));
        assertEquals("看广告领积分（20积分/次）", app.text("title_video"));
        assertEquals("我的积分：0", app.text("count_my"));
        app.tap("sign");
        assertEquals("恭喜获取10积分", app.newToast());
        assertEquals("我的积分：10", app.text("count_my"));
        assertEquals("已签到", app.text("sign"));
        // A second sign-in on the same day is refused and the count stays 10.
        app.tap("sign");
        assertEquals("操作太频繁，请稍后再试", app.newToast());
        // The empty video plays for three seconds, then its award counts once a day too.
        app.tap("video");
        assertNotNull(app.dialog());
        // The dialog stays while the video plays; moving the clock 3 s ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.settle();
        assertNull(app.dialog());
        assertEquals("恭喜获取20积分", app.newToast());
        // 10 for signing in plus 20 for the video gives 30 in the store.
        assertEquals(30, acc.validScore);
        assertEquals("我的积分：30", app.text("count_my"));
        app.tap("video");
        // A second video still plays for 3 s, but its award is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.settle();
        assertEquals("操作太频繁，请稍后再试", app.newToast());
        // Local user info agrees with the store: still 30.
        assertEquals(30, LoginUtil.getUserInfo().getValidScore());
    }

    @Test
    public void reviewScreenshotUploadIsRecorded() throws Exception {
        Store.Account acc = account("13800000017");
        userPage(main(acc));
        app.tap("score");
        app.waitFor(ScoreTaskActivity.class);
        app.waitFor("config", () -> app.text("title_praise").contains("100"));
        app.tap("praise");
        // button1 is the positive button of the dialog that praise opens; it leads to the
        // screenshot screen.
        app.tap("button1");
        app.waitFor(ScorePraiseActivity.class);
        app.tap("base_right_text");
        // Submitting before picking a picture is refused with a toast.
        assertEquals("请选择好评截图", app.newToast());
        // The "+" cell opens the picker; it answers the way PictureSelector.obtainMultipleResult reads.
        ((RecyclerView) app.view("list")).getChildAt(0).performClick();
        app.settle();
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "review.jpg");
        // A 2048-byte file of 7s, so the uploaded copy can be compared byte for byte.
        byte[] bytes = new byte[2048];
        Arrays.fill(bytes, (byte) 7);
        Files.write(shot.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(shot.getPath());
        // Both paths point to the same file, so whichever one the app reads, the same bytes are
        // uploaded.
        media.setCompressPath(shot.getPath());
        media.setCompressed(true);
        Intent result = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(media)));
        // After the "+" click the picker is the current activity. Finishing it with RESULT_OK
        // hands the selection back to the screenshot screen.
        Activity picker = app.current();
        picker.setResult(Activity.RESULT_OK, result);
        picker.finish();
        app.waitFor(ScorePraiseActivity.class);
        // With a picture chosen, submitting uploads it and returns to the task screen.
        app.tap("base_right_text");
        app.waitFor(ScoreTaskActivity.class);
        // Status 0 on the service shows as "审核中" on the button.
        assertEquals("审核中", app.text("praise"));
        assertEquals(Integer.valueOf(0), acc.goodCommentStatus);
        // Keeps what follows "files/" in the URL, so ".../files/gc/5/a.jpg" gives "gc/5/a.jpg".
        String key = acc.goodCommentUrl.substring(acc.goodCommentUrl.indexOf("files/") + "files/".length());
        assertTrue(key.startsWith("gc/" + acc.id + "/"));
        // The store holds exactly the bytes written to the file.
        assertTrue(Arrays.equals(bytes, store().files.get(key).bytes));
        assertEquals("points only after the review", 0, acc.validScore);
    }
}
