package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.Screens.onScreen;
import static com.teltalia.caipu.main.activity.Screens.tap;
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

/** 0.3 The home shell: its five tabs, the profile screen on a first run, the unread badge on "我的". */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void leaveNoScreenBehind() {
        Screens.freshProcess();
    }

    static HomeActivity openHome() {
        Screens.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    @Test
    public void firstRunOpensProfileAndEachTabShowsItsPage() {
        StubBackend.start();
        HomeActivity home = openHome();
        assertNotNull("first run opens the profile screen", Screens.next(home, PersonalInfoActivity.class));

        String[][] tabs = {{"菜谱", "菜式"}, {"记录", "今日饮食（点击查看）"}, {"社区", "美食分享"}, {"我的", "我的消息"}, {"首页", "扫一扫"}};
        for (String[] tab : tabs) {
            tap(home, tab[0]);
            StubBackend.waitFor(() -> onScreen(home, tab[1]));
        }
        assertTrue(onScreen(home, "搜索菜谱、食材"));
    }

    @Test
    public void unreadMessagesShowOnTheMyTab() {
        StubBackend.start();
        IUserAuthManager auth = ManagerFactory.instance(MainApplication.$).createUserAuthManager();
        String phone = StubBackend.signIn();
        int uid = auth.getUserInfo().getId();
        // another user answers this one: a message it has not read
        StubBackend.signIn();
        AsyncManagerResult[] result = new AsyncManagerResult[1];
        ManagerFactory.instance(MainApplication.$).createCommnuityManager().createComment(201, uid, 0, "同问", r -> result[0] = r);
        StubBackend.waitFor(() -> result[0] != null);
        result[0] = null;
        auth.auth(phone, "secret1", r -> result[0] = r);
        StubBackend.waitFor(() -> result[0] != null);

        HomeActivity home = openHome();
        ViewGroup myTab = (ViewGroup) Screens.text(home.getWindow().getDecorView(), "我的").getParent();
        StubBackend.waitFor(() -> Screens.text(myTab, "1") != null);
    }
}
