package m.query.utils;

import android.util.Base64;

/**
 * <h2>Base64 工具</h2>
 * Encoding has no line breaks, so the result fits in a data URI or a preference value.
 */
public class Base64Utils {

    private static Base64Utils base64Utils;

    private Base64Utils() {
    }

    public static synchronized Base64Utils instance() {
        if (base64Utils == null)
            base64Utils = new Base64Utils();

        return base64Utils;
    }

    /**
     * 编码为字符串, null 为 ""
     */
    public String encodeStr(byte[] bytes) {
        if (bytes == null)
            return "";

        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public byte[] decode(byte[] bytes) {
        return Base64.decode(bytes, Base64.DEFAULT);
    }
}
