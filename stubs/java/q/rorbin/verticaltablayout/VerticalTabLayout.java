/* Stand-in for VerticalTabLayout, written for this project: a scrolling column of tabs that shows the selected tab's fragment in a container. */
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * {@link #setupWithFragment(FragmentManager, int, List, TabAdapter)} makes one tab per adapter
 * position; selecting a tab (tap or {@link #setTabSelected(int)}) shows its fragment in the
 * container and hides the others. The selected tab view is in the selected state, so the adapter's
 * background selector and the title colours follow it.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    private FragmentManager fragmentManager;
    private int containerResid;
    private final List<Fragment> fragments = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupWithFragment(FragmentManager manager, int containerResid, List<Fragment> fragments, TabAdapter adapter) {
        // Fragments of an earlier setup leave the container.
        if (fragmentManager != null && !this.fragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : this.fragments) {
                if (fragment.isAdded()) transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        this.fragmentManager = manager;
        this.containerResid = containerResid;
        this.fragments.clear();
        this.fragments.addAll(fragments);
        selected = -1;
        tabStrip.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        // Each tab is a plain TextView showing only the adapter's title, with no selection
        // indicator drawn. The adapter's getIcon and getBadge are never called here. The library's
        // own tab views also show the icon and badge the adapter returns, and the library draws an
        // indicator beside the selected tab.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding / 2, padding, padding / 2, padding);
            ITabView.TabTitle title = adapter.getTitle(i);
            if (title != null) {
                tab.setText(title.content);
                if (title.colorSelectedRes != 0 && title.colorNormalRes != 0) {
                    tab.setTextColor(new ColorStateList(
                            new int[][]{{android.R.attr.state_selected}, {}},
                            new int[]{ContextCompat.getColor(getContext(), title.colorSelectedRes),
                                    ContextCompat.getColor(getContext(), title.colorNormalRes)}));
                }
            }
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTabSelected(int position) {
        if (position < 0 || position >= tabStrip.getChildCount()) return;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        if (position != selected && fragmentManager != null && position < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (i == position) {
                    if (fragment.isAdded()) transaction.show(fragment);
                    else transaction.add(containerResid, fragment);
                } else if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        selected = position;
    }
}
