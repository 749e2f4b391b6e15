package com.teltalia.clock;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;

/**
 * Test support for the clock and message screens: what a user sees on a screen, and the signed-in user's id.
 */
public final class Screen {

    private Screen() {
    }

    /** The texts of the shown TextViews under view, in layout order, separated by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return texts(root);
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown TextView under view whose text is text, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Checks the signed-in user in to the challenge today through the app's clock manager, as the water log does. */
    public static void checkIn(int cid) {
        AsyncManagerResult[] result = new AsyncManagerResult[1];
        ManagerFactory.instance(MainApplication.$).createClockManager().clock(cid, 0, "每日饮水", r -> result[0] = r);
        StubBackend.waitFor(() -> result[0] != null);
        if (!result[0].isSuccess()) {
            throw new AssertionError("check-in failed");
        }
    }

    /** The id of the account signed in through StubBackend.signIn(). */
    public static int uid() {
        return ManagerFactory.instance(MainApplication.$).createUserAuthManager().getUserInfo().getId();
    }
}
