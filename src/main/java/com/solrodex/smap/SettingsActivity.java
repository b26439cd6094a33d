/*
 * Settings screen for playback speed, background music on/off and the player name. onCreate
 * resolves the five toggle button ids, sets the layout, decorates the titles and divider lines,
 * and routes all five toggles to one SettingsClickListener. The current modes come from the
 * ScenarioManager singleton. updateSpeedButtons and updateOnOffButtons swap each button between
 * its on and off image so that only the selected one appears as on. The name field is prefilled
 * from the manager, and its change button goes to ChangeNameClickListener. The account-link
 * sections are hidden, and the BGM section is hidden when there is no sound.
 */
package com.solrodex.smap;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrodex.sgp.util.SgpImageUtil;
import com.solrodex.smap.scenario.ScenarioManager;

/**
 * 设定画面のActivityです.
 */
public class SettingsActivity extends BaseActivity {

    static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Four margin values for the section title images, passed to adjustView; changeButtonMargins
     * plays the same role for the name change button.
     */
    private static final int[] titleMargins = { 6, 10, 6, 15 };
    private static final int[] changeButtonMargins = { 85, 15, 85, 10 };

    /**
     * SpeedMode:Normalボタン
     */
    private ImageView normalButton;

    /**
     * SpeedMode:Fastボタン
     */
    private ImageView fastButton;

    /**
     * SpeedMode:Fullボタン
     */
    private ImageView fullButton;

    /**
     * OnOffMode:Onボタン
     */
    private ImageView onButton;

    /**
     * OnOffMode:Offボタン
     */
    private ImageView offButton;

    /**
     * Resource ids resolved by name at the start of onCreate. They are kept as fields rather than
     * locals, so they remain available after onCreate returns.
     */
    int normalButtonId, 
    fastButtonId, 
    fullButtonId, 
    onButtonId, 
    offButtonId;

    /**
     * Created during construction, before onCreate runs; this single instance serves all five
     * toggle buttons.
     */
    private View.OnClickListener buttonClickListener
            = new SettingsClickListener(this);

    /**
     * 速度設定ボタンの画像指定
     */
    final void updateSpeedButtons() {

        // The mode is read at call time, so each call redraws the three buttons to match whatever
        // the manager currently holds.
        ScenarioManager.SpeedMode speedMode = 
                ScenarioManager.getInstance().getSpeedMode();
        // Each case sets exactly one of the three images to its on variant and the other two to
        // off, then resizes all three because a new image can have different proportions. Batch
        // maps to the instant image set.
        switch (speedMode) {
        case Normal:
            normalButton.setImageResource(mConfig.getResourceId("x04_05_btn_normal_on", "drawable"));
            fastButton.setImageResource(mConfig.getResourceId("x04_05_btn_fast_off", "drawable"));
            fullButton.setImageResource(mConfig.getResourceId("x04_05_btn_instant_off", "drawable"));
            // Each speed button gets a quarter of the display width, found by integer division
            // (for example 1080 / 4 = 270 px), with margin values 0, 5, 0, 5.
            adjustImageView(normalButton, normalButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 4, new Integer[]{0, 5, 0, 5});
            adjustImageView(fastButton, fastButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 4, new Integer[]{0, 5, 0, 5});
            adjustImageView(fullButton, fullButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 4, new Integer[]{0, 5, 0, 5});
            break;
        case Fast:
            normalButton.setImageResource(mConfig.getResourceId("x04_05_btn_normal_off", "drawable"));
            fastButton.setImageResource(mConfig.getResourceId("x04_05_btn_fast_on", "drawable"));
            fullButton.setImageResource(mConfig.getResourceId("x04_05_btn_instant_off", "drawable"));
            adjustImageView(normalButton, normalButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 4, new Integer[]{0, 5, 0, 5});
            adjustImageView(fastButton, fastButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 4, new Integer[]{0, 5, 0, 5});
            adjustImageView(fullButton, fullButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 4, new Integer[]{0, 5, 0, 5});
            break;
        case Batch:
            normalButton.setImageResource(mConfig.getResourceId("x04_05_btn_normal_off", "drawable"));
            fastButton.setImageResource(mConfig.getResourceId("x04_05_btn_fast_off", "drawable"));
            fullButton.setImageResource(mConfig.getResourceId("x04_05_btn_instant_on", "drawable"));
            adjustImageView(normalButton, normalButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 4, new Integer[]{0, 5, 0, 5});
            adjustImageView(fastButton, fastButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 4, new Integer[]{0, 5, 0, 5});
            adjustImageView(fullButton, fullButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 4, new Integer[]{0, 5, 0, 5});
            break;
        // Any other mode leaves the images as they were.
        default:
            break;
        }
    }

