/*
 * Share tab with a single button that opens CameraShareActivity. At init it hides the main
 * activity's nav bar and pads the button by the status bar height. It hides the nav bar again each
 * time the tab becomes user-visible.
 */
package com.teltalia.caipu.main.fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.CameraShareActivity;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class TabHomeShaiFragment extends BaseFragment{

    @MQBindElement(R.id.iv_share)
    ProElement ivShare;

    @Override
    public void onInit(MQElement element) {
        getBaseMainActivity().hideNavBar();
        // The top padding keeps the button's content below the status bar.
        ivShare.toView().setPadding(0,$.statusHeight(),0,0);
        ivShare.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                CameraShareActivity.open($);
            }
        });
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        getBaseMainActivity().hideNavBar();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tabhome_shai;
    }
}
