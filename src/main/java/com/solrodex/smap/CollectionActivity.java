package com.solrodex.smap;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.download.ScenarioDownloader;
import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.manager.MailStatusManager;
import com.solrodex.smap.util.CharacterPackUtil;
import com.solrodex.smap.ui.UnreadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection menu. Builds up to five tiles (men, photo album, glossary, guidance, mail) in a
 * two-column grid, with unread badges on photo and mail.
 */
public class CollectionActivity extends BaseActivity {
    static final String TAG = CollectionActivity.class.getSimpleName();

    public FrameLayout container = null;
    private UnreadImageView mailBadge = null;
    private UnreadImageView photoBadge = null;
    private final String photoKey = "cPhoto";
    private final String mailKey = "cMail";
    private final String menKey = "cMen";
    private final String glossaryKey = "cGlossary";
    private final String guidanceKey = "cGuidance";
    boolean isDownloading = false;
    boolean isPending;

    ScenarioDownloader.DownloadListener downloadListener = new CollectionDownloadListener(this);

    /**
     * Tiles take grid slots in list order. count advances only for recognised keys, so unknown
     * entries leave no gap.
     */
    private void addMenuItems(List<String> list) {
        int count = 0;
        for (String item : list) {
            if (item.equals(menKey) == true) {
                FrameLayout wrapper = new FrameLayout(this);
                ImageView imageView = new ImageView(this);

                wrapper.addView(imageView);
                imageView.setImageDrawable(mConfig.getDrawable("x02_06_men"));
                adjustFrameView(wrapper, 151, 115, getPosition(count));
                imageView.setOnClickListener(new CollectionMenClickListener(this));
                container.addView(wrapper);
                count++;
            } else if (item.equals(glossaryKey) == true) {
                FrameLayout wrapper = new FrameLayout(this);
                ImageView imageView = new ImageView(this);
                wrapper.addView(imageView);
                imageView.setImageDrawable(mConfig.getDrawable("x02_06_glossary"));
                adjustFrameView(wrapper, 151, 115, getPosition(count));

                imageView.setOnClickListener(new CollectionGlossaryClickListener(this));
                container.addView(wrapper);
                count++;
            } else if (item.equals(photoKey) == true) {
                FrameLayout wrapper = new FrameLayout(this);
                ImageView imageView = new ImageView(this);
                imageView.setImageDrawable(mConfig.getDrawable("x02_06_photoalbum"));
                photoBadge = new UnreadImageView(this);

                wrapper.addView(imageView);
                wrapper.addView(photoBadge);
                adjustFrameView(wrapper, 151, 115, getPosition(count));

                imageView.setOnClickListener(new CollectionPhotoClickListener(this));
                container.addView(wrapper);
                count++;
            } else if (item.equals(guidanceKey) == true) {
                Logger.debug(TAG, "初回案内");
                FrameLayout wrapper = new FrameLayout(this);
                ImageView imageView = new ImageView(this);

                wrapper.addView(imageView);
                imageView.setImageDrawable(mConfig.getDrawable("x02_06_openingmovie"));
                adjustFrameView(wrapper, 151, 115, getPosition(count));

                imageView.setOnClickListener(new CollectionGuidanceClickListener(this));
                container.addView(wrapper);
                count++;
            } else if (item.equals(mailKey) == true) {
                FrameLayout wrapper = new FrameLayout(this);
                ImageView imageView = new ImageView(this);
                imageView.setImageDrawable(mConfig.getDrawable("x02_06_mail"));

                mailBadge = new UnreadImageView(this);

                wrapper.addView(imageView);
                wrapper.addView(mailBadge);
                // Read only after addView, because adding to the FrameLayout is what gives the
                // badge its layout params; those are FrameLayout params, so the MarginLayoutParams
                // cast holds.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mailBadge.getLayoutParams();
                params.width = MyPageActivity.COLLECTION_UNREAD_ICON_WIDTH;
                params.height = MyPageActivity.COLLECTION_UNREAD_ICON_HEIGHT;
                params.setMargins(-26, 6, 0, 0);

                mailBadge.setLayoutParams(params);
                adjustFrameView(wrapper, 151, 115, getPosition(count));

                imageView.setOnClickListener(new CollectionMailClickListener(this));
                container.addView(wrapper);
                // Called here because mailBadge is set only once the mail tile has been built.
                updateMailBadge();
                count++;

            }
        }
    }

