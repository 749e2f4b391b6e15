/*
 * Tests the day's diet record screen, reached from the health dashboard, with its three meal
 * lists, calorie totals and row actions. Food is added either directly through
 * HealthActivityTest.addFood or through the search screen and its add dialog, and each change
 * shows in the record only after the stub backend answers, so the tests poll. The static helpers
 * give RecyclerViews a fixed layout pass so their rows exist, and other tests reuse them.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.HealthActivityTest.addFood;
import static com.teltalia.caipu.main.activity.HealthActivityTest.text;
import static com.teltalia.caipu.main.activity.HealthActivityTest.today;
import static com.teltalia.caipu.main.activity.HealthActivityTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The diet record of a day and adding food to one of its meals. */
@RunWith(RobolectricTestRunner.class)
public class YinShiActivityTest {

    /** The row views of a list, after a layout pass. */
    static View row(View list, int position) {
        // The list is measured and laid out at a fixed 480 by 2000 pixels so its rows are bound to
        // view holders before one is looked up.
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A position outside the laid-out area, or past the end, gives null rather than a view.
        return h == null ? null : h.itemView;
    }

    /** The laid-out row whose title is the text, or null. */
    static View rowWith(View list, String title) {
        // Only the layout pass is wanted here; the returned row is ignored.
        row(list, 0);
        RecyclerView rv = (RecyclerView) list;
        // Only attached children are scanned, so a row below the 2000-pixel area is not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    static int rows(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        // -1 tells "no adapter yet" apart from an adapter with zero rows, so waiting for 0 passes
        // only once a list has loaded.
        return a == null ? -1 : a.getItemCount();
    }

    /** The diet record as the dashboard opens it. */
    static YinShiActivity openRecord() {
        HealthActivity h = Robolectric.buildActivity(HealthActivity.class).setup().get();
        h.findViewById(R.id.rl_yinshi).performClick();
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(YinShiActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(YinShiActivity.class, next).setup().get();
    }

    @Test
    public void recordShowsTheMealsOpensARowAndDeletesOne() {
        StubBackend.signIn();
        addFood(0, 0, 1, 200, today()); // 鸡蛋, 288 kcal
        addFood(2, 1, 101, 100, today()); // 番茄炒蛋, 86 kcal
        YinShiActivity a = openRecord();
        // The lists fill after the backend replies; the remaining checks run once dinner shows its
        // one row.
        StubBackend.waitFor(() -> rows(a.findViewById(R.id.rv_wan)) == 1);
        assertEquals(today() + "日饮食计划", text(a, R.id.tv_title));
        assertEquals(1, rows(a.findViewById(R.id.rv_zao)));
        assertEquals(0, rows(a.findViewById(R.id.rv_wu)));
        assertEquals("总计：288千卡", text(a, R.id.tv_zao_cal));
        assertEquals("总计：86千卡", text(a, R.id.tv_wan_cal));
        // Only the shape （建议N） is checked, since its number is not fixed by this test.
        assertTrue(text(a, R.id.tv_zao_jianyi).matches("（建议\\d+）"));
        View dinner = row(a.findViewById(R.id.rv_wan), 0);
        assertEquals("番茄炒蛋", ((TextView) dinner.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("86千卡 / 100g", ((TextView) dinner.findViewById(R.id.tv_desp)).getText().toString());
        // 374 is the day's sum: 288 for breakfast plus 86 for dinner.
        StubBackend.waitFor(() -> text(a, R.id.tv_yical).equals("374"));

        dinner.findViewById(R.id.rl_action).performClick();
        Intent cookbook = shadowOf(a).getNextStartedActivity();
        assertEquals(CookBookActivity.class.getName(), cookbook.getComponent().getClassName());
        assertEquals(101, cookbook.getIntExtra("id", 0));

        // Called before the deletion, as before the submit in the second test, ahead of the reload
        // the test then waits on.
        StubBackend.pastHttpCache();
        row(a.findViewById(R.id.rv_zao), 0).findViewById(R.id.iv_add).performClick();
        // The add icon on an existing row opens a confirm dialog; its positive button removes that
        // row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubBackend.waitFor(() -> rows(a.findViewById(R.id.rv_zao)) == 0);
        waitText(a, R.id.tv_zao_cal, "总计：0千卡");
    }

    @Test
    public void foodFoundBySearchIsAddedToTheMealAndShown() {
        StubBackend.signIn();
        YinShiActivity record = openRecord();
        // Waiting for 0, not -1, makes sure the empty lunch list has loaded before adding to it.
        StubBackend.waitFor(() -> rows(record.findViewById(R.id.rv_wu)) == 0);
        record.findViewById(R.id.tv_add_wu).performClick();
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(YinshiSearchActivity.class.getName(), next.getComponent().getClassName());
        YinshiSearchActivity search = Robolectric.buildActivity(YinshiSearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("鸡蛋");
        View list = search.findViewById(R.id.rv_list);
        StubBackend.waitFor(() -> rowWith(list, "鸡蛋") != null);
        View egg = rowWith(list, "鸡蛋");
        assertEquals("144千卡 / 100g", ((TextView) egg.findViewById(R.id.tv_desp)).getText().toString());
        egg.findViewById(R.id.rl_action).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.tv_guzhong).performClick();
        // The guide is started from the search screen while the add dialog stays open, so submit
        // is still clicked on that dialog.
        Intent guide = shadowOf(search).getNextStartedActivity();
        assertEquals(FoodGuzhongActivity.class.getName(), guide.getComponent().getClassName());
        StubBackend.pastHttpCache();
        add.findViewById(R.id.tv_submit).performClick();
        StubBackend.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(search.isFinishing());
        StubBackend.waitFor(() -> rows(record.findViewById(R.id.rv_wu)) == 1);
        assertEquals("鸡蛋", ((TextView) row(record.findViewById(R.id.rv_wu), 0).findViewById(R.id.tv_title)).getText().toString());
        // 288 matches 144 kcal per 100 g taken at 200 g.
        waitText(record, R.id.tv_wu_cal, "总计：288千卡");
    }
}
