// Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout): a frame around
// one scrolling child; pulling down at its top refreshes, pulling up at its end loads more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A drag starts once the finger has moved past the touch slop while the content cannot scroll
 * further that way. Released after a pull of at least the header height, it calls onRefresh
 * (down) or onLoadMore (up) and keeps the header or footer showing until finishRefreshing or
 * finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;

    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = createBar(Gravity.TOP);
        footer = createBar(Gravity.BOTTOM);
    }

    private TextView createBar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.parseColor("#999999"));
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Shows the header and calls onRefresh, as a finished pull down does. */
    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        showBar(header, "正在刷新...", barHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        hideBars();
    }

    public void finishLoadmore() {
        loadingMore = false;
        hideBars();
    }

    private void startLoadMore() {
        loadingMore = true;
        showBar(footer, "正在加载...", -barHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** The scrolling child, inflated after the header and the footer. */
    private View getContent() {
        return getChildAt(2);
    }

    private void showBar(TextView bar, String text, int offset) {
        bar.setText(text);
        bar.setVisibility(VISIBLE);
        getContent().setTranslationY(offset);
    }

    private void hideBars() {
        if (refreshing || loadingMore) {
            return;
        }
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        getContent().setTranslationY(0);
    }

    /** Which way a drag of dy may start: 1 down (refresh), -1 up (load more), 0 none. */
    private int dragDirection(float dy) {
        View content = getContent();
        if (refreshing || loadingMore || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && enableRefresh && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && enableLoadmore && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragDirection(ev.getY() - downY);
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    dragging = dragDirection(dy);
                }
                if (dragging != 0) {
                    // The content follows the finger at half speed, at most twice the bar height.
                    float pulled = Math.min(Math.max(dy * dragging, 0), 4 * barHeight);
                    boolean enough = pulled >= barHeight;
                    if (dragging > 0) {
                        showBar(header, enough ? "释放刷新" : "下拉刷新", (int) (pulled / 2));
                    } else {
                        showBar(footer, enough ? "释放加载" : "上拉加载", (int) (-pulled / 2));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragging;
                dragging = 0;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && direction != 0 && dy * direction >= barHeight;
                if (release && direction > 0) {
                    startRefresh();
                } else if (release) {
                    startLoadMore();
                } else {
                    hideBars();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
