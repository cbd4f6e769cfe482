/*
 * Single no-argument callback for signalling that some operation has finished.
 */
package com.taotao.passenger.map;

public interface CompletionCallback {
    void onComplete();
}
