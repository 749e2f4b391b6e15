/*
 * Lays out children as a flow. onMeasure applies the same wrap rule as onLayout to work out the
 * size, and onLayout then places each child at a running x and y. Both passes skip GONE children
 * and count margins in each child's width and height. A new row starts only when the current row
 * already holds a child, so a child wider than the row still gets a row of its own. The
 * layout-param overrides make every child carry margin params, which both passes cast to.
 */
package m.query.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * <h2>自动换行布局</h2>
 * Children are placed left to right and wrap to a new row when the next one does not fit. Each row
 * is as tall as its tallest child; child margins are respected.
 */
public class MQWarpLinearLayout extends ViewGroup {

    public MQWarpLinearLayout(Context context) {
        super(context);
    }

    public MQWarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MQWarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit everything fits on one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0, rowHeight = 0, usedWidth = 0, usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            // Each child is measured against the parent's full spec with no space marked as used,
            // so it may be as wide as a whole row. The row is chosen afterwards from its measured
            // width plus margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: with a 300px row and children 120, 120 and 100 wide, the third would make
            // 340 > 300. Row one closes at 240 wide, usedHeight grows by row one's height, and the
            // third child starts row two.
            if (rowWidth > 0 && rowWidth + childWidth > maxRowWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                usedHeight += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // The last row is never closed inside the loop, so it is added here. With no visible
        // children all counters stay 0 and only the padding is measured.
        usedWidth = Math.max(usedWidth, rowWidth);
        usedHeight += rowHeight;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = usedHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size under an AT_MOST limit and takes the given size under
        // EXACTLY, so an exact height can clip the lower rows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows here break at the final width of the layout, which can differ from the limit used
        // in onMeasure, for example when that width spec was UNSPECIFIED.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same test as in onMeasure, written against positions: x starts at the
            // left padding, so any larger x means the row already holds a child.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // Margins offset the child inside its slot, while x advances by the full width
            // including both margins.
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    /**
     * Params that fail this check are converted by generateLayoutParams(LayoutParams). That method
     * keeps the margins of MarginLayoutParams and copies only width and height from other params.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
