package com.teltalia.caipu.main.dialog;

import com.teltalia.caipu.R;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Assigns the dialog's view fields by id. The fields are package-private so this class, in the
 * same package, can write them directly.
 */
public class YinshiAddDailog$MQBinder<T extends YinshiAddDailog>
        implements MQBinderManager.MQBinder<T> {
      @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object rootView, T target) {
          // Each lookup searches for the id within rootView.
          target.tv_title=binderSource.findView($,rootView,R.id.tv_title);//bind id
             target.tv_desp=binderSource.findView($,rootView,R.id.tv_desp);//bind id
             target.iv_pic=binderSource.findView($,rootView,R.id.iv_pic);//bind id
             target.tv_desp_gao=binderSource.findView($,rootView,R.id.tv_desp_gao);//bind id
             target.hs_main=binderSource.findView($,rootView,R.id.hs_main);//bind id
             target.tv_curr=binderSource.findView($,rootView,R.id.tv_curr);//bind id
             target.tv_cancel=binderSource.findView($,rootView,R.id.tv_cancel);//bind id
             target.rl_action=binderSource.findView($,rootView,R.id.rl_action);//bind id
             target.tv_submit=binderSource.findView($,rootView,R.id.tv_submit);//bind id
             target.tv_guzhong=binderSource.findView($,rootView,R.id.tv_guzhong);//bind id
          }

    @Override
    public void unBind(T target) {
          // Clearing every field drops the dialog's references to its views once unbound.
          target.tv_title=null;//unBind id
          target.tv_desp=null;//unBind id
          target.iv_pic=null;//unBind id
          target.tv_desp_gao=null;//unBind id
          target.hs_main=null;//unBind id
          target.tv_curr=null;//unBind id
          target.tv_cancel=null;//unBind id
          target.rl_action=null;//unBind id
          target.tv_submit=null;//unBind id
          target.tv_guzhong=null;//unBind id
          }
}
