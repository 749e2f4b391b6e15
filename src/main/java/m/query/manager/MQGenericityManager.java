/*
 * Builds a runtime ParameterizedType from a raw class and one type argument; for example,
 * instance(List.class).getType(String.class) yields a type whose raw type is List and whose only
 * argument is String.
 */
package m.query.manager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <h2>泛型管理器</h2>
 */
public class MQGenericityManager<T> {
    Class<T> classMain;
    private MQGenericityManager(Class<T> classMain){
        this.classMain=classMain;
    }
    public static  <T> MQGenericityManager<T> instance(Class<T> classMain){
        return new MQGenericityManager<T>(classMain);
    }
    /**
     * <h2>创建泛型类型<h2/>
     * @param classT 泛型参数类型
     * @param <T> 泛型
     * @return 以classMain为原始类型、classT为参数的泛型类型
     */
    public <T> Type getType(Class<T> classT) {
        return new GenericityType(classMain, new Class[]{classT});
    }
    /**
     * Inner class, so each instance also references the manager that created it; the owner type is
     * null, describing a top-level raw class, and a null argument array becomes an empty one.
     */
    public class GenericityType implements ParameterizedType {
        private final Class raw;
        private final Type[] args;

        public GenericityType(Class raw, Type[] args) {
            this.raw = raw;
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
