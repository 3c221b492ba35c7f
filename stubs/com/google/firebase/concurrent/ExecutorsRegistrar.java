// Stand-in for Firebase executors registrar: the shared scheduled executors.
package com.google.firebase.concurrent;

import inject.Provider;
import java.util.concurrent.Executors;

public final class ExecutorsRegistrar {
    public static final Provider a = () -> Executors.newSingleThreadScheduledExecutor();
    public static final Provider b = a;
    public static final Provider c = a;
}
