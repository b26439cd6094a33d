/*
 * Downloads one scenario file by id over HTTP on a new background thread and reports the outcome
 * to a listener on the main thread. The URL is the configured server address followed by the
 * scenario path and the id. A successful body is saved under the app's files directory, replacing
 * any earlier copy. Each call starts its own thread and reports exactly once, whether it succeeds
 * or fails.
 */
package com.solrodex.smap.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrodex.sgp.common.SgpConfig;
import com.solrodex.sgp.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * シナリオのダウンロード: SERVER_URL + "scenario/" + id into files/scenario/ on a worker thread.
 */
public class ScenarioDownloader {

    static final String TAG = ScenarioDownloader.class.getSimpleName();

    /** ダウンロード完了の通知先. */
    public interface DownloadListener {
        /**
         * @param status HTTP status, or -1 when the server could not be reached
         * @param filePath the downloaded file, null on failure
         */
        void onDownloadFinished(int status, String filePath, String scenarioId);
    }

    private final Context context;
    private final DownloadListener listener;

    public ScenarioDownloader(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Same as download, with the name used as the scenario id.
     */
    public void downloadScenario(String name) {
        download(name);
    }

    public void download(final String scenarioId) {
        // SERVER_URL must end with a path separator, since "scenario/" is appended directly to it.
        final String url = new SgpConfig(context).getValue("SERVER_URL") + "scenario/" + scenarioId;
        // The file name is the id itself; String.valueOf turns a null id into the name "null".
        final File file = new File(new File(context.getFilesDir(), "scenario"), String.valueOf(scenarioId));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These defaults reach the listener when connecting or reading fails before a
                // status is known.
                int status = -1;
                String path = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    status = connection.getResponseCode();
                    // Only a 200 response is saved; any other status is reported with a null path.
                    if (status == HttpURLConnection.HTTP_OK) {
                        // Creates files/scenario/ on first use, because Files.copy does not create
                        // parent directories.
                        file.getParentFile().mkdirs();
                        try (InputStream in = connection.getInputStream()) {
                            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                        // Set only after the copy completes. If the copy throws, the listener gets
                        // status 200 with a null path.
                        path = file.getAbsolutePath();
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    Logger.error(TAG, "download " + url + " " + e);
                }
                // Final copies are needed so the anonymous Runnable can capture the results.
                final int result = status;
                final String filePath = path;
                // Posting to the main looper lets the listener work with views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFinished(result, filePath, scenarioId);
                    }
                });
            }
        }).start();
    }
}
