/*
 * Opens the food search for meal_type 0 on today, closes it to reach YinshiAddActivity, and adds
 * 红枣小米粥 from its tuijian list through the weight dialog. The dialog must be wider than three
 * quarters of the screen, start at 200 and reach 205 after a drag of 5; after submit the day's
 * plan is fetched back through the auth manager, and its first breakfast item must be that
 * porridge at 94 kcal.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.HealthActivityTest.auth;
import static com.teltalia.caipu.main.activity.HealthActivityTest.poll;
import static com.teltalia.caipu.main.activity.HealthActivityTest.today;
import static com.teltalia.caipu.main.activity.PersonalInfoActivityTest.drag;
import static com.teltalia.caipu.main.activity.PersonalInfoActivityTest.laidOut;
import static com.teltalia.caipu.main.activity.YinShiActivityTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.model.response.YinshiPlanModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The common foods of a meal, reached by closing the food search, are added with the weight dialog. */
@RunWith(RobolectricTestRunner.class)
public class YinshiAddActivityTest {

    @Test
    public void commonFoodIsAddedToBreakfast() {
        StubBackend.signIn();
        // meal_type 0 is the meal the plan later returns through getZao.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YinshiSearchActivity.class).putExtra("meal_type", 0).putExtra("day", today());
        YinshiSearchActivity search = Robolectric.buildActivity(YinshiSearchActivity.class, intent).setup().get();
        search.findViewById(R.id.iv_close).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(YinshiAddActivity.class.getName(), next.getComponent().getClassName());
        YinshiAddActivity a = Robolectric.buildActivity(YinshiAddActivity.class, next).setup().get();
        // The tuijian fragment's view exists only once the fragment is created, and its list fills
        // after the backend replies, so both are polled.
        StubBackend.waitFor(() -> a.tuijian.getView() != null && rowWith(a.tuijian.getView().findViewById(R.id.rv_list), "红枣小米粥") != null);
        View porridge = rowWith(a.tuijian.getView().findViewById(R.id.rv_list), "红枣小米粥");
        porridge.findViewById(R.id.rl_action).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        // the weight dialog is wide enough to read, not the width of its one button
        View dialog = weight.getWindow().getDecorView();
        // The decor view has width 0 until the window is laid out, so the check waits for it.
        StubBackend.waitFor(() -> dialog.getWidth() > 0);
        // On a 480-pixel-wide screen, for example, the dialog must be wider than 360 pixels.
        assertTrue("width " + dialog.getWidth(), dialog.getWidth() > a.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        // the label and the ruler stand at the weight sent untouched; a drag moves on from there
        assertEquals("200", ((TextView) weight.findViewById(R.id.tv_curr)).getText().toString());
        // The decor is laid out first so the ruler has a size for drag to move across.
        laidOut(weight.getWindow().getDecorView());
        drag(weight.findViewById(R.id.hs_main), 5);
        assertEquals("205", ((TextView) weight.findViewById(R.id.tv_curr)).getText().toString());
        weight.findViewById(R.id.tv_submit).performClick();
        StubBackend.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // poll repeats the plan request until it succeeds, then reads the result as a
        // YinshiPlanModel.
        YinshiPlanModel plan = poll(l -> auth().getYinshiPlan(today(), l), r -> r.isSuccess()).getResult(YinshiPlanModel.class);
        assertEquals("红枣小米粥", plan.getZao().get(0).getTitle());
        assertEquals("94", plan.getZao().get(0).getCal());
    }
}
