package com.teltalia.caipu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.main.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start (README "## Start"), not a test: surefire's default includes skip it, `-Dtest=AppStart` runs it.
 * It starts stubs/server and runs the app as the host does: MainApplication from the manifest, the manifest's
 * launcher activity, then every screen the app opens by itself (HomeActivity after the splash's delay, and what
 * Home opens on a first run), and Home's five tabs. For each it prints the visible text and saves a screenshot
 * (native graphics) under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File dir = new File("target/screens");

    private int shots;

    private final Set<Dialog> dialogs = new HashSet<>();

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + (StubBackend.start() != null ? "started on " : "already up on ")
                + System.getProperty("caipu.api.host"));
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> reached = new ArrayList<>();
        while (next != null && reached.size() < 5) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            reached.add(activity);
            settle(1500);
            show(activity, activity.getClass().getSimpleName());
            if (activity instanceof HomeActivity) {
                for (int tab = 1; tab <= 4; tab++) {
                    ((HomeActivity) activity).scrollTo(tab);
                    settle(1500);
                    show(activity, "HomeActivity-tab" + tab);
                }
            }
            // the next screen: one the app started by itself (the splash after its delay)
            final Activity current = activity;
            try {
                StubBackend.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            } catch (AssertionError none) {
                break;
            }
            next = shadowOf(current).getNextStartedActivity();
            System.out.println("opens: " + next);
        }
    }

    /** Lets the app's requests answer and its delayed work run for about ms milliseconds of real time. */
    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        StubBackend.waitFor(() -> System.currentTimeMillis() >= end);
    }

    private void show(Activity activity, String name) throws Exception {
        System.out.println("== screen " + name);
        View decor = activity.getWindow().getDecorView();
        printText(decor);
        save(decor, name);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialogs.add(dialog)) {
                System.out.println("== dialog over " + name);
                printText(dialog.getWindow().getDecorView());
                save(dialog.getWindow().getDecorView(), name + "-dialog");
            }
        }
    }

    private static void printText(View view) {
        // shown and on the screen (a pager's other pages are laid out beside it)
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }

    private void save(View view, String name) throws Exception {
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // the light theme's window colour, under what the window draws
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }
}
