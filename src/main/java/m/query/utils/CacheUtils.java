package m.query.utils;

/**
 * <h2>缓存工具</h2>
 * Only the shared instance is reached today, through MQUtility.cache().
 */
public class CacheUtils {

    private static CacheUtils cacheUtils;

    private CacheUtils() {
    }

    public static synchronized CacheUtils instance() {
        if (cacheUtils == null)
            cacheUtils = new CacheUtils();

        return cacheUtils;
    }
}
