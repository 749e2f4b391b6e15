/*
 * Plain holder that pairs a binding annotation with the name of the field it sits on; both stay
 * null until the setters are called.
 */
package m.query.model;

import m.query.annotation.MQBindElement;

/**
 * 绑定信息: 注解处理器为每个 {@link MQBindElement} 字段记录的注解和字段名
 */
public class MQBinderInfo {

    MQBindElement annotation;

    String fieldName;

    public MQBindElement getAnnotation() {
        return annotation;
    }

    public void setAnnotation(MQBindElement annotation) {
        this.annotation = annotation;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
