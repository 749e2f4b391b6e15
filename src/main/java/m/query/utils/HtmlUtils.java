package m.query.utils;

/**
 * <h2>HTML 工具</h2>
 * Only the shared instance is reached today, through MQUtility.html().
 */
public class HtmlUtils {

    private static HtmlUtils htmlUtils;

    private HtmlUtils() {
    }

    public static synchronized HtmlUtils instance() {
        if (htmlUtils == null)
            htmlUtils = new HtmlUtils();

        return htmlUtils;
    }
}
