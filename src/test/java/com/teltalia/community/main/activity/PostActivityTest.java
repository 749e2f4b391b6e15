/*
 * Tests PostActivity against the stub backend, which is started before each test. Posts and
 * comments are made through CommunityTesting as a signed-in user. open then starts the post screen
 * and waits until it has loaded articleModel, and send types into the comment box and taps
 * publish. StubBackend.pastHttpCache is called before each publish whose result the screen must
 * reload. The tests cover reading while signed out, commenting, replies to comments and to
 * replies, the all-comments screen, and share, collect and delete.
 */
package com.teltalia.community.main.activity;

import static com.teltalia.community.CommunityTesting.all;
import static com.teltalia.community.CommunityTesting.comment;
import static com.teltalia.community.CommunityTesting.feed;
import static com.teltalia.community.CommunityTesting.layout;
import static com.teltalia.community.CommunityTesting.logIn;
import static com.teltalia.community.CommunityTesting.me;
import static com.teltalia.community.CommunityTesting.newPost;
import static com.teltalia.community.CommunityTesting.shown;
import static com.teltalia.community.CommunityTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.LoginActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.community.CommunityTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A post: its body and comments, commenting and replying (an empty reply refused), all comments, share, collect, delete. */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    @Before
    public void server() {
        StubBackend.start();
    }

    static PostActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("id", id);
        PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        // articleModel is set when the post has loaded, and the test reads it directly because it
        // is in the same package.
        StubBackend.waitFor(() -> post.articleModel != null);
        return post;
    }

    static void send(PostActivity post, String text) {
        ((EditText) post.findViewById(R.id.et_comment_content)).setText(text);
        post.findViewById(R.id.tv_publish_comment).performClick();
    }

    static void signOut() {
        // Removing the stored auth leaves the app signed out, while the stub backend keeps the
        // post.
        ManagerFactory.instance(MainApplication.$).createUserAuthManager().removeAuth();
    }

    @Test
    public void readPost() {
        StubBackend.signIn();
        int id = newPost("<p>蒸蛋要加温水，火不能大</p>", 2);
        // A top-level comment (parent 0) by the author on their own post.
        comment(id, me(), 0, "学到了");
        signOut();

        PostActivity post = open(id);
        String shown = shown(post);
        assertTrue(shown, shown.contains("学到了"));
        assertFalse(shown, shown.contains("暂无评论"));
        // The body is given to the WebView as data with a base URL, wrapped in a full HTML
        // document that begins with a doctype.
        String page = shadowOf(post.<android.webkit.WebView>findViewById(R.id.wv_main)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p>蒸蛋要加温水，火不能大</p>") && page.startsWith("<!DOCTYPE html>"));
        // the view is counted
        assertEquals(1, feed(0, "2").stream().filter(a -> a.getId() == id).findFirst().get().getHits());
    }

    @Test
    public void commentOnPost() {
        StubBackend.signIn();
        int id = newPost("<p>今天做了红烧肉</p>", 2);
        signOut();
        PostActivity post = open(id);
        send(post, "看起来很好吃");
        // While signed out, publishing starts LoginActivity instead of sending the comment.
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        // A fresh account is signed in while the post screen stays open, and the next sends then
        // go through.
        StubBackend.signIn();
        send(post, "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Without this step the comment list reloaded after posting could come from the HTTP cache
        // and lack the new comment.
        StubBackend.pastHttpCache();
        send(post, "看起来很好吃");
        StubBackend.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful publish clears the input.
        assertEquals("", ((EditText) post.findViewById(R.id.et_comment_content)).getText().toString());
        StubBackend.waitFor(() -> shown(post).contains("看起来很好吃"));
    }

    @Test
    public void replyToCommentAndToReply() {
        StubBackend.signIn();
        int id = newPost("<p>早餐吃什么</p>", 2);
        comment(id, me(), 0, "豆浆油条");
        // A second account is signed in, and its display name is derived from its phone in the
        // same way as elsewhere.
        String second = StubBackend.signIn();
        String secondName = "user" + second.substring(7);
        PostActivity post = open(id);
        // The first tv_reply in tree order belongs to the only comment.
        all(layout(post), R.id.tv_reply).get(0).performClick();
        StubBackend.pastHttpCache();
        send(post, "同意");
        // A reply under a comment is shown as the name, a full-width colon and the text.
        StubBackend.waitFor(() -> shown(post).contains(secondName + "：同意"));

        // a third user answers the second user's reply under the first user's comment
        StubBackend.signIn();
        // Tapping a reply's content line makes it the target, and the hint shows "@" and its
        // author's name.
        withText(post, R.id.tv_content, "同意").performClick();
        assertEquals("@" + secondName, ((EditText) post.findViewById(R.id.et_comment_content)).getHint().toString());
        // an empty reply is refused as an empty comment is
        send(post, " ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        StubBackend.pastHttpCache();
        withText(post, R.id.tv_content, "同意").performClick();
        send(post, "我也是");
        // A reply to a reply is shown with the addressee prefixed as "@name ".
        StubBackend.waitFor(() -> shown(post).contains("@" + secondName + " 我也是"));

        logIn(second);
        // The second user's replies must include the third user's answer.
        List<com.teltalia.community.model.CommentModel> toSecond = CommunityTesting.replies();
        assertTrue(toSecond.stream().anyMatch(c -> c.getContent().endsWith("我也是")));
    }

    @Test
    public void allComments() {
        StubBackend.signIn();
        int id = newPost("<p>周末烤蛋糕</p>", 2);
        for (int i = 1; i <= 6; i++) {
            // Six top-level comments are made before the page is opened.
            comment(id, me(), 0, "第" + i + "条");
        }
        PostActivity post = open(id);
        // The reply to the first comment is added after the page has loaded, so it appears only on
        // the all-comments screen. The link counts six.
        comment(id, me(), post.articleModel.getComments().get(0).getId(), "同意");
        withText(post, R.id.tv_all_comments, "查看全部6条评论").performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        PostCommentActivity comments = Robolectric.buildActivity(PostCommentActivity.class, next).setup().get();
        StubBackend.waitFor(() -> shown(comments).contains("第1条"));
        // The cache is passed so that the reload after "第7条" is posted reads the new list.
        StubBackend.pastHttpCache();
        ((EditText) comments.findViewById(R.id.et_comment_content)).setText("第7条");
        comments.findViewById(R.id.tv_publish_comment).performClick();
        StubBackend.waitFor(() -> shown(comments).contains("第7条"));
        for (int i = 1; i <= 6; i++) {
            assertTrue(shown(comments).contains("第" + i + "条"));
        }
        // an empty reply to a reply is refused as an empty comment is
        withText(comments, R.id.tv_content, "同意").performClick();
        ((EditText) comments.findViewById(R.id.et_comment_content)).setText(" ");
        comments.findViewById(R.id.tv_publish_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCollectAndDelete() {
        StubBackend.signIn();
        int id = newPost("<p>自制酸奶</p>", 2);
        PostActivity post = open(id);

        post.findViewById(R.id.ll_action_share).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        ListView platforms = share.getListView();
        // The share dialog lists three platforms, and none of them is "QQ".
        assertEquals(3, platforms.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertFalse("QQ".equals(platforms.getAdapter().getItem(i)));
        }
        share.dismiss();

        ImageView icon = post.findViewById(R.id.iv_collection);
        post.findViewById(R.id.ll_action_collection).performClick();
        // The collected state is read from the resource the icon's drawable was made from, and it
        // flips on each tap.
        StubBackend.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.community_icon_collected);
        assertTrue(CommunityTesting.collected().stream().anyMatch(a -> a.getId() == id));
        post.findViewById(R.id.ll_action_collection).performClick();
        StubBackend.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.community_icon_collected_no);
        assertTrue(CommunityTesting.collected().stream().noneMatch(a -> a.getId() == id));

        withText(post, R.id.tv_delete, "删除").performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Delete asks for confirmation, and only the positive button goes on to delete.
        assertEquals("删除后无法恢复，确定要删除吗？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubBackend.waitFor(post::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deletion the post is gone from category 2's feed.
        assertTrue(feed(0, "2").stream().noneMatch(a -> a.getId() == id));
    }
}
