/*
 * Keeps a view's layout height equal to the bottom of the window's visible frame, so content
 * shrinks when the soft keyboard covers part of the window and grows back when it hides. The
 * static entry point attaches a global-layout listener that recomputes the height on each layout
 * pass.
 */
package m.query.manager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class MQAdaptFullScreenManager {
    /**
     * The created instance stays reachable through the listener registered on the view's tree
     * observer.
     */
    public static void assistActivity (View content) {
        new MQAdaptFullScreenManager(content);
    }
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always writes a height.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;
    private MQAdaptFullScreenManager(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });

        /**
         获取到这个View当前的布局参数，比如 LinearLayout.LayoutParams ，LinearLayout.LayoutParams, FrameLayout.LayoutParams 等，
         width/heigth 属性等。一会要根据键盘弹出/收缩的状态来修改 特定的 heigth 属性。
         */
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }
    private void possiblyResizeChildOfContent() {
        //获取mChildOfContent 此时可见区域的底部位置。 注意，如果键盘弹出，则会比原始的少一些。
        int usableHeightNow = computeUsableHeight();

        //当usableHeight发生变化时。再改变布局
        if (usableHeightNow != usableHeightPrevious) {
            //高度设为当前可见区域的高度
            frameLayoutParams.height = usableHeightNow;

            //给mChildOfContent重新设定布局。
            mChildOfContent.requestLayout();

            usableHeightPrevious = usableHeightNow;
        }
    }

    //返回mChildOfContent的可视区域的底部位置
    private int computeUsableHeight() {

        Rect r = new Rect();

        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
