/*
 * Opens the ingredient picker in its three modes and checks what each lists and what it hands
 * back. open() installs a static listener that records each choice as its text plus whether an
 * image came with it, then builds the page with the mode and optional recipe name. The recipe mode
 * guesses chips from the name, while the taste and seasonal modes hide the guess box and fill a
 * result list from the backend.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.MakingSupport.clickText;
import static com.teltalia.caipu.main.activity.MakingSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ingredient picker: guessed chips for a recipe's ingredients, taste and seasonal lists; the choice handed back. */
@RunWith(RobolectricTestRunner.class)
public class SearchIngredientsActivityTest {

    static SearchIngredientsActivity open(int type, String name, List<String> chosen) {
        // The listener is static, so it must be set before the page is built, and it replaces
        // whatever an earlier test left.
        SearchIngredientsActivity.onSelectIngredientsListener = (id, text, image) -> chosen.add(text + "|" + (image != null));
        Intent intent = new Intent(MainApplication.$.getContext(), SearchIngredientsActivity.class).putExtra("type", type).putExtra("name", name);
        return Robolectric.buildActivity(SearchIngredientsActivity.class, intent).setup().get();
    }

    @Test
    public void guessedChipsForTheRecipeHandBackTheChosenOne() {
        StubBackend.start();
        List<String> chosen = new ArrayList<>();
        SearchIngredientsActivity s = open(SearchIngredientsActivity.Majon, "番茄炒蛋", chosen);
        ViewGroup chips = s.findViewById(R.id.wl_need);
        // Five chips are guessed for 番茄炒蛋, the first being 番茄.
        StubBackend.waitFor(() -> chips.getChildCount() == 5);
        assertEquals("番茄", ((TextView) chips.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
        // Tapping a chip hands back that ingredient with an image and closes the picker.
        clickText(chips, "鸡蛋");
        assertEquals("[鸡蛋|true]", chosen.toString());
        assertTrue(s.isFinishing());
    }

    @Test
    public void tasteAndSeasonPickersListTheirIngredients() {
        StubBackend.start();
        List<String> chosen = new ArrayList<>();
        // The taste mode takes no recipe name and shows no guessed chips.
        SearchIngredientsActivity taste = open(SearchIngredientsActivity.KouweiSearch, null, chosen);
        assertEquals(View.GONE, taste.findViewById(R.id.ll_guess_box).getVisibility());
        StubBackend.waitFor(() -> rows(taste.findViewById(R.id.rv_search_result), R.id.tv_name).size() > 0);
        assertEquals("鸡蛋", MakingSupport.text(taste.findViewById(R.id.rv_search_result), 0, R.id.tv_name));

        // The same list is reused; the taste page handed nothing back, so it ends up holding only
        // the seasonal pick.
        SearchIngredientsActivity season = open(SearchIngredientsActivity.FoodSearch, "", chosen);
        StubBackend.waitFor(() -> rows(season.findViewById(R.id.rv_search_result), R.id.tv_name).size() > 0);
        clickText(season.findViewById(R.id.rv_search_result), "青菜");
        assertEquals("[青菜|true]", chosen.toString());
    }
}
