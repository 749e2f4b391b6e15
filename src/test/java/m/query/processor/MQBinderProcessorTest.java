/*
 * Runs MQBinderProcessor inside the system Java compiler over a small source written at test time.
 * It then checks the binder sources generated for the sample class and its nested class, and that
 * they compiled to class files. Three temporary folders are used: one for the sample source, one
 * for generated sources (-s) and one for class output (-d). The test's own class path is passed
 * on, so the sample can import the annotation, and setProcessors makes this processor the one that
 * runs. Generated files are found by package directory and binary name, so a nested class gives
 * Page$Row$MQBinder.
 */
package m.query.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/** The processor writes X$MQBinder for a class with @MQBindElement fields, and the binder compiles. */
public class MQBinderProcessorTest {

    /**
     * TemporaryFolder creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesBinderOfSampleClass() throws Exception {
        File src = tmp.newFolder("src");
        File gen = tmp.newFolder("gen");
        File out = tmp.newFolder("out");
        File sample = new File(src, "Page.java");
        // Page has two annotated fields with ids 7 and 9, and a static nested Row with id 3, so
        // the test covers both a top-level and a nested class.
        Files.write(sample.toPath(), ("package sample.ui;\n"
                + "import m.query.annotation.MQBindElement;\n"
                + "public class Page {\n"
                + "    @MQBindElement(7) Object title;\n"
                + "    @MQBindElement(9) Object list;\n"
                + "    public static class Row { @MQBindElement(3) Object name; }\n"
                + "}\n").getBytes(StandardCharsets.UTF_8));

        // getSystemJavaCompiler is only available when the tests run on a JDK.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        StandardJavaFileManager files = javac.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8);
        // The test's java.class.path is passed as -classpath so m.query.annotation.MQBindElement
        // resolves in the sample.
        JavaCompiler.CompilationTask task = javac.getTask(null, files, diagnostics,
                Arrays.asList("-s", gen.getPath(), "-d", out.getPath(), "-classpath", System.getProperty("java.class.path")),
                null, files.getJavaFileObjects(sample));
        // setProcessors makes MQBinderProcessor the processor for this task, instead of any found
        // on the class path.
        task.setProcessors(Collections.singletonList(new MQBinderProcessor()));
        // call() returns true only if compilation ended without errors. It is asserted after the
        // generated sources are checked.
        boolean compiled = task.call();

        // The binder for sample.ui.Page is written under sample/ui/ as Page$MQBinder.java.
        String binder = new String(Files.readAllBytes(new File(gen, "sample/ui/Page$MQBinder.java").toPath()), StandardCharsets.UTF_8);
        assertTrue(binder, binder.contains("public class Page$MQBinder<T extends sample.ui.Page> implements MQBinderManager.MQBinder<T>"));
        assertTrue(binder, binder.contains("target.title = binderSource.findView($, source, 7);"));
        assertTrue(binder, binder.contains("target.list = binderSource.findView($, source, 9);"));
        // Besides the findView assignments, the binder has a statement that sets list back to
        // null.
        assertTrue(binder, binder.contains("target.list = null;"));
        String row = new String(Files.readAllBytes(new File(gen, "sample/ui/Page$Row$MQBinder.java").toPath()), StandardCharsets.UTF_8);
        assertTrue(row, row.contains("target.name = binderSource.findView($, source, 3);"));
        // The collected diagnostics are the failure message, so a compile error shows what went
        // wrong.
        assertEquals(diagnostics.getDiagnostics().toString(), true, compiled);
        // A Page$MQBinder.class in the output folder shows the generated binder compiled in the
        // same run.
        assertTrue(new File(out, "sample/ui/Page$MQBinder.class").exists());
    }
}
