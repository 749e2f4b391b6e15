/*
 * When the fragment's view is ready, binds the second_cate_list view into
 * CategoryCardFragment.rvCateList, cast to ProElement. unBind sets that field back to null.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CategoryCardFragment$MQBinder<T extends CategoryCardFragment>
        implements MQBinderManager.MQBinder<T> {
      @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object rootView, T target) {
          target.rvCateList=(ProElement)binderSource.findView($,rootView,R.id.second_cate_list);//bind id
          }

    @Override
    public void unBind(T target) {
          target.rvCateList=null;//unBind id
          }
}
