/* Stand-in for XRefreshView's XRefreshView, written for this project: a container that refreshes when its content is pulled down and loads more at the end of it. */
package com.andview.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Holds one content view (its first child that is not the header or footer). Pulling down at the
 * top of the content past the header height refreshes; reaching the end of the content (auto
 * load-more) or pulling up there past the footer height loads more. The listener hears both, and
 * the code ends them with {@link #stopRefresh()} / {@link #stopLoadMore()}.
 * With a {@link RecyclerView} whose adapter is a {@link BaseRecyclerAdapter} with a load-more view,
 * that view is the footer; otherwise an {@link XRefreshViewFooter} sits below the content.
 */
public class XRefreshView extends FrameLayout {

    /**
     * Refresh and load-more callbacks. A refresh calls both onRefresh() and onRefresh(true).
     */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        /** @param isPullDown true: started by a pull or an auto refresh */
        public void onRefresh(boolean isPullDown) {
        }

        /** @param isSilence false: the user reached or pulled the end of the content */
        public void onLoadMore(boolean isSilence) {
        }
    }

    View headerView;
    /** The footer this view adds itself when the adapter has no load-more view. */
    View footerView;
    SimpleXRefreshListener listener;

    boolean pullRefreshEnable = true;
    boolean pullLoadEnable = false;
    boolean enableScrollPullDown = true;
    boolean enableScrollPullUp = true;
    boolean autoLoadMore = true;
    boolean loadComplete;
    boolean pullUpWhenLoadCompleted = true;
    boolean hideFooterWhenComplete = true;
    boolean pinnedContent;
    int pinnedTime;
    boolean interceptDisallowed;

    boolean refreshing;
    boolean loading;
    boolean dragging;
    int offset;
    float downX, downY, dragStartY;
    long lastRefreshTime;
    final int touchSlop;
    ValueAnimator animator;
    RecyclerView hookedRecyclerView;

    final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkReachEnd();
        }
    };

    final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkReachEnd();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setCustomHeaderView(new XRefreshViewHeader(context));
    }

    // Content goes below the header and footer, which stay the last children so they draw on top.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != headerView && child != footerView) {
            int decorations = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v == headerView || v == footerView) decorations++;
            }
            int max = getChildCount() - decorations;
            if (index < 0 || index > max) index = max;
        }
        super.addView(child, index, params);
    }

    View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != headerView && v != footerView) return v;
        }
        return null;
    }

    BaseRecyclerAdapter recyclerAdapter() {
        View c = content();
        if (c instanceof RecyclerView && ((RecyclerView) c).getAdapter() instanceof BaseRecyclerAdapter) {
            return (BaseRecyclerAdapter) ((RecyclerView) c).getAdapter();
        }
        return null;
    }

    /** The active footer: the adapter's load-more view, else this view's own footer. */
    View footer() {
        BaseRecyclerAdapter adapter = recyclerAdapter();
        if (adapter != null && adapter.getLoadMoreView() != null) {
            return adapter.getLoadMoreView();
        }
        if (footerView == null) {
            footerView = new XRefreshViewFooter(getContext());
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            ((IFooterCallBack) footerView).show(false);
        }
        return footerView;
    }

    IFooterCallBack footerCallBack() {
        return (IFooterCallBack) footer();
    }

    IHeaderCallBack headerCallBack() {
        return (IHeaderCallBack) headerView;
    }

    public void setCustomHeaderView(View header) {
        if (!(header instanceof IHeaderCallBack)) {
            throw new IllegalArgumentException("the header view must implement IHeaderCallBack");
        }
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        headerCallBack().onStateNormal();
        headerCallBack().setRefreshTime(lastRefreshTime);
        if (offset <= 0) {
            headerCallBack().hide();
        }
    }

    public View getCustomHeaderView() {
        return headerView;
    }

    public <T extends View> T getCustomHeaderView(Class<T> clazz) {
        return clazz.cast(headerView);
    }

    public View getCustomFooterView() {
        return footer();
    }

    public <T extends View> T getCustomFooterView(Class<T> clazz) {
        return clazz.cast(footer());
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    /** Whether a drag may pull the content down (the refresh itself also needs pull refresh on). */
    public void setEnableScrollPullDown(boolean enable) {
        enableScrollPullDown = enable;
    }

    /** Whether a drag may pull the content up (loading also needs pull load on). */
    public void setEnableScrollPullUp(boolean enable) {
        enableScrollPullUp = enable;
    }

    /** true: reaching the end loads more; false: the footer offers it (a click) instead. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true: refresh once, as soon as the view has been laid out. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    /** Whether the content may still be pulled up (without loading) once everything is loaded. */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    public void setHideFooterWhenComplete(boolean hide) {
        hideFooterWhenComplete = hide;
        updateFooter();
    }

    /** true: the content stays in place while the header is pulled down over it. */
    public void setPinnedContent(boolean pinned) {
        pinnedContent = pinned;
        applyOffset();
    }

    /** How long (ms) the header stays after a refresh ends. */
    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    /** true: this view takes no gesture from its content. */
    public void disallowInterceptTouchEvent(boolean disallow) {
        interceptDisallowed = disallow;
    }

    /** Everything is loaded: load-more stops until this is set back to false. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            footerCallBack().onStateComplete();
        } else {
            footerCallBack().onStateReady();
        }
        updateFooter();
    }

    public void notifyDataSetChanged() {
        View c = content();
        if (c instanceof RecyclerView && ((RecyclerView) c).getAdapter() != null) {
            ((RecyclerView) c).getAdapter().notifyDataSetChanged();
        }
    }

    void startRefresh() {
        if (refreshing || loading) return;
        refreshing = true;
        headerCallBack().show();
        headerCallBack().onStateRefreshing();
        animateOffset(headerHeight(), null);
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        if (!refreshing) return;
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        headerCallBack().onStateFinish(true);
        headerCallBack().setRefreshTime(lastRefreshTime);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing || dragging) return;
                animateOffset(0, new Runnable() {
                    @Override
                    public void run() {
                        headerCallBack().onStateNormal();
                        headerCallBack().hide();
                    }
                });
            }
        }, pinnedTime);
    }

    /** Starts loading more, unless loading, refreshing, complete or load-more is off. */
    public void startLoadMore() {
        if (loading || refreshing || loadComplete || !pullLoadEnable) return;
        loading = true;
        View footer = footer();
        footerCallBack().show(true);
        footerCallBack().onStateRefreshing();
        animateOffset(footer == footerView ? -footerHeight() : 0, null);
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        loading = false;
        if (loadComplete) {
            footerCallBack().onStateComplete();
        } else {
            footerCallBack().onStateFinish(false);
        }
        updateFooter();
        if (offset < 0 && !dragging) {
            animateOffset(0, null);
        }
    }

    void updateFooter() {
        View footer = footer();
        if (footerView != null && footer != footerView) {
            footerView.setVisibility(GONE);
        }
        boolean show = pullLoadEnable && !(loadComplete && hideFooterWhenComplete);
        if (((IFooterCallBack) footer).isShowing() != show) {
            ((IFooterCallBack) footer).show(show);
        }
    }

    void checkReachEnd() {
        if (!pullLoadEnable || loading || refreshing || loadComplete || dragging) return;
        // Only content that scrolled to its end: a short list is loaded by pulling up instead.
        if (canChildScroll(1) || !canChildScroll(-1)) return;
        if (autoLoadMore) {
            startLoadMore();
        } else {
            footerCallBack().callWhenNotAutoLoadMore(this);
        }
    }

    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    int headerHeight() {
        int h = headerCallBack().getHeaderHeight();
        if (h <= 0) h = headerView.getMeasuredHeight();
        return h > 0 ? h : dp(56);
    }

    int footerHeight() {
        int h = footerCallBack().getFooterHeight();
        return h > 0 ? h : dp(48);
    }

    boolean canChildScroll(int direction) {
        View c = content();
        return c != null && canScroll(c, direction);
    }

    static boolean canScroll(View v, int direction) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    boolean canPullDown() {
        return !refreshing && !loading && pullRefreshEnable && enableScrollPullDown && !canChildScroll(-1);
    }

    boolean canPullUp() {
        return !refreshing && !loading && pullLoadEnable && enableScrollPullUp
                && (!loadComplete || pullUpWhenLoadCompleted) && !canChildScroll(1);
    }

    /** Starts a drag when a vertical move leaves the content's top or end. */
    boolean startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
            dragging = true;
            dragStartY = ev.getY();
            if (animator != null) animator.cancel();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptDisallowed) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDragIfPulled(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (interceptDisallowed || !startDragIfPulled(ev))) return true;
                int target = (int) ((ev.getY() - dragStartY) / 2);
                if (dragStartY > downY) target = Math.max(0, target);
                else target = Math.min(0, target);
                moveTo(target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** Follows the finger and tells the header or footer whether releasing would act. */
    void moveTo(int target) {
        int delta = target - offset;
        offset = target;
        applyOffset();
        if (offset > 0) {
            int h = headerHeight();
            headerCallBack().show();
            headerCallBack().onHeaderMove(offset / (double) h, offset, delta);
            if (offset >= h) headerCallBack().onStateReady();
            else headerCallBack().onStateNormal();
        } else if (offset < 0 && !loadComplete) {
            footerCallBack().show(true);
            if (-offset >= footerHeight()) footerCallBack().onReleaseToLoadMore();
            else footerCallBack().onStateReady();
        }
    }

    void release() {
        if (offset > 0 && offset >= headerHeight()) {
            startRefresh();
        } else if (offset < 0 && -offset >= footerHeight() && !loadComplete) {
            startLoadMore();
        } else {
            if (offset < 0 && !loadComplete) footerCallBack().onStateReady();
            animateOffset(0, new Runnable() {
                @Override
                public void run() {
                    if (!refreshing) {
                        headerCallBack().onStateNormal();
                        headerCallBack().hide();
                    }
                }
            });
        }
    }

    void animateOffset(int target, final Runnable end) {
        if (animator != null) animator.cancel();
        if (offset == target) {
            if (end != null) end.run();
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) end.run();
            }
        });
        animator.start();
    }

    /** Places header, content and own footer for the current offset. */
    void applyOffset() {
        if (headerView != null) {
            headerView.setTranslationY(offset - headerView.getMeasuredHeight());
        }
        View c = content();
        if (c != null) {
            c.setTranslationY(offset > 0 && pinnedContent ? 0 : offset);
        }
        if (footerView != null) {
            footerView.setTranslationY(footerView.getMeasuredHeight() + Math.min(offset, 0));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View c = content();
        if (c instanceof RecyclerView && c != hookedRecyclerView) {
            if (hookedRecyclerView != null) hookedRecyclerView.removeOnScrollListener(recyclerScrollListener);
            hookedRecyclerView = (RecyclerView) c;
            hookedRecyclerView.addOnScrollListener(recyclerScrollListener);
        }
        applyOffset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
