/*
 * Shows the ingredient list fetched asynchronously through ICookBookCarManager.getIngredients, and
 * lets a tap toggle an ingredient's ready flag. onInit installs an empty list, attaches the
 * adapter, then loads once with the loading dialog. Later reloads skip the dialog: they come from
 * the tab becoming visible or from the "update_cookbook_car_liao" event. Each result replaces the
 * adapter's whole data set and re-evaluates the empty placeholder.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.adapter.CookBookCarLiaoItemAdapter;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICookBookCarManager;
import com.teltalia.caipu.model.response.CookBookModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQEventManager;

public class TabMyCookBookCarLiaoFragment extends BaseFragment {

    @MQBindElement(R.id.rv_my_cookbook)
    ProElement rvMyCookbook;
    ICookBookCarManager cookBookCarManager;
    CookBookCarLiaoItemAdapter cookBookCarLiaoItemAdapter;

    @Override
    public void onInit(MQElement savedInstanceState) {
        cookBookCarManager = ManagerFactory.instance($).createCookBookCarManager();
        cookBookCarLiaoItemAdapter = new CookBookCarLiaoItemAdapter($);
        // Starts with an empty list so the adapter has data to count before the first asynchronous
        // result arrives.
        cookBookCarLiaoItemAdapter.setDataSource(new ArrayList<CookBookModel.IngredientsModel>());
        rvMyCookbook.toMQRecycleView().setAdapter(cookBookCarLiaoItemAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager($.getContext());
        rvMyCookbook.toMQRecycleView().setLayoutManager(layoutManager);
        rvMyCookbook.toMQRecycleView().setEmptyView($.layoutInflateResId(R.layout.view_empty_data).toView());
        cookBookCarLiaoItemAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<CookBookModel.IngredientsModel>() {
            @Override
            public void onItemClick(int position, CookBookModel.IngredientsModel ingredientsModel) {
                // Flips the flag on the model and passes it to the manager, keyed by the
                // ingredient's text. Only that row is then redrawn. For example, a not-ready item
                // becomes ready and readyIngredients(text, true) is called.
                boolean ready = !ingredientsModel.isReady();
                ingredientsModel.setReady(ready);
                cookBookCarManager.readyIngredients(ingredientsModel.getText(), ready);
                cookBookCarLiaoItemAdapter.notifyItemChanged(position);
            }
        });
        loadIngredients(true);
        $.setEvent("update_cookbook_car_liao", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                loadIngredients(false);
            }
        });
    }

    /**
     * The same showLoading flag opens the dialog here and closes it in the callback, so every
     * opened dialog is closed again.
     */
    void loadIngredients(final boolean showLoading) {
        if (showLoading) {
            $.getActivity(BaseMainActivity.class).openLoading();
        }
        cookBookCarManager.getIngredients(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (showLoading) {
                    $.closeLoading();
                }
                // The result is read as a raw List and replaces the adapter's entire data set,
                // which is why a full notify follows.
                cookBookCarLiaoItemAdapter.setDataSource(result.getResult(List.class));
                cookBookCarLiaoItemAdapter.notifyDataSetChanged();
                showEmptyView();
            }
        });
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        loadIngredients(false);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Hides the placeholder while off screen; the reload in onUserVisible shows it again if
        // the list is still empty.
        rvMyCookbook.toMQRecycleView().showEmptyView(false);
    }

    void showEmptyView() {
        rvMyCookbook.toMQRecycleView().showEmptyView(cookBookCarLiaoItemAdapter.getDataSize() == 0);
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_my_cookbook_car;
    }

}
