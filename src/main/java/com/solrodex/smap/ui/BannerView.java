/*
 * Shows a logo and an app-store image in a row and routes clicks by connectivity. update reads the
 * active network and installs either the online or the offline click listener. setup must run
 * before update; until then both listeners are null, and update clears the click handler.
 */
package com.solrodex.smap.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * バナー: a logo and an app-store image; a click goes to onClick online, to needInternet offline.
 */
public class BannerView extends LinearLayout {

    private String url;
    private OnClickListener onClick;
    private OnClickListener needInternet;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Drawable logo, Drawable appstore, String url, OnClickListener onClick,
            OnClickListener needInternet, int topMargin) {
        this.url = url;
        this.onClick = onClick;
        this.needInternet = needInternet;
        // Removing earlier children lets setup run again without stacking duplicate images.
        removeAllViews();
        for (Drawable drawable : new Drawable[] {logo, appstore}) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(drawable);
            addView(image);
        }
    }

    public String getUrl() {
        return url;
    }

    /** 接続状態に合わせてクリック先を切り替える. */
    public void update() {
        // Reading the active network requires the network state permission; a null result counts
        // as offline.
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        setOnClickListener(info != null && info.isConnected() ? onClick : needInternet);
    }

    public void refresh() {
        update();
    }

    /**
     * After release, update installs null listeners until setup runs again.
     */
    public void release() {
        removeAllViews();
        setOnClickListener(null);
        onClick = null;
        needInternet = null;
    }
}
