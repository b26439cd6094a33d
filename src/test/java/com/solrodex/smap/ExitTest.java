/*
 * Checks the ways the app closes: the back key asks for confirmation on every screen, an exit
 * extra closes everything at once and clears GAME_RUNNING, and the illegal-transition flag shows a
 * restart error and clears both flags.
 */
package com.solrodex.smap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Exit. */
public class ExitTest extends AppCase {

    @Test
    public void backKeyConfirmsThenClosesEveryScreen() throws Exception {
        toMyPage();
        steps("click iv_settingBtn", "back");
        assertEquals("Exit the app?", dialogMessage());
        steps("dialog cancel");
        screen(MenuListActivity.class);
        // Dialog ok closes the whole task, so nothing is left on the stack even though the menu
        // sits above my page.
        steps("back", "dialog ok");
        assertNull(app.current());
    }

    @Test
    public void backKeyOnRegistrationConfirms() throws Exception {
        steps("wait 1600", "back");
        screen(NameRegistrationActivity.class);
        assertEquals("Exit the app?", dialogMessage());
    }

    @Test
    public void exitExtraFromEngineClosesAtOnce() throws Exception {
        toMyPage();
        // GAME_RUNNING is set first, so the final assertion proves that opening with exit=true
        // writes it back to false.
        steps("pref GAME_RUNNING true", "open MyPageActivity exit=true");
        assertNull(app.current());
        assertEquals("false", pref("GAME_RUNNING"));
    }

    @Test
    public void illegalTransitionRestartsWithFlagsCleared() throws Exception {
        toMyPage();
        steps("pref ILLEGAL_TRANSITION true", "pref GAME_RUNNING true", "open MyPageActivity");
        assertEquals("A system error has occurred. It will restart the application.", dialogMessage());
        steps("dialog ok");
        assertNull(app.current());
        assertEquals("false", pref("ILLEGAL_TRANSITION"));
        assertEquals("false", pref("GAME_RUNNING"));
    }
}
