/*
 * Callback that takes a current and a total count; DatabaseDownloader implements it.
 */
package com.belredex.obnerix;

public interface ProgressListener {
    void onProgress(long current, long total);
}
