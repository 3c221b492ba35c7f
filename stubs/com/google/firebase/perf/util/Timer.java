// Stand-in for Firebase Performance's Timer: elapsed microseconds since creation.
package com.google.firebase.perf.util;

public final class Timer {
    private final long start = System.nanoTime();

    public final long getDurationMicros() {
        return (System.nanoTime() - start) / 1000L;
    }
}
