/*
 * Shows CategoryModel entries in a three-column grid through KouweiAdapter and turns the adapter's
 * current entries back into JSON. instance stores the given list, onInit appends a null entry and
 * hands the list to the adapter, and getSelectData reads the adapter's data source. getSelectData
 * therefore needs onInit to have run first.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.adapter.KouweiAdapter;
import com.teltalia.caipu.model.response.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class KouWeiFragment extends BaseFragment {
    @MQBindElement(R.id.rv_kouwei)
    ProElement rv_kouwei;

    KouweiAdapter kouweiAdapter;

    List<CategoryModel> kouweis;

    public static KouWeiFragment instance(List<CategoryModel> kouweis) {
        KouWeiFragment kouWeiFragment = new KouWeiFragment();
        kouWeiFragment.kouweis = kouweis;

        return kouWeiFragment;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_kouwei;
    }

    @Override
    public void onInit(MQElement element) {
        this.kouweiAdapter = new KouweiAdapter($);

        // The appended null goes into the caller's own list, so the grid gets one more item than
        // there were entries; getSelectData skips it.
        kouweis.add(null);
        this.kouweiAdapter.setDataSource(kouweis);

        GridLayoutManager layoutManager = new GridLayoutManager($.getContext(),3);
        rv_kouwei.toMQRecycleView().setLayoutManager(layoutManager);
        rv_kouwei.toMQRecycleView().setAdapter(kouweiAdapter);

    }

    public String getSelectData(){
        List<CategoryModel> kouweis = kouweiAdapter.getDataSource();
        List<KouweiResult> kouweiResults = new ArrayList<>();

        // Only non-null entries become results, with name and image; for example, two models plus
        // the appended null give a JSON array of two.
        for (CategoryModel categoryModel : kouweis) {
            if(categoryModel != null){
                KouweiResult kouweiResult = new KouweiResult();
                kouweiResult.setImage(categoryModel.getImage());
                kouweiResult.setName(categoryModel.getName());
                kouweiResults.add(kouweiResult);
            }
        }

        return $.util().json().stringify(kouweiResults);
    }

    public class KouweiResult{
        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
