package com.teltalia.caipu.main.adapter.touch;

/**
 * Holders may implement this optionally. The callback calls these methods only when the holder
 * does.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 当一个Item被选定 (拖和滑都有可能)时调用此方法.
     * Implementations should update the item view to indicate it's active state.
     */
    void onItemSelected();


    /**
     * 当一个Item在一个拖动或滑动之后完成调用此方法。
     * 注意, 当一个被触摸的Item在用户停止触摸后，仍然会执行他的移动或退出动画。所以这个方法会在每次被用户释放前调用。
     */
    void onItemClear();
}
