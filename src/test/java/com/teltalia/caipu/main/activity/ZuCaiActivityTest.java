/*
 * Checks the dish combination screen: combining with nothing picked only toasts, the search box
 * opens the ingredient search in FoodSearch mode, and tapping an ingredient there updates the
 * first screen's count at once. Combining then starts ZuCaiListActivity with the picked ids, and
 * its list shows the matching cookbooks; a second test picks the same ingredient twice and expects
 * one entry, one tag and the same ids.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.MakingSupport.clickText;
import static com.teltalia.caipu.main.activity.MakingSupport.rows;
import static com.teltalia.caipu.main.activity.MakingSupport.toast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Smart dish combination: pick seasonal ingredients, combine, the cookbooks using them. */
@RunWith(RobolectricTestRunner.class)
public class ZuCaiActivityTest {

    @Test
    public void combinesThePickedIngredientsIntoCookbooks() {
        StubBackend.start();
        ZuCaiActivity z = Robolectric.buildActivity(ZuCaiActivity.class).setup().get();
        z.findViewById(R.id.tv_zucai).performClick();
        assertEquals("您还没有选择食材,请选择食材", toast());

        z.findViewById(R.id.rl_search_box).performClick();
        Intent pick = MakingSupport.started(z, SearchIngredientsActivity.class);
        assertEquals(SearchIngredientsActivity.FoodSearch, pick.getIntExtra("type", 0));
        SearchIngredientsActivity s = Robolectric.buildActivity(SearchIngredientsActivity.class, pick).setup().get();
        StubBackend.waitFor(() -> rows(s.findViewById(R.id.rv_search_result), R.id.tv_name).size() > 0);
        // The pick is made on the search screen, yet the count is read from z right after, so the
        // selection reaches ZuCaiActivity without z being resumed or handed a result.
        clickText(s.findViewById(R.id.rv_search_result), "青菜");
        assertEquals("已选食材（1）", ((TextView) z.findViewById(R.id.tv_yixuan)).getText().toString());

        z.findViewById(R.id.tv_zucai).performClick();
        Intent list = MakingSupport.started(z, ZuCaiListActivity.class);
        // One pick gives the single id "8", with no separator.
        assertEquals("8", list.getStringExtra("ids"));
        ZuCaiListActivity l = Robolectric.buildActivity(ZuCaiListActivity.class, list).setup().get();
        // The cookbook list fills after the backend replies, so it is polled before the first row
        // is read.
        StubBackend.waitFor(() -> rows(l.findViewById(R.id.rv_cookbook), R.id.tv_name).size() > 0);
        assertEquals("清炒青菜", MakingSupport.text(l.findViewById(R.id.rv_cookbook), 0, R.id.tv_name));
    }

    @Test
    public void anIngredientPickedTwiceIsListedOnce() {
        StubBackend.start();
        ZuCaiActivity z = Robolectric.buildActivity(ZuCaiActivity.class).setup().get();
        // Each round opens a fresh search screen from z and taps the same 青菜 row.
        for (int i = 0; i < 2; i++) {
            z.findViewById(R.id.rl_search_box).performClick();
            Intent pick = MakingSupport.started(z, SearchIngredientsActivity.class);
            SearchIngredientsActivity s = Robolectric.buildActivity(SearchIngredientsActivity.class, pick).setup().get();
            StubBackend.waitFor(() -> rows(s.findViewById(R.id.rv_search_result), R.id.tv_name).size() > 0);
            clickText(s.findViewById(R.id.rv_search_result), "青菜");
        }
        assertEquals("已选食材（1）", ((TextView) z.findViewById(R.id.tv_yixuan)).getText().toString());
        // One tag in the box, agreeing with the count of one.
        assertEquals(1, ((ViewGroup) z.findViewById(R.id.ll_tag_box)).getChildCount());

        z.findViewById(R.id.tv_zucai).performClick();
        // The repeated pick leaves ids unchanged at "8".
        assertEquals("8", MakingSupport.started(z, ZuCaiListActivity.class).getStringExtra("ids"));
    }
}
