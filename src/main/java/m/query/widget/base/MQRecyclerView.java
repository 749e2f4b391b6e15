package m.query.widget.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;

/**
 * <h2>RecyclerView</h2>
 * With an empty view: showEmptyView(true) puts the empty view in the list's place and hides the
 * list, like an AdapterView's empty view. Inside a pull-to-refresh layout the whole refresh layout
 * is the one replaced.
 */
public class MQRecyclerView extends RecyclerView {

    View emptyView;

    public MQRecyclerView(Context context) {
        super(context);
    }

    public MQRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MQRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置空数据视图; 尚无父视图时, 在第一次显示时加到列表所在的位置
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void showEmptyView(boolean show) {
        if (emptyView == null)
            return;

        View anchor = getParent() instanceof XRefreshView ? (View) getParent() : this;
        if (show && emptyView.getParent() == null && anchor.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) anchor.getParent();
            // The list's own layout params are shared, so the empty view takes exactly its
            // place (size, weight, rules); only one of the two is visible at a time.
            parent.addView(emptyView, parent.indexOfChild(anchor) + 1, anchor.getLayoutParams());
        }
        emptyView.setVisibility(show ? VISIBLE : GONE);
        anchor.setVisibility(show ? GONE : VISIBLE);
    }
}
