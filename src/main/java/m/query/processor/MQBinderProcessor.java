/*
 * Annotation processor that turns fields marked with MQBindElement into generated binder classes.
 * It groups annotated fields by their enclosing class, keyed by qualified name and package. For
 * each class it writes a "$MQBinder" source file into that class's package. The file implements
 * MQBinderManager.MQBinder, whose bind assigns each field from binderSource.findView with the
 * annotation's value and whose unBind sets each field back to null. The utilities captured in init
 * are used while process runs.
 */
package m.query.processor;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.util.Elements;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import m.query.annotation.MQBindElement;
import m.query.model.MQBinderInfo;

/**
 * Only MQBindElement is claimed.
 */
@SupportedAnnotationTypes("m.query.annotation.MQBindElement")
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class MQBinderProcessor extends AbstractProcessor {

    /**
     * Filled in by init, which the processing framework calls before process; getPackageName
     * depends on mElementUtils.
     */
    private Elements mElementUtils;
    private Messager mMessager;
    private Filer mFiler;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        mElementUtils = processingEnv.getElementUtils();
        mMessager = processingEnv.getMessager();
        mFiler = processingEnv.getFiler();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        //先找到类下面的值，再将其按照class分组
        Map<String, List<MQBinderInfo>> classMap = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append("package m.query.generated;\n\n");
        builder.append("public class GeneratedClass {\n\n");
        builder.append("\tpublic String getMessage() {\n");
        builder.append("\t\treturn \"");
        for (Element element : roundEnv.getElementsAnnotatedWith(MQBindElement.class)) {
            MQBindElement annotation = element.getAnnotation(MQBindElement.class);
            builder.append("the annotation value is " + annotation.value() + " ");
            // Class-level annotations produce no binder; only FIELD elements are grouped below.
            if (element.getKind() == ElementKind.CLASS) {
                TypeElement classElement = (TypeElement) element;
                builder.append("find a class is ");
                builder.append(classElement.getQualifiedName());
                builder.append("\\n");
            } else if (element.getKind() == ElementKind.FIELD) {
                // A field's enclosing element is always its declaring type, so this cast holds.
                TypeElement classElement = (TypeElement) ((VariableElement) element).getEnclosingElement();
                // 键的格式: 完整类名#包名
                String key = classElement.getQualifiedName().toString() + "#" + getPackageName(classElement);
                builder.append("find a field is ");
                builder.append(element.getSimpleName());
                builder.append(",the field class is ");
                builder.append(key);
                builder.append("\\n");
                //将注解和字段放入map中
                MQBinderInfo binderInfo = new MQBinderInfo();
                binderInfo.setAnnotation(annotation);
                binderInfo.setFieldName(element.getSimpleName().toString());
                // Fields of the same class gather in one list, so each class gets a single binder
                // file.
                if (classMap.containsKey(key)) {
                    classMap.get(key).add(binderInfo);
                } else {
                    List<MQBinderInfo> binderInfoList = new ArrayList<>();
                    binderInfoList.add(binderInfo);
                    classMap.put(key, binderInfoList);
                }
            }
        }
        builder.append("find class length is " + classMap.size()).append("\\n")
                .append("\";\n")
                .append("\t}\n")
                .append("}\n");

        //生成对应的Binder文件
        for (String key : classMap.keySet()) {
            List<MQBinderInfo> binderInfoList = classMap.get(key);
            // This reverses the "#" key built above. The first part is the qualified class name
            // and the second is the package.
            String[] keys = key.split("#");
            String className = keys[0];
            String packageName = keys[1];
            // The default binder name is the simple name plus "$MQBinder". For com.a.Foo in
            // package com.a that gives "Foo$MQBinder".
            String superClassName = className.split("\\.")[className.split("\\.").length - 1] + "$MQBinder";
            // For nested types the package prefix is stripped and the remaining dots become '$'.
            // Class com.a.Outer.Inner in package com.a gives "Outer$Inner$MQBinder".
            if (className.contains(packageName + ".")) {
                superClassName = className.replace(packageName + ".", "").replace(".", "$") + "$MQBinder";

            }
            //开始生成
            StringBuilder sourceBuilder = new StringBuilder();
            sourceBuilder.append("package " + packageName + ";\n\n");
            sourceBuilder.append("import m.query.main.MQManager;\n\n");
            sourceBuilder.append("import m.query.main.MQConfig;\n\n");
            sourceBuilder.append("import m.query.manager.MQBinderManager;\n\n");
            // T is bounded by the annotated class so the binder also accepts its subclasses.
            // Fields are assigned directly from the same package, so they must not be private.
            sourceBuilder.append("public class " + superClassName + "<T extends "
                    + className + "> implements MQBinderManager.MQBinder<T> {\n\n");
            //生成bind方法
            sourceBuilder.append("\t@Override\n");
            sourceBuilder.append("\tpublic void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object source, T target) {\n");
            for (MQBinderInfo binderInfo : binderInfoList) {
                // The annotation value is pasted in as source text. Field title with value 5 emits
                // "target.title = binderSource.findView($, source, 5);".
                String generateStr = "\t\ttarget."
                        + binderInfo.getFieldName()
                        + " = "
                        + "binderSource.findView($, source, "
                        + binderInfo.getAnnotation().value() + ");\n";
                sourceBuilder.append(generateStr);
            }
            sourceBuilder.append("\t}\n\n");
            //生成unBind方法
            sourceBuilder.append("\t@Override\n");
            sourceBuilder.append("\tpublic void unBind(T target) {\n");
            for (MQBinderInfo binderInfo : binderInfoList) {
                String unBinderStr = "\t\ttarget."
                        + binderInfo.getFieldName()
                        + " = null;\n";
                sourceBuilder.append(unBinderStr);
            }
            sourceBuilder.append("\t}\n\n");

            sourceBuilder.append("}");

            try {
                // The file's name and package must match the declared class name, or the generated
                // source will not compile.
                JavaFileObject jfo = processingEnv.getFiler().createSourceFile(packageName + "." + superClassName);
                Writer writer = jfo.openWriter();
                writer.write(sourceBuilder.toString());
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // Write failures become an ERROR diagnostic, which fails the build, while the loop
                // goes on with the remaining classes.
                mMessager.printMessage(Diagnostic.Kind.ERROR,
                        "Failed to generate " + packageName + "." + superClassName + ": " + e.getMessage());
            }

        }
        // Returning true claims MQBindElement so other processors do not handle it.
        return true;
    }

    public String getPackageName(TypeElement type) {
        return mElementUtils.getPackageOf(type).getQualifiedName().toString();
    }

    private static String getClassName(TypeElement type, String packageName) {
        int packageLen = packageName.length() + 1;
        return type.getQualifiedName().toString().substring(packageLen).replace('.', '$');
    }
}
