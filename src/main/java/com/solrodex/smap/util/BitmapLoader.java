/*
 * Extracts the bundled content TAR from assets into files/content/ and decodes images from file
 * paths. init must run before unpack, because the target directory is a static field that init
 * sets. unpack runs on its own thread and reports success to the listener on the UI thread.
 */
package com.solrodex.smap.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrodex.sgp.log.Logger;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * コンテンツの展開と画像の読み込み.
 */
public final class BitmapLoader {

    static final String TAG = BitmapLoader.class.getSimpleName();

    /** assets のコンテンツTAR. */
    public static final String CONTENT_TAR = "content.tar";

    /** 展開結果の通知先. */
    public interface UnpackListener {
        void onUnpacked(boolean success);
    }

    /**
     * Set by init and shared by every unpack call.
     */
    private static File contentDir;

    private BitmapLoader() {
    }

    public static void init(Context context) {
        contentDir = new File(context.getFilesDir(), "content");
    }

    /** Extracts the content TAR into files/content/ on a worker thread; the result reaches the callback on the UI thread. */
    public static void unpack(final Activity activity, final UnpackListener callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try (TarArchiveInputStream tar = new TarArchiveInputStream(activity.getAssets().open(CONTENT_TAR))) {
                    // getNextEntry returns null at the end of the archive, which ends the loop.
                    for (TarArchiveEntry entry; (entry = tar.getNextEntry()) != null;) {
                        // Entry names are used as relative paths under contentDir.
                        File file = new File(contentDir, entry.getName());
                        if (entry.isDirectory()) {
                            file.mkdirs();
                        } else {
                            // Parent directories are created because a file entry may come before
                            // its directory entry, or without one.
                            file.getParentFile().mkdirs();
                            // Files.copy reads the tar stream only up to the end of the current
                            // entry, so the loop then moves on to the next one.
                            Files.copy(tar, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } catch (IOException e) {
                    Logger.error(TAG, "unpack " + e);
                    // Any failure marks the whole unpack as failed, but files already written stay
                    // on disk.
                    success = false;
                }
                final boolean result = success;
                // runOnUiThread lets the callback work with the activity's views and dialogs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUnpacked(result);
                    }
                });
            }
        }).start();
    }

    /** basePath + name の画像. null when absent. */
    public static Bitmap loadBitmap(String name, String basePath) {
        // Uses plain string concatenation, so basePath needs its trailing separator; decodeFile
        // returns null for a missing or undecodable file.
        return BitmapFactory.decodeFile(basePath + name);
    }
}
