/*
 * Checks the home shell: the first run opens the profile screen, each tab shows its page with or
 * without a nav bar, and the 我的 tab shows a badge for an unread reply. Screens.freshProcess runs
 * before each home screen and after each test, so no screen or started Intent carries over between
 * tests. The unread test signs in as two users through the stub backend and then logs the first
 * one back in before opening home.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.Screens.onScreen;
import static com.teltalia.caipu.main.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home shell: its five tabs and their nav bars, the profile screen on a first run, the unread badge on "我的". */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void leaveNoScreenBehind() {
        Screens.freshProcess();
    }

    static HomeActivity openHome() {
        // Clearing first means Screens.next sees only screens started by this home.
        Screens.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    @Test
    public void firstRunOpensProfileAndEachTabShowsItsPage() {
        StubBackend.start();
        HomeActivity home = openHome();
        assertNotNull("first run opens the profile screen", Screens.next(home, PersonalInfoActivity.class));

        // the order once rebuilt the community tab and crashed; only the community tab shows a nav bar, its own
        String[][] tabs = {{"社区", "美食分享", "茶社"}, {"菜谱", "菜式", null}, {"社区", "美食分享", "茶社"}, {"我的", "我的消息", null},
                {"首页", "扫一扫", null}, {"社区", "美食分享", "茶社"}, {"记录", "今日饮食（点击查看）", null}, {"首页", "扫一扫", null}};
        // Each entry holds the tab label, a text that proves its page is showing, and the nav-bar
        // text or null when no bar should show. The order revisits 社区 after the other tabs.
        for (String[] tab : tabs) {
            tap(home, tab[0]);
            StubBackend.waitFor(() -> onScreen(home, tab[1]));
            // The nav bar must be shown exactly when the third entry is non-null.
            assertEquals(tab[0], tab[2] != null, home.getNavBar().isShown());
            assertTrue(tab[0], tab[2] == null || onScreen(home, tab[2]));
        }
        // The loop ends on 首页, whose search hint must be showing.
        assertTrue(onScreen(home, "搜索菜谱、食材"));
    }

    @Test
    public void unreadMessagesShowOnTheMyTab() {
        StubBackend.start();
        IUserAuthManager auth = ManagerFactory.instance(MainApplication.$).createUserAuthManager();
        // signIn returns the new user's phone, used below to log this user back in.
        String phone = StubBackend.signIn();
        int uid = auth.getUserInfo().getId();
        // another user answers this one: a message it has not read
        StubBackend.signIn();
        AsyncManagerResult[] result = new AsyncManagerResult[1];
        ManagerFactory.instance(MainApplication.$).createCommnuityManager().createComment(201, uid, 0, "同问", r -> result[0] = r);
        StubBackend.waitFor(() -> result[0] != null);
        // The holder is reset so the wait below catches the auth callback, not the earlier one.
        result[0] = null;
        auth.auth(phone, "secret1", r -> result[0] = r);
        StubBackend.waitFor(() -> result[0] != null);

        HomeActivity home = openHome();
        // The 我的 label's parent is the tab view, so the badge is searched only inside it.
        ViewGroup myTab = (ViewGroup) Screens.text(home.getWindow().getDecorView(), "我的").getParent();
        // One reply gives a badge reading 1.
        StubBackend.waitFor(() -> Screens.text(myTab, "1") != null);
    }
}
