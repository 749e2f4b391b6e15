/*
 * Turns a Bitmap, or the content behind a Uri, into a byte array held in memory, through a lazily
 * created shared instance. Failures come back as null instead of exceptions.
 */
package m.query.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <h2>字节工具</h2>
 */
public class ByteUtils {

    private static ByteUtils byteUtils;

    private ByteUtils() {
    }

    public static synchronized ByteUtils instance() {
        if (byteUtils == null)
            byteUtils = new ByteUtils();

        return byteUtils;
    }

    /**
     * 图片转为 JPEG 字节, null 为 null
     */
    public byte[] parse(Bitmap bitmap) {
        if (bitmap == null)
            return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. Any alpha channel is lost, because JPEG has
        // none.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 读取 Uri 的全部字节, 失败时为 null
     */
    public byte[] parse(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A null stream from the resolver is treated like a read failure.
            if (in == null)
                return null;

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at end of stream, so the whole content
            // ends up in memory whatever its size.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream on success, on the IOException return, and on
            // any other exception.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
