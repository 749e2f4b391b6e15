/*
 * Decodes Bitmaps from streams, Uris, file paths and byte arrays, and writes or recompresses them
 * as JPEG. decorateParse limits memory by first reading only the image size and then choosing a
 * power-of-two sample size. zoom scales down proportionally and then round-trips through JPEG, so
 * the bitmap it returns carries the compression loss.
 */
package m.query.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <h2>图片工具</h2>
 * Decoders return null when the data is not an image.
 */
public class ImageUtils {

    private static ImageUtils imageUtils;

    /**
     * decorateParse samples large images down until both sides fit in this many pixels.
     */
    static final int MAX_DECODE_SIZE = 2048;

    private ImageUtils() {
    }

    public static synchronized ImageUtils instance() {
        if (imageUtils == null)
            imageUtils = new ImageUtils();

        return imageUtils;
    }

    /**
     * Closes the given stream whether or not decoding succeeds, so the caller must not reuse it.
     */
    public Bitmap parse(InputStream inputStream) {
        if (inputStream == null)
            return null;

        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public Bitmap parse(Context context, Uri uri) {
        try {
            // The stream opened here is closed by parse(InputStream). A Uri that cannot be opened
            // lands in the catch and gives null.
            return parse(context.getContentResolver().openInputStream(uri));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 由文件路径读取图片
     */
    public Bitmap parse(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public Drawable parseDrawable(Bitmap bitmap) {
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /**
     * 解码图片字节, 过大的图片按 2 的倍数缩小取样
     */
    public Bitmap decorateParse(byte[] bytes) {
        if (bytes == null)
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight, without allocating pixels. For data that is
        // not an image they stay at -1, and the loop below does not run.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sampleSize = 1;
        // Doubles the sample size until both sides divided by it fit in 2048. E.g. for 5000x3000:
        // 1 gives 5000 (too wide), 2 gives 2500 (too wide), 4 gives 1250x750, so sampleSize is 4.
        while (options.outWidth / sampleSize > MAX_DECODE_SIZE || options.outHeight / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        // New options so that inJustDecodeBounds is false and this pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * 保存为 JPEG 文件 dir/fileName, 目录不存在时创建; 同名文件被覆盖
     */
    public void save(Bitmap bitmap, String dir, String fileName) {
        File directory = new File(dir);
        // The mkdirs result is not checked; if the directory cannot be made, FileOutputStream
        // throws and the IOException is printed.
        if (!directory.exists())
            directory.mkdirs();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(directory, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 等比缩小到 maxWidth x maxHeight 以内 (不放大), 再以 quality (0~100) 的 JPEG 质量重新编码;
     * null 为 null
     */
    public Bitmap zoom(Bitmap bitmap, int maxWidth, int maxHeight, double quality) {
        if (bitmap == null)
            return null;

        // Scale is the smaller of the two fit ratios, capped at 1. E.g. 4000x2000 into 1000x1000
        // gives min(0.25, 0.5) = 0.25, so 1000x500; an image that already fits keeps scale 1.
        double scale = Math.min(1d, Math.min((double) maxWidth / bitmap.getWidth(), (double) maxHeight / bitmap.getHeight()));
        // Rounded and kept at least 1 pixel, because createScaledBitmap rejects sizes of zero.
        int width = Math.max(1, (int) Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is clamped to 0..100 and then truncated, so 85.9 becomes 85.
        scaled.compress(Bitmap.CompressFormat.JPEG, (int) Math.max(0, Math.min(100, quality)), out);
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        // Falls back to the scaled bitmap when the JPEG bytes cannot be decoded.
        return result != null ? result : scaled;
    }
}
