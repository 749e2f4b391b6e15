/*
 * Opens the feedback screen and taps its submit button twice. The first tap, with the text field
 * empty, must raise a toast and leave the screen open. The second, with text typed, must finish
 * the screen and show a thank-you toast once StubBackend has answered.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the text is sent and the screen closes; an empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageActivityTest {

    @Test
    public void sendsTheTextAndRefusesAnEmptyOne() {
        StubBackend.start();
        LeaveMessageActivity screen = Robolectric.buildActivity(LeaveMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class)).setup().get();

        tap(screen, "提交");
        // Runs the pending main-looper tasks so the toast posted by the tap is recorded before it
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_main)).setText("菜谱能按口味筛选就好了");
        tap(screen, "提交");
        // The message is sent to StubBackend asynchronously, so finishing is polled rather than
        // checked at once.
        StubBackend.waitFor(screen::isFinishing);
        assertEquals("提交成功，谢谢您的宝贵意见。", ShadowToast.getTextOfLatestToast());
    }
}
