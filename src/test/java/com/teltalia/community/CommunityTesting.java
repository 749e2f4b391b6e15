package com.teltalia.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.community.manager.interfaces.ICommnuityManager;
import com.teltalia.community.model.ArticleModel;
import com.teltalia.community.model.CommentModel;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.query.widget.tab.MQTabBarLayout;

/** Test support for the community screens: lays a screen out, reads what it shows, makes posts and comments. */
public final class CommunityTesting {

    private CommunityTesting() {
    }

    /** Measures and lays out the window, so that lists make their rows. */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /** The texts shown by the activity, one a line, after a layout pass. */
    public static String shown(Activity activity) {
        StringBuilder b = new StringBuilder();
        text(layout(activity), b);
        return b.toString();
    }

    /** The home screen on the tab, as the user opens it; what it started on its own start is set aside. */
    public static HomeActivity home(int tab) {
        StubBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the first-run health form
        }
        ((MQTabBarLayout) home.findViewById(R.id.tab_bar_main)).setCurrentItem(tab);
        layout(home);
        return home;
    }

    /** Every view under root with the id, in tree order. */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    /** The innermost shown view of the activity with the id whose texts contain the given text. */
    public static View withText(Activity activity, int id, String text) {
        View found = null;
        for (View v : all(layout(activity), id)) {
            StringBuilder b = new StringBuilder();
            text(v, b);
            if (v.isShown() && b.toString().contains(text)) {
                found = v;
            }
        }
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        return found;
    }

    /** The view with the id in the list row (a child of a RecyclerView) that shows the text. */
    public static View inRow(Activity activity, String text, int id) {
        for (View v : all(layout(activity), id)) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            StringBuilder b = new StringBuilder();
            text(row, b);
            if (row.getParent() != null && b.toString().contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    private static void text(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                text(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    static ICommnuityManager community() {
        return ManagerFactory.instance(MainApplication.$).createCommnuityManager();
    }

    static AsyncManagerResult await(java.util.function.Consumer<com.teltalia.caipu.manager.async.listeners.AsyncManagerListener> call) {
        AsyncManagerResult[] result = new AsyncManagerResult[1];
        call.accept(r -> result[0] = r);
        StubBackend.waitFor(() -> result[0] != null);
        if (!result[0].isSuccess()) {
            throw new AssertionError(result[0].getMessage());
        }
        return result[0];
    }

    /** Posts the text in the categories as the signed-in user; returns the new post's id. */
    public static int newPost(String content, Integer... cates) {
        await(l -> community().createPost(content, "", Arrays.asList(cates), l));
        return mine().get(0).getId();
    }

    /** The signed-in user's posts, newest first. */
    public static List<ArticleModel> mine() {
        return await(l -> community().myCreate(1, size(), l)).getResult(List.class);
    }

    /** Comments on the post as the signed-in user. */
    public static void comment(int postId, int toUid, int parent, String content) {
        await(l -> community().createComment(postId, toUid, parent, content, l));
    }

    /** Each read of the server's state asks a page size of its own, so the app's one-second HTTP cache never answers it. */
    private static int reads;

    static int size() {
        return 100 + reads++;
    }

    /** The feed of the category ("" for all) or of one user. */
    public static List<ArticleModel> feed(int uid, String cates) {
        return await(l -> community().articles(uid, cates, 1, size(), l)).getResult(List.class);
    }

    /** Logs in again as an account that StubBackend.signIn made. */
    public static void logIn(String phone) {
        await(l -> ManagerFactory.instance(MainApplication.$).createUserAuthManager().auth(phone, "secret1", l));
    }

    /** The replies to the signed-in user. */
    public static List<CommentModel> replies() {
        return await(l -> community().reply(1, size(), l)).getResult(List.class);
    }

    /** The signed-in user's collected posts. */
    public static List<ArticleModel> collected() {
        return await(l -> community().myCollect(1, size(), l)).getResult(List.class);
    }

    /** The signed-in user's id. */
    public static int me() {
        return ManagerFactory.instance(MainApplication.$).createUserAuthManager().getUserInfo().getId();
    }
}
