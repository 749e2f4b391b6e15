/*
 * Turns a pager into a fragment pager: setFragments gives the pager an id, picks a fragment
 * manager and installs an adapter over the given fragments and titles. The three shorter overloads
 * pass null for whatever they omit. The four-argument form fills in the defaults: the host
 * activity's support manager, found by unwrapping the context, and empty lists. Swipe paging can
 * still be switched off through the inherited scroll setting.
 */
package m.query.widget.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * <h2>Fragment 分页</h2>
 * One page per fragment, with optional page titles for a tab strip. Without a FragmentManager the
 * host activity's support manager is used.
 */
public class MQFragmentScrollable extends MQViewPage {

    public MQFragmentScrollable(Context context) {
        super(context);
    }

    public MQFragmentScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragments(List<Fragment> fragments, int viewPagerId) {
        setFragments(null, fragments, null, viewPagerId);
    }

    public void setFragments(List<Fragment> fragments, List<String> titles, int viewPagerId) {
        setFragments(null, fragments, titles, viewPagerId);
    }

    public void setFragments(FragmentManager fragmentManager, List<Fragment> fragments, int viewPagerId) {
        setFragments(fragmentManager, fragments, null, viewPagerId);
    }

    /**
     * @param viewPagerId 分页视图的ID, 为0时不变 (没有ID时自动生成, 页面 Fragment 以此ID为容器)
     */
    public void setFragments(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles, int viewPagerId) {
        // The id must be set before the adapter, because the fragment pager uses the pager's id as
        // the container for its fragments. A nonzero argument replaces any id from XML, and an id
        // is generated only when none exists.
        if (viewPagerId != 0)
            setId(viewPagerId);
        if (getId() == NO_ID)
            setId(generateViewId());
        // activity() must reach a FragmentActivity; if the context chain has none, the cast there
        // throws ClassCastException.
        if (fragmentManager == null)
            fragmentManager = activity().getSupportFragmentManager();

        setAdapter(new MQFragmentAdapter(fragmentManager,
                fragments != null ? fragments : new ArrayList<Fragment>(),
                titles != null ? titles : new ArrayList<String>()));
    }

    /**
     * Unwraps ContextWrapper base contexts until it reaches a FragmentActivity, so a view created
     * with a themed wrapper context still finds its activity.
     */
    FragmentActivity activity() {
        Context context = getContext();
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    /**
     * Pages are kept once created; a missing title reads as "".
     */
    static class MQFragmentAdapter extends FragmentPagerAdapter {

        /**
         * The adapter holds the lists it is given, and the page count follows fragments.size() at
         * the moment it is asked.
         */
        List<Fragment> fragments;
        List<String> titles;

        MQFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There can be fewer titles than fragments: with 3 fragments and titles [A, B], page 2
            // reads as "".
            return position < titles.size() ? titles.get(position) : "";
        }
    }
}
