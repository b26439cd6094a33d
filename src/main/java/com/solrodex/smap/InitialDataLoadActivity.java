/*
 * Builds the content data in onCreate, records that it is loaded, and then leaves at once by
 * restarting the app from the splash screen.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.os.Bundle;

import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.util.PrefManager;

/**
 * 初期データ読み込み: reads the content data, then restarts the app from the splash.
 */
public class InitialDataLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createInstance runs before the flag is set, so if it throws, isLoadingDataDownloaded
        // stays false.
        ContentManager.createInstance(this);
        PrefManager.getInstance().setInitialDataLoaded(true);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task before GoMyPageActivity
        // starts, so it becomes the task's only screen.
        startActivity(new Intent(getApplicationContext(), GoMyPageActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
