package m.query.widget.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import m.query.widget.base.MQFragmentScrollable;

/** The home screen's tab bar switches both the tab strip and the page to the tab asked for. */
@RunWith(RobolectricTestRunner.class)
public class MQTabBarLayoutTest {

    @Test
    public void scrollToShowsTheAskedTab() {
        StubBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(MainApplication.getAppContext(), HomeActivity.class)).setup().get();
        MQTabBarLayout tabBar = home.findViewById(R.id.tab_bar_main);
        StubBackend.waitFor(() -> tabBar.getFragments().size() == 5);

        home.scrollTo(3);
        // asked again while the page is already there: no page change moves the tab strip this time
        home.scrollTo(3);

        assertTrue(title(tabBar, "社区").isSelected());
        assertFalse(title(tabBar, "首页").isSelected());
        assertEquals(3, ((MQFragmentScrollable) home.findViewById(R.id.fs_main)).getCurrentItem());
        assertEquals(3, tabBar.getCurrentPosition());
    }

    static View title(MQTabBarLayout tabBar, String text) {
        ArrayList<View> found = new ArrayList<>();
        tabBar.getTabLayout().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
