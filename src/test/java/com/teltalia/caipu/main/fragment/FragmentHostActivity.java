package com.teltalia.caipu.main.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.activity.BaseMainActivity;

import org.robolectric.Robolectric;

/**
 * Test host: a plain screen of the app's own kind that shows one fragment, for the fragments that no
 * screen of the first commit attaches; the fragment itself is made through its own factory.
 */
public class FragmentHostActivity extends BaseMainActivity {

    static Fragment next;

    @Override
    protected int onLayout() {
        return R.layout.fragment_replace_main;
    }

    @Override
    protected void onInit() {
        $.replaceFragment(R.id.fl_main, next);
    }

    static FragmentHostActivity show(Fragment fragment) {
        next = fragment;
        return Robolectric.buildActivity(FragmentHostActivity.class, new Intent()).setup().get();
    }
}
