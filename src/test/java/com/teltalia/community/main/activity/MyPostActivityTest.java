/*
 * Covers MyPostActivity's tabs, opened either from the home screen's "my posts" entry or through
 * open with a default_tab extra. The first test makes a post and collects two items, then checks
 * that the posts tab shows the post and the collections tab shows only the collected post, each
 * row opening its own id. The second has a second account comment on the first one's post; the
 * author logs back in, sees the reply, is refused an empty answer and then answers, and the reader
 * finds that answer among their replies. The third overwrites the stored token and checks that the
 * replies tab shows its empty view and the activity stays open.
 */
package com.teltalia.community.main.activity;

import static com.teltalia.community.CommunityTesting.comment;
import static com.teltalia.community.CommunityTesting.home;
import static com.teltalia.community.CommunityTesting.logIn;
import static com.teltalia.community.CommunityTesting.me;
import static com.teltalia.community.CommunityTesting.newPost;
import static com.teltalia.community.CommunityTesting.replies;
import static com.teltalia.community.CommunityTesting.shown;
import static com.teltalia.community.CommunityTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.model.response.AuthResultModel;
import com.teltalia.caipu.model.response.UserAuthModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import m.query.widget.tab.MQTabBarLayout;

/** My posts, my collected posts (no recipes), and the replies to me with answering them (an empty answer refused). */
@RunWith(RobolectricTestRunner.class)
public class MyPostActivityTest {

    /**
     * The default_tab extra picks the tab the screen opens on, such as TabReply.
     */
    static MyPostActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class).putExtra("default_tab", tab);
        return Robolectric.buildActivity(MyPostActivity.class, intent).setup().get();
    }

    @Test
    public void myPostsAndCollections() {
        StubBackend.signIn();
        int id = newPost("<p>我的第一篇：葱油拌面</p>", 2);
        // a recipe collected on its page is no collected post
        boolean[] recipe = new boolean[1];
        // Only the first add is awaited through the flag. Nothing waits on the second add, whose
        // effect is awaited later on the collections tab.
        ManagerFactory.instance(MainApplication.$).createCollectionManager().add("102", r -> recipe[0] = r.isSuccess());
        StubBackend.waitFor(() -> recipe[0]);
        ManagerFactory.instance(MainApplication.$).createCollectionManager().add("203", r -> { });

        // Tab 4 of the home screen holds the tv_my_post entry.
        HomeActivity home = home(4);
        home.findViewById(R.id.tv_my_post).performClick();
        // The click only records the intent, so the screen is built from it here.
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        StubBackend.waitFor(() -> shown(mine).contains("我的第一篇：葱油拌面"));

        ((MQTabBarLayout) mine.findViewById(R.id.tl_main)).setCurrentItem(1);
        StubBackend.waitFor(() -> shown(mine).contains("今天的番茄炒蛋"));
        // The item collected as "102" must not appear among collected posts.
        assertFalse(shown(mine).contains("红枣小米粥"));
        withText(mine, R.id.ll_main_box, "今天的番茄炒蛋").performClick();
        assertEquals(203, shadowOf(mine).getNextStartedActivity().getIntExtra("id", 0));

        ((MQTabBarLayout) mine.findViewById(R.id.tl_main)).setCurrentItem(0);
        withText(mine, R.id.ll_main_box, "葱油拌面").performClick();
        assertEquals(id, shadowOf(mine).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void answerAReplyToMe() {
        // signIn returns the new account's phone, which logIn later uses to switch back to this
        // account.
        String author = StubBackend.signIn();
        int id = newPost("<p>腊八粥</p>", 2);
        int authorId = me();
        String reader = StubBackend.signIn();
        // The display name is "user" followed by the phone with its first seven characters
        // dropped.
        String readerName = "user" + reader.substring(7);
        // The reader comments at top level (parent 0) on the author's post, addressed to the
        // author's id, so it counts as a reply to the author.
        comment(id, authorId, 0, "写得真好");
        logIn(author);

        MyPostActivity mine = open(MyPostActivity.TabReply);
        StubBackend.waitFor(() -> shown(mine).contains("写得真好"));
        assertTrue(shown(mine).contains(readerName));
        // Every shown tv_post contains the empty string, so withText returns the last shown one in
        // tree order; here only one reply is listed.
        withText(mine, R.id.tv_post, "").performClick();
        assertEquals(id, shadowOf(mine).getNextStartedActivity().getIntExtra("id", 0));

        mine.findViewById(R.id.tv_reply).performClick();
        EditText input = mine.findViewById(R.id.et_comment_content);
        // Tapping reply shows the bottom input bar, and the hint names the person being answered.
        assertTrue(mine.findViewById(R.id.rl_actoon_bottom).isShown());
        assertEquals("@" + readerName, input.getHint().toString());
        // an empty answer is refused as an empty comment is
        input.setText(" ");
        mine.findViewById(R.id.tv_publish_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The bar hides itself after the refusal, so reply is tapped again before a real answer is
        // typed.
        StubBackend.waitFor(() -> !mine.findViewById(R.id.rl_actoon_bottom).isShown());
        mine.findViewById(R.id.tv_reply).performClick();
        input.setText("谢谢");
        mine.findViewById(R.id.tv_publish_comment).performClick();
        StubBackend.waitFor(() -> !mine.findViewById(R.id.rl_actoon_bottom).isShown());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        logIn(reader);
        // The stored answer starts with the addressee wrapped in bold markup, then a space inside
        // the tag, then the text.
        assertTrue(replies().stream().anyMatch(c -> c.getContent().equals("@<b>" + readerName + " </b>谢谢")));
    }

    @Test
    public void repliesToMeAfterTheTokenExpired() throws Exception {
        StubBackend.signIn();
        IAppPropManager props = ManagerFactory.instance(MainApplication.$).createAppPropManager();
        AuthResultModel auth = props.getCurrentAuthResult();
        // The token field is set through reflection, and the changed auth result is saved back so
        // that later requests carry "expired".
        Field token = UserAuthModel.class.getDeclaredField("token");
        token.setAccessible(true);
        token.set(auth.getUserAuth(), "expired");
        props.setCurrentAuthResult(auth);

        MyPostActivity mine = open(MyPostActivity.TabReply);
        StubBackend.waitFor(() -> mine.findViewById(R.id.tv_no_data).isShown());
        // The expired token must lead to the empty view, and the activity must not finish.
        assertFalse(mine.isFinishing());
    }
}
