/*
 * Creates objects from a class name at run time, through a shared instance.
 */
package m.query.utils;

/**
 * <h2>反射工具</h2>
 */
public class ReflectUtils {

    private static ReflectUtils reflectUtils;

    private ReflectUtils() {
    }

    public static synchronized ReflectUtils instance() {
        if (reflectUtils == null)
            reflectUtils = new ReflectUtils();

        return reflectUtils;
    }

    /**
     * 按类名用无参构造器创建实例, 实例须为 clazz 类型
     */
    public <T> T instance(Class<T> clazz, String className) throws Exception {
        // Class.cast throws ClassCastException when the object is not a clazz. Lookup and
        // constructor failures propagate as checked exceptions.
        return clazz.cast(Class.forName(className).newInstance());
    }
}
