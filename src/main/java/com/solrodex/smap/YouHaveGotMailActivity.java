/*
 * Shows the new-mail screen. onCreate tries an asset image named by the you_got_mail_img config
 * string as the background. When that name is absent or the image cannot be read, it shows a
 * configured message text on a default base image instead. The two buttons take their images from
 * fixed asset paths, are sized to half the display width, and hand taps to GotoMailBoxListener and
 * SkipMailBoxListener. The back key is intercepted to ask for exit confirmation.
 */
package com.solrodex.smap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.sgp.util.SgpImageUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 *
 * You've got mailの画面を表現するActivityクラスです。
 *
 *
 */
public class YouHaveGotMailActivity extends BaseActivity {

    /**
     * アセットから画像を読み込みます。
     * @param resourceName アセットのファイル
     * @return Bitmapインスタンス
     */
    public Bitmap loadAssetBitmap(String resourceName) {

        InputStream is = null;

        try {
            is = getResources().getAssets().open(resourceName);
            // Returns whatever BitmapFactory decodes, which is null for a stream that is not a
            // decodable image; an IOException from opening or closing also yields null.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        }
        catch (final IOException e) {
            // 例外が発生した場合はnullが返ります。
            return null;
        }
    }

    /**
     * アセットからメール着信表示画像を読み込みます。
     * @return
     */
    public Drawable loadMailImage() {

        String imageName = mConfig.getString("you_got_mail_img");
        // A null or empty config value means there is no custom image, and onCreate treats the
        // null result as the fallback case.
        if(imageName == null || imageName.length() == 0) {
            return null;
        }

        InputStream is = null;
        try {
            is = getResources().getAssets().open(imageName);
            // Any exception from opening or decoding is printed and falls through to the final
            // return null, the same outcome as a missing name.
            Drawable drawable = Drawable.createFromStream(is, "");
            is.close();
            return drawable;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 戻るキーで終了確認を表示します。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key release shows the confirmation, so one press shows it once. The release
            // event never reaches super.dispatchKeyEvent, so the default back handling does not
            // run for it.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // この画面で、確認ダイアログを表示
                confirmExit();
                return false;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * アクティビティ生成時の処理です.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 画面のタイトル文字列を設定します。
        setContentView(mConfig.getLayoutId("you_have_got_mail_activity_layout"));

        TextView youHaveGotMailMesage = (TextView)this.findViewById(getResourceIdTypeId("tv_getMailMessageText"));

        ImageView bkImage = (ImageView)this.findViewById(getResourceIdTypeId("iv_mailBkImage"));

        Drawable backImage = this.loadMailImage();
        // Fallback path: with no custom image, the message text is made visible, styled with a
        // pixel size from getTextSize(20) and the site color, and placed over the default base
        // image.
        if (backImage == null) {
            youHaveGotMailMesage.setVisibility(View.VISIBLE);
            youHaveGotMailMesage.setText(mConfig.getString("you_have_got_mail_message"));
            youHaveGotMailMesage.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize(20));
            youHaveGotMailMesage.setTextColor(this.getResourceIdTypeColor("site_color"));

            bkImage.setImageDrawable(mConfig.getDrawable("x02_01_base"));
        }
        else {
            youHaveGotMailMesage.setVisibility(View.GONE);
            bkImage.setImageDrawable(backImage);
        }


        ImageView gotoButton = (ImageView)this.findViewById(getResourceIdTypeId("iv_gotoMailBoxBtn"));
        gotoButton.setImageBitmap(null);
        // The preceding null call clears any earlier image. If the asset cannot be read, the
        // button is left without an image.
        gotoButton.setImageBitmap(loadAssetBitmap("commons/x00_01_btn_mail_goto.png"));
        // Half the display width as measured for this activity (for example 540 px of 1080), with
        // margin values 5, 0, 5, 5. The skip button below uses the same width with 30 as its
        // second margin value.
        adjustImageView(gotoButton, gotoButton.getDrawable(), SgpImageUtil.getDispWidth(this)/2, new Integer[]{5, 0, 5, 5});
        gotoButton.setOnClickListener(new GotoMailBoxListener(this));


        ImageView skipButton = (ImageView)this.findViewById(getResourceIdTypeId("iv_skipMailBoxBtn"));
        skipButton.setImageBitmap(null);
        skipButton.setImageBitmap(loadAssetBitmap("commons/x00_01_btn_mail_skip.png"));
        adjustImageView(skipButton, skipButton.getDrawable(), SgpImageUtil.getDispWidth(this)/2, new Integer[]{5, 30, 5, 5});
        skipButton.setOnClickListener(new SkipMailBoxListener(this));

    }

    /**
     * 画面破棄時の処理です。
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
