/*
 * Gives account-screen tests helpers that set text, click views by id or by visible label, and
 * register a new account on the stub server. Label taps search a window's view tree depth first
 * and click the first shown TextView whose text matches exactly. They fail the test when no such
 * view exists.
 */
package com.teltalia.caipu.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;

/** Test support of the account and profile screens: typing, tapping and a fresh registered account. */
final class AccountTestSupport {

    /**
     * Counter mixed into generated phone numbers so that two registrations in the same millisecond
     * still get different numbers.
     */
    private static int accounts;

    private AccountTestSupport() {
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the shown text view that reads text, e.g. the nav bar's "保存". */
    static void tapText(Activity activity, String text) {
        tapText(activity.getWindow(), text);
    }

    static void tapText(Dialog dialog, String text) {
        tapText(dialog.getWindow(), text);
    }

    private static void tapText(Window window, String text) {
        View view = find(window.getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // isShown is false for a view that is hidden itself or has a hidden ancestor, so a label
        // in an invisible part of the screen is never clicked.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Registers a fresh account through the app's auth manager without logging in; returns it. */
    static String register() {
        return register("secret1");
    }

    static String register(String password) {
        StubBackend.start();
        // The number is 138 followed by eight digits: the current time times ten plus the counter,
        // reduced modulo 10^8 and zero-padded by %08d. A remainder of 4321, for example, gives
        // 13800004321.
        String phone = String.format("138%08d", (System.currentTimeMillis() * 10 + accounts++) % 100000000L);
        AsyncManagerResult[] result = new AsyncManagerResult[1];
        ManagerFactory.instance(MainApplication.$).createUserAuthManager()
                .regist(phone, password, password, "user" + phone.substring(7), r -> result[0] = r);
        // Only waits for the callback to arrive; whether the result reports success is not checked
        // here.
        StubBackend.waitFor(() -> result[0] != null);
        return phone;
    }
}
