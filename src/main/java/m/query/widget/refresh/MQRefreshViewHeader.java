/*
 * Serves as the pull-to-refresh header for an XRefreshView. The library calls the IHeaderCallBack
 * methods as the pull moves through its states, and each one sets the spinner's visibility and the
 * state text. The constructor builds the views in code and starts in the normal state. Pull
 * progress and the last refresh time are ignored. A message, when set, replaces both the success
 * text and the failure text at finish.
 */
package m.query.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * <h2>下拉刷新头部</h2>
 * A spinner and a state line. When a refresh finishes the line shows the message given by
 * setMessage, if any.
 */
public class MQRefreshViewHeader extends LinearLayout implements IHeaderCallBack {

    ProgressBar progressBar;

    TextView tvState;

    /**
     * Once set, the message stays until it is set again, so every later finish shows it; setting
     * null restores the success and failure texts.
     */
    String message;

    public MQRefreshViewHeader(Context context) {
        this(context, null);
    }

    public MQRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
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
        onStateNormal();
    }

    /**
     * 刷新结束时显示的消息, null 时显示默认文字
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onStateNormal() {
        progressBar.setVisibility(GONE);
        tvState.setText("下拉可以刷新");
    }

    @Override
    public void onStateReady() {
        progressBar.setVisibility(GONE);
        tvState.setText("松开立即刷新");
    }

    @Override
    public void onStateRefreshing() {
        progressBar.setVisibility(VISIBLE);
        tvState.setText("正在刷新数据...");
    }

    @Override
    public void onStateFinish(boolean success) {
        progressBar.setVisibility(GONE);
        // Example: with no message, a failed refresh shows 刷新失败; with a message set, that message
        // shows whatever the outcome.
        tvState.setText(message != null ? message : (success ? "刷新成功" : "刷新失败"));
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {

    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }

    @Override
    public void hide() {
        // INVISIBLE rather than GONE, so the hidden header keeps its space in the layout and is
        // still measured.
        setVisibility(INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Returns the measured height, so the value is 0 until the header has been measured.
        return getMeasuredHeight();
    }
}
