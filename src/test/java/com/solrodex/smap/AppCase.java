/*
 * Base for the scenario tests: each test gets a StartApp that is started before the test and
 * closed after it, then drives the app with the same step lines a steps file uses. The helpers
 * read back what the current screen shows (text, drawable name, list row, web view url, dialog
 * message), the app's shared preferences and the captured log, so tests can assert on them. Every
 * view lookup goes to whatever activity is on top when the helper is called.
 */
package com.solrodex.smap;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as the start command does: launcher first, then steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppCase {

    /**
     * JUnit builds a new test instance for each test method, so the activity stack and the
     * printed-output counters never carry over from one test to the next.
     */
    final StartApp app = new StartApp();

    @Before
    public void launch() throws Exception {
        app.start();
    }

    @After
    public void close() {
        app.close();
    }

    void steps(String... lines) throws Exception {
        for (String line : lines) {
            app.step(line);
        }
    }

    /** First run: unpack, register the default name, initial data load, my page. */
    void toMyPage() throws Exception {
        // The first wait lets the launcher unpack content and reach name registration, and the
        // second covers the delayed move to my page after the register button.
        steps("wait 1600", "click iv_registBtn", "wait 1600");
        assertEquals(MyPageActivity.class, app.current().getClass());
    }

    <T extends Activity> T screen(Class<T> cls) {
        // Fails with the actual class named, instead of returning a cast that would throw later.
        assertEquals(cls, app.current().getClass());
        return cls.cast(app.current());
    }

    String text(String id) {
        // Throws ClassCastException when the id names a view that is not a TextView, and
        // NullPointerException when the id is not on the current screen.
        return ((TextView) app.view(id)).getText().toString();
    }

    /** "image NAME" for a drawable resource, as the start command prints it. */
    String image(String id) {
        return StartApp.image(((ImageView) app.view(id)).getDrawable());
    }

    Object row(String list, int position) {
        return ((AdapterView<?>) app.view(list)).getAdapter().getItem(position);
    }

    String pref(String key) {
        // Null when the key was never written.
        return app.app.getSharedPreferences("smap", Context.MODE_PRIVATE).getString(key, null);
    }

    /** The url that the web view loaded: SgpWebviewActivity's is "content#0". */
    String page(String id) {
        return shadowOf((WebView) app.view(id)).getLastLoadedUrl();
    }

    String dialogMessage() {
        return shadowOf((AlertDialog) app.dialog()).getMessage().toString();
    }

    boolean logged(String tag, String part) {
        // Matches a substring of any message under that tag, across everything logged so far in
        // this test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
