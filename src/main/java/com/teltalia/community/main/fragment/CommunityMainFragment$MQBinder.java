/*
 * Binds CommunityMainFragment's five view fields (tab strip, banner, header view pager, fragment
 * pager and main box): bind looks each one up by layout id through the source and casts it to
 * ProElement, and unBind nulls the same five fields.
 */
package com.teltalia.community.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CommunityMainFragment$MQBinder<T extends CommunityMainFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object findId, T object) {
        object.tlMain = (ProElement) source.findView(manager, findId,R.id.tl_main);
        object.banner = (ProElement) source.findView(manager, findId,R.id.banner);
        object.hvp_main = (ProElement) source.findView(manager, findId,R.id.hvp_main);
        object.vpMain = (ProElement) source.findView(manager, findId,R.id.vp_main);
        object.rl_main_box = (ProElement) source.findView(manager, findId,R.id.rl_main_box);
    }

    @Override
    public void unBind(T object) {
        object.tlMain = null;
        object.banner = null;
        object.hvp_main = null;
        object.vpMain = null;
        object.rl_main_box = null;
    }
}
