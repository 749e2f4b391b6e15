/* Stand-in for the image-edit library's BaseEditFragment, written for this project from its callers (MainMenuNewFragment, WaterMarkFragment). */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * A page of the editor's bottom gallery.
 */
public abstract class BaseEditFragment extends Fragment {

    /**
     * The hosting editor, set in onActivityCreated.
     */
    protected EditImageActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (EditImageActivity) getActivity();
    }

    /**
     * Called after the gallery has switched to this page.
     */
    public abstract void onShow();

    /**
     * Leaves this page for the main menu.
     */
    public abstract void backToMain();
}
