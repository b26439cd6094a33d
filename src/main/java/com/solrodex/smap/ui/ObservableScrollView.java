/*
 * A ScrollView that tells one registered listener whenever its scroll position changes, without
 * passing the offsets.
 */
package com.solrodex.smap.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * スクロールを通知するScrollView.
 */
public class ObservableScrollView extends ScrollView {

    /** スクロール通知先. */
    public interface ScrollListener {
        void onScroll();
    }

    private ScrollListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call keeps ScrollView's own handling. The listener runs after it and is
        // skipped when none is set.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll();
        }
    }
}
