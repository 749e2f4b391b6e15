/*
 * Signs in through StubBackend, sets up server data with the app's own managers, and then opens
 * MyCookBookActivity on a chosen tab. The tab helper reads the rv_my_create list of the fragment
 * at a given index; by the calls below, index 1 is the created tab and index 0 is the collection
 * tab. Rows are counted by their tv_title view, so headers and footers are left out. The delete
 * test removes one cookbook on the server behind the screen's back, so the screen's last delete is
 * refused and that row must remain.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.MakingSupport.answer;
import static com.teltalia.caipu.main.activity.MakingSupport.click;
import static com.teltalia.caipu.main.activity.MakingSupport.rows;
import static com.teltalia.caipu.main.activity.MakingSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.model.response.CookBookModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import m.query.widget.tab.MQTabBarLayout;

/** My cookbooks: the created tab (list, edit, delete with the server's answer) and the collection tab. */
@RunWith(RobolectricTestRunner.class)
public class MyCookBookActivityTest {

    /**
     * The index is the position of the fragment in the tab bar; a fragment's getView is null until
     * its view is created, so this is called only after setup.
     */
    static View tab(MyCookBookActivity a, int tab) {
        MQTabBarLayout bar = a.findViewById(R.id.tl_main);
        return bar.getFragments().get(tab).getView().findViewById(R.id.rv_my_create);
    }

    /**
     * MakingSupport.rows lays the list out again on every call, so the count reflects the
     * adapter's latest data.
     */
    static int count(MyCookBookActivity a, int tab) {
        return rows(tab(a, tab), R.id.tv_title).size();
    }

    /**
     * The "default_tab" extra chooses which tab is shown first.
     */
    static MyCookBookActivity open(int tab) {
        Intent intent = new Intent(MainApplication.$.getContext(), MyCookBookActivity.class).putExtra("default_tab", tab);
        return Robolectric.buildActivity(MyCookBookActivity.class, intent).setup().get();
    }

    @Test
    public void createdTabEditsAndDeletesOnlyWhatTheServerDeleted() {
        StubBackend.signIn();
        MakingSupport.publish("甲菜");
        MakingSupport.publish("乙菜");
        MakingSupport.publish("丙菜");
        MyCookBookActivity a = open(MyCookBookActivity.TabCreate);
        // The list is filled asynchronously, so the wait polls until all three rows are present.
        StubBackend.waitFor(() -> count(a, 1) == 3);
        // Newest first: 丙菜, published last, is row 0, so the order is 丙菜, 乙菜, 甲菜.
        assertEquals("丙菜", text(tab(a, 1), 0, R.id.tv_title));

        // Row 1 is 乙菜; its edit icon starts CreateActivity with the cookbook passed in the
        // serializable "model" extra.
        click(tab(a, 1), 1, R.id.tv_title, R.id.iv_action_edit);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("乙菜", ((CookBookModel) edit.getSerializableExtra("model")).getTitle());

        // 甲菜 is deleted elsewhere first
        AsyncManagerResult[] r = new AsyncManagerResult[1];
        // Index 2 of the server list is 甲菜, the oldest; deleting it through the manager leaves the
        // screen's list unchanged.
        ManagerFactory.instance(MainApplication.$).createCookBookManager().delete(MakingSupport.mine().get(2), x -> r[0] = x);
        StubBackend.waitFor(() -> r[0] != null);
        // Each pass deletes the top row. left goes 2 and then 1, and 甲菜 stays at the bottom, at
        // row index left - 1, which is 1 and then 0.
        for (int row = 0; row < 2; row++) {
            int left = 2 - row;
            click(tab(a, 1), 0, R.id.tv_title, R.id.iv_action_del);
            answer(true);
            StubBackend.waitFor(() -> count(a, 1) == left);
            assertEquals("甲菜", text(tab(a, 1), left - 1, R.id.tv_title));
        }
        // the server refuses the last one: its row stays
        click(tab(a, 1), 0, R.id.tv_title, R.id.iv_action_del);
        answer(true);
        // The refusal is reported as a toast after the server answers, so the toast is polled.
        StubBackend.waitFor(() -> "菜谱不存在".equals(MakingSupport.toast()));
        assertEquals(1, count(a, 1));
        // The server now holds none of these cookbooks, yet the screen keeps the refused row,
        // since its list only shrinks after a delete succeeds.
        assertEquals(0, MakingSupport.mine().size());
    }

    @Test
    public void collectionTabListsCollectedCookbooksAndUncollects() {
        StubBackend.signIn();
        AsyncManagerResult[] r = new AsyncManagerResult[1];
        // Collects id 101 and then id 203, and the collection tab must list only 101.
        ManagerFactory.instance(MainApplication.$).createCollectionManager().add("101", x -> r[0] = x);
        StubBackend.waitFor(() -> r[0] != null);
        // a post collected in the community is no collected cookbook
        r[0] = null;
        ManagerFactory.instance(MainApplication.$).createCollectionManager().add("203", x -> r[0] = x);
        StubBackend.waitFor(() -> r[0] != null);
        MyCookBookActivity a = open(MyCookBookActivity.TabCollection);
        StubBackend.waitFor(() -> count(a, 0) == 1);
        assertEquals("番茄炒蛋", text(tab(a, 0), 0, R.id.tv_title));

        click(tab(a, 0), 0, R.id.tv_title, R.id.iv_action_del);
        answer(true);
        StubBackend.waitFor(() -> count(a, 0) == 0);
        // Cleared again so the wait reads the answer to exist, not the answer to the earlier add.
        r[0] = null;
        ManagerFactory.instance(MainApplication.$).createCollectionManager().exist("101", x -> r[0] = x);
        StubBackend.waitFor(() -> r[0] != null);
        // After the screen has uncollected it, the server reports 101 as no longer collected.
        assertEquals(false, r[0].getResult());
    }
}
