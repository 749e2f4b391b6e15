/*
 * Shows the dish list from ICookBookCarManager.get() in a vertical RecyclerView, with an empty
 * placeholder when the adapter has no rows. The list is reloaded from the manager when the tab
 * becomes visible and when the "update_cookbook_car_cai" event fires. The
 * "update_cookbook_car_empty_view" event only re-checks the placeholder. showEmptyView follows
 * every reload so the placeholder always matches the adapter's size.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.CookBookCarItemAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.main.interfaces.ICookBookCarManager;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQEventManager;

public class TabMyCookBookCarCaiFragment extends BaseFragment {

    @MQBindElement(R.id.rv_my_cookbook)
    ProElement rvMyCookbook;
    /**
     * Set in onInit; onUserVisible and both event listeners dereference this field and the
     * adapter, so onInit must run before them.
     */
    ICookBookCarManager cookBookCarManager;
    CookBookCarItemAdapter cookBookCarItemAdapter;

    @Override
    public void onInit(MQElement savedInstanceState) {
        cookBookCarManager = ManagerFactory.instance($).createCookBookCarManager();
        cookBookCarItemAdapter = new CookBookCarItemAdapter($);
        cookBookCarItemAdapter.setDataSource(cookBookCarManager.get());
        rvMyCookbook.toMQRecycleView().setAdapter(cookBookCarItemAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager($.getContext());
        rvMyCookbook.toMQRecycleView().setLayoutManager(layoutManager);
        // Only registers the placeholder view; whether it is shown is decided by showEmptyView.
        rvMyCookbook.toMQRecycleView().setEmptyView($.layoutInflateResId(R.layout.view_empty_data).toView());
        showEmptyView();
        $.setEvent("update_cookbook_car_cai", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                cookBookCarItemAdapter.setDataSource(cookBookCarManager.get());
                // A full notify is needed because the whole data source was swapped, not single
                // rows.
                cookBookCarItemAdapter.notifyDataSetChanged();
                showEmptyView();
            }
        });
        $.setEvent("update_cookbook_car_empty_view", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                showEmptyView();
            }
        });
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        cookBookCarItemAdapter.setDataSource(cookBookCarManager.get());
        cookBookCarItemAdapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Hides the placeholder while off screen; onUserVisible shows it again if the list is
        // still empty.
        rvMyCookbook.toMQRecycleView().showEmptyView(false);
    }

    /**
     * Turns the empty view on when the list is empty and off when it has entries.
     */
    void showEmptyView() {
        rvMyCookbook.toMQRecycleView().showEmptyView(cookBookCarItemAdapter.getDataSize() == 0);
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_my_cookbook_car;
    }

}
