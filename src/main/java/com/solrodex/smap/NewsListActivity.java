/*
 * Shows the news titles from ContentManager as a plain text list under a back toolbar, and on
 * creation records every news id as seen, so the unread news check turns false.
 */
package com.solrodex.smap;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrodex.smap.manager.ContentManager;

/**
 * ニュース一覧. Showing it marks the news seen.
 */
public class NewsListActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mConfig.getLayoutId("list_activity_layout"));
        setToolbarBack("page_title_news", null);
        ((ListView) findViewById(getResourceIdTypeId("lv_list"))).setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, ContentManager.getInstance().getNewsTitles()));
        // Runs on every creation, so all loaded news counts as seen once the list has been built.
        ContentManager.getInstance().markNewsSeen();
    }
}
