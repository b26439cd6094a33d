/*
 * Lists the startup guide pages supplied by the content manager. onCreate builds a
 * GuideListAdapter over that list, attaches it to the ListView with a GuideItemClickListener, and
 * keeps the layout inflater in a field that the adapter's getView uses to inflate rows. Each row
 * shows the page's icon, loaded from the content directory under the app's files and sized through
 * adjustView. onDestroy drops the references to the list view, adapter and inflater.
 */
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

import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.entity.GuidePage;
import com.solrodex.smap.util.BitmapLoader;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * スタートアップガイドの一覧を表示するActivityです.
 */
public class StartupGuideListActivity extends BaseActivity {

    // アイコン画像のマージン
    private static final int[] listMargins = { 6, 6, 6, 0 };

    /**
     * ListViewインスタンス
     */
    private ListView listView;

    /**
     * ArrayAdapterインスタンス
     */
    private ArrayAdapter<GuidePage> adapter;

    /**
     * LayoutInflaterインスタンス
     */
    private LayoutInflater inflater;

    /**
     * リストをクリックした時の処理を生成します.
     * @return
     */
    private AdapterView.OnItemClickListener createItemClickListener() {
        // Returns a new listener on each call; onCreate calls this once when wiring the list.
        return new GuideItemClickListener(this);
    }

    /**
     * Activity生成時の処理です.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面のタイトル文字列を設定します。
        setContentView(mConfig.getLayoutId("startup_guide_activity_layout"));
        setToolbarMypage("page_title_guide", null);

        // Stored before the adapter is attached, because the ListView may call getView as soon as
        // it lays out and getView reads this field.
        this.inflater =
                (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.listView = (ListView)this.findViewById(mConfig.getResourceId("lv_startupGuideList", "id"));
        // The adapter keeps the list object returned by the content manager, and its count and
        // item lookups read that list directly.
        this.adapter = new GuideListAdapter(this, ContentManager.getInstance().getStartupGuideList());
        this.listView.setAdapter(adapter);
        // Turns off the ListView's scrolling drawing cache, so rows are drawn directly while
        // scrolling.
        this.listView.setScrollingCacheEnabled(false);
        this.listView.setOnItemClickListener(createItemClickListener());
        // Only the top gets real padding, from getSize(4); the other sides use getSize(0).
        this.listView.setPadding(this.getSize(0), this.getSize(4), this.getSize(0), this.getSize(0));
    }

    @Override
    protected void onDestroy() {
        this.listView = null;
        this.adapter = null;
        this.inflater = null;
        super.onDestroy();
    }

    /**
     * データと画面の紐付けを行うArrayAdapterです.
     */
    private class GuideListAdapter extends ArrayAdapter {

        /**
         * データリスト
         */
        private final List<GuidePage> pages;

        /**
         * ベースパス
         */
        private final String basePath;

        /**
         * コンストラクタ
         * @param context
         * @param pages
         */
        public GuideListAdapter(final Context context, final List<GuidePage> pages) {
            // Resource id 0 is passed because getView inflates its own row layout and never uses
            // the ArrayAdapter default row.
            super(context, 0, pages);
            this.pages = pages;
            // Image names are resolved against this directory, which is the app files directory
            // plus /content/ with a trailing slash.
            this.basePath = context.getFilesDir().getAbsolutePath() + "/content/";
        }

        /**
         * 指定位置のデータ取得
         * @param position
         * @return
         */
        public GuidePage getPage(int position) {
            // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
            return pages.get(position);
        }

        /**
         * データ数取得
         * @return
         */
        @Override
        public int getCount() {
            // Reads the live list size, so the count follows the list held by the adapter.
            return pages.size();
        }

        /**
         * 指定位置のデータ取得
         * @param position
         * @return
         */
        @Override
        public Object getItem(int position) {
            // Returns the GuidePage typed as Object, so ArrayAdapter callers receive the same
            // entry that getPage returns.
            return getPage(position);
        }

        /**
         * ビュー生成
         * @param position
         * @param convertView
         * @param parent
         * @return
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Inflates only when the ListView has no recycled row to reuse. With a null parent,
            // the root layout parameters from the row XML are not applied against the list.
            if (view == null) {
                view = StartupGuideListActivity.this.inflater.inflate(
                        StartupGuideListActivity.this.mConfig.getLayoutId("startup_guide_listview_layout"), null);
            }

            GuidePage page = pages.get(position);

            ImageView iconView = (ImageView)view.findViewById(getResourceIdTypeId("iv_startupGuideImage"));

            // リストのアイコン画像を設定 (a recycled row is cleared first)
            iconView.setImageDrawable(null);
            // A null or blank image name leaves the icon empty, and so does a bitmap that fails to
            // load, because the drawable was cleared just above; stale icons from recycled rows
            // therefore never show.
            if (StringUtils.isNotBlank(page.getImageName())) {
                Bitmap bmp = BitmapLoader.loadBitmap(page.getImageName(), this.basePath);
                if (bmp != null) {
                    // 画像反映
                    iconView.setImageBitmap(null);
                    iconView.setImageBitmap(bmp);
                    iconView.setVisibility(View.VISIBLE);
                }
            }
            // Runs on every call, whether or not an image was set, sizing the icon to 308 by 37
            // with listMargins.
            StartupGuideListActivity.this.adjustView(iconView, 308, 37, listMargins);

            return view;
        }
    }
}
