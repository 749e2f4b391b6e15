/*
 * Hosts a MyArticleListFragment, created with argument 2, as a child fragment. onInit swaps it
 * into the fl_main container of the layout that onLayout names.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v4.app.FragmentTransaction;

import com.teltalia.caipu.R;
import com.teltalia.community.main.fragment.MyArticleListFragment;

import m.query.main.MQElement;

public class TabMyCollectionPostFragment extends BaseFragment {

    @Override
    public void onInit(MQElement savedInstanceState) {
        // The child fragment manager ties the list's lifecycle to this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_main, MyArticleListFragment.instance(2));
        transaction.commit();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_replace_main;
    }
}
