/*
 * Shows one startup guide page in a WebView. onCreate reads the guideId extra and fills the
 * configured path format with the app's content directory and that id to get the URL to load.
 * onDestroy stops and tears down the WebView, detaching it from its base layout first, before the
 * superclass teardown runs.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * スタートアップガイドの1項目を表示するActivityです. Web表示です。
 */
public class StartupGuideDetailActivity extends BaseActivity {


    WebView webView;

    /**
     * Activity生成時の処理です.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面のタイトル文字列を設定します。
        setContentView(mConfig.getLayoutId("webview_layout"));
        setToolbarMypage("page_title_guide", null);

        // intentの取得(アンマーシャリング)
        Intent intent = getIntent();
        final String guideId = intent.getStringExtra("guideId");

        webView = (WebView)findViewById(mConfig.getResourceId("wv_mainView", "id"));

        // Arguments are passed in order: the files directory plus /content/ (ending in a slash),
        // then the guide id. If the extra is missing, guideId is null and is passed as it is.
        String url = String.format(mConfig.getString("html_file_path_startup_guide_format"), getFilesDir() + "/content/", guideId);
        webView.loadUrl(url);
    }


    @Override
    public void onDestroy () {
        final RelativeLayout webViewBaseLayout =
                (RelativeLayout)this.findViewById(getResourceIdTypeId("layout_webViweBase"));

        if (this.webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            webView.destroyDrawingCache();

            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);

            if (webViewBaseLayout != null) {
                webViewBaseLayout.removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();

            // Cleared so that a repeated onDestroy skips the teardown block.
            webView = null;
        }

        super.onDestroy();
    }

}
