/*
 * Shows a vertical list that first holds a hot list loaded for the fragment's meal type and then
 * paged search results once search is called. onInit requests the hot list and attaches its
 * adapter when the request succeeds. The first search call builds a refresh manager whose
 * pull-to-refresh and load-more callbacks call search again with the last stored key and meal
 * type. setDay sends the day to whichever adapters exist, and mDay is applied to later ones as
 * they are created.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.YinshiAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

public class YinShiSearchListFragment extends BaseFragment {
    int mType = 0;
    public static final int TypeSearch = 0;
    public static final int TypeRecomment = 1;
    public static final int TypeHistory = 2;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;
    YinshiAdapter hot;

    MQRefreshManager<YinshiAdapter> refreshManager;

    /**
     * Meal type used for the hot request and set on both adapters; search requests use
     * currMealType instead.
     */
    int mMealType=0;
    String mDay;

    /**
     * The arguments go straight into fields, so they are in place before onInit reads mMealType
     * and mDay.
     */
    public static YinShiSearchListFragment instance(int type,int mealType,String day)
    {
        YinShiSearchListFragment yinShiSearchListFragment = new YinShiSearchListFragment();
        yinShiSearchListFragment.mType = type;
        yinShiSearchListFragment.mDay = day;
        yinShiSearchListFragment.mMealType = mealType;
        return yinShiSearchListFragment;
    }

    /**
     * Before the first search there is no refresh manager yet. The day is then kept in mDay, passed
     * to the hot list, and given to the search adapter when it is created.
     */
    public void setDay(String day)
    {
        mDay=day;
        if(hot!=null)
        {
            hot.setDay(day);
        }
        if(refreshManager!=null)
        {
            refreshManager.getAdapter().setDay(day);
        }
    }

    @Override
    public void onInit(MQElement element)
    {
        rv_list.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        hot = new YinshiAdapter($);
        // The loading overlay is closed in the callback whether the request succeeds or fails.
        getBaseMainActivity().openLoading();
        ManagerFactory.instance($).createSearchManager().hotYinshi(mMealType, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult data)
            {
                getBaseMainActivity().closeLoading();
                if (data.isSuccess()) {
                    hot.setMealType(mMealType);
                    // The day is read when the result arrives, so a setDay call made while the
                    // request was running is still applied.
                    hot.setDay(mDay);
                    hot.setDataSource(data.getResult(List.class));
                    // The adapter is attached only on success; after a failure the list shows
                    // nothing until a search fills it.
                    rv_list.toMQRecycleView().setAdapter(hot);
                } else {
                    $.toast(data.getMessage());
                }
            }
        });
    }

    @Override
    public int onLayout()
    {
        return R.layout.fragment_yinshi_search_list;
    }

    /**
     * Last query and meal type, kept so the refresh and load-more callbacks repeat the same
     * search.
     */
    String currKey = "";
    int currMealType = 0;

    /**
     * loading decides whether the overlay opens and closes; refresh true starts again at page 1,
     * false asks for the refresh manager's current page.
     */
    public void search(final String str, final int mealType, final boolean loading, final boolean refresh)
    {
        if (loading) {
            getBaseMainActivity().openLoading();
        }
        currKey = str;
        currMealType = mealType;
        // Built lazily on the first search, over rv_list with pages of 20 items.
        if (refreshManager == null) {
            rv_list.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
            refreshManager = $.createRefreshManager(YinshiAdapter.class, rv_list, 20, new MQRefreshManager.MQRefreshListener() {
                @Override
                public void onRefresh(MQRefreshManager mqRefreshManager) {
                    search(currKey,currMealType,false,true);
                }

                @Override
                public void onLoadMore(MQRefreshManager mqRefreshManager) {
                    search(currKey,currMealType,false,false);
                }
            });
            // The adapter gets the fragment's mMealType, not the mealType passed to this search.
            refreshManager.getAdapter().setMealType(mMealType);
            refreshManager.getAdapter().setDay(mDay);
        }
        if (refresh) {
            // For example, a pull-to-refresh calls search with refresh true, so the request asks
            // for page 1 with page size 20.
            refreshManager.setPage(1);
        }
        ManagerFactory.instance($).createSearchManager().searchYinshi(currKey,currMealType,refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult data) {
                // Closed only when it was opened above, so background refreshes leave the overlay
                // alone.
                if (loading) {
                    getBaseMainActivity().closeLoading();
                }
                if (data.isSuccess()) {
                    // The refresh flag tells the manager whether this result is a reload or
                    // another page.
                    refreshManager.loadData(refresh, data.getResult(List.class));
                } else {
                    $.toast(data.getMessage());
                }
            }
        });
    }

}
