/*
 * Lazily created singleton holding a Handler on the main Looper, so runnables posted to it run on
 * the UI thread; double-checked locking on the volatile instance creates it once.
 */
package com.gu.ad;

import android.os.Handler;
import android.os.Looper;

public class UiHandlerHolder {
    public Handler handler = null;
    public static volatile UiHandlerHolder instance;
    public UiHandlerHolder() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static UiHandlerHolder getInstance() {
        if (instance == null) {
            synchronized (UiHandlerHolder.class) {
                if (instance == null) {
                    instance = new UiHandlerHolder();
                }
            }
        }

        return instance;
    }

    /**
     * Cancels pending posts of this runnable on the main-thread handler; a null argument does
     * nothing.
     */
    public void removeCallback(Runnable runnable) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
