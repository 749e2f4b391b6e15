/*
 * Tests the nutrition advice screen against the day's needs, which the test first reads from the
 * home manager. It checks the gram and kcal figures, the recommended foods, the web view's page,
 * reloading another plan, and copying the plan to today. The reload is finished by calling the
 * page's QM JavaScript bridge by hand. Helpers come from HealthActivityTest and
 * PingceActivityTest.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.HealthActivityTest.auth;
import static com.teltalia.caipu.main.activity.HealthActivityTest.poll;
import static com.teltalia.caipu.main.activity.HealthActivityTest.text;
import static com.teltalia.caipu.main.activity.HealthActivityTest.today;
import static com.teltalia.caipu.main.activity.PingceActivityTest.page;
import static com.teltalia.caipu.main.activity.PingceActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.model.response.HealthInfoModel;
import com.teltalia.caipu.model.response.YinshiPlanModel;
import com.teltalia.clock.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The nutritionist's advice: figures, recommended foods, another plan, and the plan copied to today. */
@RunWith(RobolectricTestRunner.class)
public class JianyiActivityTest {

    @Test
    public void adviceShowsTheNeedsAndCopiesThePlanToToday() {
        StubBackend.signIn();
        // Polls until the health info call succeeds, then keeps the needs that the screen's
        // figures are checked against.
        HealthInfoModel.Health need = poll(l -> ManagerFactory.instance(MainApplication.$).createHomeManager().healthInfo(l), r -> r.isSuccess())
                .getResult(HealthInfoModel.class).getHealth();
        JianyiActivity a = Robolectric.buildActivity(JianyiActivity.class).setup().get();
        StubBackend.waitFor(() -> ((ViewGroup) a.findViewById(R.id.ll_tuijian)).getChildCount() > 0);
        assertTrue(page(a, R.id.wv_main).contains("index.php/portal/page/jianyi?"));
        // The casts truncate, and each gram counts 4 kcal. For example, a protein need of 60.7
        // shows "60克≈240千卡".
        int pro = (int) need.getPro(), cho = (int) need.getCho();
        assertEquals(pro + "克≈" + pro * 4 + "千卡", text(a, R.id.tv_danbai));
        assertEquals(cho + "克≈" + cho * 4 + "千卡", text(a, R.id.tv_shui));
        String shown = Screen.texts(a);
        // Screen.texts joins the visible texts with |, so this checks that the three nutrients
        // appear in this order next to their figures.
        assertTrue(shown, shown.contains("|蛋白质|" + text(a, R.id.tv_danbai) + "|脂肪|" + text(a, R.id.tv_zhifang) + "|碳水化合物|" + text(a, R.id.tv_shui) + "|"));
        assertEquals(need.getTag(), text(a, R.id.tv_zhuangtai));

        a.findViewById(R.id.tv_huan).performClick();
        // Tapping 换 reloads through a javascript: URL and shows a spinner until the page reports a
        // plan.
        assertEquals("javascript:loadData();", page(a, R.id.wv_main));
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());

        // The page names its plan through the bridge, as its script does on load; the spinner closes.
        ((JianyiActivity.JYJS) shadowOf(web(a, R.id.wv_main)).getJavascriptInterface("QM")).setPid(1);
        StubBackend.waitFor(() -> !spinner.isShowing());
        a.findViewById(R.id.tv_zidingyi).performClick();
        // Confirming the copy opens HealthActivity. The server then holds today's plan with 7 meal
        // entries.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), next.getComponent().getClassName());
        YinshiPlanModel plan = poll(l -> auth().getYinshiPlan(today(), l), r -> r.isSuccess()).getResult(YinshiPlanModel.class);
        assertEquals(7, plan.getMealPlans().size());
    }
}
