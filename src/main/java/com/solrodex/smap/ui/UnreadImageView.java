/*
 * An unread badge image that can pulse in size, blink in opacity, or be hidden. Both animations
 * share one setup that makes them loop forever.
 */
package com.solrodex.smap.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 未読アイコン: shown with a pulse or a blink, or hidden.
 */
public class UnreadImageView extends ImageView {

    public UnreadImageView(Context context) {
        super(context);
    }

    public UnreadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void start(Animation animation) {
        // Example: with 600 ms per pass and REVERSE, each full grow-and-shrink or fade-and-return
        // cycle takes 1200 ms.
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        setVisibility(VISIBLE);
        startAnimation(animation);
    }

    /** 拡大縮小. */
    public void startAnimations() {
        // Grows to 130 percent around its centre, because both pivots are 0.5 relative to the
        // view.
        start(new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
    }

    /** 点滅. */
    public void startBlink() {
        start(new AlphaAnimation(1f, 0.2f));
    }

    /**
     * INVISIBLE keeps the view's layout space, so surrounding views do not shift.
     */
    public void stopAnimations() {
        clearAnimation();
        setVisibility(INVISIBLE);
    }

    /**
     * Shows the badge without starting any animation.
     */
    public void showUnread() {
        setVisibility(VISIBLE);
    }

    public void hideUnread() {
        stopAnimations();
    }
}
