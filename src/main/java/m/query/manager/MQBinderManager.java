package m.query.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.main.MQConfig;
import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * <h2>视图绑定管理器</h2>
 * Binds the @MQBindElement fields of a target through its binder class, named after the target's
 * class with "$MQBinder" added (Outer$Inner$MQBinder for a nested class). The binders of the
 * superclasses are run too, from the top down. A class without a binder is skipped silently.
 */
public class MQBinderManager {

    /**
     * <h3>绑定器, 由 X$MQBinder 实现</h3>
     */
    public interface MQBinder<T> {
        void bind(MQManager $, MQBinderSource source, Object sourceObject, T target);

        void unBind(T target);
    }

    /**
     * <h3>视图来源</h3>
     */
    public interface MQBinderSource {
        /**
         * @param $      调用方的 MQManager
         * @param source 视图所在的 Activity, Dialog 或 View
         * @param id     视图 ID
         * @return 包装视图的元素 (类型为 {@link MQConfig#getBinderElementClass()}), 无此视图时为 null
         */
        <T> T findView(MQManager $, Object source, int id);
    }

    /**
     * Looks the id up in the source object itself and wraps the view in the configured element
     * class.
     */
    static final MQBinderSource SOURCE = new MQBinderSource() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T findView(MQManager $, Object source, int id) {
            View view = null;
            if (source instanceof Activity) {
                view = ((Activity) source).findViewById(id);
            } else if (source instanceof Dialog) {
                view = ((Dialog) source).findViewById(id);
            } else if (source instanceof View) {
                view = ((View) source).findViewById(id);
            }
            if (view == null) {
                return null;
            }
            return (T) $.element(MQConfig.<MQElement>getBinderElementClass(), view);
        }
    };

    /**
     * Binders per target class, in superclass-first order; an empty list when none exists.
     */
    static final Map<Class<?>, List<MQBinder>> BINDERS = new HashMap<>();

    public static void bind(MQManager $, Activity activity, Object target) {
        bindSource($, activity, target);
    }

    public static void bind(MQManager $, Dialog dialog, Object target) {
        bindSource($, dialog, target);
    }

    public static void bind(MQManager $, View view, Object target) {
        bindSource($, view, target);
    }

    @SuppressWarnings("unchecked")
    static void bindSource(MQManager $, Object source, Object target) {
        if (target == null || source == null) {
            return;
        }
        for (MQBinder binder : binders(target.getClass())) {
            binder.bind($, SOURCE, source, target);
        }
    }

    static synchronized List<MQBinder> binders(Class<?> targetClass) {
        List<MQBinder> binders = BINDERS.get(targetClass);
        if (binders == null) {
            binders = new ArrayList<>();
            // Framework classes never have a binder, so the walk stops there.
            for (Class<?> clazz = targetClass; clazz != null && !isFramework(clazz.getName()); clazz = clazz.getSuperclass()) {
                try {
                    Class<?> binderClass = Class.forName(clazz.getName() + "$MQBinder", true, clazz.getClassLoader());
                    binders.add(0, (MQBinder) binderClass.newInstance());
                } catch (ClassNotFoundException e) {
                    // 该类没有绑定器
                } catch (Exception e) {
                    throw new IllegalStateException("The " + clazz.getName() + "$MQBinder instance is error.", e);
                }
            }
            BINDERS.put(targetClass, binders);
        }
        return binders;
    }

    static boolean isFramework(String className) {
        return className.startsWith("android.") || className.startsWith("java.") || className.startsWith("javax.");
    }
}
