/*
 * Base for the app's screens: onCreate prepares the SgpConfig lookups, onResume and onPause report
 * to the application's tracker, and the helpers scale sizes from a 320-unit design width to the
 * real screen, fill the title bar, open content pages, read on/off settings and saved progress
 * flags, and hand scenario files to the game engine. Subclasses must call super.onCreate before
 * they use mConfig, as the screens here do.
 */
package com.solrodex.smap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.sgp.SgpApplication;
import com.solrodex.sgp.SgpApplication2;
import com.solrodex.sgp.activity.SgpWebviewActivity;
import com.solrodex.sgp.common.SgpConfig;
import com.solrodex.sgp.dialog.DialogUtil;
import com.solrodex.sgp.util.SgpImageUtil;
import com.solrodex.smap.download.ScenarioDownloader;
import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.model.CharacterInfo;
import com.solrodex.smap.util.CharacterPackUtil;
import com.solrodex.smap.util.PrefManager;

import java.io.File;

import stub.engine.EngineActivity;

/**
 * 各画面の基底Activity. Layout helpers against a 320-unit design width, the title bar, the app's
 * flags and the way into the game engine.
 */
public class BaseActivity extends Activity {

    /** デザイン上の画面幅. */
    private static final int DESIGN_WIDTH = 320;

