/*
 * Tests my page: its buttons, banner and badges, the start button in its two modes, and the
 * screens it opens (news, bookmarks, the pack character's home, story categories). Resume state is
 * written into preferences first, and then a trip to news and back makes my page resume and read
 * it again. Scenario downloads go to the game server that StartApp runs, and the engine activity's
 * text1 shows which scenario was opened.
 */
package com.solrodex.smap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solrodex.sgp.common.SgpConfig;
import com.solrodex.smap.scenario.ScenarioManager;
import com.solrodex.smap.ui.BannerView;

import org.junit.Test;

/** My page and the screens behind it. */
public class MyPageTest extends AppCase {

    /** Engine data of an interrupted story, then my page resumes. */
    private void interrupted(String scenarioId, String chapter) throws Exception {
        // Going to news and back resumes my page, which rebuilds the title from NOW_ADV_CHARACTER,
        // STORY_NAME and CHAPTER_NUMBER, for example "Ren Rainy Day Chapter 2".
        steps("pref RESUME_SCENARIO_ID " + scenarioId, "pref SCENARIO_ID c01_02", "pref STORY_NAME Rainy Day",
                "pref CHAPTER_NUMBER " + chapter, "pref NOW_ADV_CHARACTER Ren", "click iv_news", "back");
    }

    @Test
    public void myPageShowsButtonsPictureBannerAndBadges() throws Exception {
        toMyPage();
        assertEquals("image x02_01_startyourromance", image("iv_startBtn"));
        assertEquals(View.INVISIBLE, app.view("tv_storyTitle").getVisibility());
        for (String id : new String[] {"iv_mypage", "iv_news", "iv_charaBtn", "iv_spinoffBtn", "iv_collectionBtn",
                "iv_bookmarkBtn", "iv_settingBtn", "bv_Banner", "uiv_newsIcon", "uiv_collectionIcon"}) {
            // The id is used as the failure message, so a failing run names the hidden view.
            assertTrue(id, app.view(id).isShown());
        }
    }

    @Test
    public void startWithoutResumeStoryOpensStoryCategories() throws Exception {
        toMyPage();
        steps("click iv_startBtn");
        screen(BuyStoryCategoryInfoActivity.class);
    }

    @Test
    public void resumeStoryShowsTitleAndOpensDownloadedScenarioInEngine() throws Exception {
        toMyPage();
        interrupted("c01_02", "2");
        assertEquals("Ren Rainy Day Chapter 2", text("tv_storyTitle"));
        assertEquals("image x02_01_resumestory", image("iv_startBtn"));
        // The download uses RESUME_SCENARIO_ID: the unknown-scenario test changes only that key,
        // and its download fails.
        steps("click iv_startBtn", "wait 500");
        screen(stub.engine.EngineActivity.class);
        assertTrue(text("text1").startsWith("Chapter 1-2"));
        assertEquals("true", pref("GAME_RUNNING"));
    }

    @Test
    public void prologueTitleWithAndWithoutCharacterName() throws Exception {
        toMyPage();
        // Chapter 0 is treated as the prologue, so the title has no chapter suffix.
        interrupted("c01_02", "0");
        assertEquals("Ren Rainy Day", text("tv_storyTitle"));
        MyPageActivity page = screen(MyPageActivity.class);
        // The replaced config returns 0 for prologue_chara_display_type and the configured value
        // for every other key. The news round trip then rebuilds the title without the character
        // name but with the leading space.
        page.mConfig = new SgpConfig(page) {
            @Override
            public String getValue(String key) {
                return key.equals("prologue_chara_display_type") ? "0" : super.getValue(key);
            }
        };
        steps("click iv_news", "back");
        assertEquals(" Rainy Day", text("tv_storyTitle"));
    }

    @Test
    public void unknownScenarioShowsDownloadError() throws Exception {
        toMyPage();
        interrupted("zz_99", "1");
        steps("click iv_startBtn", "wait 500");
        screen(MyPageActivity.class);
        assertEquals("The story could not be downloaded.", dialogMessage());
        // The static isDownloading flag must be back to false after a failed download.
        assertFalse(MyPageActivity.isDownloading);
    }

    @Test
    public void newsListShowsTitlesAndTurnsBadgeOff() throws Exception {
        toMyPage();
        steps("click iv_news");
        screen(NewsListActivity.class);
        // The news adapter's items compare equal to plain strings.
        assertEquals("New story: Rainy Day", row("lv_list", 0));
        steps("back");
        assertFalse(app.view("uiv_newsIcon").isShown());
    }

    @Test
    public void bookmarkOpensDownloadedScenarioInEngine() throws Exception {
        toMyPage();
        // BOOKMARKS is a comma list in which the first entry, c02_01, becomes row 0 and opens the
        // script starting with Chapter 2-1.
        steps("pref BOOKMARKS c02_01,c01_01", "click iv_bookmarkBtn");
        assertEquals("Summer Festival", row("lv_list", 0).toString());
        steps("item lv_list 0", "wait 500");
        assertTrue(text("text1").startsWith("Chapter 2-1"));
    }

    @Test
    public void buyInSetOpensPackCharacterHomeAndItsScenario() throws Exception {
        toMyPage();
        steps("click iv_spinoffBtn");
        assertEquals("c01", screen(CharaHomeActivity.class).getIntent().getStringExtra("characterId"));
        assertEquals("Rainy Day", row("lv_list", 1).toString());
        // Row 1 of the pack character's list opens the script starting with Chapter 1-2.
        steps("item lv_list 1", "wait 500");
        assertTrue(text("text1").startsWith("Chapter 1-2"));
    }

    @Test
    public void noPackCharacterOpensNothing() throws Exception {
        toMyPage();
        // With the pack set to none there is no pack character, so after my page resumes, the
        // spinoff button starts nothing and my page stays on top.
        ScenarioManager.getInstance().setPack("none");
        steps("click iv_news", "back", "click iv_spinoffBtn");
        screen(MyPageActivity.class);
    }

    @Test
    public void bannerOpensUrlOnlineAndAsksForInternetOffline() throws Exception {
        toMyPage();
        steps("click bv_Banner");
        // StartApp records an intent for a class outside the app as an out line, so the banner's
        // VIEW intent with its url is read from there.
        assertEquals("intent leaves the app: android.intent.action.VIEW http://127.0.0.1:18080/apps", app.out.get(0));
        steps("offline");
        app.view("osv_scrollView").scrollTo(0, 40);
        steps("click bv_Banner");
        assertEquals("This needs an internet connection.", dialogMessage());
    }

    @Test
    public void closingMyPageReleasesBanner() throws Exception {
        toMyPage();
        BannerView banner = (BannerView) app.view("bv_Banner");
        steps("back", "dialog ok");
        // The exit dialog's ok closes my page, and its destroy must leave the banner with no child
        // views.
        assertEquals(0, banner.getChildCount());
    }
}
