/* Stand-in for XRefreshView's XRefreshViewHeader, written for this project: the default refresh header, a state line and the last refresh time. */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows what releasing the pull will do; after a refresh it shows the message given by
 * {@link #setMessage(String)}, or "刷新完成".
 */
public class XRefreshViewHeader extends LinearLayout implements IHeaderCallBack {

    TextView tvState;
    TextView tvTime;
    String message;

    public XRefreshViewHeader(Context context) {
        this(context, null);
    }

    public XRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        tvState = new TextView(context);
        tvState.setTextColor(Color.DKGRAY);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTime = new TextView(context);
        tvTime.setTextColor(Color.GRAY);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvTime.setVisibility(GONE);
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateNormal();
    }

    /**
     * The text shown when a refresh finishes, and at once when given; null gives the default text.
     */
    public void setMessage(String message) {
        this.message = message;
        if (message != null) tvState.setText(message);
    }

    @Override
    public void onStateNormal() {
        tvState.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        tvState.setText("松开立即刷新");
    }

    @Override
    public void onStateRefreshing() {
        tvState.setText("正在刷新…");
    }

    @Override
    public void onStateFinish(boolean success) {
        tvState.setText(message != null ? message : (success ? "刷新完成" : "刷新失败"));
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        tvState.setAlpha((float) Math.min(1d, Math.max(0.3d, headerMovePercent)));
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        if (lastRefreshTime <= 0) {
            tvTime.setVisibility(GONE);
            return;
        }
        tvTime.setText("上次更新 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime)));
        tvTime.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }
}
