/*
 * Shows one page full-screen in a WebView built in code, with no layout resource;
 * BaseActivity.openContentPage sends the address in the "url" extra.
 */
package com.solrodex.sgp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Web表示. Shows the page of the intent's "url" extra.
 */
public class SgpWebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
