/*
 * In BannerAd, only ERROR results carry a message.
 */
package com.gu.mobilead;

/**
 * What a game hands in to hear how an ad call ends.
 */
public interface GudaAdCallback {
    void result(GudaAdResult result, String msg);
}
