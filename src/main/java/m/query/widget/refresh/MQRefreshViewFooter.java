/*
 * Serves as the load-more footer for an XRefreshView. The library calls the IFooterCallBack
 * methods as the loading state changes, and each one sets the spinner's visibility and the state
 * text. The constructor builds the views in code and starts in the ready state. A click listener
 * is installed only by callWhenNotAutoLoadMore and is cleared again by the ready, refreshing and
 * complete states.
 */
package m.query.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;

/**
 * <h2>加载更多底部</h2>
 * A spinner and a state line. When all pages are loaded the line shows the message given by
 * setMessage, if any. Without auto load-more a click on it loads the next page.
 */
public class MQRefreshViewFooter extends LinearLayout implements IFooterCallBack {

    ProgressBar progressBar;

    TextView tvState;

    /**
     * Text shown by onStateComplete in place of the default end text; null selects the default.
     */
    String message;

    public MQRefreshViewFooter(Context context) {
        this(context, null);
    }

    public MQRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 14dp converted to pixels for this display; it pads the top and bottom, and half of it
        // separates the spinner from the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = padding / 2;
        addView(progressBar, progressParams);

        tvState = new TextView(context);
        tvState.setTextColor(Color.GRAY);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateReady();
    }

    /**
     * 全部加载完成时显示的消息, null 时显示默认文字
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        progressBar.setVisibility(GONE);
        tvState.setText("点击加载更多");
        // The listener captures the XRefreshView passed in, and setting it also makes the footer
        // clickable, so a tap starts the next load.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshView.startLoadMore();
            }
        });
    }

    @Override
    public void onStateReady() {
        // The listener is removed and clickable cleared, because setting a listener in
        // callWhenNotAutoLoadMore made the whole footer clickable.
        setOnClickListener(null);
        setClickable(false);
        progressBar.setVisibility(GONE);
        tvState.setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        setOnClickListener(null);
        setClickable(false);
        progressBar.setVisibility(VISIBLE);
        tvState.setText("正在加载...");
    }

    @Override
    public void onReleaseToLoadMore() {
        progressBar.setVisibility(GONE);
        tvState.setText("松开加载更多");
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        // Resets to the ready text and clears the click first, then shows the footer only when
        // hideFooter is false.
        onStateReady();
        show(!hideFooter);
    }

    @Override
    public void onStateComplete() {
        setOnClickListener(null);
        setClickable(false);
        progressBar.setVisibility(GONE);
        // A message set before completion replaces the default text; it is read at this moment, so
        // a later setMessage shows only at the next completion.
        tvState.setText(message != null ? message : "没有更多数据了");
    }

    @Override
    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public int getFooterHeight() {
        // Returns the measured height, so the value is 0 until the footer has been measured.
        return getMeasuredHeight();
    }
}
