// Stand-in for play-services TaskCompletionSource.
package tasks;

public class TaskSource {
}
