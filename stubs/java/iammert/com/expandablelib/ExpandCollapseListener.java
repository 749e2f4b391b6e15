/* Stand-in for expandablelib's ExpandCollapseListener, written for this project: hears a section of an ExpandableLayout opening or closing. */
package iammert.com.expandablelib;

import android.view.View;

public interface ExpandCollapseListener {

    interface ExpandListener<P> {
        /** @param view the section's parent view */
        void onExpanded(int parentIndex, P parent, View view);
    }

    interface CollapseListener<P> {
        /** @param view the section's parent view */
        void onCollapsed(int parentIndex, P parent, View view);
    }
}
