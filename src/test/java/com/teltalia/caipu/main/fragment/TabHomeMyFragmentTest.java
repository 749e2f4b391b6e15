package com.teltalia.caipu.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 1.5 Log out from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeMyFragmentTest {

    @Test
    public void logOutAfterConfirming() {
        StubBackend.signIn();
        IUserAuthManager auth = ManagerFactory.instance(MainApplication.$).createUserAuthManager();
        String nickname = auth.getUserInfo().getNickName();
        ManagerFactory.instance(MainApplication.$).createAppPropManager().setFirstHealthTest(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the tab is chosen once the tab bar has its items
        StubBackend.waitFor(() -> {
            home.scrollTo(4);
            return home.findViewById(R.id.tv_logout) != null;
        });
        TextView name = home.findViewById(R.id.tv_nickname);
        View logout = home.findViewById(R.id.tv_logout);
        StubBackend.waitFor(() -> nickname.equals(name.getText().toString()) && logout.getVisibility() == View.VISIBLE);
        logout.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(auth.isAuth());
        assertEquals("登录 / 注册", name.getText().toString());
        assertEquals(View.GONE, logout.getVisibility());
    }
}
