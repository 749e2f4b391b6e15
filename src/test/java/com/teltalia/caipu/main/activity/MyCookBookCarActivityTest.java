/*
 * Adds recipes 106 and 107 to the cookbook car from their recipe screens, follows the confirmation
 * to the car screen, and checks its list, the merged ingredient tab, removal and clearing against
 * ICookBookCarManager, the store behind the car. Screens.layout runs before views are looked up,
 * so the rows the lists create are present. A row is reached from its recipe name's text view by
 * going three parents up.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.Screens;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.main.interfaces.ICookBookCarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import m.query.widget.tab.MQTabBarLayout;

/** The cookbook car: add from recipes, tick ingredients, the merged ingredient tab, remove, clear to the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MyCookBookCarActivityTest {

    @Test
    public void addTickRemoveAndClear() {
        StubBackend.start();
        // Each pass opens a recipe, taps add, empties the started-activity record and then
        // confirms, so after the loop only the intent from the last confirmation is recorded.
        for (int id : new int[]{106, 107}) {
            CookBookActivity recipe = CookBookActivityTest.open(id);
            recipe.findViewById(R.id.ll_add_car).performClick();
            Screens.clearStarted();
            Screens.confirm();                                            // 去看看
        }
        // That intent comes from confirming after the second recipe and must open the car screen.
        Intent open = Screens.started();
        assertEquals(MyCookBookCarActivity.class.getName(), Screens.screen(open));
        MyCookBookCarActivity car = Robolectric.buildActivity(MyCookBookCarActivity.class, open).setup().get();
        View root = Screens.root(car);
        Screens.layout(car);
        // The title counts the recipes, two after both additions.
        assertNotNull(Screens.text(root, "菜篮子（2）"));

        // one row per recipe, newest first, with its cooking time and calories
        TextView name = Screens.text(root, "鲫鱼豆腐汤");
        // Three parents up from the name text is the row that holds the time, the calories and the
        // ingredient list.
        View row = (View) name.getParent().getParent().getParent();
        assertEquals("30分钟", ((TextView) row.findViewById(R.id.tv_shijian)).getText().toString());
        assertTrue(row.findViewById(R.id.tv_shijian).isShown());
        assertTrue(row.findViewById(R.id.tv_reliang).isShown());

        // ticking an ingredient is kept
        ICookBookCarManager store = ManagerFactory.instance(MainApplication.$).createCookBookCarManager();
        ((View) Screens.text(row.findViewById(R.id.rv_liao), "鲫鱼").getParent()).performClick();
        // Recipe 107 is the 鲫鱼豆腐汤 row; ticking its first main ingredient must be saved in the
        // store as ready.
        assertTrue(store.get(107).getMajor().get(0).isReady());

        // the ingredient tab merges what both recipes need
        Screens.all(root, MQTabBarLayout.class).get(0).setCurrentItem(1);
        // The merged tab fills asynchronously; layout runs inside the wait so each poll sees newly
        // bound rows.
        StubBackend.waitFor(() -> {
            Screens.layout(car);
            return Screens.text(root, "2块") != null;
        });
        assertNotNull(Screens.text(root, "2根"));                  // 葱 1根 + 1根

        // remove one recipe
        Screens.all(root, MQTabBarLayout.class).get(0).setCurrentItem(0);
        Screens.layout(car);
        row = (View) Screens.text(root, "鲫鱼豆腐汤").getParent().getParent().getParent();
        // Deleting a row and confirming should leave one recipe, both in the title and in the
        // store.
        row.findViewById(R.id.tv_del).performClick();
        Screens.confirm();
        Screens.layout(car);
        assertNotNull(Screens.text(root, "菜篮子（1）"));
        assertEquals(1, store.getSize());

        // clear all: the empty view
        for (ImageView icon : Screens.all(root, ImageView.class)) {
            // The clear icon is picked out by the resource its drawable was created from, and
            // clicking it opens a confirmation.
            if (icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.nav_icon_clear_dark) {
                icon.performClick();
            }
        }
        Screens.confirm();
        Screens.layout(car);
        assertNotNull(Screens.text(root, "菜篮子（0）"));
        assertNotNull(Screens.text(root, "暂无数据"));
        // After clearing, recipe 106 is no longer in the store either.
        assertFalse(store.exist(106));
    }
}