    /**
     * BGM ボタンの画像指定
     */
    final void updateOnOffButtons() {

        ScenarioManager.OnOffMode onOffMode = 
                ScenarioManager.getInstance().getOnOffMode();
        // On and Off each light one of the two buttons. Both buttons are resized to a third of the
        // display width, for example 1080 / 3 = 360 px.
        switch (onOffMode) {
        case On:
            onButton.setImageResource(mConfig.getResourceId("x04_05_btn_on_on", "drawable"));
            offButton.setImageResource(mConfig.getResourceId("x04_05_btn_off_off", "drawable"));
            adjustImageView(onButton, onButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 3, new Integer[]{0, 5, 0, 5});
            adjustImageView(offButton, offButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 3, new Integer[]{0, 5, 0, 5});
            break;
        case Off:
            onButton.setImageResource(mConfig.getResourceId("x04_05_btn_on_off", "drawable"));
            offButton.setImageResource(mConfig.getResourceId("x04_05_btn_off_on", "drawable"));
            adjustImageView(onButton, onButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 3, new Integer[]{0, 5, 0, 5});
            adjustImageView(offButton, offButton.getDrawable(), SgpImageUtil.getDispWidth(mActivity) / 3, new Integer[]{0, 5, 0, 5});
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved by name through mConfig before any view lookup, because findViewById below uses
        // these stored ids.
        normalButtonId = mConfig.getResourceId("iv_nomalBtn", "id");
        fastButtonId = mConfig.getResourceId("iv_fastBtn", "id");
        fullButtonId = mConfig.getResourceId("iv_fullBtn", "id");
        onButtonId = mConfig.getResourceId("iv_onBtn", "id");
        offButtonId = mConfig.getResourceId("iv_offBtn", "id");

        // レイアウトを指定します。
        setContentView(mConfig.getLayoutId("settings_activity_layout"));

        setToolbarMypage("page_title_setting", null);

        // 入力フィールドのフォーカス処理
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // textImage is reused for each decorative image in turn.
        ImageView textImage = (ImageView)this.findViewById(getResourceIdTypeId("iv_speedTitle"));
        // Title images are sized to 308 by 14 through adjustView; the divider lines at iv_line1
        // and iv_line2 are only given a drawable and keep their layout size.
        textImage.setImageDrawable(mConfig.getDrawable("x04_05_text_00"));
        adjustView(textImage, 308, 14, titleMargins);


        textImage = (ImageView)this.findViewById(getResourceIdTypeId("iv_line1"));
        textImage.setImageDrawable(mConfig.getDrawable("x02_01_line"));

        // BGM再生
        textImage = (ImageView)this.findViewById(getResourceIdTypeId("iv_bgmTitle"));
        textImage.setImageDrawable(mConfig.getDrawable("x04_05_text_01"));
        adjustView(textImage, 308, 14, titleMargins);


        // These lookups come after setContentView, since before that the views do not exist and
        // findViewById would return null.
        normalButton = (ImageView)this.findViewById(normalButtonId);
        fastButton = (ImageView)this.findViewById(fastButtonId);
        fullButton = (ImageView)this.findViewById(fullButtonId);
        onButton = (ImageView)this.findViewById(onButtonId);
        offButton = (ImageView)this.findViewById(offButtonId);

        // All five buttons share one listener instance, so that listener must tell the buttons
        // apart by the view it receives.
        normalButton.setOnClickListener(buttonClickListener);
        fastButton.setOnClickListener(buttonClickListener);
        fullButton.setOnClickListener(buttonClickListener);
        onButton.setOnClickListener(buttonClickListener);
        offButton.setOnClickListener(buttonClickListener);

        final LinearLayout layoutLink = 
                (LinearLayout)findViewById(mConfig.getResourceId("layout_linkYourAccounts", "id"));
        // Both account sections are hidden unconditionally on this screen.
        layoutLink.setVisibility(View.GONE);

        final LinearLayout infoLayout = 
                (LinearLayout)findViewById(mConfig.getResourceId("layout_useOtherAccount", "id"));
        infoLayout.setVisibility(View.GONE);

        textImage = (ImageView)this.findViewById(getResourceIdTypeId("iv_line2"));
        textImage.setImageDrawable(mConfig.getDrawable("x02_01_line"));

        textImage = (ImageView)this.findViewById(getResourceIdTypeId("iv_nameTitle"));
        textImage.setImageDrawable(mConfig.getDrawable("x04_05_text_02"));
        adjustView(textImage, 308, 14, titleMargins);

        // プレイヤ名画像            
        ImageView playerNameImageView = (ImageView)this.findViewById(getResourceIdTypeId("iv_firstName"));
        playerNameImageView.setImageDrawable(mConfig.getDrawable("x01_09_first_name"));
        // The name label image spans the display width minus 24 (for example 1056 px on a 1080 px
        // display), with margin values 0, 10, 0, 0.
        adjustImageView(playerNameImageView, playerNameImageView.getDrawable(), SgpImageUtil.getDispWidth(mActivity)-24, new Integer[]{0, 10, 0, 0});

        final EditText editText = (EditText)this.findViewById(mConfig.getResourceId("et_firstName", "id"));
        // Prefilled with the current player name from the manager; the text size is then set in
        // pixels from getTextSize(10).
        editText.setText(ScenarioManager.getInstance().getPlayerName());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize(10));
        setViewMargin(editText, new int[]{26, 10, 26, 0});

        textImage = (ImageView)this.findViewById(getResourceIdTypeId("iv_maxlength"));
        textImage.setImageDrawable(mConfig.getDrawable("x01_09_text_01"));
        adjustView(textImage, 308, 14, new int[]{6, 0, 6, 0});

        ImageView changeBtn = (ImageView)this.findViewById(mConfig.getResourceId("iv_changeBtn", "id"));
        changeBtn.setImageDrawable(mConfig.getDrawable("x04_05_btn_change"));
        // Name changes go to their own listener rather than to the shared toggle listener.
        changeBtn.setOnClickListener(new ChangeNameClickListener(this));
        adjustView(changeBtn, 150, 51, changeButtonMargins);

        // サウンドなしの場合はBGM設定を隠す
        if(this.isSoundType() == false) {
            ((LinearLayout)this.findViewById(mConfig.getResourceId("layout_bgm", "id"))).setVisibility(View.GONE);
        }

        // Called last, after all five button fields are assigned, because both update methods
        // dereference them; calling them earlier would throw a NullPointerException. The on/off
        // images are still set even when the BGM section is hidden.
        updateSpeedButtons();
        updateOnOffButtons();
    }
}
