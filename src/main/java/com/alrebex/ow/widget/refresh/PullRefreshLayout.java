/*
 * Lets the user drag the content down or up past a fixed distance to start a refresh or a load,
 * showing progress in a header or footer until the owner calls finishRefresh.
 * onInterceptTouchEvent watches each gesture and takes it over only when the content already sits
 * at the edge it is pulled from; onTouchEvent then updates the header or footer while the finger
 * moves and decides on release. The refreshing flag blocks new pulls between startRefresh and
 * finishRefresh, so the owner must call finishRefresh when loading ends or pulling stays off.
 */
package com.alrebex.ow.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrebex.ow.R;

/**
 * Vertical layout with a pull-down header (roulax_layout_pull_down_refreshing) and a pull-up
 * footer (roulax_layout_pull_up_loading) around its content. Mode: 0 none, 1 pull-down only,
 * 2 pull-up only, 3 both. A pull past the threshold, once released, shows the header's or the
 * footer's progress and calls the listener; finishRefresh hides both again.
 */
public class PullRefreshLayout extends LinearLayout {
    public static final int MODE_NONE = 0;
    public static final int MODE_PULL_DOWN = 1;
    public static final int MODE_PULL_UP = 2;
    public static final int MODE_BOTH = 3;

    /**
     * A bit set: MODE_BOTH is MODE_PULL_DOWN | MODE_PULL_UP, so each direction is tested with &.
     */
    private int mode = MODE_NONE;
    private RefreshListener refreshListener;
    private View header;
    private View footer;
    private final int touchSlop;
    private final int threshold;
    /**
     * The y of the last ACTION_DOWN; every later dy in the gesture is measured from it.
     */
    private float downY;
    private int pulling; // 0 none, 1 down, 2 up
    /**
     * True from startRefresh until finishRefresh; while set, no gesture is intercepted.
     */
    private boolean refreshing;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Moves smaller than the system slop count as taps or jitter, not pulls.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels; at density 2.0 this is 120 px, and a drag must pass it before release
        // starts a refresh.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Header and footer are created only here, which Android calls after inflating the layout
        // from XML, so the touch handling relies on the layout being inflated.
        header = inflater.inflate(R.layout.roulax_layout_pull_down_refreshing, this, false);
        footer = inflater.inflate(R.layout.roulax_layout_pull_up_loading, this, false);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        // Index 0 puts the header above the content from XML, and the plain addView puts the
        // footer after it.
        addView(header, 0);
        addView(footer);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void finishRefresh() {
        // Resets both views to their idle look as well as the flags, so the next pull starts from
        // the pull label with the arrow shown.
        refreshing = false;
        pulling = 0;
        if (header != null) {
            header.setVisibility(GONE);
            header.findViewById(R.id.iv_pull_arrow).setVisibility(VISIBLE);
            header.findViewById(R.id.pb_refreshing).setVisibility(GONE);
            ((TextView) header.findViewById(R.id.tv_refresh_label)).setText(R.string.roulax_pull_down_refresh_label);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
            ((TextView) footer.findViewById(R.id.tv_load_label)).setText(R.string.roulax_pull_up_load_label);
        }
    }

    /** The first child between header and footer: the pulled content. */
    private View content() {
        // Returns the first child that is neither header nor footer; when there is none, null lets
        // pulls through whenever the mode allows.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = content();
        // Direction -1 asks whether the content can still scroll up, so a pull down is taken only
        // at the top. Example: MODE_PULL_UP is 2, 2 & 1 is 0, so pull-down is never taken.
        return (mode & MODE_PULL_DOWN) != 0 && (content == null || !deepCanScroll(content, -1));
    }

    private boolean canPullUp() {
        View content = content();
        // Direction 1 asks about scrolling down, so pull-up starts only at the bottom.
        return (mode & MODE_PULL_UP) != 0 && (content == null || !deepCanScroll(content, 1));
    }

    /** Whether the view or a scrolling view inside it can still scroll in that direction. */
    private static boolean deepCanScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Hidden and gone children are skipped, so views the user cannot see do not block
                // a pull.
                if (child.getVisibility() == VISIBLE && deepCanScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No gesture is taken during a refresh or with pulling off, so the content keeps its
        // normal touches.
        if (refreshing || mode == MODE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Clears any pull left from the previous gesture.
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Example: with touchSlop 16, a 20 px drag down with the content at the top sets
                // pulling to 1 and returns true, so the rest of the gesture goes to onTouchEvent.
                if (dy > touchSlop && canPullDown()) {
                    pulling = 1;
                    return true;
                }
                // A negative dy is an upward drag.
                if (dy < -touchSlop && canPullUp()) {
                    pulling = 2;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pull in progress the touch is handled as by a plain LinearLayout.
        if (pulling == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling == 1) {
                    // The label switches to the release text once the drag passes threshold and
                    // back when it drops below, so the user sees whether letting go will refresh.
                    header.setVisibility(VISIBLE);
                    ((TextView) header.findViewById(R.id.tv_refresh_label)).setText(dy > threshold
                            ? R.string.roulax_pull_down_release_label : R.string.roulax_pull_down_refresh_label);
                } else {
                    footer.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a drag past threshold at release starts work; a shorter one resets the
                // views. Example: with threshold 120, dy 150 on a pull down refreshes and dy 90
                // does not.
                if (pulling == 1 && dy > threshold) {
                    startRefresh(true);
                } else if (pulling == 2 && -dy > threshold) {
                    startRefresh(false);
                } else {
                    finishRefresh();
                }
                // Cleared here so later events fall back to super until the next pull is
                // intercepted.
                pulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never refreshes.
                finishRefresh();
                return true;
            default:
                // Any other action is consumed while a pull is in progress.
                return true;
        }
    }

    private void startRefresh(boolean down) {
        // Set before the listener runs, so a listener that calls finishRefresh at once still
        // leaves the flag cleared.
        refreshing = true;
        if (down) {
            header.setVisibility(VISIBLE);
            header.findViewById(R.id.iv_pull_arrow).setVisibility(GONE);
            header.findViewById(R.id.pb_refreshing).setVisibility(VISIBLE);
            ((TextView) header.findViewById(R.id.tv_refresh_label)).setText(R.string.roulax_pull_down_refreshing_label);
            // Without a listener the progress stays shown until finishRefresh is called.
            if (refreshListener != null) {
                refreshListener.onPullDownRefresh();
            }
        } else {
            footer.setVisibility(VISIBLE);
            ((TextView) footer.findViewById(R.id.tv_load_label)).setText(R.string.roulax_pull_up_loading_label);
            if (refreshListener != null) {
                refreshListener.onPullUpRefresh();
            }
        }
    }
}
