/*
 * Glide caches transformed images under the key written in updateDiskCacheKey. equals and hashCode
 * make every instance interchangeable, so all circle crops share one cache identity.
 */
package m.query.main.optimize;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * MQCircleTransform 是一个用 glide 图片加载框架加载图片时自定义的加载中途处理类
 * 其功能是把原始图片居中裁切成圆形图片
 */
public class MQCircleTransform extends BitmapTransformation {

	/**
	 * Changing this string changes the cache key, so images cached under the old key are no longer
	 * reused.
	 */
	private static final String ID = "m.queryGlideCircleTransform.1";
	/**
	 * Encoded once with Glide's Key.CHARSET, so each cache-key update writes the same bytes.
	 */
	private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// The circle's diameter is the smaller of the target sides; the rest is transparent.
		return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
	}

	@Override
	public boolean equals(Object o) {
		// Any two instances are equal because the transform has no parameters; hashCode matches by
		// using the same ID.
		return o instanceof MQCircleTransform;
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}
}
