/*
 * Lists the bookmarked scenarios: the comma-separated ids stored under PrefKeys.BOOKMARKS are
 * looked up in ContentManager, and the items found are shown in the stored order; a tap goes to
 * ScenarioItemClickListener, as on the character home.
 */
package com.solrodex.smap;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrodex.smap.constant.PrefKeys;
import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.model.ScenarioItem;
import com.solrodex.smap.util.PrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * しおり一覧: the bookmarked scenarios that the content data knows.
 */
public class LoadBookMarkActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mConfig.getLayoutId("list_activity_layout"));
        setToolbarBack("page_title_bookmark", null);
        final List<ScenarioItem> items = new ArrayList<ScenarioItem>();
        final String bookmarks = PrefManager.getInstance().getString(PrefKeys.BOOKMARKS);
        // An empty value gives the id "", which no scenario has.
        if (bookmarks != null) {
            // split drops trailing empty entries, so "a,b," gives two ids, and a repeated id shows
            // twice.
            for (String id : bookmarks.split(",")) {
                final ScenarioItem item = ContentManager.getInstance().getScenarioItem(id);
                // Ids that ContentManager returns no item for are skipped, so the list can be
                // shorter than the stored value, or empty.
                if (item != null) {
                    items.add(item);
                }
            }
        }
        final ListView list = (ListView) findViewById(getResourceIdTypeId("lv_list"));
        list.setAdapter(new ArrayAdapter<ScenarioItem>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new ScenarioItemClickListener(this));
    }
}
