/* Stand-in for XRefreshView's XRefreshViewFooter, written for this project: the default load-more footer, one line of state text. */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * Shows the load-more state; when everything is loaded it shows the message given by
 * {@link #setMessage(String)}, or "没有更多了". Without auto load-more a click on it loads.
 */
public class XRefreshViewFooter extends LinearLayout implements IFooterCallBack {

    TextView tvState;
    String message;

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        tvState = new TextView(context);
        tvState.setTextColor(Color.DKGRAY);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateReady();
    }

    /**
     * The text shown when everything is loaded; null gives the default text.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        tvState.setText("点击加载更多");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshView.startLoadMore();
            }
        });
    }

    @Override
    public void onStateReady() {
        setOnClickListener(null);
        setClickable(false);
        tvState.setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        setOnClickListener(null);
        setClickable(false);
        tvState.setText("正在加载…");
    }

    @Override
    public void onReleaseToLoadMore() {
        tvState.setText("松开加载更多");
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        onStateReady();
        show(!hideFooter);
    }

    @Override
    public void onStateComplete() {
        setOnClickListener(null);
        setClickable(false);
        tvState.setText(message != null ? message : "没有更多了");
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
        return getMeasuredHeight();
    }
}
