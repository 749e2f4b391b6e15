/*
 * Shows the fragment_guzhong_caiyao layout and does no setup once it is inflated.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;

import m.query.main.MQElement;

public class TabGuzhongCaiyaoFragment extends BaseFragment {

    @Override
    public int onLayout() {
        return R.layout.fragment_guzhong_caiyao;
    }

    @Override
    public void onInit(MQElement $) {


    }

}
