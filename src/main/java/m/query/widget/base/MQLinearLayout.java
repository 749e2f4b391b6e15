package m.query.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import m.query.main.MQManager;

/**
 * <h2>LinearLayout基类</h2>
 * The constructor inflates onLayout() into this view, binds its @MQBindElement fields and then
 * calls onInit(), so a new instance is ready to use. A layout of 0 or less skips inflating and
 * binding.
 */
public abstract class MQLinearLayout extends LinearLayout {

    public MQManager $;

    public MQLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public MQLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MQLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        $ = MQManager.instence(context);
        int layout = onLayout();
        if (layout > 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
            $.binder(this);
        }
        onInit();
    }

    /**
     * 返回布局文件ID, 为0时不加载布局
     */
    public abstract int onLayout();

    /**
     * 构造的最后调用此方法
     */
    public abstract void onInit();
}
