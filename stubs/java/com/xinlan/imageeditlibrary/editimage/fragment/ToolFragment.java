/* Stand-in page for the image-edit library's other tools (text, crop, rotate, filter), written for this project: the stand-in does not carry these tools; the page shows the tool's name and leads back to the main menu. */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xinlan.imageeditlibrary.R;

/**
 * Gallery page of a tool that is not carried here. The main menu only calls onShow on it.
 */
public class ToolFragment extends BaseEditFragment {
    static final String ARG_INDEX = "index";
    static final String ARG_TITLE = "title";

    private View mainView;

    public static ToolFragment newInstance(int index, int titleRes) {
        ToolFragment fragment = new ToolFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putInt(ARG_TITLE, titleRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.imageedit_fragment_tool, null);
        ((TextView) mainView.findViewById(R.id.imageedit_tool_title)).setText(getArguments().getInt(ARG_TITLE));
        mainView.findViewById(R.id.imageedit_tool_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.bottomGallery.setViewForPosition(mainView, getArguments().getInt(ARG_INDEX));
    }

    @Override
    public void onShow() {
    }

    @Override
    public void backToMain() {
        activity.mode = 0;
        activity.bottomGallery.setCurrentItem(0);
    }
}
