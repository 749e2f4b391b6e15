/*
 * Opens the food weight guide with default_tab 1 and checks that the pager starts at index 1 with
 * three tab fragments.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.teltalia.caipu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.query.widget.tab.MQTabBarLayout;

/** The food weight guide opens on the tab asked for; its three tabs are there. */
@RunWith(RobolectricTestRunner.class)
public class FoodGuzhongActivityTest {

    @Test
    public void opensOnTheDefaultTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodGuzhongActivity.class).putExtra("default_tab", 1);
        FoodGuzhongActivity a = Robolectric.buildActivity(FoodGuzhongActivity.class, intent).setup().get();
        ViewPager pages = a.findViewById(R.id.fs_main);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(3, ((MQTabBarLayout) a.findViewById(R.id.tl_main)).getFragments().size());
    }
}
