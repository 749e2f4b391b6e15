/*
 * Checks the drag and swipe rules of SimpleItemTouchHelperCallback on a RecyclerView whose layout
 * manager is swapped between a three-column grid and a vertical list. Drag directions are read
 * from the packed movement flags. A move between two holders of the same view type is forwarded to
 * the adapter's onItemMove, which the test counts in a list. Long-press drag is on and swipe is
 * off.
 */
package com.teltalia.caipu.main.adapter.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The drag rules behind reordering a recipe's steps: grids drag all ways, lists up and down, no cross-type moves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimpleItemTouchHelperCallbackTest {

    /**
     * A view holder over a bare View that also carries a view type number; both holders in the
     * test use type 0.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final int type;
        Holder(int type) { super(new View(RuntimeEnvironment.getApplication())); this.type = type; }
    }

    @Test
    public void dragFlagsFollowTheLayoutAndMovesStayWithinAType() {
        List<String> moves = new ArrayList<>();
        // Only onItemMove records anything, so the size of moves counts how many moves reached the
        // adapter.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(new ItemTouchHelperAdapter() {
            public boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) { moves.add("move"); return true; }
            public void onItemDismiss(int position) { }
            public void onItemUp() { }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        Holder a = new Holder(0), b = new Holder(0);

        list.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        // ItemTouchHelper packs the drag directions into bits 16 to 23 of the flags, so shifting
        // right by 16 leaves them alone: LEFT 4, UP 1, RIGHT 8 and DOWN 2 add up to 15 for the
        // grid.
        int grid = callback.getMovementFlags(list, a) >> 16;
        assertEquals(ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN, grid);
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The same holder under a linear layout gives UP 1 plus DOWN 2, which is 3.
        assertEquals(ItemTouchHelper.UP | ItemTouchHelper.DOWN, callback.getMovementFlags(list, a) >> 16);

        // Both holders have type 0, so the move is let through, and the callback returns the
        // adapter's true.
        assertTrue(callback.onMove(list, a, b));
        assertEquals(1, moves.size());
        assertTrue(callback.isLongPressDragEnabled());
        assertFalse(callback.isItemViewSwipeEnabled());
    }
}
