/*
 * Mutable holder of four edge margins in pixels, with plain getters and setters and no checks. The
 * no-argument constructor leaves all four at 0; the other takes them in left, top, right, bottom
 * order.
 */
package m.query.model;

/**
 * 外边距, 以像素为单位; 未设置时为 0
 */
public class MQMargin {

    int left;

    int top;

    int right;

    int bottom;

    public MQMargin() {
    }

    public MQMargin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
