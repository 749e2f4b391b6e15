/*
 * Adds a taste preference through the ingredient search, removes two, saves, and checks what is
 * stored locally and on the server. The tiles helper finds the KouWeiFragment for a tab and lays
 * its list out again on each call, so child index equals adapter position. The last tile is always
 * the 添加 action, which opens the search with type 3. Main-looper idles let results and removals
 * reach the list before tiles are read again.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.fragment.KouWeiFragment;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Taste preferences: the 偏好 and 忌口 tiles, adding through the ingredient search, removing, saving. */
@RunWith(RobolectricTestRunner.class)
public class KouweiActivityTest {

    /**
     * Tab n is the n-th KouWeiFragment in the fragment manager's order. This returns null until
     * that fragment has a view, which the first wait relies on.
     */
    private static RecyclerView tiles(KouweiActivity page, int tab) {
        Fragment fragment = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KouWeiFragment).skip(tab).findFirst().orElse(null);
        if (fragment == null || fragment.getView() == null) {
            return null;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.rv_kouwei);
        // A 1080-wide pass with up to 4000 height lays out every tile, so getChildAt can reach any
        // row by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void addRemoveAndSave() {
        StubBackend.signIn();
        KouweiActivity page = Robolectric.buildActivity(KouweiActivity.class).setup().get();
        // Waits for both tabs, and for at least one real tile besides 添加 on the first tab.
        StubBackend.waitFor(() -> tiles(page, 1) != null && tiles(page, 0).getChildCount() > 1);
        RecyclerView liked = tiles(page, 0);
        int count = liked.getAdapter().getItemCount();
        assertEquals("添加", title(liked, count - 1));
        String removed = title(liked, 0);

        // Tapping 添加 starts the ingredient search, which the test runs itself from the captured
        // Intent.
        liked.getChildAt(count - 1).findViewById(R.id.rl_action).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(3, search.getIntExtra("type", 0));
        SearchIngredientsActivity picker = Robolectric.buildActivity(SearchIngredientsActivity.class, search).setup().get();
        RecyclerView found = picker.findViewById(R.id.rv_search_result);
        StubBackend.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        // Lays out the results so their rows exist as children before they are read.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        found.layout(0, 0, 1080, found.getMeasuredHeight());
        // a food not yet among the tiles
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(title(liked, i));
        }
        // Taps the first result whose name is not already a tile, so the add really adds one.
        for (int i = 0; i < found.getChildCount(); i++) {
            if (!names.contains(((TextView) found.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                found.getChildAt(i).performClick();
                break;
            }
        }
        assertTrue(picker.isFinishing());
        // Idling the main looper delivers the picked food back to the page before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        liked = tiles(page, 0);
        String added = title(liked, count - 1);
        // The new tile takes the old 添加 slot, and 添加 moves one place down.
        assertEquals("添加", title(liked, count));

        liked.getChildAt(0).findViewById(R.id.iv_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One add and one removal leave the item count where it started.
        assertEquals(count, tiles(page, 0).getAdapter().getItemCount());
        // a second removal takes the tapped tile off the screen, not another one
        liked = tiles(page, 0);
        String next = title(liked, 0);
        String stays = title(liked, 1);
        liked.getChildAt(0).findViewById(R.id.iv_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 moves up to row 0, so the tapped tile is the one that went.
        assertEquals(stays, title(tiles(page, 0), 0));

        page.findViewById(R.id.tv_save).performClick();
        StubBackend.waitFor(page::isFinishing);
        // The stored preference string holds each name in double quotes, so a quoted match avoids
        // hits on part of a name.
        String kept = UserBaseInfoManager.instance(MainApplication.$).getCurrent().getPiankou();
        assertTrue(kept, kept.contains("\"" + added + "\""));
        assertFalse(kept, kept.contains("\"" + removed + "\""));
        assertFalse(kept, kept.contains("\"" + next + "\""));
        IUserAuthManager auth = ManagerFactory.instance(MainApplication.$).createUserAuthManager();
        boolean[] done = new boolean[1];
        // Fetching the user info again shows that the server's copy matches the local one.
        auth.updateUserInfo(r -> done[0] = true);
        StubBackend.waitFor(() -> done[0]);
        assertEquals(kept, auth.getUserInfo().getInfo().getPiankou());
    }
}
