/*
 * Lists subcategory rows vertically in a RecyclerView through CategoryCardAdapter. The list comes
 * from setParentId, which must be called before onInit, because onInit hands the adapter whatever
 * list the field holds at that moment.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.CategoryCardAdapter;
import com.teltalia.caipu.model.response.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class CategoryCardFragment extends BaseFragment {
    @MQBindElement(R.id.second_cate_list)
    ProElement rvCateList;

    CategoryCardAdapter categoryCardAdapter;

    /**
     * Starts empty, so a fragment that never gets setParentId shows no rows.
     */
    private List<CategoryModel> subCategoryList = new ArrayList<>();

    @Override
    public int onLayout() {
        return R.layout.fragment_category_card;
    }

    @Override
    public void onInit(MQElement element) {

        categoryCardAdapter = new CategoryCardAdapter($);
        categoryCardAdapter.setDataSource(subCategoryList);

        LinearLayoutManager layoutManager = new LinearLayoutManager($.getContext());
        rvCateList.toRecycleView().setLayoutManager(layoutManager);
        rvCateList.toRecycleView().setAdapter(categoryCardAdapter);
        rvCateList.toRecycleView().setNestedScrollingEnabled(false);
    }

    /**
     * Stores the caller's list itself. A call made after onInit replaces the field but not the
     * adapter's data source.
     */
    public void setParentId(List<CategoryModel> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }
}
