/*
 * Walks the diet-therapy screens against the stub backend: the category list loads asynchronously,
 * its search entry opens SearchActivity, and a category row opens ShiliaoActivity, whose sections
 * and recipes load in turn and whose recipe row opens CookBookActivity. A second test taps each of
 * the eight home tiles and checks that the detail it opens is titled with the tile's own label.
 * Each screen is built from the intent the previous click started, so the tests follow the real
 * navigation path.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Diet therapy: the categories, then a detail with its sections and recommended recipes. */
@RunWith(RobolectricTestRunner.class)
public class ShiliaoActivityTest {

    @Test
    public void categoriesOpenADetailWithSectionsAndRecipes() {
        StubBackend.start();
        ShiliaoMoreActivity more = Robolectric.buildActivity(ShiliaoMoreActivity.class, new Intent()).setup().get();
        // The list arrives after a background fetch, so each poll runs a layout pass before
        // searching the view tree for the category text.
        StubBackend.waitFor(() -> {
            Screens.layout(more);
            return Screens.text(Screens.root(more), "口腔溃疡") != null;
        });
        assertNotNull(Screens.text(Screens.root(more), "常见不适"));
        // Cleared before each click so that the intent read next comes from that click and not
        // from an earlier one.
        Screens.clearStarted();
        Screens.text(Screens.root(more), "搜索食疗").performClick();
        assertEquals(SearchActivity.class.getName(), Screens.screen(Screens.started()));
        Screens.clearStarted();
        Screens.row(Screens.text(Screens.root(more), "口腔溃疡")).performClick();
        Intent open = Screens.started();
        assertEquals(ShiliaoActivity.class.getName(), Screens.screen(open));

        ShiliaoActivity detail = Robolectric.buildActivity(ShiliaoActivity.class, open).setup().get();
        View root = Screens.root(detail);
        StubBackend.waitFor(() -> {
            Screens.layout(detail);
            return Screens.text(root, "番茄炒蛋") != null;               // a recommended recipe
        });
        assertNotNull(Screens.text(root, "饮食建议"));
        assertNotNull(Screens.text(root, "多吃新鲜蔬果，少食辛辣。"));
        assertNotNull(Screens.text(root, "食疗推荐"));
        Screens.clearStarted();
        Screens.row(Screens.text(root, "番茄炒蛋")).performClick();
        Intent recipe = Screens.started();
        assertEquals(CookBookActivity.class.getName(), Screens.screen(recipe));
        // The recipe id travels as an int extra; the default 0 would show up if it were missing.
        assertEquals(101, recipe.getIntExtra("id", 0));
    }

    @Test
    public void eachHomeTileOpensTheCategoryItNames() {
        StubBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        StubBackend.waitFor(() -> {
            Screens.layout(home);
            return Screens.text(Screens.root(home), "口腔溃疡") != null;
        });
        int[] tiles = {R.id.layout_kqky, R.id.layout_gmks, R.id.layout_xrbs, R.id.layout_jj,
                R.id.layout_tj, R.id.layout_tfszt, R.id.layout_xhbl, R.id.layout_pfgz};
        for (int tile : tiles) {
            TextView label = home.findViewById(tile);
            assertTrue(label.isShown());
            Screens.clearStarted();
            label.performClick();
            ShiliaoActivity detail = Robolectric.buildActivity(ShiliaoActivity.class, Screens.started()).setup().get();
            TextView name = detail.findViewById(R.id.tv_tizhi_name);
            // The title stays empty until the detail's fetch returns, so a non-empty name marks
            // the load as done.
            StubBackend.waitFor(() -> name.length() > 0);
            assertEquals(label.getText().toString(), name.getText().toString());
        }
    }
}
