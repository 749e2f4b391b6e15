/*
 * Produces packed ARGB colour ints, either from colour strings or from separate channel values.
 */
package m.query.utils;

import android.graphics.Color;

/**
 * <h2>颜色工具</h2>
 */
public class ColorUtils {

    private static ColorUtils colorUtils;

    private ColorUtils() {
    }

    public static synchronized ColorUtils instance() {
        if (colorUtils == null)
            colorUtils = new ColorUtils();

        return colorUtils;
    }

    /**
     * 解析颜色, 另接受三位的 #rgb (如 "#fff" 即 "#ffffff")
     */
    public int parse(String color) {
        // Expands "#abc" to "#aabbcc" by doubling each digit. Every other string, including
        // eight-digit ones, goes to Color.parseColor unchanged.
        if (color != null && color.length() == 4 && color.charAt(0) == '#') {
            char r = color.charAt(1), g = color.charAt(2), b = color.charAt(3);
            color = "#" + r + r + g + g + b + b;
        }
        return Color.parseColor(color);
    }

    /**
     * 由 RGB 和透明度 (超出 0~255 时取边界) 得到颜色
     */
    public int parse(int red, int green, int blue, int alpha) {
        return Color.argb(clamp(alpha), clamp(red), clamp(green), clamp(blue));
    }

    /**
     * Limits a channel to 0..255, e.g. 300 becomes 255 and -5 becomes 0.
     */
    static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
