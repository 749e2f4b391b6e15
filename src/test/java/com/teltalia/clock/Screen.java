package com.teltalia.clock;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;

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
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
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

    /** The id of the account signed in through StubBackend.signIn(). */
    public static int uid() {
        return ManagerFactory.instance(MainApplication.$).createUserAuthManager().getUserInfo().getId();
    }
}
