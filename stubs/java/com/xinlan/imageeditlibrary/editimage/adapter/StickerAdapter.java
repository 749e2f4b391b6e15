/* Stand-in for the image-edit library's StickerAdapter, written for this project from its caller (WaterMarkFragment): lists the images of an assets folder. */
package com.xinlan.imageeditlibrary.editimage.adapter;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.jm.fragment.WaterMarkFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One image per asset file; a tap reports its asset path ("folder/name") to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ImageHolder> {

    public interface OnSelectStickerListener {
        void onSelect(String fileName);
    }

    private final WaterMarkFragment fragment;
    private final List<String> pathList = new ArrayList<>();
    private OnSelectStickerListener onSelectStickerListener;

    public StickerAdapter(WaterMarkFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds the files of an assets folder. A folder that cannot be listed adds nothing.
     */
    public void addStickerImages(String folderPath) {
        try {
            for (String name : fragment.getActivity().getAssets().list(folderPath)) {
                pathList.add(folderPath + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void setOnSelectStickerListener(OnSelectStickerListener listener) {
        this.onSelectStickerListener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        final String path = pathList.get(position);
        ImageView view = (ImageView) holder.itemView;
        try (InputStream is = fragment.getActivity().getAssets().open(path)) {
            view.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            view.setImageDrawable(null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectStickerListener != null) {
                    onSelectStickerListener.onSelect(path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
