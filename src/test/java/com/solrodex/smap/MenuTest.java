/*
 * Drives the menu reached from my page's setting button and the screens behind it. Each menu
 * button must open its activity. The settings screen's speed and BGM buttons swap on and off
 * images and keep the choice after reopening, and the name field either saves a name or
 * unregisters it. FAQ and guide items load their html pages, and the last test edits the unpacked
 * data.json and restarts to check list rows whose image name is blank.
 */
package com.solrodex.smap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrodex.sgp.activity.SgpWebviewActivity;
import com.solrodex.smap.scenario.ScenarioManager;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Menu, settings, FAQ, startup guide. */
public class MenuTest extends AppCase {

    private void toMenu() throws Exception {
        toMyPage();
        steps("click iv_settingBtn");
    }

    @Test
    public void menuButtonsOpenTheirScreens() throws Exception {
        toMenu();
        steps("click iv_quickStartGuide");
        screen(StartupGuideListActivity.class);
        steps("back", "click iv_settings");
        screen(SettingsActivity.class);
        steps("back", "click iv_faq");
        screen(FaqListActivity.class);
        steps("back", "click iv_policies");
        screen(SgpWebviewActivity.class);
        assertTrue(page("content#0").endsWith("/content/html/policies.html"));
        // The wait lets the opening movie screen load before its text is read.
        steps("back", "click iv_openingMovie", "wait 500");
        assertTrue(text("text1").startsWith("Prologue"));
    }

    @Test
    public void eachSpeedAndBgmValueLightsItsButtonAndStays() throws Exception {
        toMenu();
        steps("click iv_settings");
        // Each row pairs a button id with the word its drawable names carry; clicking one must
        // light only that one. For example, after iv_fastBtn the three images are normal_off,
        // fast_on and instant_off.
        String[][] speeds = {{"iv_nomalBtn", "normal"}, {"iv_fastBtn", "fast"}, {"iv_fullBtn", "instant"}};
        for (String[] chosen : speeds) {
            steps("click " + chosen[0]);
            for (String[] button : speeds) {
                // The identity check works because both loops walk the same array, so the chosen
                // row is the same object.
                assertEquals("image x04_05_btn_" + button[1] + (button == chosen ? "_on" : "_off"), image(button[0]));
            }
        }
        steps("click iv_offBtn");
        assertEquals("image x04_05_btn_on_off", image("iv_onBtn"));
        assertEquals("image x04_05_btn_off_on", image("iv_offBtn"));
        // Leaving and reopening settings checks that the choice was stored: the last speed clicked
        // was instant, which ScenarioManager reports as SpeedMode.Batch.
        steps("back", "click iv_settings");
        assertEquals(ScenarioManager.SpeedMode.Batch, ScenarioManager.getInstance().getSpeedMode());
        assertEquals("image x04_05_btn_instant_on", image("iv_fullBtn"));
        assertEquals("image x04_05_btn_off_on", image("iv_offBtn"));
        steps("click iv_onBtn");
        assertEquals("image x04_05_btn_on_on", image("iv_onBtn"));
        assertEquals("image x04_05_btn_off_off", image("iv_offBtn"));
    }

    @Test
    public void nameChangeIsKeptAndAnEmptyOneUnregisters() throws Exception {
        toMenu();
        steps("click iv_settings", "type et_firstName Mika", "click iv_changeBtn", "back", "click iv_settings");
        assertEquals("Mika", text("et_firstName"));
        // A type step with no text clears the field, so the change submits an empty name.
        steps("type et_firstName", "click iv_changeBtn");
        assertFalse(ScenarioManager.getInstance().isNameRegistered());
    }

    @Test
    public void faqItemOpensItsPage() throws Exception {
        toMenu();
        steps("click iv_faq", "item lv_faqList 1");
        assertTrue(page("content#0").endsWith("/content/html/faq_f02.html"));
    }

    @Test
    public void guideItemOpensDetailWithPageFromFormat() throws Exception {
        toMenu();
        steps("click iv_quickStartGuide", "item lv_startupGuideList 0");
        assertEquals("g01", screen(StartupGuideDetailActivity.class).getIntent().getStringExtra("guideId"));
        assertEquals("file://" + app.app.getFilesDir() + "/content/html/guide_g01.html", page("wv_mainView"));
    }

    @Test
    public void recycledRowsWithoutImageNameShowNoImage() throws Exception {
        toMyPage();
        // data.json exists here because the first run unpacked content before toMyPage returned.
        File data = new File(app.app.getFilesDir(), "content/data.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        // One list gets a name of only whitespace and the other an empty name, so both blank forms
        // are covered.
        json.getJSONArray("faq").getJSONObject(0).put("image", " ");
        json.getJSONArray("guide").getJSONObject(0).put("image", "");
        Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        // Restarting resets ContentManager's static fields, so the launcher loads the edited file
        // instead of keeping the old data.
        app.start();
        steps("wait 1600", "click iv_settingBtn", "click iv_faq");
        for (String[] list : new String[][] {{"lv_faqList", "iv_faqImage"}, {"lv_startupGuideList", "iv_startupGuideImage"}}) {
            ListView view = (ListView) app.view(list[0]);
            // Row 1's view is built first and then reused for row 0, so any drawable left from row
            // 1 would stay unless the adapter clears it for a blank name.
            View recycled = view.getAdapter().getView(1, null, view);
            ImageView row = (ImageView) view.getAdapter().getView(0, recycled, view).findViewById(
                    app.app.getResources().getIdentifier(list[1], "id", app.app.getPackageName()));
            assertNull(row.getDrawable());
            // Moves from the FAQ list to the guide list for the second pass.
            steps("back", "click iv_quickStartGuide");
        }
    }
}
