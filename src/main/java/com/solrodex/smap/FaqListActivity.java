package com.solrodex.smap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrodex.sgp.util.SgpImageUtil;
import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.model.FaqInfo;
import com.solrodex.smap.util.BitmapLoader;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * よくある質問Faq一覧
 */
public class FaqListActivity extends BaseActivity {
    static final String TAG = FaqListActivity.class.getSimpleName();

    private ArrayAdapter<FaqInfo> adapter;
    private LayoutInflater inflater;
    private ListView listView;

    private static final int[] listPadding = new int[] {
            6, 6, 6, 0
    };

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new FaqItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mConfig.getLayoutId("faq_list_activity_layout"));

        setToolbarMypage("page_title_faq", null);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        listView = (ListView) findViewById(mConfig.getIdentifier("lv_faqList", "id"));

        // The adapter holds the same list ContentManager returns, so rows follow that list's order
        // and size.
        adapter = new FaqAdapter(this, ContentManager.getInstance()
                .getFaqList());
        listView.setAdapter(adapter);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this.createItemClickListener());

        listView.setPadding(getSize(0), getSize(4), getSize(0), getSize(0));

    }

    @Override
    protected void onDestroy() {
        // References are dropped before super.onDestroy.
        listView = null;
        adapter = null;
        inflater = null;
        super.onDestroy();
    }

    /**
     * Row images are loaded from files under the app's content directory.
     */
    private class FaqAdapter extends ArrayAdapter {
        private final List<FaqInfo> items;
        private final Context context;
        private final String contentPath;

        public FaqAdapter(Context context, List<FaqInfo> items) {
            super(context, 0, items);
            this.items = items;
            this.context = context;
            this.contentPath = context.getFilesDir()
                    .getAbsolutePath() + "/content/";

        }

        public FaqInfo getFaqItem(int index) {
            return items.get(index);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getFaqItem(position);
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            // Reuses the recycled row view and inflates only when there is none.
            if (view == null) {
                final int resource = mConfig.getLayoutId("faq_listview_layout");
                view = inflater.inflate(resource, null);
            }

            FaqInfo item = items.get(index);

            ImageView imageView = (ImageView) view.findViewById(getResourceIdTypeId("iv_faqImage"));
            // A recycled row is cleared first; the image is set only when the name is non-blank
            // and the bitmap loads.
            imageView.setImageDrawable(null);
            if (StringUtils.isNotBlank(item.getImageName())) {
                Bitmap image = BitmapLoader.loadBitmap(item.getImageName(), contentPath);
                if (image != null) {
                    imageView.setImageBitmap(null);
                    imageView.setImageBitmap(image);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            // Screen width minus the 5 left and 5 right margins below; for example, 720 gives 710.
            int width = SgpImageUtil.getDispWidth(context) - 10;
            adjustImageView(imageView, imageView.getDrawable(), width, new Integer[] {
                    5, 2, 5, 0
            });
            return view;
        }
    }

}
