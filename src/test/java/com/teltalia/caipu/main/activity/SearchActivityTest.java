/*
 * Exercises the search screen against the stub backend: hot keywords shown on opening, the hint
 * for an empty keyword, suggestions as text is typed, and results headed by an ingredient banner
 * that opens a web page. A second test seeds the search history through the manager before opening
 * the page, then checks how much of it is shown and that clearing needs a confirmation. Lists fill
 * asynchronously, so the test lays the screen out and polls until the expected rows exist.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.Screens;
import com.teltalia.caipu.main.view.IngredientBannerView;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.main.interfaces.ISearchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search: hot keywords, suggestions while typing, results with the ingredient banner, history, empty keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typeSearchAndOpenTheIngredient() {
        StubBackend.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        View root = Screens.root(search);
        // Hot keywords come from the backend, so the page is usable only once a chip shows.
        StubBackend.waitFor(() -> Screens.text(root, "番茄炒蛋") != null);  // a hot keyword chip

        // an empty keyword is refused with a hint
        search.findViewById(R.id.iv_search).performClick();
        // The empty keyword is refused locally, so the toast is there without waiting.
        assertEquals("请输入菜谱名称", ShadowToast.getTextOfLatestToast());

        // suggestions while typing
        ((EditText) search.findViewById(R.id.et_keyword)).setText("番茄");
        RecyclerView suggestions = search.findViewById(R.id.rv_search_key_result);
        // Suggestions are fetched as the text changes; the adapter gains items before any row is
        // laid out.
        StubBackend.waitFor(() -> suggestions.getAdapter().getItemCount() > 0);
        // Laying out binds the suggestion rows so their texts can be found.
        Screens.layout(search);
        assertNotNull(Screens.text(suggestions, "番茄炒蛋"));

        // results: the ingredient banner above a grid of recipes
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView results = search.findViewById(R.id.rv_search_cookbook);
        StubBackend.waitFor(() -> {
            // Each poll lays the screen out again so newly arrived result rows get views.
            Screens.layout(search);
            return !Screens.all(results, IngredientBannerView.class).isEmpty() && Screens.containing(results, "番茄炒蛋") != null;
        });
        // Earlier starts are dropped so the next started intent is the banner's.
        Screens.clearStarted();
        Screens.all(results, IngredientBannerView.class).get(0).performClick();
        Intent page = Screens.started();
        assertEquals(WebBrowserActivity.class.getName(), Screens.screen(page));
        // The ingredient page's URL carries the typed keyword as its name.
        assertTrue(page.getStringExtra(WebBrowserActivity.STRING_EXTRA_URL).contains("name=番茄"));
    }

    @Test
    public void historyIsKeptCappedAndClearedAfterConfirm() {
        StubBackend.start();
        ISearchManager searches = ManagerFactory.instance(MainApplication.$).createSearchManager();
        // Thirteen keys are stored, from 词1 to 词13, 词13 being the last added.
        for (int i = 1; i <= 13; i++) {
            searches.addHistorySearchKey("词" + i);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        View history = search.findViewById(R.id.wl_history_search_key);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history_key_box).getVisibility());
        // Of the 13 keys the history view holds 11 children, with 词13 shown and the older 词2 left
        // out.
        assertEquals(11, ((android.view.ViewGroup) history).getChildCount());
        assertNotNull(Screens.text(history, "词13"));
        assertNull(Screens.text(history, "词2"));

        search.findViewById(R.id.iv_clear_history_search_key).performClick();
        // Tapping clear alone only asks; the history box stays until the dialog is confirmed.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history_key_box).getVisibility());
        Screens.confirm();
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_key_box).getVisibility());
        // Confirming empties both the visible box and the stored history.
        assertTrue(searches.getHistorySearchKey().isEmpty());
    }
}
