// Stand-in for play-services SuccessContinuation.
package tasks;

public interface TaskContinuation {
    AsyncResult toTask(Object arg);
}