    /**
     * Margins {left, top, right, bottom} for a tile slot. Left column is 6 and right column is
     * 163; rows start at 10, 131 and 252, i.e. 121 apart. Slot 4 is the only one in the third row,
     * and any slot of 5 or more gets all zeros.
     */
    private int[] getPosition(int pos) {
        Logger.debug(TAG, "setPosition coutn = " + pos);
        int[] position = new int[] {
                0, 0, 0, 0
        };
        switch (pos) {
            case 0:
                position = new int[] {
                        6, 10, 0, 0
                };
                break;
            case 1:
                position = new int[] {
                        163, 10, 12, 0
                };
                break;
            case 2:
                position = new int[] {
                        6, 131, 0, 0
                };
                break;
            case 3:
                position = new int[] {
                        163, 131, 12, 0
                };
                break;
            case 4:
                position = new int[] {
                        6, 252, 6, 0
                };
                break;
            default:
                break;
        }

        return position;
    }

    /**
     * Shared by both badges; positions them 125 from the tile's left edge.
     */
    public static final int[] unreadMargin = new int[] {
            125, 0, 0, 0
    };

    /**
     * Does nothing when the photo tile was not built.
     */
    private void updatePhotoBadge() {

        if (photoBadge != null) {
            photoBadge.setImageDrawable(mConfig.getDrawable("x02_01_unread"));
            adjustFrameView(photoBadge, MyPageActivity.COLLECTION_UNREAD_ICON_WIDTH,
                    MyPageActivity.COLLECTION_UNREAD_ICON_HEIGHT, unreadMargin);
            if (ContentManager.getInstance()
                    .hasUnreadPhoto()) {
                photoBadge.showUnread();
            } else {
                photoBadge.hideUnread();
            }

        }
    }

    private void updateMailBadge() {
        if (mailBadge != null) {
            mailBadge.setImageDrawable(mConfig.getDrawable("x02_01_unread"));
            adjustFrameView(mailBadge, MyPageActivity.COLLECTION_UNREAD_ICON_WIDTH,
                    MyPageActivity.COLLECTION_UNREAD_ICON_HEIGHT, unreadMargin);
            if (MailStatusManager.getInstance()
                    .hasUnreadMail(mApplication.getSgpUserId())) {
                mailBadge.showUnread();
            } else {
                mailBadge.hideUnread();
            }

        }
    }

    /**
     * A call while isDownloading is true does nothing, so only one prologue download starts at a
     * time.
     */
    public void restartPrologue() {
        Logger.info(TAG, "restartPrologue");
        if (isDownloading == false) {
            isDownloading = true;
            isPending = false;
            System.gc();
            ScenarioDownloader downloader = new ScenarioDownloader(this, downloadListener);
            String name = CharacterPackUtil.getPrologueScenario();
            downloader.downloadScenario(name);
            Logger.info(TAG, "to downloadScenario = " + name);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(mConfig.getLayoutId("collection_activity_layout"));

        setToolbarBack("page_title_collection", null);

        container = (FrameLayout) this.findViewById(this.getResourceIdTypeId("collectio_content"));

        // The order of these adds decides which grid slot each tile takes.
        List<String> items = new ArrayList<String>();

        if (isCollectionShowMen()) {
            Logger.debug(TAG, "isCollectionShowMen");
            items.add(menKey);
        }

        if (isPhotoAlbumType()) {
            Logger.debug(TAG, "isPhotoAlbumType");
            items.add(photoKey);
        }

        if (isCollectionShowGlossary()) {
            Logger.debug(TAG, "isCollectionShowGlossary");
            items.add(glossaryKey);
        }

        if (isCollectionShowGuidance()) {
            Logger.debug(TAG, "isCollectionShowGuidance");
            items.add(guidanceKey);
        }

        if (isMailType()) {
            Logger.debug(TAG, "isMailType");
            items.add(mailKey);
        }

        addMenuItems(items);
        // Must run after addMenuItems, which creates photoBadge.
        updatePhotoBadge();

    }

    @Override
    public void onResume() {
        super.onResume();
        isPending = false;
        updatePhotoBadge();
        // On resume, the mail badge is refreshed only when the "mail_type" config value is "1".
        if ("1".equals(mConfig.getValue("mail_type"))) {
            updateMailBadge();
        }

    }

}
