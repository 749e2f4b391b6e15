package m.query.manager;

import android.app.Activity;

/**
 * <h2>状态栏管理</h2>
 * Created by MQActivity before its content view. It keeps the activity; the status bar itself is
 * left to the activity (the app tints it with its own immersion helper).
 */
public class MQSystemBarTintManager {

    Activity activity;

    public MQSystemBarTintManager(Activity activity) {
        this.activity = activity;
    }
}
