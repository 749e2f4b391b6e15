package m.query.dialog;

import android.app.Dialog;
import android.content.Context;

import m.query.main.MQManager;

/**
 * <h2>Dialog基类</h2>
 * $ looks views up and inflates layouts through this dialog, while its context is the one the
 * dialog was opened from (the Activity), so $.getActivity() and screen changes keep working from
 * inside a dialog.
 */
public class MQDialog extends Dialog {

    public MQManager $;

    public MQDialog(Context context) {
        super(context);
        $ = new MQDialogManager(this, context);
    }

    public MQDialog(Context context, int theme) {
        super(context, theme);
        $ = new MQDialogManager(this, context);
    }

    public MQDialog(MQManager manager) {
        this(manager.getContext());
    }

    public MQDialog(MQManager manager, int theme) {
        this(manager.getContext(), theme);
    }

    /**
     * The manager of a dialog, with the opening context in place of the dialog's themed one.
     */
    static class MQDialogManager extends MQManager {
        MQDialogManager(Dialog dialog, Context ownerContext) {
            super(dialog);
            if (ownerContext != null)
                this.context = ownerContext;
        }
    }
}
