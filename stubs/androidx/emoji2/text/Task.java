// Stand-in for Play Core's Task (R8 placed it in this emoji2 package; not served here): a result or an exception,
// and a queue of listeners told once it completes.
package androidx.emoji2.text;

import v4.ListenerQueue;

public class Task {
    public final ListenerQueue c = new ListenerQueue();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    // addOnCompleteListener on the main thread
    public final Task a(Object listener) {
        c.a(new k6.e_2(taskutil.MainExecutors.MAIN, listener));
        l();
        return this;
    }

    public final void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        c.b(this);
    }

    public final void setException(Exception error) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        c.b(this);
    }

    // getException
    public final Exception e() {
        synchronized (lock) {
            return exception;
        }
    }

    // getResult
    public final Object f() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    // isComplete
    public final boolean i() {
        synchronized (lock) {
            return complete;
        }
    }

    // isSuccessful
    public final boolean j() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    // hands the queued listeners the result once the task is complete
    public final void l() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        c.b(this);
    }
}
