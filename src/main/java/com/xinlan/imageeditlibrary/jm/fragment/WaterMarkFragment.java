/*
 * Lets the user lay watermark images from the app assets over the picture being edited and bake
 * them into it. onActivityCreated registers the layout as gallery page 1, fills a horizontal list
 * from the watermarks/food asset folder, and each selection decodes that asset and adds it to the
 * activity's StickerView. Done runs SaveStickersTask on the activity's main bitmap: handleImage
 * draws every sticker onto the canvas through the supplied matrix, then onPostResult clears the
 * overlay, installs the result as the new main bitmap and returns to the menu. onShow and
 * backToMain switch the activity mode between 1 and 0 and toggle the overlay's visibility.
 */
package com.xinlan.imageeditlibrary.jm.fragment;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.adapter.StickerAdapter;
import com.xinlan.imageeditlibrary.editimage.fragment.BaseEditFragment;
import com.xinlan.imageeditlibrary.editimage.model.StickerBean;
import com.xinlan.imageeditlibrary.editimage.task.StickerTask;
import com.xinlan.imageeditlibrary.editimage.view.StickerItem;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 水印Fragment
 */
public class WaterMarkFragment extends BaseEditFragment {
    /**
     * Must equal the page number MainMenuNewFragment passes to setCurrentItem for the watermark
     * button.
     */
    public static final int INDEX = 1;
    public static final String STICKER_FOLDER = "stickers";

    private View backToMenu; //返回按钮
    private View ivEditDone;
    /**
     * Not part of this fragment's layout: onActivityCreated copies the reference from the
     * activity, so stickers live in the activity's overlay view.
     */
    private StickerView mStickerView;// 贴图自定义view
    private View mainView;

    private RecyclerView stickerList;
    private List<StickerBean> stickerBeanList = new ArrayList<>();
    private LoadStickersTask mLoadStickersTask;
    private StickerAdapter mStickerAdapter;

    /**
     * Holds the latest save task so a repeated Done tap cancels the earlier one before a new one
     * starts.
     */
    private SaveStickersTask  mSaveTask;
    public static WaterMarkFragment newInstance() {
        WaterMarkFragment fragment = new WaterMarkFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mainView = inflater.inflate(R.layout.fragment_edit_image_watermark, null);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((EditImageActivity)activity).bottomGallery.setViewForPosition(mainView, INDEX);
        mStickerView = activity.mStickerView;

        stickerList = (RecyclerView) mainView.findViewById(R.id.stickers_list);
        stickerList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Horizontal orientation makes the watermark list a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerList.setLayoutManager(layoutManager);
        mStickerAdapter = new StickerAdapter(this);

        // List entries come from this asset folder, and the names the adapter reports are opened
        // as asset paths in getImageFromAssetsFile.
        mStickerAdapter.addStickerImages("watermarks/food");
        mStickerAdapter.setOnSelectStickerListener(new StickerAdapter.OnSelectStickerListener() {
            @Override
            public void onSelect(String fileName) {
                // Each selection adds another sticker; the same watermark picked twice gives two
                // separate items.
                mStickerView.addBitImage(getImageFromAssetsFile(fileName));
            }
        });
        stickerList.setAdapter(mStickerAdapter);
        backToMenu = mainView.findViewById(R.id.back_to_main);
        backToMenu.setOnClickListener(new BackToMenuClick());


        ivEditDone = mainView.findViewById(R.id.iv_edit_done);
        ivEditDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyStickers();
            }
        });

    }

    /**
     * A new task object is built on each call because an AsyncTask instance can be executed only
     * once.
     */
    public void applyStickers() {
        if (mSaveTask != null) {
            mSaveTask.cancel(true);
        }
        mSaveTask = new SaveStickersTask((EditImageActivity) getActivity());
        // The task receives the activity's current main bitmap as its input.
        mSaveTask.execute(activity.getMainBit());
    }

    private final class SaveStickersTask extends StickerTask {
        public SaveStickersTask(EditImageActivity activity) {
            super(activity);
        }

        @Override
        public void handleImage(Canvas canvas, Matrix m) {
            // LinkedHashMap keeps insertion order, so stickers added later are drawn over earlier
            // ones.
            LinkedHashMap<Integer, StickerItem> addItems = mStickerView.getBank();
            for (Integer id : addItems.keySet()) {
                StickerItem item = addItems.get(id);
                // postConcat appends m to the sticker's own matrix in place, so its view placement
                // is mapped through m before it is drawn onto the canvas.
                item.matrix.postConcat(m);
                canvas.drawBitmap(item.bitmap, item.matrix, null);
            }
        }

        @Override
        public void onPostResult(Bitmap result) {
            // The overlay is cleared before the new bitmap is installed, so the stickers now baked
            // into the image are not shown a second time on top of it.
            mStickerView.clear();
            activity.changeMainBitmap(result,true);
            backToMain();
        }
    }
    /**
     *  获取Assets图片
     * */
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        // Stays null when the asset cannot be opened, and the IOException is only printed.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }
    @Override
    public void onShow() {
        // Mode 1 marks the watermark page as active; backToMain resets it to 0.
        activity.mode = 1;
        // Reaches the overlay through the activity's fragment reference, which points to the same
        // StickerView held in mStickerView.
        activity.mWaterMarkFragment.getmStickerView().setVisibility(View.VISIBLE);

    }


    public StickerView getmStickerView(){
        return mStickerView;
    }





    @Override
    public void backToMain() {
        // Going back hides the overlay without clearing it, so stickers not yet applied stay in
        // its bank.
        activity.mode = 0;
        ((EditImageActivity)activity).bottomGallery.setCurrentItem(0);
        mStickerView.setVisibility(View.GONE);
    }

    private final class BackToMenuClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            backToMain();
        }
    }

    /**
     * 异步读取资源管理器中的贴图目录
     */
    private final class LoadStickersTask extends AsyncTask<Integer, Void, Void> {
        private Dialog loadDialog = BaseActivity.getLoadingDialog(getActivity(), R.string.saving_image, false);

        public LoadStickersTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {

            stickerBeanList.clear();
            AssetManager am = getActivity().getAssets();
            try {
                for (String path : am.list(STICKER_FOLDER)) {
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            loadDialog.dismiss();
        }
    }
  }