    /** 設定とリソース. */
    public SgpConfig mConfig;
    /** バナー用設定 (created where a banner is shown). */
    public SgpConfig mRes;
    /**
     * Cast to SgpApplication here, while the resume and pause hooks cast the same object to
     * SgpApplication2 and throw ClassCastException with any other application class.
     */
    public SgpApplication mApplication;
    public Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = new SgpConfig(this);
        mApplication = (SgpApplication) getApplication();
    }

    /**
     * The tracker is told after super.onResume and, in onPause, before super.onPause, so its calls
     * fall inside the activity's resumed period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((SgpApplication2) getApplication()).getTracker().resume(this);
    }

    @Override
    protected void onPause() {
        ((SgpApplication2) getApplication()).getTracker().pause(this);
        super.onPause();
    }

    /** デザイン単位をpxに. */
    public int getSize(int size) {
        // Multiplying before dividing rounds only once: on a 1080 px screen, 16 units give 16 *
        // 1080 / 320 = 54 px, whereas dividing 1080 / 320 first would give 3 * 16 = 48.
        return size * SgpImageUtil.getDispWidth(this) / DESIGN_WIDTH;
    }

    public float getTextSize(int size) {
        // The float cast keeps the fraction, so 15 units on a 1080 px screen give 50.625.
        return (float) size * SgpImageUtil.getDispWidth(this) / DESIGN_WIDTH;
    }

    /** 余白 {left, top, right, bottom} in design units. */
    public void setViewMargin(View view, int[] margins) {
        // The view's current params must be MarginLayoutParams, or the cast throws
        // ClassCastException; margins needs at least four entries.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(getSize(margins[0]), getSize(margins[1]), getSize(margins[2]), getSize(margins[3]));
        // setLayoutParams makes the view lay out again with the changed params, and adjustView and
        // adjustImageView rely on this.
        view.setLayoutParams(params);
    }

    /** サイズと余白 (design units) in the view's own margin params. */
    public void adjustView(View view, int width, int height, int[] margins) {
        // Width and height are only written into the params object; the setLayoutParams inside
        // setViewMargin then applies them together with the margins, so that call must stay after
        // these assignments.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = getSize(width);
        params.height = getSize(height);
        setViewMargin(view, margins);
    }

    /** サイズと余白 (design units) in new FrameLayout params. */
    public void adjustFrameView(View view, int width, int height, int[] margins) {
        // Zero-sized FrameLayout params replace whatever the view had, so the margin cast in
        // setViewMargin succeeds; adjustView then overwrites the zeros.
        view.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        adjustView(view, width, height, margins);
    }

    /** 幅(px)に合わせ、画像の縦横比で高さを決める. Nothing when there is no drawable. */
    public void adjustImageView(ImageView view, Drawable drawable, int width, Integer[] margins) {
        if (drawable == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is already in pixels and is not passed through getSize, unlike the margins.
        params.width = width;
        // The height keeps the drawable's aspect ratio: a 200 x 300 image at width 540 gets 540 *
        // 300 / 200 = 810 px.
        params.height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        // The Integer margins are unboxed into an int array for setViewMargin, which scales them
        // from design units and also applies the width and height set above.
        setViewMargin(view, new int[] {margins[0], margins[1], margins[2], margins[3]});
    }

    public int getResourceIdTypeId(String name) {
        return mConfig.getResourceId(name, "id");
    }

    public int getResourceIdTypeDrawable(String name) {
        return mConfig.getResourceId(name, "drawable");
    }

    /** 色の値. */
    public int getResourceIdTypeColor(String name) {
        return getResources().getColor(mConfig.getResourceId(name, "color"), null);
    }

    /** タイトルバー. The listener, where given, replaces the button's own action. */
    public void setToolbar(String titleName, View.OnClickListener listener) {
        ((TextView) findViewById(getResourceIdTypeId("tv_title"))).setText(mConfig.getString(titleName));
    }

    /** 戻るボタン付きタイトルバー (the button calls onBack). */
    public void setToolbarBack(String titleName, View.OnClickListener listener) {
        setToolbar(titleName, listener);
        // showToolbarButton leaves the button's existing click handler in place when the listener
        // is null.
        showToolbarButton("btn_back", listener);
    }

    /** マイページボタン付きタイトルバー. */
    public void setToolbarMypage(String titleName, View.OnClickListener listener) {
        setToolbar(titleName, listener);
        // Unlike the back button, the my-page button always gets a handler: either the caller's
        // listener or one that calls goMyPage.
        showToolbarButton("btn_mypage", listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMyPage();
            }
        });
    }

    private void showToolbarButton(String idName, View.OnClickListener listener) {
        // findViewById searches the layout given to setContentView, so callers must set the
        // content view before any setToolbar call, as CharaHomeActivity does.
        View button = findViewById(getResourceIdTypeId(idName));
        button.setVisibility(View.VISIBLE);
        if (listener != null) {
            button.setOnClickListener(listener);
        }
    }

    /** 戻るボタン. */
    public void onBack(View view) {
        // Only this screen finishes, and the one below it in the back stack shows again.
        finish();
    }

    /** マイページへ戻る. */
    public void goMyPage() {
        Intent intent = new Intent(getApplicationContext(), MyPageActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes every screen above an existing MyPageActivity and
        // delivers the intent to that instance through onNewIntent instead of making a second
        // copy; if the task has none, a new one starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /** コンテンツのHTMLページを開く; the format takes the content folder, then the id. */
    public void openContentPage(String formatName, String id) {
        // String.format puts the files folder plus "/content/" in the first placeholder and id in
        // the second; a format that uses only the first placeholder ignores the id. For example, a
        // format "%sfaq/%s.html" with id "7" gives <files dir>/content/faq/7.html.
        String url = String.format(mConfig.getString(formatName), getFilesDir() + "/content/", id);
        // SgpWebviewActivity loads this address directly from the "url" extra.
        startActivity(new Intent(getApplicationContext(), SgpWebviewActivity.class).putExtra("url", url));
    }

    /** 終了確認. */
    public void confirmExit() {
        new AlertDialog.Builder(this).setMessage(mConfig.getString("dialog_msg_confirm_exit"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitApp();
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** アプリ終了: closes every screen of the app; the process belongs to the host. */
    public void exitApp() {
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        finishAffinity();
    }

    /** 初回起動中 (until the initial data load ends). */
    public boolean isFirstStarting() {
        // Stays true until PrefManager records the initial data load, which
        // InitialDataLoadActivity does.
        return !isLoadingDataDownloaded();
    }

    public boolean isLoadingDataDownloaded() {
        return PrefManager.getInstance().isInitialDataLoaded();
    }

    /** 共通プロローグ読了. */
    public boolean isReadPrologue() {
        // Only the stored text "true" counts, so an absent value reads as not yet read.
        return "true".equals(PrefManager.getInstance().getString("isCommonPrologue"));
    }

    public boolean isTarFileUnpacked() {
        // Checks only that ContentManager.DATA_FILE exists in the app's files folder, not what it
        // holds.
        return new File(getFilesDir(), ContentManager.DATA_FILE).exists();
    }

    public boolean isIlligalTransition() {
        return PrefManager.getInstance().isIllegalTransition();
    }

    private boolean isOn(String key) {
        // getValue turns an absent setting into an empty value, so each flag below is off unless
        // its string is exactly "1".
        return "1".equals(mConfig.getValue(key));
    }

    public boolean isBannerType() {
        return isOn("banner_type");
    }

    public boolean isMailType() {
        return isOn("mail_type");
    }

    public boolean isPhotoAlbumType() {
        return isOn("photo_album_type");
    }

    public boolean isSoundType() {
        return isOn("sound_type");
    }

    public boolean isPrologueCharaDisplayType() {
        return isOn("prologue_chara_display_type");
    }

    public boolean isCollectionShowMen() {
        return isOn("collection_show_men");
    }

    public boolean isCollectionShowGlossary() {
        return isOn("collection_show_glossary");
    }

    public boolean isCollectionShowGuidance() {
        return isOn("collection_show_guidance");
    }

    /** キャラクターを表示するか (the display flag of the content data). */
    public boolean isCharacterDisplay(CharacterInfo characterInfo) {
        return characterInfo.display;
    }

    /** プロローグをダウンロードして読み込む. */
    public void startPrologue() {
        // The listener ignores the status and scenario id and passes only the path on, so a null
        // path ends in loadGame's error message.
        new ScenarioDownloader(this, new ScenarioDownloader.DownloadListener() {
            @Override
            public void onDownloadFinished(int status, String filePath, String scenarioId) {
                loadGame(filePath);
            }
        }).download(CharacterPackUtil.getPrologueScenario());
    }

    /** 初期データ読み込みへ. */
    public void onInitialDataLoad() {
        startActivity(new Intent(getApplicationContext(), InitialDataLoadActivity.class));
    }

    /** 再起動前の保存: clears the illegal-transition and game-running flags. */
    public void resaveRestartApplication() {
        PrefManager.getInstance().setIllegalTransition(false);
        PrefManager.getInstance().setGameRunning(false);
    }

    /** ゲームエンジンでシナリオを読み込む. A null path (failed download) shows an error message. */
    public void loadGame(String filePath) {
        if (filePath == null) {
            DialogUtil.showMessage(this, mConfig.getString("dialog_msg_download_error"));
            return;
        }
        // The game-running flag is set before the engine starts and stays set until
        // resaveRestartApplication clears it.
        PrefManager.getInstance().setGameRunning(true);
        // EngineActivity receives the scenario path in the "file" extra.
        startActivity(new Intent(getApplicationContext(), EngineActivity.class).putExtra("file", filePath));
    }
}
