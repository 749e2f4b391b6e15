/*
 * When the fragment's view is ready, binds the rv_kouwei view into KouWeiFragment.rv_kouwei as a
 * ProElement. unBind sets that field back to null.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class KouWeiFragment$MQBinder<T extends KouWeiFragment>
        implements MQBinderManager.MQBinder<T> {
      @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object rootView, T target) {
          target.rv_kouwei=(ProElement)binderSource.findView($,rootView,R.id.rv_kouwei);//bind id
          }

    @Override
    public void unBind(T target) {
          target.rv_kouwei=null;//unBind id
          }
}
