/*
 * Fills a vertical tab layout with one tab per category from the category manager. Each tab is
 * backed by a CategoryCardFragment that holds that category's sublist and is shown in
 * fragment_container. onInit opens the host's loading, places the search bar, starts the category
 * fetch and wires the search tap. The async result builds the title and fragment lists index by
 * index, hands them to the tab layout and closes the loading.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v4.app.Fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.activity.SearchActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICategoryManager;
import com.teltalia.caipu.model.response.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class TabHomeCaipuFragment extends BaseTabFragment {

    ICategoryManager postManager;
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @MQBindElement(R.id.tablayout_main)
    MQElement tlMain;
    @MQBindElement(R.id.layout_search)
    MQElement layout_search;

    @Override
    public int onLayout() {
        return R.layout.fragment_tabhome_caipu;
    }

    @Override
    public void onInit(MQElement element) {
        // Opened here and closed only at the end of the category result, whether or not it
        // succeeded.
        getBaseMainActivity().openLoading();
        // The top margin is the status bar height plus $.px(10.0F), which keeps the search bar
        // clear of the status bar.
        layout_search.marginTop($.statusHeight() + $.px(10.0F));

        this.postManager = ManagerFactory.instance($).createCategoryManager();

        loadRootCategories();

        layout_search.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                SearchActivity.open($);
            }
        });
    }

    private void loadRootCategories() {
        // Called only from onInit. On success both lists are rebuilt from scratch, so tabs from an
        // earlier result are not kept.
        postManager.getAllCategory(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    mTitles = new ArrayList<>();
                    mFragments = new ArrayList<>();
                    List<CategoryModel> categoryModels = ((List<CategoryModel>) result.getResult());
                    for (CategoryModel categoryModel : categoryModels) {

                        CategoryCardFragment fragment = new CategoryCardFragment();
                        // Receives the category's getParent_id list, which becomes that card's
                        // subcategory rows.
                        fragment.setParentId(categoryModel.getParent_id());
                        mFragments.add(fragment);
                        // Titles and fragments are appended in step, so index i in mTitles names
                        // the fragment at index i; for example, three categories give three tabs.
                        mTitles.add(categoryModel.getName());
                    }


                    VerticalTabLayout tabLayout = (VerticalTabLayout) tlMain.toView();
                    // The adapter reads the fields mFragments and mTitles each time it is asked,
                    // so getCount and getTitle stay matched to the lists built above.
                    tabLayout.setupWithFragment(getFragmentManager(), R.id.fragment_container, mFragments, new TabAdapter() {
                        @Override
                        public int getCount() {
                            return mFragments.size();
                        }

                        @Override
                        public ITabView.TabTitle getTitle(int position) {
                            return new ITabView.TabTitle.Builder()
                                    .setContent(mTitles.get(position))
                                    .setTextColor(R.color.colorCategoryTitleSel, R.color.colorCategoryTitleNor)
                                    .build();
                        }

                        @Override
                        public int getBackground(int position) {
                            // Every tab uses the same selector background, and no tab has a badge
                            // or icon.
                            return R.drawable.selector_category_indicator;
                        }

                        @Override
                        public ITabView.TabBadge getBadge(int position) {
                            return null;
                        }

                        @Override
                        public ITabView.TabIcon getIcon(int position) {
                            return null;
                        }
                    });

                    // The first tab is selected right after setup, so a card shows without a tap.
                    tabLayout.setTabSelected(0);
                } else {
                    $.toast(result.getMessage());
                }
                // Sits outside the if/else, so the loading closes on both success and failure.
                getBaseMainActivity().closeLoading();
            }
        });
    }

    /**
     * Hides the nav bar on the first visit and on every return, since other tabs, such as the
     * community tab, show it.
     */
    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        getBaseMainActivity().hideNavBar();
    }

    @Override
    public void onUserVisible() {
        // super is BaseTabFragment's, so the rating check runs before the nav bar is hidden.
        super.onUserVisible();
        getBaseMainActivity().hideNavBar();
    }

}
