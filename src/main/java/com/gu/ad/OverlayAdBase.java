/*
 * Manages the one FrameLayout that an overlay loader draws into. It is added either over the
 * content view or as a window of its own, and removeContainer takes it down from either place. The
 * class keeps only one reference, so callers remove the old container before creating a new one.
 */
package com.gu.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A loader whose ad lies in a full-width container over the game, at the top when isTop is set,
 * else at the bottom.
 */
public class OverlayAdBase extends BaseAdLoader {
    /**
     * Null while nothing is shown.
     */
    public FrameLayout container = null;

    public OverlayAdBase(String name) {
        super(name);
    }

    /**
     * Puts the container over the activity's content.
     */
    public void createContainer(Activity act) {
        container = new FrameLayout(act);
        // Full width and wrap height; the gravity is read from isTop at call time, so isTop must
        // be set before this call.
        act.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, isTop ? Gravity.TOP : Gravity.BOTTOM));
    }

    /**
     * Adds the container as a window of its own, for when the game's activity is paused.
     */
    public void addWindowContainer(Activity act) {
        container = new FrameLayout(act);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = isTop ? Gravity.TOP : Gravity.BOTTOM;
        act.getWindowManager().addView(container, params);
    }

    /**
     * Takes the container down from the content or its window. A second call does nothing.
     */
    public void removeContainer(Activity act) {
        if (container != null) {
            // A container in the content view has a ViewGroup parent. The root of a window has a
            // parent that is not a ViewGroup, so that case goes through the window manager.
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            } else if (container.getParent() != null) {
                act.getWindowManager().removeView(container);
            }
            // Cleared and hidden so the detached layout holds no ad views.
            container.removeAllViews();
            container.setVisibility(View.GONE);
            container = null;
        }
    }
}
