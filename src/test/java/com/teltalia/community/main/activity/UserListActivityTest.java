/*
 * Tests unfollowing from the current user's own follow list. The follow is set up directly through
 * the community user manager, not the UI, and then undone in the list through a confirmation
 * dialog. Two StubBackend sign-ins give a followed user and a follower, and the follower stays
 * current for the rest of the test. The list is opened from the home screen's tv_my_follows view,
 * so the test also checks the type and uid extras the app puts on that Intent.
 */
package com.teltalia.community.main.activity;

import static com.teltalia.community.CommunityTesting.home;
import static com.teltalia.community.CommunityTesting.me;
import static com.teltalia.community.CommunityTesting.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Unfollowing from my follow list, reached from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

    @Test
    public void unfollowFromMyFollows() {
        // The followed user's sign-in name is kept so its display name can be found in the list
        // later.
        String followed = StubBackend.signIn();
        int uid = me();
        StubBackend.signIn();
        // The one-element array lets the callback lambda store its result, because a lambda cannot
        // assign a local variable. A null element means the call has not answered yet.
        AsyncManagerResult[] done = new AsyncManagerResult[1];
        // The follow goes through the manager with the uid read before the second signIn. So the
        // new current user follows the first user.
        ManagerFactory.instance(MainApplication.$).createCommnuityUserManager().follow(uid, r -> done[0] = r);
        StubBackend.waitFor(() -> done[0] != null);

        HomeActivity home = home(4);
        home.findViewById(R.id.tv_my_follows).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UserListActivity.MyFollows, intent.getIntExtra("type", 0));
        // The list gets the current user's uid, the follower, not the followed user's.
        assertEquals(me(), intent.getIntExtra("uid", 0));

        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        StubBackend.waitFor(() -> shown(list).contains("user" + followed.substring(7)));
        assertTrue(shown(list).contains("已关注"));
        // findViewById returns the first tv_guanzhu in the list. With a single followed user, that
        // is the one row to unfollow.
        list.findViewById(R.id.tv_guanzhu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row is removed only after the backend answers, so the test waits for the name to
        // disappear instead of checking right away.
        StubBackend.waitFor(() -> !shown(list).contains("user" + followed.substring(7)));
        assertFalse(shown(list).contains("已关注"));
    }
}
