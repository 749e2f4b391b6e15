/*
 * Drives two entry points, a recipe page and a search result, into the same add-to-diet flow. It
 * then reads today's diet plan back from the server to confirm the recipe is in the chosen meal.
 * The shared step is addThroughSheet, which needs the meal sheet to have been opened by an earlier
 * click and returns once the success toast appears.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.HealthActivityTest.auth;
import static com.teltalia.caipu.main.activity.HealthActivityTest.find;
import static com.teltalia.caipu.main.activity.HealthActivityTest.poll;
import static com.teltalia.caipu.main.activity.HealthActivityTest.today;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.dialog.ActionSheetDialog;
import com.teltalia.caipu.model.response.YinshiModel;
import com.teltalia.caipu.model.response.YinshiPlanModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A recipe goes into today's diet through the meal sheet and the weight dialog. */
@RunWith(RobolectricTestRunner.class)
public class AddRecipeToDietTest {

    /** Picks the meal in the sheet that is showing and confirms the weight dialog's 200 g. */
    static void addThroughSheet(String meal) {
        // The sheet appears only after work posted to the main looper, so the latest dialog is
        // polled until it is the action sheet.
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), meal).performClick();
        // Once a meal is picked, the latest dialog is the weight dialog, and its submit is clicked
        // without changing the weight.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        StubBackend.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recipeIsAddedToTodaysLunch() {
        StubBackend.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookBookActivity.class).putExtra("id", 101);
        CookBookActivity a = Robolectric.buildActivity(CookBookActivity.class, intent).setup().get();
        View add = a.findViewById(R.id.ll_add_jihua);
        StubBackend.waitFor(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        addThroughSheet("午餐");
        // poll repeats today's plan request until its result reports success; that result is then
        // read as a YinshiPlanModel, and getWu holds the lunch entries.
        YinshiPlanModel plan = poll(l -> auth().getYinshiPlan(today(), l), r -> r.isSuccess()).getResult(YinshiPlanModel.class);
        YinshiModel lunch = plan.getWu().get(0);
        assertEquals(101, lunch.getCookId());
        // Calories come back as a string, so the expected value is compared as text.
        assertEquals("172", lunch.getCal());
    }

    /** The result card of the recipe, once the results are laid out. */
    static View card(View root, String name) {
        // Lays the results out in a 480 by 4000 px area so the list binds its rows. Because this
        // runs on every poll, rows that arrived since the last call are found.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        View title = HealthActivityTest.find(root, name, R.id.tv_name);
        // The card is the title's direct parent, which is where the caller looks for the tv_yinshi
        // add button.
        return title == null ? null : (View) title.getParent();
    }

    @Test
    public void searchResultIsAddedToTodaysDinner() {
        StubBackend.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("key", "番茄炒蛋");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // The search answer arrives asynchronously, so the card is polled until it exists.
        StubBackend.waitFor(() -> card(root, "番茄炒蛋") != null);
        card(root, "番茄炒蛋").findViewById(R.id.tv_yinshi).performClick();
        addThroughSheet("晚餐");
        YinshiPlanModel plan = poll(l -> auth().getYinshiPlan(today(), l), r -> r.isSuccess()).getResult(YinshiPlanModel.class);
        assertEquals(101, plan.getWan().get(0).getCookId());
    }
}
