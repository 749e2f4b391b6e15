/* Stand-in for VerticalTabLayout's TabAdapter, written for this project: describes the tabs of a VerticalTabLayout. */
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** Drawable resource id of the tab's background (a selector on state_selected), 0 for none. */
    int getBackground(int position);
}
