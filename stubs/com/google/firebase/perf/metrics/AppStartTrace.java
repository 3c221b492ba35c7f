// Stand-in for Firebase Performance's app start trace.
package com.google.firebase.perf.metrics;

import traces.TraceBuilder;

public final class AppStartTrace {
    public Object z;
    public boolean I;
    public TraceBuilder r;
}
