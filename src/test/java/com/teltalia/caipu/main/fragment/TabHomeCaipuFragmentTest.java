/*
 * Builds Home and switches it to the categories page. The test waits until a root category's tab
 * and one of its sub-category cards have loaded from the stub backend. Clicking another root tab
 * loads that category's own cards. Clicking a leaf row then starts SearchActivity with the leaf's
 * name as the "key" extra.
 */
package com.teltalia.caipu.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.Screens;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.main.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recipe categories: root categories as vertical tabs, sub-category cards, a leaf opening the search. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeCaipuFragmentTest {

    @Test
    public void categoriesLeadToASearch() {
        StubBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Page index 1 is the categories page.
        home.scrollTo(1);
        View root = Screens.root(home);
        StubBackend.waitFor(() -> {
            // Each poll lays the screen out again, so newly loaded views can be found by their
            // text.
            Screens.layout(home);
            return Screens.text(root, "家常菜") != null && Screens.text(root, "番茄炒蛋") != null;
        });
        assertNotNull(Screens.text(root, "食材"));                     // another root category's tab
        assertNotNull(Screens.text(root, "汤粥"));                     // another card of 菜式

        // the tab of another root category shows its own cards
        Screens.text(root, "食材").performClick();
        StubBackend.waitFor(() -> {
            Screens.layout(home);
            return Screens.text(root, "蔬菜") != null;
        });
        // Clears earlier intents, so started() returns the one from the leaf's click.
        Screens.clearStarted();
        // The click goes to the row holding the text, not to the text view itself.
        Screens.row(Screens.text(root, "西兰花")).performClick();
        Intent search = Screens.started();
        assertEquals(SearchActivity.class.getName(), Screens.screen(search));
        assertEquals("西兰花", search.getStringExtra("key"));
    }
}
