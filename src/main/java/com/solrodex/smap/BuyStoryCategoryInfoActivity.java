package com.solrodex.smap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.download.ScenarioDownloader;
import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.model.CharacterInfo;
import com.solrodex.smap.util.BitmapLoader;
import com.solrodex.smap.util.CharacterPackUtil;
import com.solrodex.smap.util.PrefManager;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Purchase screen for story categories. It shows each character from ContentManager as an image:
 * the prologue at a fixed spot and the rest in a staggered two-column grid.
 */
public class BuyStoryCategoryInfoActivity extends BaseActivity {
    static final String TAG = BuyStoryCategoryInfoActivity.class.getSimpleName();

    public boolean loaded = false;
    private final String contentViewId = "buy_story_category_content";

    public String category = null;

    public String title = null;

    /**
     * コンテンツのレイアウト位置.
     */
    public FrameLayout contentLayout = null;

    /**
     * キャラクター.
     */
    public List<CharacterInfo> characters = null;

    public String contentPath = null;

    /**
     * Only characters with a non-blank image name that pass isCharacterDisplay get a view. The
     * name must not be null, since equals("PROLOGUE") is called on it.
     */
    @SuppressLint("NewApi")
    public void displayCharacters(List<CharacterInfo> characters) {
        Logger.debug(TAG, "setCaracter");
        boolean isPublicScenarios = false;
        // Grid slot counter. It counts only placed non-prologue images, so skipped characters and
        // the prologue leave no gap in the grid.
        int set = 0;
        for (int index = 0; index < characters.size(); index++) {
            CharacterInfo characterInfo = characters.get(index);
            isPublicScenarios = CharacterPackUtil.isPublicScenarios(characterInfo);
            Logger.debug(TAG, "setCaracter isPublicScenarios = " + isPublicScenarios);
            if (StringUtils.isBlank(characterInfo.getImageName()) == false
                    && isCharacterDisplay(characterInfo)) {
                Bitmap image = BitmapLoader.loadBitmap(characterInfo.getImageName(), contentPath);
                ImageView imageView = new ImageView(this);

                final String id = characterInfo.getId();
                final String characterInfoName = characterInfo.getName();
                imageView.setImageBitmap(null);
                imageView.setImageBitmap(image);
                imageView.setVisibility(View.VISIBLE);

                // The prologue image is 151x88 at a fixed margin and never takes a grid slot.
                if (characterInfoName.equals("PROLOGUE")) {
                    Logger.debug(TAG, "name = " + characterInfoName);
                    // Every view is inserted at the same child index, so each later view ends up
                    // before the earlier ones in contentLayout's child order.
                    contentLayout.addView(imageView, CharacterPackUtil.characterViewIndex);
                    adjustFrameView(imageView, 151, 88,
                            new int[] {
                                    157, 10, 6, 0
                            });
                    imageView.setOnClickListener(new PrologueImageClickListener(this, this));

                } else {

                    // Characters without public scenarios are still shown but get no click
                    // listener.
                    if (isPublicScenarios) {
                        imageView.setOnClickListener(new CharacterImageClickListener(this, id));
                    } else {
                        Logger.debug(TAG, "onClick not id = " + id);
                    }

                    // 2列で並べるための行と列
                    int pos = 0;
                    // row = set / 2 and pos = set % 2. For example, set 5 gives row 2, pos 1, so
                    // the top margin is 98 + 2*125 = 348 in the right column. Set 4 gives top 35 +
                    // 250 = 285 in the left column.
                    int row = 0;
                    if (set >= 2) {
                        row = set / 2;
                        pos = (set - row * 2);
                    }
                    // For set 0 and 1, pos is 0, so tops are 35 (left) and 98 (right). The right
                    // column sits 63 lower, and rows are 125 apart.
                    if (set == 0) {
                        contentLayout.addView(imageView, CharacterPackUtil.characterViewIndex);
                        adjustFrameView(imageView, 151, 115,
                                new int[] {
                                        6, 35 + pos * 125, 0, 0
                                });

                    } else if (set == 1) {
                        contentLayout.addView(imageView, CharacterPackUtil.characterViewIndex);
                        adjustFrameView(imageView, 151, 115,
                                new int[] {
                                        163, 98 + pos * 125, 6, 0
                                });
                    } else if (pos == 1) {
                        contentLayout.addView(imageView, CharacterPackUtil.characterViewIndex);
                        adjustFrameView(imageView, 151, 115,
                                new int[] {
                                        163, 98 + row * 125, 6, 0
                                });
                    } else if (pos == 0) {
                        contentLayout.addView(imageView, CharacterPackUtil.characterViewIndex);
                        adjustFrameView(imageView, 151, 115,
                                new int[] {
                                        6, 35 + row * 125, 0, 0
                                });
                    }
                    contentLayout.invalidate();
                    // Only advanced after a grid image is placed.
                    set++;
                }
            }
        }
    }

    /**
     * Returns to MyPageActivity and clears the illegal-transition flag before this screen
     * finishes.
     */
    @Override
    public void onBack(View view) {
        Logger.debug(TAG, "onBack");
        Intent intent = new Intent(this.getApplicationContext(), MyPageActivity.class);
        this.startActivity(intent);
        PrefManager.getInstance()
                .setIllegalTransition(false);
        Logger.debug(TAG, "setIlligalTransition(false)");
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mConfig.getLayoutId("story_category_info_activity_layout"));
        category = getIntent().getStringExtra("category");
        title = getIntent().getStringExtra("title");
        setToolbarBack("page_title_buy_story", null);
        characters = ContentManager.getInstance()
                .getCharacterList();
        Logger.debug(TAG, "mCaracterList.size " + characters.size());

        // Trailing slash matters: BitmapLoader receives bare image names to be resolved under this
        // directory.
        contentPath = getFilesDir().getAbsolutePath() + "/content/";

        Logger.debug(TAG, "mPath" + contentPath);

        // Must be looked up before displayCharacters, which adds every image to this layout.
        contentLayout = (FrameLayout) this.findViewById(this.getResourceIdTypeId(contentViewId));
        displayCharacters(characters);

    }

    ScenarioDownloader.DownloadListener listener = new BuyStoryDownloadListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
