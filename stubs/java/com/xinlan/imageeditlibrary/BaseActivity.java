/* Stand-in for the image-edit library's BaseActivity, written for this project from its callers: the base of EditImageActivity and the loading dialog. */
package com.xinlan.imageeditlibrary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the library's activities. Its pages are support fragments, so it is an AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A progress dialog showing the string titleId; it is not shown yet.
     */
    public static Dialog getLoadingDialog(Context context, int titleId, boolean canCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(canCancel);
        dialog.setMessage(context.getString(titleId));
        return dialog;
    }
}
