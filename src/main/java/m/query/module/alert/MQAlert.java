/*
 * Builds and shows platform AlertDialogs on the stored context: alert has one positive button, and
 * confirm has a positive and a negative one. Every button goes through listener(), which dismisses
 * the dialog before it calls the caller's callback. Null button texts fall back to the default
 * labels.
 */
package m.query.module.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * <h2>提示框</h2>
 * alert shows one button, confirm two. A listener runs after its button has closed the dialog;
 * closing a confirm with the back key counts as cancel. Listeners may be null.
 */
public class MQAlert {

    static final String DEFAULT_CONFIRM = "确定";
    static final String DEFAULT_CANCEL = "取消";

    Context context;

    public MQAlert(Context context) {
        this.context = context;
    }

    /**
     * <h3>按钮点击监听</h3>
     */
    public interface MQOnClickListener {
        void onClick();
    }

    public void alert(String title) {
        // With null content the dialog shows no message, and a null action label falls back to
        // DEFAULT_CONFIRM.
        alert(title, null, null, null);
    }

    public void alert(String title, MQOnClickListener confirm) {
        alert(title, null, null, confirm);
    }

    public void alert(String title, String content) {
        alert(title, content, null, null);
    }

    public void alert(String title, String content, String action, final MQOnClickListener confirm) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(action != null ? action : DEFAULT_CONFIRM, listener(confirm))
                .show();
    }

    public void confirm(String title, MQOnClickListener confirm, MQOnClickListener cancel) {
        // Both button labels use their defaults, and no message is shown.
        confirm(title, null, null, null, confirm, cancel);
    }

    public void confirm(String title, String content, String confirmText, String cancelText, MQOnClickListener confirm, final MQOnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirmText != null ? confirmText : DEFAULT_CONFIRM, listener(confirm))
                .setNegativeButton(cancelText != null ? cancelText : DEFAULT_CANCEL, listener(cancel))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // The back key cancels rather than clicks, so without this the cancel callback
                    // would not run when the user backs out.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancel != null)
                            cancel.onClick();
                    }
                })
                .show();
    }

    /**
     * Wraps a callback that may be null. Because dismiss runs first, the dialog is already closing
     * even if the callback throws.
     */
    static DialogInterface.OnClickListener listener(final MQOnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null)
                    listener.onClick();
            }
        };
    }
}
