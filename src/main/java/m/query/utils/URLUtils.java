/*
 * Parses a URL's query string into a decoded map, builds an encoded query string from a map, and
 * checks whether a string is an http or https address with a host. A single instance is created
 * lazily by instance(), and the class keeps no other state. Both directions go through the UTF-8
 * encode and decode helpers at the bottom, which return the raw text instead of throwing.
 */
package m.query.utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * <h2>URL 工具</h2>
 */
public class URLUtils {

    /**
     * Created on the first instance() call; the synchronized method guards the null check and the
     * creation.
     */
    private static URLUtils urlUtils;

    private URLUtils() {
    }

    public static synchronized URLUtils instance() {
        if (urlUtils == null)
            urlUtils = new URLUtils();

        return urlUtils;
    }

    /**
     * 读取查询参数, 如 "a.html?x=1&y=2" 得 {x=1, y=2}; 无参数时为空 Map
     */
    public Map<String, String> params(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null || url.indexOf('?') < 0)
            return params;

        // Everything after the first '?' is the query, and a '#' fragment is cut off, so
        // "a?x=1#top" gives {x=1}.
        String query = url.substring(url.indexOf('?') + 1);
        if (query.indexOf('#') >= 0)
            query = query.substring(0, query.indexOf('#'));

        // Empty pieces from "&&" or a trailing "&" are skipped. A pair without '=' maps to an
        // empty value, so "a?flag&x=1" gives {flag=, x=1}. A repeated key keeps its last value,
        // and "k=b=c" splits at the first '=' into k and "b=c".
        for (String pair : query.split("&")) {
            if (pair.length() == 0)
                continue;
            int index = pair.indexOf('=');
            String key = index >= 0 ? pair.substring(0, index) : pair;
            String value = index >= 0 ? pair.substring(index + 1) : "";
            params.put(decode(key), decode(value));
        }
        return params;
    }

    /**
     * 生成查询字符串 (值经 UTF-8 编码), 如 {x=1, y=a b} 得 "x=1&y=a+b"; null 为 null
     */
    public String toParams(Map<String, String> params) {
        if (params == null)
            return null;

        StringBuilder builder = new StringBuilder();
        // Pairs come out in the map's iteration order, which is unspecified for a HashMap; an
        // empty map gives "".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0)
                builder.append('&');
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    /**
     * 是否为 http 或 https 地址
     */
    public boolean vaild(String url) {
        if (url == null)
            return false;

        // The string is trimmed so leading spaces do not hide the scheme, and the scheme test
        // ignores case; "http:foo" still fails because it has no host.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null && uri.getHost().length() > 0;
    }

    static String encode(String s) {
        try {
            // A null key or value is encoded as "", so a null value becomes "key=".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    static String decode(String s) {
        try {
            // A malformed escape such as a lone '%' throws IllegalArgumentException, and the broad
            // catch returns the undecoded text.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
