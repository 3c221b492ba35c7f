// Stand-in for play-services tasks Task (shrunk name h_2).
package v4;

import java.util.concurrent.Executor;

public abstract class h_2 {
    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract CompletedTask continueWith(Executor executor, Object continuation);

    public abstract CompletedTask continueWithTask(Executor executor, Object continuation);
}
