package m.query.utils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <h2>字符串工具</h2>
 */
public class StringUtils {

    private static StringUtils stringUtils;

    private StringUtils() {
    }

    public static synchronized StringUtils instance() {
        if (stringUtils == null)
            stringUtils = new StringUtils();

        return stringUtils;
    }

    static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

    /**
     * 格式化: {0}, {1} … 换成对应参数的 String.valueOf
     * Other braces, such as {TOKEN}, and indexes with no argument are left as they are. Numbers
     * are written without grouping, e.g. format("/post/{0}", 1234) gives "/post/1234".
     */
    public String format(String pattern, Object... args) {
        if (pattern == null)
            return null;

        Matcher matcher = PLACEHOLDER.matcher(pattern);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            String value = args != null && index < args.length ? String.valueOf(args[index]) : matcher.group();
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * null, "" 和只有空白的字符串为空
     */
    public boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * 按 DecimalFormat 格式输出数字, 如 parse(3.14, "#.0") 为 "3.1"
     */
    public String parse(double value, String decimalPattern) {
        return new DecimalFormat(decimalPattern).format(value);
    }

    /**
     * 转为字符串, null 为 ""
     */
    public String parse(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 截取前 maxLength 个字符, 超出时加 "..."; null 为 ""
     */
    public String cut(String s, int maxLength) {
        if (s == null)
            return "";

        if (s.length() <= maxLength)
            return s;

        return s.substring(0, maxLength) + "...";
    }

    /**
     * 用分隔符连接, null 列表为 ""
     */
    public String join(List<String> list, String separator) {
        if (list == null)
            return "";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0)
                builder.append(separator);
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
