/*
 * The five outcomes a loader reports through GudaAdCallback.result.
 */
package com.gu.mobilead;

public enum GudaAdResult {
    OPEN, CLOSE, CLICK, COMPLETE, ERROR
}
