/*
 * Builds a navigation bar entirely in code in init, then exposes setters that change the text,
 * colours and icons and reveal each hidden item as it is set. Click handlers are attached through
 * the MQManager element wrapper, and dp sizes go through its px conversion. showStatus sizes the
 * top spacer to the status bar height for layouts drawn under the status bar. hideStatus and
 * hideShadow collapse the spacer and the line.
 */
package m.query.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * <h2>导航条</h2>
 * Built in code, top to bottom: a status bar spacer (shown by showStatus), a 48dp bar with a left
 * icon, a centred title and a right text and icon, and a one pixel shadow line. The left and right
 * items stay hidden until they are set.
 */
public class MQNavBar extends LinearLayout {

    /**
     * Helper obtained from MQManager.instence. It supplies the dp to pixel conversion, colour
     * resources, the status bar height and click binding.
     */
    MQManager $;

    View statusView, shadowView;

    ImageView leftIcon, rightIcon;

    TextView title, rightText;

    public MQNavBar(Context context) {
        super(context);
        init();
    }

    public MQNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        $ = MQManager.instence(getContext());
        setOrientation(VERTICAL);

        statusView = new View(getContext());
        statusView.setVisibility(GONE);
        // The spacer starts at zero height and GONE; showStatus gives it its real height.
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        FrameLayout bar = new FrameLayout(getContext());
        // 48 goes through px, so the bar is 48dp tall at any screen density.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, $.px(48)));

        leftIcon = icon();
        bar.addView(leftIcon, new FrameLayout.LayoutParams($.px(48), $.px(48), Gravity.LEFT | Gravity.CENTER_VERTICAL));

        title = new TextView(getContext());
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Room is kept on both sides for the icons, so the title stays centred.
        titleParams.leftMargin = titleParams.rightMargin = $.px(96);
        bar.addView(title, titleParams);

        LinearLayout right = new LinearLayout(getContext());
        right.setOrientation(HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        // The right text and icon share one horizontal row anchored to the right edge. While the
        // icon is GONE, the text sits at the edge itself.
        bar.addView(right, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        rightText = new TextView(getContext());
        rightText.setTextColor(Color.BLACK);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding($.px(12), 0, $.px(12), 0);
        rightText.setVisibility(GONE);
        // These params come from LinearLayout because the text's parent is the row. Full height
        // with centre gravity keeps the text vertically centred in the bar.
        right.addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        rightIcon = icon();
        right.addView(rightIcon, new LayoutParams($.px(48), $.px(48)));

        shadowView = new View(getContext());
        shadowView.setBackgroundColor(Color.parseColor("#1f000000"));
        // The line is 1 raw pixel rather than 1dp, so it stays hairline thin at every density; its
        // colour is black at low alpha.
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Each icon is drawn at its own size in the centre of its 48 by 48 slot without scaling. It
     * starts GONE until setLeftIcon or setRightIcon makes it visible.
     */
    ImageView icon() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setVisibility(GONE);
        return imageView;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColorRes(int colorResId) {
        title.setTextColor($.colorResId(colorResId));
    }

    public void setLeftIcon(int iconResId) {
        leftIcon.setImageResource(iconResId);
        // None of the setters hides an icon again once an image has been given.
        leftIcon.setVisibility(VISIBLE);
    }

    public void setLeftIconClickListener(MQElement.MQOnClickListener listener) {
        // A listener set here has no visible effect until setLeftIcon has shown the icon; the same
        // holds for the right icon.
        $.element(leftIcon).click(listener);
    }

    public void setRightIcon(int iconResId) {
        rightIcon.setImageResource(iconResId);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightIconClickListener(MQElement.MQOnClickListener listener) {
        $.element(rightIcon).click(listener);
    }

    /**
     * null 或 "" 隐藏右侧文字
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextClickListener(MQElement.MQOnClickListener listener) {
        $.element(rightText).click(listener);
    }

    public void setRightTextColorRes(int colorResId) {
        rightText.setTextColor($.colorResId(colorResId));
    }

    /**
     * 显示状态栏高度的占位, 用于沉浸式状态栏
     */
    public void showStatus() {
        // The layout params are edited in place, so requestLayout is needed for the new height to
        // take effect.
        statusView.getLayoutParams().height = $.statusHeight();
        statusView.setVisibility(VISIBLE);
        statusView.requestLayout();
    }

    public void hideStatus() {
        statusView.setVisibility(GONE);
    }

    public void hideShadow() {
        shadowView.setVisibility(GONE);
    }
}
