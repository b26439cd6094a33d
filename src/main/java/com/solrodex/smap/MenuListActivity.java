package com.solrodex.smap;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * MENUメニュー選択画面
 */
public class MenuListActivity extends BaseActivity {
    private static final int[] buttonMargin = new int[] {
            6, 6, 6, 0
    };

    /**
     * The back key calls confirmExit on release and reports the event as not consumed. Back
     * key-down and all other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consume = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    confirmExit();
                    consume = false;
                    break;
                default:
                    consume = super.dispatchKeyEvent(event);
            }
        } else {
            consume = super.dispatchKeyEvent(event);
        }
        return consume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mConfig.getLayoutId("menu_activity_layout"));
        setToolbarBack("page_title_menu", null);

        // オープニング動画ボタン
        ImageView image = (ImageView) findViewById(this.getResourceIdTypeId("iv_openingMovie"));
        Drawable drawable = mConfig.getDrawable("x04_01_btn_movie");
        // With no drawable the button is GONE and takes no space.
        if (drawable != null) {
            image.setImageDrawable(drawable);
            adjustView(image, 308, 37, buttonMargin);
            // With a drawable the button is shown.
            image.setVisibility(View.VISIBLE);
            image.invalidate();
            image.setOnClickListener(new MenuOpeningMovieClickListener(this));
        } else {
            image.setVisibility(View.GONE);
        }

        ImageView guideImage = (ImageView) findViewById(this.getResourceIdTypeId("iv_quickStartGuide"));
        guideImage.setImageDrawable(mConfig.getDrawable("x04_01_btn_guide"));
        adjustView(guideImage, 308, 37, buttonMargin);
        guideImage.setOnClickListener(new MenuGuideClickListener(this));

        ImageView settingsImage = (ImageView) findViewById(this.getResourceIdTypeId("iv_settings"));
        settingsImage.setImageDrawable(mConfig.getDrawable("x04_01_btn_set"));
        adjustView(settingsImage, 308, 37, buttonMargin);
        settingsImage.setOnClickListener(new MenuSettingsClickListener(this));

        ImageView faqImage = (ImageView) findViewById(this.getResourceIdTypeId("iv_faq"));
        faqImage.setImageDrawable(mConfig.getDrawable("x04_01_btn_faq"));
        adjustView(faqImage, 308, 37, buttonMargin);
        faqImage.setOnClickListener(new MenuFaqClickListener(this));

        ImageView policiesImage = (ImageView) findViewById(this.getResourceIdTypeId("iv_policies"));
        policiesImage.setImageDrawable(mConfig.getDrawable("x04_01_btn_policie"));
        adjustView(policiesImage, 308, 37, buttonMargin);
        policiesImage.setOnClickListener(new MenuPoliciesClickListener(this));

        LinearLayout ll = (LinearLayout) findViewById(this.getResourceIdTypeId("ll_menu"));
        // Top padding of 4 above the first button; no side or bottom padding.
        ll.setPadding(getSize(0), getSize(4), getSize(0), getSize(0));
    }
}
