/*
 * Tests the character chooser, the collection screen and the mail screen. The chooser and
 * collection tiles are made in code without ids, so tests reach them as
 * buy_story_category_content#K or collectio_content#K. K counts the shown unnamed image and text
 * views in the order StartApp lists them. A scenario is checked through the engine's text1, and a
 * page through the web view's last loaded url.
 */
package com.solrodex.smap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrodex.sgp.common.SgpConfig;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stub.engine.EngineActivity;

/** Choose a character, collection, you have got mail. */
public class StoriesTest extends AppCase {

    @Test
    public void prologueTileAndCharacterTileLeadToEngineAndHome() throws Exception {
        toMyPage();
        // Tile 3 is the prologue, which downloads and starts in the engine; tile 2 opens the home
        // of character c01.
        steps("click iv_charaBtn", "click buy_story_category_content#3", "wait 500");
        assertTrue(text("text1").startsWith("Prologue"));
        steps("back", "click buy_story_category_content#2");
        assertEquals("c01", screen(CharaHomeActivity.class).getIntent().getStringExtra("characterId"));
        // The chooser's btn_back clears the ILLEGAL_TRANSITION flag set just before it, so my page
        // comes back with no restart error.
        steps("back", "pref ILLEGAL_TRANSITION true", "click btn_back");
        screen(MyPageActivity.class);
        assertEquals("false", pref("ILLEGAL_TRANSITION"));
    }

    @Test
    public void gridPlacesShownCharactersAroundFixedPrologue() throws Exception {
        toMyPage();
        steps("click iv_charaBtn");
        FrameLayout grid = (FrameLayout) app.view("buy_story_category_content");
        Map<String, Boolean> places = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tile.getLayoutParams();
            // Each tile is keyed by left, top and width x height, so the map compares placements
            // without depending on child order, and the value records whether the tile can be
            // clicked.
            places.put(p.leftMargin + "," + p.topMargin + "," + p.width + "x" + p.height, tile.isClickable());
        }
        Map<String, Boolean> expected = new HashMap<>();
        expected.put("157,10,151x88", true);
        expected.put("6,35,151x115", true);
        expected.put("163,98,151x115", true);
        expected.put("6,160,151x115", false);
        assertEquals(expected, places);
    }

    @Test
    public void collectionTilesOpenTheirPagesAndBadgesFollowUnread() throws Exception {
        toMyPage();
        // The indexes count only shown views, badges included, so a badge that hides moves every
        // later tile down by one. The clicks below use the indexes as they stand after each
        // return.
        steps("pref UNREAD_MAIL 1", "click iv_collectionBtn");
        String[] tiles = {"x02_06_men", "x02_06_photoalbum", "x02_01_unread", "x02_06_glossary", "x02_06_openingmovie",
                "x02_06_mail", "x02_01_unread"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals("image " + tiles[i], image("collectio_content#" + i));
        }
        steps("click collectio_content#0");
        screen(BuyStoryCategoryInfoActivity.class);
        steps("back", "click collectio_content#1");
        assertTrue(page("content#0").endsWith("html/photo.html"));
        steps("back", "click collectio_content#2");
        assertTrue(page("content#0").endsWith("html/glossary.html"));
        steps("back", "click collectio_content#4");
        assertTrue(page("content#0").endsWith("html/mailbox.html"));
        steps("back");
        // Opening the mailbox marks all mail as read.
        assertEquals("0", pref("UNREAD_MAIL"));
        ViewGroup container = (ViewGroup) app.view("collectio_content");
        for (int i = 0; i < container.getChildCount(); i++) {
            // Child 1 of each tile group is its badge when it has one; getChildAt gives null for
            // tiles without a second child.
            View badge = ((ViewGroup) container.getChildAt(i)).getChildAt(1);
            assertTrue(badge == null || !badge.isShown());
        }
        steps("back");
        assertFalse(app.view("uiv_collectionIcon").isShown());
    }

    @Test
    public void guidancePressedTwiceDownloadsPrologueOnce() throws Exception {
        toMyPage();
        // The second click comes before the download has finished. One engine screen must result,
        // whose back returns to the collection rather than to a second engine.
        steps("click iv_collectionBtn", "click collectio_content#4", "click collectio_content#4", "wait 500");
        screen(EngineActivity.class);
        steps("back");
        screen(CollectionActivity.class);
    }

    @Test
    public void mailScreenShowsTextGoesToMailboxOrSkips() throws Exception {
        toMyPage();
        // open builds the intent by class name in the app's package.
        steps("pref UNREAD_MAIL 3", "open YouHaveGotMailActivity");
        assertEquals("You have got mail!", text("tv_getMailMessageText"));
        steps("click iv_gotoMailBoxBtn");
        assertTrue(page("content#0").endsWith("html/mailbox.html"));
        assertEquals("0", pref("UNREAD_MAIL"));
        // The first back leaves the mailbox page, and the second reaches the mail screen's exit
        // confirmation.
        steps("back", "back");
        assertEquals("Exit the app?", dialogMessage());
        steps("dialog cancel", "click iv_skipMailBoxBtn");
        screen(MyPageActivity.class);
    }

    @Test
    public void mailImageSettingLoadsImageFromAssets() throws Exception {
        toMyPage();
        steps("open YouHaveGotMailActivity");
        YouHaveGotMailActivity mail = screen(YouHaveGotMailActivity.class);
        // loadMailImage reads you_got_mail_img through getString, and pointing it at an asset path
        // must yield an image.
        mail.mConfig = new SgpConfig(mail) {
            @Override
            public String getString(String name) {
                return name.equals("you_got_mail_img") ? "commons/x00_01_btn_mail_goto.png" : super.getString(name);
            }
        };
        assertNotNull(mail.loadMailImage());
    }
}
