/*
 * Tests the launch path. Deleting the "agree_protocol" key in Hawk makes the next start show the
 * protocol dialog; accepting it stores true and leads to login. With an account logged in, the
 * start goes to the main screen instead.
 */
package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.ui.user.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

/** The launcher screen leads to the login screen, or to the main screen when logged in. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksForTheProtocolThenShowsLogin() {
        Hawk.delete("agree_protocol");
        app.launch();
        assertNotNull("protocol dialog", app.dialog());
        app.tap("button1");
        assertTrue(Hawk.get("agree_protocol", false));
        app.waitFor(LoginActivity.class);
    }

    @Test
    public void loggedInStartShowsMainWithTwoPages() {
        loginAs("13800000001");
        app.launch();
        MainActivity main = app.waitFor(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The main screen's pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
