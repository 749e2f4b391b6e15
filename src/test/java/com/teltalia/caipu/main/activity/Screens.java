package com.teltalia.caipu.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import m.query.manager.MQEventManager;
import m.query.manager.MQProgressManager;

/** Test support for the app-shell tests: what the user sees (texts on the screen, dialogs) and what a screen opens. */
public final class Screens {

    private Screens() {
    }

    /**
     * Leaves m.query's process-wide state as a fresh process has it: its loading HUD and its event listeners are
     * static, so screens of an earlier test (torn down with their application) would otherwise still be reached.
     */
    public static void freshProcess() {
        try {
            Field hud = MQProgressManager.class.getDeclaredField("hud");
            hud.setAccessible(true);
            hud.set(null, null);
            Field events = MQEventManager.class.getDeclaredField("events");
            events.setAccessible(true);
            ((Map<?, ?>) events.get(MQEventManager.create())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether text is shown within the activity's screen (a pager's other pages lie beside it). */
    public static boolean onScreen(Activity activity, String text) {
        TextView view = text(activity.getWindow().getDecorView(), text);
        return view != null && view.getGlobalVisibleRect(new Rect());
    }

    /** Taps the view showing text. */
    public static void tap(Activity activity, String text) {
        tapIn(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view showing text under root (a screen's or a dialog's window). */
    public static void tapIn(View root, String text) {
        TextView view = text(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        // a finger on the text reaches the nearest clickable view around it
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** The next activity started of that class, passing over others; null when none. */
    public static Intent next(Activity from, Class<? extends Activity> type) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Forgets the activities started so far. */
    public static void clearStarted(Activity from) {
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The showing alert whose title starts with title, or null. */
    public static AlertDialog alert(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                CharSequence t = shadowOf((AlertDialog) d).getTitle();
                if (t != null && t.toString().startsWith(title)) {
                    return (AlertDialog) d;
                }
            }
        }
        return null;
    }
}
