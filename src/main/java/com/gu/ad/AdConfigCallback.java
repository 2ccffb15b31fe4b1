/*
 * Each fetchConfig call ends in exactly one of these two methods, never both.
 */
package com.gu.ad;

/**
 * Told on the main thread whether a loader's config fetch gave MiSDK.mParam a new answer.
 */
public interface AdConfigCallback {
    void onSuccess();

    void onFailure();
}
