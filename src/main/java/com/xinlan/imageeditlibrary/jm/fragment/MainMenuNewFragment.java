/*
 * Shows the editor's main menu page and sends each tap to another editing page or to the hosting
 * activity. After inflation, onActivityCreated registers the layout as page INDEX of the
 * activity's bottomGallery and wires the click listeners. Each tool button switches the gallery to
 * a fixed page number and then calls onShow on the matching fragment held by the activity. The
 * back button closes the editor and the done button triggers the activity's save button. The menu
 * needs no setup when shown and no action to return to itself.
 */
package com.xinlan.imageeditlibrary.jm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.fragment.BaseEditFragment;

/**
 * 主菜单
 */
public class MainMenuNewFragment extends BaseEditFragment {
    public static final String TAG = "com.xinlan.imageeditlibrary.jm.fragment.MainMenuNewFragment";
    /**
     * Page position of this menu in bottomGallery; the click handlers below return nowhere else,
     * and other fragments go back by selecting page 0.
     */
    public static final int INDEX = 0;

    /**
     * Set in onCreateView and read in onActivityCreated, so onActivityCreated must run after the
     * view is inflated.
     */
    private View mainView;

    private View ivBack;
    private View ivDone;

    LinearLayout mLLActionWatermark;
    LinearLayout mLLActionFilter;

    RelativeLayout mRlActionShowMark;
    RelativeLayout mRlActionShowCrop;
    RelativeLayout mRlActionShowRotate;

    public static MainMenuNewFragment newInstance() {
        return new MainMenuNewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_edit_image_main_menu_new, null);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((EditImageActivity)activity).bottomGallery.setViewForPosition(mainView, INDEX);

        // The casts need these ids to be RelativeLayouts in the layout; any other view type throws
        // ClassCastException here.
        mRlActionShowMark = (RelativeLayout) mainView.findViewById(R.id.rl_action_show_mark);
        mRlActionShowCrop = (RelativeLayout) mainView.findViewById(R.id.rl_action_show_crop);
        mRlActionShowRotate = (RelativeLayout) mainView.findViewById(R.id.rl_action_show_rotate);

        // The mark row calls onAddTextClick, which opens gallery page 5.
        mRlActionShowMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddTextClick();
            }
        });

        mRlActionShowCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCropClick();
            }
        });

        mRlActionShowRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRotateClick();
            }
        });

        // This id must be a LinearLayout in the layout, or the cast fails.
        mLLActionWatermark = (LinearLayout) mainView.findViewById(R.id.ll_action_watermark);

        mLLActionWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWatermarkClick();
            }
        });

        mLLActionFilter = (LinearLayout) mainView.findViewById(R.id.ll_action_filter);

        mLLActionFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterClick();
            }
        });





        // The finish listener is optional: it runs only when set, and the activity finishes either
        // way.
        ivBack = mainView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.onFinishListener != null) {
                    activity.onFinishListener.onFinish();
                }
                activity.finish();
            }
        });
        ivDone = mainView.findViewById(R.id.iv_done);
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes through the activity's save button, so the Done icon runs exactly
                // what tapping that button runs.
                activity.saveBtn.performClick();
            }
        });

    }

    /**
     * The menu has no state to prepare when shown.
     */
    @Override
    public void onShow() {
    }



    private void onStickClick() {
        ((EditImageActivity)activity).bottomGallery.setCurrentItem(1);
        activity.mStickerFragment.onShow();
    }

    /**
     * Page 1 matches WaterMarkFragment.INDEX; calling its onShow afterwards sets the activity mode
     * and makes the sticker overlay visible.
     */
    private void onWatermarkClick() {
        ((EditImageActivity)activity).bottomGallery.setCurrentItem(1);
        activity.mWaterMarkFragment.onShow();
    }

    /**
     * Page 2 is selected first, then the filter fragment's onShow is called.
     */
    private void onFilterClick() {
        //滤镜模式
        ((EditImageActivity)activity).bottomGallery.setCurrentItem(2);
        activity.mFilterListFragment.onShow();
    }

    /**
     * The page number passed to setCurrentItem must match the position the crop fragment
     * registered its view under.
     */
    private void onCropClick() {
        //剪切模式
        ((EditImageActivity)activity).bottomGallery.setCurrentItem(3);
        activity.mCropFragment.onShow();
    }

    private void onRotateClick() {
        //旋转模式
        ((EditImageActivity)activity).bottomGallery.setCurrentItem(4);
        activity.mRotateFragment.onShow();
    }

    private void onAddTextClick() {
        ((EditImageActivity)activity).bottomGallery.setCurrentItem(5);
        activity.mAddTextFragment.onShow();
    }

    private void onPaintClick() {
        //涂鸦模式
        ((EditImageActivity)activity).bottomGallery.setCurrentItem(6);
        activity.mPaintFragment.onShow();
    }

    private void onBeautyClick() {
        //美颜
        ((EditImageActivity)activity).bottomGallery.setCurrentItem(7);
        activity.mBeautyFragment.onShow();
    }

    /**
     * Nothing to do, since this fragment is already the main page.
     */
    @Override
    public void backToMain() {

    }
}
