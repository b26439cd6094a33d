/*
 * Runs the app under Robolectric the way a person would use it on a device. It keeps its own stack
 * of activity controllers, turns each started intent into a new controller, and drives lifecycles
 * as activities finish. start resets static state, starts the game server once and launches the
 * launcher activity; step applies one command, and settle then idles the main looper and follows
 * intents and finishes until nothing changes. print writes the shown views of the current screen
 * by id name, with unnamed views inside as NAME#K, so view() can find them again by the same
 * names.
 */
package com.solrodex.smap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodex.game.android.praep.GCMIntentService;
import com.solrodex.sgp.common.SgpConfig;
import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.util.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.GameServer;

/**
 * The host's part: Robolectric has no launcher. Starts the game-server stand-in, launches the
 * manifest's launcher activity, runs the steps file (-Dsteps=FILE) one step a line and prints what
 * a person would see after each step. Run: mvn -q test -Dtest=StartApp -Dsteps=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Bottom-to-top stack whose last controller is the screen shown; only open and settle add or
     * remove entries.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Lines printed under the next screen dump and then cleared; open adds one for each intent
     * that leaves the app.
     */
    final List<String> out = new ArrayList<>();
    Application app;
    GameServer server;
    /**
     * Counts of toasts, notifications and log lines already printed, so print shows only new ones;
     * they are never reset within a run.
     */
    int toasts;
    int notifications;
    int logs;

    @Test
    public void run() throws Exception {
        start();
        print();
        // Without -Dsteps the run only prints the launch screen and ends.
        String steps = System.getProperty("steps");
        if (steps != null) {
            for (String line : Files.readAllLines(new File(steps).toPath())) {
                // Blank lines and lines starting with # are skipped.
                if (!line.isBlank() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                    try {
                        step(line);
                    } catch (RuntimeException e) {
                        System.out.println("  step failed: " + e);
                    }
                    print();
                }
            }
        }
        close();
    }

    /** A fresh process (the app's files and preferences stay): the game server, then the launcher activity. */
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Finishing every screen and settling destroys them, as when a process dies; settle takes
        // the controllers off the stack.
        for (ActivityController<? extends Activity> c : stack) {
            c.get().finish();
        }
        settle();
        // Every non-final static field of these classes is set to false or null, as a new process
        // would load it. Setting null into a primitive field other than boolean throws, so these
        // classes may hold only boolean or reference statics.
        for (Class<?> c : new Class<?>[] {ContentManager.class, PrefManager.class, MyPageActivity.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        // The server listens on the port of SERVER_URL from the app's config, so the app's
        // requests reach it.
        int port = URI.create(new SgpConfig(app).getValue("SERVER_URL")).getPort();
        // Started once per StartApp and kept across restarts; close stops it.
        if (server == null) {
            server = GameServer.start(port, new File("stubs/server/scenario"));
        }
        // The launcher intent lands in the shadow application's queue of started activities, and
        // settle opens it from there.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    public void close() {
        // Throws NullPointerException if start was never called, because server is then null.
        server.stop();
    }

    public Activity current() {
        // Null once every screen has closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** A view by id name; NAME#K is the K-th view without an id inside NAME, as print() lists them. */
    public View view(String idName) {
        if (idName.contains("#")) {
            // For example, content#0 looks up content and takes the first of its shown unnamed
            // views.
            String[] parts = idName.split("#");
            return unnamed(view(parts[0]), new ArrayList<>()).get(Integer.parseInt(parts[1]));
        }
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // Falls back to the framework's ids, such as text1 or content.
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        // Null when no screen is up or the name matches no id; otherwise the result of
        // findViewById on the current activity, which can also be null.
        return current() == null || id == 0 ? null : current().findViewById(id);
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs one step of a steps file. */
    public void step(String line) throws Exception {
        // Splits into at most three words (command, target, rest of line), so the values of type
        // and pref keep their spaces, as in pref STORY_NAME Rainy Day.
        String[] w = line.trim().split("\\s+", 3);
        switch (w[0]) {
            case "click":
                // A hidden view cannot be clicked, because a person could not press it.
                if (!view(w[1]).isShown()) {
                    throw new IllegalStateException(w[1] + " is not shown");
                }
                view(w[1]).performClick();
                break;
            case "type":
                ((EditText) view(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "item":
                AbsListView list = (AbsListView) view(w[1]);
                int n = Integer.parseInt(w[2]);
                // Builds row n's view fresh and clicks it with that row's id, so the row need not
                // be laid out on screen.
                list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
                break;
            case "back":
                // Sends a full key press, down and then up, so handlers acting on either event see
                // it.
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                // Real time passes as well, in 50 ms slices that each also move the looper clock
                // on by 50 ms, so background threads and delayed posts both progress; wait 1600
                // runs about 32 slices.
                for (long end = System.currentTimeMillis() + Long.parseLong(w[1]); System.currentTimeMillis() < end;) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    settle();
                }
                break;
            case "dialog":
                ((AlertDialog) dialog()).getButton("ok".equals(w[1])
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                break;
            case "shot":
                // Draws the decor view into a bitmap of its laid-out size and writes it as PNG to
                // the given path.
                View root = current().getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream file = new FileOutputStream(w[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
                }
                break;
            case "pref":
                // Values are always written as strings, and an empty string when none is given;
                // commit makes the write visible before the next step.
                app.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                        .putString(w[1], w.length > 2 ? w[2] : "").commit();
                break;
            case "open":
                // A name without a dot is taken from the app's package, so open MyPageActivity
                // exit=true starts com.solrodex.smap.MyPageActivity.
                Intent intent = new Intent().setClassName(app, (w[1].contains(".") ? "" : "com.solrodex.smap.") + w[1]);
                for (String extra : (w.length > 2 ? w[2] : "").split("\\s+")) {
                    String[] kv = extra.split("=", 2);
                    if (kv.length == 2) {
                        // true and false become boolean extras and everything else becomes a
                        // string extra; words without = are ignored.
                        if (kv[1].equals("true") || kv[1].equals("false")) {
                            intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
                        } else {
                            intent.putExtra(kv[0], kv[1]);
                        }
                    }
                }
                // NEW_TASK is required when starting an activity from the application context.
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "push":
                // The service is created directly and handed a RECEIVE intent; substring(5) drops
                // "push " so the message keeps its inner spaces.
                Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(
                        new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", w.length > 1 ? line.trim().substring(5) : null));
                break;
            case "offline":
                // There is no active network from here to the end of the run.
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        // Every step ends settled, so the next step sees the resulting screen.
        settle();
    }

    /** Runs what is posted to the main looper and follows the app's screens until nothing moves. */
    void settle() {
        // Loops until a pass neither opens an intent nor removes a finished activity.
        for (boolean moved = true; moved;) {
            // Runs everything due now, which may start or finish activities.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            moved = intent != null;
            if (moved) {
                open(intent);
            }
            // On a device finishAffinity ends the whole task, so every controller is finished here
            // and the sweep below removes them all.
            if (TaskShadow.closeTask) {
                TaskShadow.closeTask = false;
                for (ActivityController<? extends Activity> c : stack) {
                    c.get().finish();
                }
            }
            Activity top = current();
            // Walks from the top down so removals leave lower indexes valid. The former top is
            // paused and stopped before destroy; the others were already stopped when they were
            // covered.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    (c.get() == top ? c.pause().stop() : c).destroy();
                    moved = true;
                }
            }
            // When the top has changed, the screen now uncovered is restarted and resumed, as when
            // backing out of settings returns to the menu.
            if (current() != top && current() != null) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    /** finishAffinity closes every screen of the task, as on a device (robolectric.properties names it). */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        /**
         * Static because Robolectric makes a separate shadow for each activity; settle reads it
         * and clears it.
         */
        static boolean closeTask;

        @Implementation
        @Override
        protected void finishAffinity() {
            closeTask = true;
            super.finishAffinity();
        }
    }

    private void open(Intent intent) {
        Class<? extends Activity> cls;
        try {
            // An intent with no component, or one naming a class not loaded in this run, leaves
            // the app and is only reported.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            out.add("intent leaves the app: " + intent.getAction() + " " + intent.getDataString());
            return;
        }
        // CLEAR_TASK finishes everything already on the stack, and settle destroys those screens
        // after the new one has been added.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // With CLEAR_TOP and an instance already on the stack, the screens above it are
            // destroyed and that instance comes back instead of a new one.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    stack.get(i).restart().resume();
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            // The covered screen is paused and stopped before the new one is set up, as on a
            // device.
            stack.get(stack.size() - 1).pause().stop();
        }
        // setup takes the new activity through create, start, post-create, resume and visible.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Prints the current screen, the dialog on top, new toasts, notifications and stand-in logs. */
    public void print() {
        Activity activity = current();
        System.out.println(activity == null ? "(the app is closed)" : "[" + activity.getClass().getSimpleName() + "]");
        if (activity != null) {
            printViews(activity.getWindow().getDecorView());
        }
        Dialog dialog = dialog();
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            StringBuilder s = new StringBuilder("  dialog: ");
            CharSequence title = shadowOf(alert).getTitle();
            // A progress dialog keeps its text in the message view, so it is read from that view.
            s.append(title == null || title.length() == 0 ? "" : title + " / ").append(dialog instanceof android.app.ProgressDialog
                    ? ((TextView) alert.findViewById(android.R.id.message)).getText() : shadowOf(alert).getMessage());
            for (int b : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                // Only visible buttons are listed, positive first and then negative.
                if (alert.getButton(b) != null && alert.getButton(b).getVisibility() == View.VISIBLE) {
                    s.append(" [").append(alert.getButton(b).getText()).append("]");
                }
            }
            System.out.println(s);
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notifications < posted.size(); notifications++) {
            Notification n = posted.get(notifications);
            System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            // Only the two analytics tags are echoed, but every line is counted as seen.
            if (items.get(logs).tag.equals("Adjust") || items.get(logs).tag.equals("AppEventsLogger")) {
                System.out.println("  " + items.get(logs).tag + ": " + items.get(logs).msg);
            }
        }
        for (String line : out) {
            System.out.println("  " + line);
        }
        out.clear();
    }

    private void printViews(View view) {
        // A view that is not shown hides its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Framework ids are listed only for text and image views, so containers such as content
        // print nothing themselves while their unnamed children still print as content#K.
        if (view.getId() > 0) {
            String name = view.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView || view instanceof ImageView
                    || !view.getResources().getResourcePackageName(view.getId()).equals("android")) {
                System.out.println("  " + name + " " + describe(view));
            }
            List<View> inside = unnamed(view, new ArrayList<>());
            for (int i = 0; i < inside.size(); i++) {
                System.out.println("  " + name + "#" + i + " " + describe(inside.get(i)));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String describe(View view) {
        String shown = view instanceof TextView ? "\"" + ((TextView) view).getText().toString().replace('\n', ' ') + "\""
                : view instanceof ImageView ? image(((ImageView) view).getDrawable())
                : view instanceof WebView ? ((WebView) view).getUrl() : "";
        // Values longer than 90 characters keep their first 87 and end in ...", so each entry
        // stays on one readable line.
        if (shown.length() > 90) {
            shown = shown.substring(0, 87) + "...\"";
        }
        return view.getClass().getSimpleName() + " " + shown + (view.isClickable() ? " clickable" : "");
    }

    /** The drawable's resource name, "image" for one made in code (a loaded bitmap). */
    static String image(Drawable drawable) {
        if (drawable == null) {
            return "no image";
        }
        // Zero when the drawable was not inflated from a resource, such as a bitmap loaded from
        // assets, which then prints as just "image".
        int id = shadowOf(drawable).getCreatedFromResId();
        return id > 0 ? "image " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) : "image";
    }

    /** Shown text and image views without an id inside a view with one (tiles made in code). */
    private static List<View> unnamed(View view, List<View> found) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Views with their own id are skipped together with their subtree, since
                // printViews lists those under their own name; numbering is depth first in child
                // order.
                if (child.isShown() && child.getId() == View.NO_ID) {
                    if (child instanceof ImageView || child instanceof TextView || child instanceof WebView) {
                        found.add(child);
                    }
                    unnamed(child, found);
                }
            }
        }
        return found;
    }
}
