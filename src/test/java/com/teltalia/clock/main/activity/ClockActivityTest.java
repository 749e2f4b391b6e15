/*
 * Opens a challenge page by id and checks what it shows, its rules page, and the refused payment.
 * `open` builds `ClockActivity` with an "id" extra and waits until the page's main layout is
 * visible or the activity is finishing. Each test then reads the visible texts through
 * `Screen.texts`.
 */
package com.teltalia.clock.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.clock.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** K3 a challenge's page, K4 its rules, K5 joining by paying. */
@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    static ClockActivity open(int id) {
        Intent intent = new Intent(MainApplication.$.getContext(), ClockActivity.class).putExtra("id", id);
        ClockActivity page = Robolectric.buildActivity(ClockActivity.class, intent).setup().get();
        // Also stops waiting if the page closes itself, so a page that never loads does not hang
        // the test.
        StubBackend.waitFor(() -> page.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE || page.isFinishing());
        return page;
    }

    @Test
    public void detailsShowPoolAndPayButtonAndRulesOpen() {
        StubBackend.signIn();
        ClockActivity page = open(1);
        String shown = Screen.texts(page);
        assertTrue(shown, shown.contains("21天喝水打卡|我的战绩|"));
        assertTrue(shown, shown.contains("人参与打卡挑战|"));
        assertTrue(shown, shown.contains("挑战成功后随机瓜分奖金池|"));
        assertTrue(shown, shown.contains("支付9.9元参与挑战|"));
        // The rules link is visible on the details of challenge 1.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_guize).getVisibility());

        // Tapping the rules link starts `ClockGuizeActivity`. That intent is then built to check
        // the three rule sections are visible.
        page.findViewById(R.id.tv_guize).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ClockGuizeActivity.class.getName(), next.getComponent().getClassName());
        ClockGuizeActivity rules = Robolectric.buildActivity(ClockGuizeActivity.class, next).setup().get();
        assertTrue(Screen.texts(rules).contains("活动规则|"));
        assertEquals(View.VISIBLE, rules.findViewById(R.id.ll_guize).getVisibility());
        assertEquals(View.VISIBLE, rules.findViewById(R.id.ll_wenti).getVisibility());
        assertEquals(View.VISIBLE, rules.findViewById(R.id.ll_shixiang).getVisibility());
    }

    @Test
    public void endedChallengeCannotBeJoined() {
        StubBackend.start();
        // Challenge 3 is opened without signing in, and must show the ended label.
        String shown = Screen.texts(open(3));
        assertTrue(shown, shown.contains("活动已结束|"));
    }

    @Test
    public void payingIsRefusedWithoutAlipay() {
        StubBackend.signIn();
        ClockActivity page = open(1);
        // Robolectric's package manager has no Alipay installed, so tapping pay must end in the
        // refusal toast.
        page.findViewById(R.id.tv_pay).performClick();
        assertEquals("报名失败，没有安装支付宝，无法报名！", ShadowToast.getTextOfLatestToast());
        // Reopening still shows the pay button, so the failed attempt did not join the user.
        assertTrue(Screen.texts(open(1)).contains("支付9.9元参与挑战|"));
    }
}
