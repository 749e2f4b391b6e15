/*
 * Tests paging in MQRefreshManager as the list screens use it, with a real MQRecyclerView inside
 * an MQRefreshLayout on a LoginActivity. The listener answers each refresh or load-more request at
 * once with loadData, taking the page from a fixed list at index getPage() - 1. The page size
 * passed in is 2. A page shorter than that marks the manager done, and later loadMore calls no
 * longer reach the listener. A refresh afterwards replaces the data with page 1 and clears the
 * done state.
 */
package m.query.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.main.activity.LoginActivity;
import com.teltalia.community.main.adapter.UserItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.query.main.MQManager;
import m.query.widget.base.MQRecyclerView;
import m.query.widget.refresh.MQRefreshLayout;

/** Paging as the list screens use it: the listener answers each page with loadData, a short page ends the list. */
@RunWith(RobolectricTestRunner.class)
public class MQRefreshRecycleManagerTest {

    @Test
    public void pagesUntilAShortPageAndRefreshStartsOver() {
        // LoginActivity only hosts the views. Its own content is replaced below.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MQManager $ = MQManager.instence(activity);
        MQRefreshLayout refreshLayout = new MQRefreshLayout(activity);
        MQRecyclerView list = new MQRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.addView(list);
        // The refresh layout wraps the list and becomes the activity's content, so the list is
        // attached to a window.
        activity.setContentView(refreshLayout);

        // Pages of sizes 2, 2 and 1. With a page size of 2, the third page is short.
        List<List<Object>> pages = Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c", "d"), Arrays.asList((Object) "e"));
        List<Integer> asked = new ArrayList<>();
        MQRefreshManager<UserItemAdapter> manager = $.createRefreshManager(UserItemAdapter.class, $.element(list), 2,
                new MQRefreshManager.MQRefreshListener() {
                    @Override
                    public void onRefresh(MQRefreshManager m) {
                        asked.add(m.getPage());
                        // Inside the listener, getPage() is the page asked for, starting at 1. So
                        // page 1 maps to index 0.
                        m.loadData(true, pages.get(m.getPage() - 1));
                    }

                    @Override
                    public void onLoadMore(MQRefreshManager m) {
                        asked.add(m.getPage());
                        m.loadData(false, pages.get(m.getPage() - 1));
                    }
                });

        manager.refresh();
        manager.loadMore();
        // refresh gives a,b and one loadMore appends c,d. Both pages were full, so the list is not
        // done.
        assertEquals(Arrays.asList("a", "b", "c", "d"), manager.getData());
        assertFalse(manager.isDone());
        manager.loadMore();
        // The first loadMore gets page 3 ("e"), which is short and ends the list. The second does
        // not call the listener, so asked stays [1, 2, 3].
        manager.loadMore();
        // The adapter holds all five items from the three pages.
        assertEquals(5, manager.getAdapter().getAdapterItemCount());
        assertTrue(manager.isDone());
        assertEquals(Arrays.asList(1, 2, 3), asked);

        manager.refresh();
        assertEquals(Arrays.asList("a", "b"), manager.getData());
        // The page reads 2 after a refresh: onRefresh saw page 1, so after loadData it points at
        // the next page to ask for.
        assertEquals(2, manager.getPage());
        assertFalse(manager.isDone());
    }
}
