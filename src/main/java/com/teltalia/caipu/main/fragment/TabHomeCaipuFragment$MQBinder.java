/*
 * Once the target fragment's view exists, binds tablayout_main to tlMain and layout_search to
 * layout_search. unBind nulls both fields, so neither can be used after unbinding.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeCaipuFragment$MQBinder<T extends TabHomeCaipuFragment>
        implements MQBinderManager.MQBinder<T> {
      @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object rootView, T target) {
          target.tlMain=binderSource.findView($,rootView,R.id.tablayout_main);//bind id
             target.layout_search=binderSource.findView($,rootView,R.id.layout_search);//bind id
          }

    @Override
    public void unBind(T target) {
          target.tlMain=null;//unBind id
          target.layout_search=null;//unBind id
          }
}
