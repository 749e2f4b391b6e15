/*
 * Signs in and creates a cookbook through the cookbook manager, waiting for the server's success.
 * It then shows UserCookbookFragment for the signed-in user's id and waits for the new row's
 * summary. The empty view must be gone, and a row click must open CookBookActivity with a positive
 * id. For user 2 the empty view shows instead. With the server stopped, one toast reports the
 * failure, and the server is restarted on its old port.
 */
package com.teltalia.caipu.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.Screens;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.model.response.CookBookModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

/** A user's cookbooks: the list of what that user created, a row opening the recipe; the empty view for a user with none. */
@RunWith(RobolectricTestRunner.class)
public class UserCookbookFragmentTest {

    @Test
    public void aUsersCookbooks() {
        StubBackend.signIn();
        // Every shown field is filled, and the ingredient and step lists are empty but not null.
        // The cover URL is built from the caipu.api.host property, so it points at the stub
        // server.
        CookBookModel mine = new CookBookModel(MainApplication.$);
        mine.setCover(System.getProperty("caipu.api.host") + "img/cb101.png");
        mine.setTitle("葱油拌面");
        mine.setSummary("十分钟的快手面");
        mine.setJiqiao("葱油小火慢熬");
        mine.setCraft("拌");
        mine.setTaste("咸鲜");
        mine.setCookingTime("10分钟");
        mine.setCalory("中等热量");
        mine.setMajor(new ArrayList<>());
        mine.setMinor(new ArrayList<>());
        mine.setSteps(new ArrayList<>());
        // A one-element array lets the callback lambda hand its result out; waitFor polls until it
        // is set.
        AsyncManagerResult[] made = new AsyncManagerResult[1];
        ManagerFactory.instance(MainApplication.$).createCookBookManager().create(mine, r -> made[0] = r);
        StubBackend.waitFor(() -> made[0] != null);
        // The result's message is the assertion text, so a failure shows the server's reason.
        assertTrue(made[0].getMessage(), made[0].isSuccess());
        // The list is opened for this id, so the row found must be the recipe just created.
        int uid = ManagerFactory.instance(MainApplication.$).createUserAuthManager().getUserInfo().getId();

        UserCookbookFragment list = UserCookbookFragment.instance(uid);
        FragmentHostActivity host = FragmentHostActivity.show(list);
        View root = Screens.root(host);
        StubBackend.waitFor(() -> {
            Screens.layout(host);
            return Screens.text(root, "十分钟的快手面") != null;
        });
        // tv_no_data stays hidden once rows exist.
        assertEquals(View.GONE, host.findViewById(R.id.tv_no_data).getVisibility());
        Screens.clearStarted();
        Screens.row(Screens.text(root, "十分钟的快手面")).performClick();
        Intent recipe = Screens.started();
        assertEquals(CookBookActivity.class.getName(), Screens.screen(recipe));
        // The recipe's id comes from the server, so only a positive value is required.
        assertTrue(recipe.getIntExtra("id", 0) > 0);
    }

    @Test
    public void noCookbooksShowsTheEmptyView() {
        StubBackend.start();
        // User 2 is expected to have no cookbooks on the freshly started backend.
        UserCookbookFragment list = UserCookbookFragment.instance(2);
        FragmentHostActivity host = FragmentHostActivity.show(list);
        StubBackend.waitFor(() -> host.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // The list view still exists beside the shown empty view.
        assertNotNull(host.findViewById(R.id.rv_article_list));
    }

    @Test
    public void aFailedLoadIsReported() throws Exception {
        StubServer server = StubBackend.start();
        // Stopping the server makes the fragment's load fail.
        server.stop();
        try {
            FragmentHostActivity.show(UserCookbookFragment.instance(2));
            // Exactly one toast: the failure is reported once.
            StubBackend.waitFor(() -> ShadowToast.shownToastCount() == 1);
        } finally {
            // Restarts on the same port even when the wait fails, so later tests reach the server
            // at the address already in use.
            StubServer.start(server.port());
        }
    }
}
