/*
 * Exercises LoginActivity: account login with credentials registered through AccountTestSupport,
 * format checks on username and password before any request, a wrong password answered by the
 * server, and the WeChat and QQ buttons. Each success is detected by the activity finishing and
 * then checked through IUserAuthManager. A constitution stored locally before login must be sent
 * with the login and then cleared from the local props.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.AccountTestSupport.tap;
import static com.teltalia.caipu.main.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.core.common.TempFileHelper;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with account and password, third-party log in through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Starts StubBackend before the activity is built, so the backend is running before the screen
     * exists.
     */
    private LoginActivity open() {
        StubBackend.start();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Looked up through the factory at each assertion rather than kept in a field.
     */
    private IUserAuthManager auth() {
        return ManagerFactory.instance(MainApplication.$).createUserAuthManager();
    }

    @Test
    public void logInStoresAuthPushesLocalTizhiAndCloses() {
        // an '&' in the password reaches the server as part of it
        String phone = AccountTestSupport.register("secret&1");
        IAppPropManager props = ManagerFactory.instance(MainApplication.$).createAppPropManager();
        // Stores the bundled constitution with id 4 as the current one before logging in; after
        // login it is expected to show up in the user's profile under the name checked below.
        props.setCurrentTizhi(TempFileHelper.getTizhiById(MainApplication.$.getContext(), 4));
        LoginActivity login = open();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "secret&1");
        tap(login, R.id.btn_login);
        StubBackend.waitFor(login::isFinishing);
        assertTrue(auth().isAuth());
        // the constitution chosen before logging in is sent to the server and becomes the user's
        StubBackend.waitFor(() -> props.getCurrentTizhi() == null);
        assertEquals("阴虚质", auth().getUserInfo().getTizhi().getTz_name());
    }

    @Test
    public void accountRulesAndServerMessage() {
        String phone = AccountTestSupport.register();
        LoginActivity login = open();
        // "abc" is neither a phone number nor an email, so the format toast is checked right after
        // the tap, with no wait.
        type(login, R.id.et_username, "abc");
        type(login, R.id.et_password, "secret1");
        tap(login, R.id.btn_login);
        assertEquals("手机号或邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, phone);
        // A five-character password fails the format rule before any request is made.
        type(login, R.id.et_password, "12345");
        tap(login, R.id.btn_login);
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        // This password passes the format checks and reaches the server, whose refusal arrives
        // asynchronously; hence the wait on the toast.
        type(login, R.id.et_password, "wrong-password");
        tap(login, R.id.btn_login);
        StubBackend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(auth().isAuth());
    }

    @Test
    public void weChatLogIn() {
        LoginActivity login = open();
        tap(login, R.id.btn_login_wechat);
        StubBackend.waitFor(login::isFinishing);
        assertEquals("Wechat user", auth().getUserInfo().getNickName());
    }

    @Test
    public void qqLogInLooksUpUnionid() {
        LoginActivity login = open();
        tap(login, R.id.btn_login_qq);
        // Waiting on either a finish or any toast ends the wait early on failure; the null check
        // on the toast then tells failure apart from success.
        StubBackend.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("QQ user", auth().getUserInfo().getNickName());
    }
}
