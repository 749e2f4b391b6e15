/*
 * Shows TabHomeTuijianFragment in the test host activity against the stub backend. The test waits
 * until the card adapter and the 忌 text are set, then checks the header and the intent behind the
 * 宜/忌 box. A click on the front card must open that card's recipe by id. Swiping through every
 * card but the last must make the fragment swap in a new card list, whose first title then appears
 * in front.
 */
package com.teltalia.caipu.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huxq17.swipecardsview.SwipeCardsView;
import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.Screens;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.main.activity.YijiActivity;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.YijiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 4.1b The older recommendations page: date and weather, 宜/忌 opening YijiActivity, a card deck reloading at its last card. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeTuijianFragmentTest {

    /**
     * Reads a view's text by id; an id that is missing or not a TextView fails the test with an
     * exception.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds a rightward drag at the deck's mid-height: down at x 500, moves to 700 and 1000, and
     * up at 1000. Every event carries the same time t. The action is stored as a float in each
     * pair and cast back to int, which is exact for DOWN 0, UP 1 and MOVE 2.
     */
    static void swipe(SwipeCardsView deck) {
        long t = SystemClock.uptimeMillis();
        float y = deck.getHeight() / 2f;
        for (float[] at : new float[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_MOVE, 1000},
                {MotionEvent.ACTION_UP, 1000}}) {
            MotionEvent e = MotionEvent.obtain(t, t, (int) at[0], at[1], y, 0);
            deck.dispatchTouchEvent(e);
            // Returns each event to MotionEvent's pool once it has been dispatched.
            e.recycle();
        }
    }

    @Test
    public void headerYijiAndDeck() {
        StubBackend.start();
        TabHomeTuijianFragment tab = new TabHomeTuijianFragment();
        FragmentHostActivity host = FragmentHostActivity.show(tab);
        View root = Screens.root(host);
        // The fragment's cardAdapter is read directly; it is set only after the cards load, and
        // tv_ji fills when the 宜/忌 data arrives.
        StubBackend.waitFor(() -> tab.cardAdapter != null && ((TextView) host.findViewById(R.id.tv_ji)).length() > 0);
        // A layout pass gives the deck its children before they are read.
        Screens.layout(host);
        assertEquals("早睡早起", text(root, R.id.tv_yi));
        assertEquals("暴饮暴食", text(root, R.id.tv_ji));
        assertTrue(text(root, R.id.tv_date).contains("年"));
        assertTrue(text(root, R.id.tv_address).length() > 0);
        assertTrue(text(root, R.id.tv_jieqi).length() > 0);

        // 宜/忌 opens the day's page with what the header shows
        Screens.clearStarted();
        host.findViewById(R.id.ll_yiji_box).performClick();
        Intent yiji = Screens.started();
        assertEquals(YijiActivity.class.getName(), Screens.screen(yiji));
        // The "model" extra is the same YijiModel the header shows, so its 宜 title matches tv_yi.
        assertEquals("早睡早起", ((YijiModel) yiji.getSerializableExtra("model")).getYi().getTitle());

        // the front card opens its recipe
        SwipeCardsView deck = host.findViewById(R.id.swip_cards_view);
        List<CookBookModel> first = tab.cardAdapter.getCards();
        // The front card is the deck's last child, the one drawn on top.
        View front = deck.getChildAt(deck.getChildCount() - 1);
        assertEquals(first.get(0).getTitle(), text(front, R.id.tv_name));
        front.performClick();
        Intent recipe = Screens.started();
        assertEquals(CookBookActivity.class.getName(), Screens.screen(recipe));
        assertEquals(first.get(0).getId(), recipe.getIntExtra("id", 0));

        // swiped to the last card, the deck loads a fresh one
        for (int i = 1; i < first.size(); i++) {
            swipe(deck);
            String next = first.get(i).getTitle();
            // The list is compared by reference, so only a replaced list object counts as a
            // reload.
            StubBackend.waitFor(() -> tab.cardAdapter.getCards() != first
                    || text(deck.getChildAt(deck.getChildCount() - 1), R.id.tv_name).equals(next));
        }
        StubBackend.waitFor(() -> tab.cardAdapter.getCards() != first);
        List<CookBookModel> fresh = tab.cardAdapter.getCards();
        // Different objects, not different contents, are what this checks.
        assertNotSame(first, fresh);
        Screens.layout(host);
        // After a new layout pass, the front card must show the new list's first title.
        StubBackend.waitFor(() -> text(deck.getChildAt(deck.getChildCount() - 1), R.id.tv_name).equals(fresh.get(0).getTitle()));
    }
}
