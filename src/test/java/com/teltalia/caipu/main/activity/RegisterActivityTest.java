/*
 * Opens registration the way a user does, from the log-in screen, then drives the form through its
 * local checks and the backend. openFromLogin starts the stub backend and checks that the log-in
 * screen finishes as it starts registration; fill types all four fields and taps register. Local
 * checks answer with a toast at once, while the taken-account check and the successful
 * registration wait on the server.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.AccountTestSupport.tap;
import static com.teltalia.caipu.main.activity.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register from the log-in screen: the form's checks, the register call, the automatic log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity openFromLogin() {
        StubBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.btn_regist);
        // The log-in screen closes itself when it hands over to registration.
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent the log-in screen sent, so any extras it set carry
        // over.
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    private void fill(RegisterActivity register, String account, String nickname, String password, String repeat) {
        type(register, R.id.et_username, account);
        type(register, R.id.et_nickname, nickname);
        type(register, R.id.et_password, password);
        type(register, R.id.et_repassword, repeat);
        tap(register, R.id.btn_register);
    }

    @Test
    public void registerThenLogsIn() {
        RegisterActivity register = openFromLogin();
        // the link names the page it opens
        Screens.tap(register, "注册即同意《隐私政策》");
        String url = Screens.next(register, WebBrowserActivity.class).getStringExtra(WebBrowserActivity.STRING_EXTRA_URL);
        assertTrue(url, url.contains("html/yinsi.html"));
        // A fresh 11-digit number per run: millis 1234567890123 leave 67890123, giving
        // 13767890123, so it is not already registered.
        String phone = String.format("137%08d", System.currentTimeMillis() % 100000000L);
        fill(register, phone, "小厨", "secret1", "secret1");
        // Registration then the automatic log-in run asynchronously; the page finishes once both
        // are done.
        StubBackend.waitFor(register::isFinishing);
        assertEquals("小厨", ManagerFactory.instance(MainApplication.$).createUserAuthManager().getUserInfo().getNickName());
    }

    @Test
    public void formChecksAndTakenAccount() {
        // An account registered beforehand, used last to get the server's refusal.
        String taken = AccountTestSupport.register();
        RegisterActivity register = openFromLogin();
        // 12345 is neither a phone number nor an e-mail, so it is refused before any call.
        fill(register, "12345", "小厨", "secret1", "secret1");
        assertEquals("请输入正确的手机号码或者邮箱", ShadowToast.getTextOfLatestToast());
        // A nickname of only a space counts as unset.
        fill(register, "cook@example.com", " ", "secret1", "secret1");
        assertEquals("请设置昵称", ShadowToast.getTextOfLatestToast());
        // A five-character password is refused, while secret1 passes.
        fill(register, "cook@example.com", "小厨", "12345", "12345");
        assertEquals("密码长度必须大于6位", ShadowToast.getTextOfLatestToast());
        fill(register, "cook@example.com", "小厨", "secret1", "secret2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(register, taken, "小厨", "secret1", "secret1");
        // Only this check needs the server, hence the wait.
        StubBackend.waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form stays open for another try.
        assertFalse(register.isFinishing());
    }
}
