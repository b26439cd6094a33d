/*
 * Shows one character's picture above a list of that character's scenarios, both taken from
 * ContentManager for the "characterId" extra that CharacterImageClickListener sends; tapping a row
 * goes to ScenarioItemClickListener.
 */
package com.solrodex.smap;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrodex.sgp.util.SgpImageUtil;
import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.model.ScenarioItem;
import com.solrodex.smap.util.BitmapLoader;

/**
 * キャラホーム: the character's picture and scenarios.
 */
public class CharaHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mConfig.getLayoutId("list_activity_layout"));
        setToolbarBack("page_title_chara_home", null);
        final String characterId = getIntent().getStringExtra("characterId");
        final ImageView picture = (ImageView) findViewById(getResourceIdTypeId("iv_picture"));
        // The image path from the content data is resolved against the content subfolder of the
        // files folder, the same base that openContentPage uses.
        picture.setImageBitmap(BitmapLoader.loadBitmap(ContentManager.getInstance().getCharacter(characterId)
                .getImagePath(), getFilesDir().getAbsolutePath() + "/content/"));
        // On a 1080 px screen the picture gets a width of 540 px, and a 400 x 600 bitmap then gets
        // a height of 540 * 600 / 400 = 810 px.
        picture.setVisibility(View.VISIBLE);
        // Half the display width, so the scenario list below stays in view; sized only when it loaded.
        adjustImageView(picture, picture.getDrawable(), SgpImageUtil.getDispWidth(this) / 2, new Integer[] {0, 0, 0, 0});
        final ListView list = (ListView) findViewById(getResourceIdTypeId("lv_list"));
        // With simple_list_item_1, ArrayAdapter shows each ScenarioItem by its toString text.
        list.setAdapter(new ArrayAdapter<ScenarioItem>(this, android.R.layout.simple_list_item_1,
                ContentManager.getInstance().getScenarioList(characterId)));
        list.setOnItemClickListener(new ScenarioItemClickListener(this));
    }
}
