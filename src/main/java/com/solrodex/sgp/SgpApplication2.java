/*
 * Creates the analytics tracker when the process starts and hands out one shared SgpConfig;
 * BaseActivity reaches the tracker through getTracker on every resume and pause.
 */
package com.solrodex.sgp;

import com.solrodex.sgp.common.SgpConfig;

/**
 * マニフェストのアプリケーション. Starts the analytics tracker.
 */
public class SgpApplication2 extends SgpApplication {

    private SgpConfig config;
    private AnalyticsTracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity starts, so getTracker is non-null by the
        // time BaseActivity calls it.
        tracker = new AnalyticsTracker();
        tracker.initialize(this);
    }

    public SgpConfig getConfig() {
        // Made on the first call and reused after that.
        if (config == null) {
            config = new SgpConfig(this);
        }
        return config;
    }

    public AnalyticsTracker getTracker() {
        return tracker;
    }
}
