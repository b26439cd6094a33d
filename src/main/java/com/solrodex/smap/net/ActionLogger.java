/*
 * Sends one user action to the server as a form-encoded POST on a new background thread, without
 * reporting back to the caller. The body carries the SgpApplication user id, the action id and the
 * time. The response status is only logged at debug level, and failures are logged and dropped.
 */
package com.solrodex.smap.net;

import android.content.Context;

import com.solrodex.sgp.SgpApplication;
import com.solrodex.sgp.common.SgpConfig;
import com.solrodex.sgp.log.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 行動ログ送信: POSTs the user id, action and time to SERVER_URL + "action".
 */
public class ActionLogger {

    static final String TAG = ActionLogger.class.getSimpleName();

    private final Context context;

    public ActionLogger(Context context) {
        this.context = context;
    }

    public void record(String actionId, long time) {
        final String url = new SgpConfig(context).getValue("SERVER_URL") + "action";
        // The one-argument URLEncoder.encode uses the platform default charset. A null user id or
        // action id throws here, before the thread starts.
        final String body = "user_id=" + URLEncoder.encode(((SgpApplication) context.getApplicationContext()).getSgpUserId())
                + "&action_id=" + URLEncoder.encode(actionId) + "&time=" + time;
        // Network work must stay off the main thread, so each record call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    // Reading the response code completes the request and waits for the reply.
                    Logger.debug(TAG, "record " + body + " status = " + connection.getResponseCode());
                    connection.disconnect();
                } catch (IOException e) {
                    Logger.error(TAG, "record " + body + " " + e);
                }
            }
        }).start();
    }
}
