/*
 * Tests a user's profile page as seen by a different user, with two StubBackend sign-ins in one
 * test. The first sign-in creates the author and one post. The second makes a reader current, and
 * the profile is opened by passing the author's uid. From there it follows, checks both lists the
 * profile links to, and then unfollows through a confirmation dialog. Each backend-driven change
 * is awaited with waitFor, and pastHttpCache is called before each follow click.
 */
package com.teltalia.community.main.activity;

import static com.teltalia.community.CommunityTesting.me;
import static com.teltalia.community.CommunityTesting.newPost;
import static com.teltalia.community.CommunityTesting.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A user's profile with their posts, following them, and their follows and fans. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Test
    public void profileFollowAndLists() {
        // signIn returns the new user's sign-in name, kept to work out the display name checked
        // below.
        String author = StubBackend.signIn();
        // me() is read while the author is still current. After the next signIn it would give the
        // reader's id.
        int uid = me();
        newPost("<p>凉拌黄瓜的做法</p>", 2);
        // A second signIn makes a different user current, so the profile is viewed from outside
        // and shows the follow button.
        String reader = StubBackend.signIn();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("uid", uid);
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        TextView follow = centre.findViewById(R.id.tv_follow_btn);
        StubBackend.waitFor(() -> follow.isShown() && shown(centre).contains("凉拌黄瓜"));
        String shown = shown(centre);
        // The display name is "user" followed by the sign-in name from index 7 on, then the level
        // title and level on their own lines. This is the same rule the fan-list check uses for
        // the reader.
        assertTrue(shown, shown.contains("user" + author.substring(7) + "\n童生\nL1"));
        assertEquals("1", ((TextView) centre.findViewById(R.id.tv_post_num)).getText().toString());
        assertEquals("关注", follow.getText().toString());

        StubBackend.pastHttpCache();
        // The first click follows at once, with no dialog. Only the later unfollow asks for
        // confirmation.
        follow.performClick();
        StubBackend.waitFor(() -> "已关注".contentEquals(follow.getText()));

        centre.findViewById(R.id.ll_fans).performClick();
        Intent fans = shadowOf(centre).getNextStartedActivity();
        // The fans list is opened with type UserListActivity.UserFans. After the follow, the
        // reader is the author's only fan.
        assertEquals(UserListActivity.UserFans, fans.getIntExtra("type", 0));
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, fans).setup().get();
        StubBackend.waitFor(() -> shown(list).contains("user" + reader.substring(7)));
        assertTrue(shown(list).contains("查看"));

        centre.findViewById(R.id.ll_follow).performClick();
        UserListActivity follows = Robolectric.buildActivity(UserListActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        // The author follows no one, so the follows list shows tv_nodata instead of rows.
        StubBackend.waitFor(() -> follows.findViewById(R.id.tv_nodata).isShown());
        assertEquals("没有找到相关用户", ((TextView) follows.findViewById(R.id.tv_nodata)).getText().toString());

        StubBackend.pastHttpCache();
        // Once following, a click asks 不再关注该用户？ first. Only the positive button sends the
        // unfollow.
        follow.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不再关注该用户？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubBackend.waitFor(() -> "关注".contentEquals(follow.getText()));
        // After unfollowing, the button goes back to 关注 and stays visible, so the user can follow
        // again.
        assertEquals(View.VISIBLE, follow.getVisibility());
    }
}
