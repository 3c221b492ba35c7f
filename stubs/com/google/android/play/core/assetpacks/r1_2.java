// Stand-in for Play Core asset pack internals (shrunk name r1_2): the thread factory for its worker.
package com.google.android.play.core.assetpacks;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class r1_2 {
    public static final ThreadFactory a = Executors.defaultThreadFactory();
}
