/* Stand-in for the pages of the image-edit library's text, crop, rotate and filter tools, written for this project from the app's main menu (MainMenuNewFragment): the base these four pages share. */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xinlan.imageeditlibrary.R;

/**
 * Gallery page of a tool: the tool's controls above back, the tool's name and apply. While the page
 * shows, the picture shows the tool's preview; apply makes the tool's result the main bitmap, back
 * shows the main bitmap unchanged. The main menu calls onShow on it.
 */
public abstract class ToolFragment extends BaseEditFragment {
    static final String ARG_INDEX = "index";
    static final String ARG_TITLE = "title";

    private View mainView;

    public static ToolFragment newInstance(ToolFragment fragment, int index, int titleRes) {
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putInt(ARG_TITLE, titleRes);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tool's controls, 64dp high.
     */
    abstract View createControls(Context context);

    /**
     * Sets the tool back to leaving the picture unchanged.
     */
    abstract void reset();

    /**
     * The tool's result on the given picture, or the picture itself when the tool changes nothing.
     */
    abstract Bitmap apply(Bitmap main);

    /**
     * What the picture shows while the page is open; the result itself unless a tool shows more.
     */
    Bitmap preview(Bitmap main) {
        return apply(main);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.imageedit_fragment_tool, null);
        ((TextView) mainView.findViewById(R.id.imageedit_tool_title)).setText(getArguments().getInt(ARG_TITLE));
        ((ViewGroup) mainView.findViewById(R.id.imageedit_tool_controls)).addView(createControls(inflater.getContext()));
        mainView.findViewById(R.id.imageedit_tool_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });
        mainView.findViewById(R.id.imageedit_tool_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.changeMainBitmap(apply(activity.getMainBit()), true);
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

    ImageView mainImage() {
        return (ImageView) activity.findViewById(R.id.imageedit_main_image);
    }

    /**
     * Shows the tool's preview of the main bitmap.
     */
    void showPreview() {
        mainImage().setImageBitmap(preview(activity.getMainBit()));
    }

    @Override
    public void onShow() {
        reset();
        showPreview();
    }

    @Override
    public void backToMain() {
        mainImage().setImageBitmap(activity.getMainBit());
        activity.mode = 0;
        activity.bottomGallery.setCurrentItem(0);
    }

    /**
     * A white label that can be tapped, as the menu's.
     */
    static TextView label(Context context, CharSequence text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(0xFFFFFFFF);
        label.setGravity(Gravity.CENTER);
        return label;
    }
}
