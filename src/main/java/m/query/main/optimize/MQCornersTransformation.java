/*
 * A Glide bitmap transformation that redraws the source image into a bitmap of the same size,
 * clipped to a rounded rectangle with the configured corner radius. transform ignores outWidth and
 * outHeight and hands the source to cornersCrop. The radius also feeds the disk cache key, equals
 * and hashCode, so transformations with different radii are cached and compared separately.
 */
package m.query.main.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import m.query.main.MQManager;

/**
 * MQCornersTransformation 是一个用 glide 图片加载框架加载图片时自定义的加载中途处理类
 * 其功能是把原始图片裁切成四角是圆角的图片
 */
public class MQCornersTransformation extends BitmapTransformation {

	MQManager $;

	public MQCornersTransformation(Context context, int cornersRadius) {
		radius = cornersRadius;
		$ = new MQManager(context);
	}

	public MQCornersTransformation(Context context) {
		// The default corner radius is 4. The canvas is unscaled, so this is in bitmap pixels.
		this(context, 4);
	}

	private float radius = 0f;
	private static final String ID = "m.queryGlideRoundedCornersTransform.1";
	private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
	private static final int VERSION = 1;

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return cornersCrop(pool, toTransform);
	}

	private Bitmap cornersCrop(BitmapPool pool, Bitmap source) {
		if (source == null)
			return null;

		// A pooled bitmap of the source's exact size is reused when the pool has one; otherwise a
		// new one is allocated. Either way the output matches the source dimensions.
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
					Bitmap.Config.ARGB_8888);
		}

		// 得到画布
		Canvas canvas = new Canvas(result);

		Paint paint = new Paint();
		// With a CLAMP shader and a rectangle spanning 0 to width and 0 to height, the source is
		// painted unscaled. Only pixels inside the rounded corners are drawn.
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		paint.setShader(shader);
		// 设置抗锯齿
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());

		// 用源图片着色画出圆角矩形
		canvas.drawRoundRect(rect, radius, radius, paint);
		return result;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
		// The radius is written as four big-endian float bytes after the ID, so, for example,
		// radius 4 and radius 8 give different cache keys.
		messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MQCornersTransformation
				&& Float.compare(((MQCornersTransformation) o).radius, radius) == 0;
	}

	@Override
	public int hashCode() {
		// This mixes the ID hash with the radius bits, which stays consistent with equals
		// comparing radius through Float.compare.
		return 31 * ID.hashCode() + Float.floatToIntBits(radius);
	}
}
