package m.query.manager;

import android.content.Context;

import m.query.module.alert.MQAlert;

/**
 * <h2>提示框管理器</h2>
 */
public class MQAlertManager {

    Context context;

    MQAlertManager(Context context) {
        this.context = context;
    }

    /**
     * The context must be able to show a window, i.e. an Activity or a context wrapping one.
     */
    public static MQAlertManager instance(Context context) {
        return new MQAlertManager(context);
    }

    public MQAlert create() {
        return new MQAlert(context);
    }
}
