/*
 * Asks the host activity to confirm the app store rating each time onUserVisible fires.
 */
package com.teltalia.caipu.main.fragment;

public abstract class BaseTabFragment extends BaseFragment {

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        getBaseMainActivity().confirmGoAppStoreRating();
    }

}
