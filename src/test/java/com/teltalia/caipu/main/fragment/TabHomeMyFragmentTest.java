/*
 * openMyTab starts from a fresh process, builds Home, taps the "我的" tab and waits until its
 * entries show. It then clears the started intents, so each later tap is checked on its own.
 * Signed out, the header and the private entries lead to LoginActivity with a toast, and "关于我们"
 * opens without a login. Signed in, the header shows the user and the private entries open their
 * pages. Logging out needs the confirmation dialog. It clears the auth and resets the header in
 * place.
 */
package com.teltalia.caipu.main.fragment;

import static com.teltalia.caipu.main.activity.Screens.onScreen;
import static com.teltalia.caipu.main.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.AboutActivity;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.main.activity.LoginActivity;
import com.teltalia.caipu.main.activity.MyCookBookActivity;
import com.teltalia.caipu.main.activity.Screens;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.message.activity.MessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The "我的" tab: the user header and the entries to the user's own pages; log out. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeMyFragmentTest {

    @After
    public void leaveNoScreenBehind() {
        // JUnit runs this after every test, failing ones included.
        Screens.freshProcess();
    }

    static HomeActivity openMyTab() {
        // Gives a fresh process before Home is built, so Home starts as on a new launch.
        Screens.freshProcess();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        tap(home, "我的");
        // "我的消息" appears only once the tab's page has been built.
        StubBackend.waitFor(() -> onScreen(home, "我的消息"));
        Screens.clearStarted(home);
        return home;
    }

    @Test
    public void signedOutTheHeaderAndPrivateEntriesAskForALogin() {
        StubBackend.start();
        HomeActivity home = openMyTab();
        assertFalse(onScreen(home, "退出登录"));
        tap(home, "登录 / 注册");
        // Checked after each tap to show that the tap started the screen the test expects.
        assertNotNull(Screens.next(home, LoginActivity.class));
        tap(home, "我的消息");
        assertNotNull(Screens.next(home, LoginActivity.class));
        // The private entry also explains, in a toast, why the login screen opened.
        assertEquals("本功能需要登录才能使用哦~", ShadowToast.getTextOfLatestToast());
        tap(home, "关于我们");
        // "关于我们" is not private, so it opens even while signed out.
        assertNotNull(Screens.next(home, AboutActivity.class));
    }

    @Test
    public void signedInShowsTheUserAndOpensTheirPages() {
        // signIn returns the phone number it used, and the expected nickname is built from it.
        String phone = StubBackend.signIn();
        HomeActivity home = openMyTab();
        // The name is waited for, not asserted at once, since the header is filled after the tab
        // opens.
        StubBackend.waitFor(() -> onScreen(home, "user" + phone.substring(7)));
        tap(home, "我的消息");
        assertNotNull(Screens.next(home, MessageActivity.class));
        tap(home, "我的菜谱");
        assertNotNull(Screens.next(home, MyCookBookActivity.class));
    }

    @Test
    public void logOutAfterConfirming() {
        StubBackend.signIn();
        IUserAuthManager auth = ManagerFactory.instance(MainApplication.$).createUserAuthManager();
        // The expected nickname is read from the stored user info before Home exists.
        String nickname = auth.getUserInfo().getNickName();
        ManagerFactory.instance(MainApplication.$).createAppPropManager().setFirstHealthTest(true);
        Screens.freshProcess();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the tab is chosen once the tab bar has its items
        StubBackend.waitFor(() -> {
            // scrollTo(4) is repeated on each poll, because it has no effect until the tab bar has
            // its items.
            home.scrollTo(4);
            return home.findViewById(R.id.tv_logout) != null;
        });
        TextView name = home.findViewById(R.id.tv_nickname);
        View logout = home.findViewById(R.id.tv_logout);
        // The text and visibility are polled on views captured once, so the same views are checked
        // after logging out.
        StubBackend.waitFor(() -> nickname.equals(name.getText().toString()) && logout.getVisibility() == View.VISIBLE);
        logout.performClick();
        // The latest alert dialog is the confirmation that the logout click opened.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted logout work before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(auth.isAuth());
        // The header text and the hidden logout are read from the views captured before logging
        // out, so the page must update them in place.
        assertEquals("登录 / 注册", name.getText().toString());
        assertEquals(View.GONE, logout.getVisibility());
    }
}
