/* Stand-in for youth banner 1.x's ImageLoader, written for this project: puts one banner item into its ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /**
     * @param path the item given to Banner.setImages at this page's position
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
