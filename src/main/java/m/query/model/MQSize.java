/*
 * Mutable width and height pair with plain getters and setters; nothing is checked, so zero or
 * negative sizes pass through unchanged.
 */
package m.query.model;

/**
 * 宽高, 以像素为单位; 未设置时为 0
 */
public class MQSize {

    int width;

    int height;

    public MQSize() {
    }

    public MQSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
