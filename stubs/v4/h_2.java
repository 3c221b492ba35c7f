// Stand-in for play-services tasks Task (shrunk name h_2).
package v4;

import java.util.concurrent.Executor;

public abstract class h_2 {
    public abstract boolean isSuccessful();

    public abstract Exception getException();

    // continueWith
    public abstract q_2 d(Executor executor, Object continuation);

    // continueWithTask
    public abstract q_2 e(Executor executor, Object continuation);
}
