/*
 * Tests the start path: the launcher's splash, unpacking content into the files directory on the
 * first run, registering a name, and later starts that skip registration. A second start within
 * one test acts as a new process: files and preferences remain, while StartApp resets the static
 * state of the content and preference managers.
 */
package com.solrodex.smap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.scenario.ScenarioManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Start, first run, name registration. */
public class StartTest extends AppCase {

    @Test
    public void splashMovesToMyPageAfterOneAndAHalfSeconds() throws Exception {
        toMyPage();
        app.start();
        // The delay is split into two waits so that GoMyPageActivity is seen before my page
        // replaces it.
        steps("wait 1400");
        screen(GoMyPageActivity.class);
        steps("wait 200");
        screen(MyPageActivity.class);
        assertTrue(app.view("iv_startBtn").isShown());
    }

    @Test
    public void firstRunUnpacksContentThenAsksForName() throws Exception {
        steps("wait 1600");
        screen(NameRegistrationActivity.class);
        assertTrue(new File(app.app.getFilesDir(), "content/data.json").exists());
        // A good unpack leaves no error dialog.
        assertNull(app.dialog());
    }

    @Test
    public void unpackFailureShowsError() throws Exception {
        // A plain file named content is in the way of the content directory, so unpacking fails,
        // and the error still ends up on my page.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "content").createNewFile();
        app.start();
        steps("wait 1600");
        screen(MyPageActivity.class);
        assertEquals("The content could not be prepared.", dialogMessage());
    }

    @Test
    public void registrationKeepsNameAndSendsActions() throws Exception {
        steps("wait 1600", "type et_firstName Ken", "click iv_registBtn", "wait 300");
        assertEquals("Ken", ScenarioManager.getInstance().getPlayerName());
        // Registering sends action 1, which gets status 200, and then action 2; the 300 ms wait
        // lets both requests finish.
        assertTrue(logged("ActionLogger", "action_id=1&") && logged("ActionLogger", "status = 200"));
        assertTrue(logged("ActionLogger", "action_id=2&"));
        steps("wait 1600");
        screen(MyPageActivity.class);
    }

    @Test
    public void emptyNameLeavesNameUnregistered() throws Exception {
        steps("wait 1600", "type et_firstName", "click iv_registBtn");
        assertFalse(ScenarioManager.getInstance().isNameRegistered());
    }

    @Test
    public void laterStartLoadsContentWithoutRegistration() throws Exception {
        toMyPage();
        app.start();
        steps("wait 1600");
        screen(MyPageActivity.class);
        assertTrue(ContentManager.getInstance().isLoaded());
    }
}
