/*
 * Base for lazy fragments. Subclasses supply a layout id through onLayout and their setup through
 * onInit. getBaseMainActivity returns the host activity when it is a BaseMainActivity, and null
 * otherwise.
 */
package com.teltalia.caipu.main.fragment;

import android.support.v4.app.FragmentActivity;

import com.teltalia.caipu.main.activity.BaseMainActivity;

import m.query.fragment.fragment.MQLazyFragment;
import m.query.main.MQElement;

public abstract class BaseFragment extends MQLazyFragment {

    public abstract int onLayout();

    public abstract void onInit(MQElement $);

    @Override
    protected void onCreateElement() {
        super.onCreateElement();
        setMainElement(onLayout(), onAnimated(), new MQLazyFragmentSetElementListener() {
            @Override
            public void onFinish(MQElement mqElement) {
                // Annotated fields are bound to the inflated view before onInit runs, so
                // subclasses can use them straight away in onInit.
                $.binder(mqElement.toView(), BaseFragment.this);
                onInit(mqElement);
            }
        });
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }


    public BaseMainActivity getBaseMainActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMainActivity) {
            return (BaseMainActivity) activity;
        } else {
            return null;
        }
    }

    public boolean onAnimated() {
        return true;
    }

}
