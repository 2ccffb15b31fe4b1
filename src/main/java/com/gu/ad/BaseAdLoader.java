/*
 * Holds each loader's state and its plumbing: a worker thread of its own does all HTTP calls, and
 * the results are posted back to the main handler. fetchConfig sets the shared MiSDK.mParam and
 * calls onSuccess in one main-thread task, so the callback always reads its own answer before any
 * other fetch can replace it. The callback copies fields into adCode, autoDo, reqTick and isTop.
 * prepare and cancelTimeout bracket a load, and reportEvent sends the current name and adCode.
 */
package com.gu.ad;

import android.app.Activity;
import android.net.Uri;
import android.os.HandlerThread;
import android.util.Log;

import com.gu.xiaomisdk.AdParam;
import com.gu.xiaomisdk.MiSDK;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Shared part of the loaders: fetches the loader's config by name from the config server off the
 * main thread, guards a load with a timeout and reports events to the server.
 */
public class BaseAdLoader {
    /**
     * Used as the config query key, as the event name and as the worker thread's name.
     */
    public final String name;
    /**
     * Set from a config answer, or directly by MiSDK.showAd.
     */
    public String adCode = null;
    public boolean autoDo = false;
    /**
     * Load timeout in milliseconds; 0 or less means none.
     */
    public int reqTick = 0;
    public boolean isTop = false;
    /**
     * Kept so that cancelTimeout removes exactly this pending task.
     */
    public Runnable timeout = null;
    /**
     * A single looper, so this loader's fetches and reports run one at a time, in the order they
     * were posted.
     */
    public final LooperHandler worker;

    public BaseAdLoader(String name) {
        this.name = name;
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        worker = new LooperHandler(thread.getLooper());
    }

    /**
     * Asks the config server for this loader's name. The answer becomes MiSDK.mParam and the
     * callback hears onSuccess on the main thread; no answer, a non-200 answer or bad JSON give
     * onFailure there instead.
     */
    public void fetchConfig(Activity act, final AdConfigCallback callback) {
        worker.post(new Runnable() {
            @Override
            public void run() {
                AdParam answer = null;
                try {
                    // Runs on the worker. Any failure leaves answer null: no connection, a non-200
                    // status thrown by request, or a body that is not JSON.
                    answer = new AdParam(new JSONObject(request("/config?name=" + Uri.encode(name))));
                } catch (Exception e) {
                    Log.d(StringDecoder.decode("ef84fa35d1"), "config fetch failed for " + name + ": " + e);
                }
                final AdParam param = answer;
                UiHandlerHolder.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed fetch leaves the previous mParam in place.
                        if (param == null) {
                            callback.onFailure();
                            return;
                        }
                        MiSDK.mParam = param;
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * Starts the load timeout: unless cancelTimeout comes first, event 3 is reported after reqTick
     * ms. A reqTick of 0 sets none.
     */
    public void prepare(final Activity act) {
        // An earlier timeout is dropped first, so at most one is pending for each loader.
        cancelTimeout();
        // Example: reqTick 1000 reports event 3 one second later unless cancelTimeout runs first.
        if (reqTick > 0) {
            timeout = new Runnable() {
                @Override
                public void run() {
                    reportEvent(act, 3);
                }
            };
            UiHandlerHolder.getInstance().handler.postDelayed(timeout, reqTick);
        }
    }

    public void cancelTimeout() {
        UiHandlerHolder.getInstance().removeCallback(timeout);
        timeout = null;
    }

    /**
     * Sends the event (1 shown, 3 failed, 4 clicked) to the config server off the main thread.
     */
    public void reportEvent(Activity act, final int event) {
        // Built on the calling thread, so it carries the adCode of this moment even if a later
        // fetch changes it; an empty code gives "&code=&event=3".
        final String query = "/event?name=" + Uri.encode(name) + "&code=" + Uri.encode(adCode) + "&event=" + event;
        worker.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only IOException is caught, and the response body is ignored.
                    request(query);
                } catch (IOException e) {
                    Log.d(StringDecoder.decode("ef84fa35d1"), "event report failed: " + e);
                }
            }
        });
    }

    static String request(String pathAndQuery) throws IOException {
        // pathAndQuery is appended as it is, so it must start with a slash and already hold
        // encoded values.
        HttpURLConnection conn = (HttpURLConnection) new URL(MiSDK.configUrl + pathAndQuery).openConnection();
        // Each stalled step fails after five seconds, so the worker thread is held for a bounded
        // time.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            // getResponseCode sends the request; any status but 200 becomes an IOException, which
            // fetchConfig counts as a failure.
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // gives "".
            Scanner body = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            return body.hasNext() ? body.next() : "";
        } finally {
            // Runs whether the body was read or an exception was thrown.
            conn.disconnect();
        }
    }
}
