/*
 * Handler bound to a caller-given Looper; messages sent to it are ignored, while posted runnables
 * still run.
 */
package com.gu.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class LooperHandler extends Handler{

    public LooperHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
