/*
 * Tests the message list against messages seeded in StubBackend for the signed-in user.
 * Screen.texts gives the screen's texts joined with "|", which is what the contains checks rely
 * on. open() builds MessageActivity and sets the shared rows field. row() reads that field, so
 * open() must run before row(). unread() asks the message manager for the unread count through a
 * callback and waits for the answer. The tests cover listing order and unread markers, where a
 * click leads for each message type, and deleting through a long-press menu plus a confirmation.
 * They also cover the unread count that remains after each of these.
 */
package com.teltalia.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.clock.Screen;
import com.teltalia.clock.main.activity.ClockListActivity;
import com.teltalia.community.main.activity.MyPostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My messages, opening one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Filled by open() and read by row(). It holds the list of the page opened last.
     */
    RecyclerView rows;

    /**
     * Waiting for a known text means the list has been bound before any row is looked up.
     */
    MessageActivity open(String shows) {
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class,
                new Intent(MainApplication.$.getContext(), MessageActivity.class)).setup().get();
        rows = page.findViewById(R.id.rv_message_list);
        StubBackend.waitFor(() -> Screen.texts(page).contains(shows));
        return page;
    }

    /** The row whose title is title. */
    View row(String title) {
        // Only the rows the RecyclerView has laid out are its children, so a title that is not
        // laid out is reported as missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // Throwing AssertionError fails the test with the missing title, instead of a
        // NullPointerException further on.
        throw new AssertionError("no row " + title);
    }

    static int unread() {
        AsyncManagerResult[] result = new AsyncManagerResult[1];
        // The count comes back through a callback. The array slot stays null until it answers, and
        // waitFor polls for that.
        ManagerFactory.instance(MainApplication.$).createMessageManager().notReadCount(r -> result[0] = r);
        StubBackend.waitFor(() -> result[0] != null);
        return result[0].getResult(Integer.class);
    }

    @Test
    public void listsMyMessages() {
        StubBackend.signIn();
        // message takes the receiver, a type, a title and a body. Screen.uid() addresses the
        // message to the user just signed in.
        StubBackend.start().message(Screen.uid(), "system", "系统通知", "欢迎使用");
        StubBackend.start().message(Screen.uid(), "reply", "小明回复了你", "看起来很好吃");
        MessageActivity page = open("系统通知");
        String shown = Screen.texts(page);
        assertTrue(shown, shown.contains("我的消息|"));
        assertTrue(shown, shown.contains("小明回复了你|"));
        // The reply's body comes right before the system title, so the message added later is
        // listed first.
        assertTrue(shown, shown.contains("看起来很好吃|系统通知|"));
        // New messages show the rl_notread marker until they are opened.
        assertEquals(View.VISIBLE, row("系统通知").findViewById(R.id.rl_notread).getVisibility());
    }

    @Test
    public void openingMarksReadAndFollowsTheType() {
        StubBackend.signIn();
        StubBackend.start().message(Screen.uid(), "clock", "打卡提醒", "新的打卡活动开始了");
        StubBackend.start().message(Screen.uid(), "reply", "小红回复了你", "谢谢");
        MessageActivity page = open("打卡提醒");

        row("小红回复了你").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MyPostActivity.class.getName(), next.getComponent().getClassName());
        // A reply opens MyPostActivity on tab 2, not the post itself.
        assertEquals(2, next.getIntExtra("default_tab", 0));
        // The marker is hidden at once on click, but the backend count drops later. So the count
        // of 1 is waited for: two unread messages minus the one just opened.
        assertEquals(View.GONE, row("小红回复了你").findViewById(R.id.rl_notread).getVisibility());
        StubBackend.waitFor(() -> unread() == 1);

        row("打卡提醒").performClick();
        // A clock message opens ClockListActivity.
        assertEquals(ClockListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAfterConfirmRemovesTheRow() {
        StubBackend.signIn();
        StubBackend.start().message(Screen.uid(), "system", "系统通知", "欢迎使用");
        StubBackend.start().message(Screen.uid(), "clock", "打卡提醒", "新的打卡活动开始了");
        MessageActivity page = open("系统通知");

        row("打卡提醒").performLongClick();
        // The long press opens a plain dialog whose 删除 item is found by its text. Picking it does
        // not delete yet. It opens the confirmation checked next.
        Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除后无法恢复，确定要删除吗？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubBackend.waitFor(() -> !Screen.texts(page).contains("打卡提醒"));
        // Of two unread messages, one was deleted, so one stays unread.
        assertEquals(1, unread());

        // a system message has no action of its own, whichever row it was bound to before
        row("系统通知").performClick();
        // A null next Intent shows the click started no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
